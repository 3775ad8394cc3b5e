/*
 * A sort option whose copy constructor copies each sort descriptor, so the copy and the source
 * never share a descriptor.
 */
package com.talmevo.app.interfaceKit;

import java.util.ArrayList;
import java.util.List;

/**
 * A sort order of a list; its descriptors and key paths replace those of the list's data array.
 */
public class SortOption implements DeepCopyable<SortOption> {

    public String title = null;
    /**
     * Starts true, so an option is enabled unless the config sets it false.
     */
    public boolean enabled = true;
    public String sectionKeyPath = null;
    public String scrollIndexKeyPath = null;
    public List<SortDescriptor> sortDescriptors = new ArrayList<SortDescriptor>();

    public SortOption() {
    }

    public SortOption(SortOption sortOption) {
        title = sortOption.title;
        enabled = sortOption.enabled;
        sectionKeyPath = sortOption.sectionKeyPath;
        scrollIndexKeyPath = sortOption.scrollIndexKeyPath;
        // A null source list leaves the copy with the empty list from the field initializer, not
        // null.
        if (sortOption.sortDescriptors != null) {
            sortDescriptors = new ArrayList<SortDescriptor>();
            for (SortDescriptor sortDescriptor : sortOption.sortDescriptors) {
                sortDescriptors.add(sortDescriptor.deepCopy());
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public SortOption deepCopy() {
        return new SortOption(this);
    }
}
