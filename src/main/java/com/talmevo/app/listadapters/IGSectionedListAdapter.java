/*
 * Lists items grouped into named sections, with a header row before each non-empty section; empty
 * sections are not shown. Every position lookup walks the sections in insertion order, subtracting
 * each shown section's size plus one for its header until the position falls inside one. A header
 * row resolves to a null item, which getView uses to choose the header layout. The row config
 * supplies and fills the item rows. The filter keeps the first section map it sees as the
 * original, builds case-insensitive filtered maps from it, and swaps the result in as the live
 * sections.
 */
package com.talmevo.app.listadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talmevo.app.appkit.R;
import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.interfaceKit.IKRowConfig;
import com.talmevo.app.themeKit.TKThemeManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class IGSectionedListAdapter extends FilterAdapter implements SectionIndexer {

    public static final int TYPE_SECTION_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * Snapshot of the sections, taken on the first filter run. Each later filter starts from it,
     * so filtering never narrows an already filtered map.
     */
    private LinkedHashMap<String, List<DKDataObject>> mOriginalValues;
    /**
     * Guards creating and copying the snapshot, since Filter runs performFiltering on a worker
     * thread.
     */
    private final Object mLock = new Object();
    private ArrayFilter mFilter;

    private Object[] scrollIndices;
    private LinkedHashMap<String, List<DKDataObject>> sections;

    private IKRowConfig mConfig;
    private LayoutInflater mInflater;

    public IGSectionedListAdapter(Context context, IKRowConfig config, LinkedHashMap<String, List<DKDataObject>> sections, Object[] scrollIndices) {
        this.scrollIndices = scrollIndices;
        // Kept as passed, not copied, until a filter run replaces it.
        this.sections = sections;
        this.mConfig = config;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Example: sections of 3, 0 and 2 items give 4 + 0 + 3 = 7 rows.
     */
    public int getCount() {
        int total = 0;
        Collection<List<DKDataObject>> values = this.sections.values();
        for (List<DKDataObject> a : values) {
            int size = a.size();
            if (size > 0) {
                total += (1 + size);
            }
        }

        return total;
    }

    @Override
    public DKDataObject getItem(int position) {
        // Stays null for a header row or a position past the end; getView treats null as a header.
        DKDataObject result = null;

        for (String key : this.sections.keySet()) {

            List<DKDataObject> items = sections.get(key);

            int size = items.size() + 1;

            // empty sections are not shown
            if (size == 1)
                continue;

            // Example with sections of 3 and 2 items: position 5 passes the first section (5 - 4 =
            // 1) and returns the second section's first item. Position 4 reaches 0 and is the
            // second header.
            if (position == 0) {
                break;
            } else if (position < size) {
                result = items.get(position - 1);
                break;

            } else {
                position -= size;
            }

        }
        return result;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        for (String key : this.sections.keySet()) {
            List<DKDataObject> items = this.sections.get(key);

            int size = items.size() + 1;
            if (items.size() == 0)
                continue;

            if (position == 0) {
                return TYPE_SECTION_HEADER;
            } else if (position < size) {
                return TYPE_NORMAL;
            } else {
                position -= size;

            }
        }
        // -1 for positions past the last row.
        return -1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {

        // Section numbers count only non-empty sections. Example: sizes 3, 0, 2 with section 1
        // give position 4, the second shown header. A number past the last section gives the total
        // row count.
        int sectionCount = 0;
        int position = 0;

        for (String key : this.sections.keySet()) {

            if (sectionCount == section)
                break;

            List<DKDataObject> items = sections.get(key);
            int size = items.size() + 1;

            // empty sections are not shown
            if (size == 1)
                continue;

            sectionCount++;
            position += size;
        }

        return position;
    }

    @Override
    public int getSectionForPosition(int position) {

        // Example: sizes 3 and 2 with position 5 leave 1 in the second section, so the index is 1.
        // Positions past the end give the number of non-empty sections.
        int sectionIndex = 0;
        for (String key : this.sections.keySet()) {

            List<DKDataObject> items = sections.get(key);

            int size = items.size() + 1;

            // empty sections are not shown
            if (size == 1)
                continue;

            if (position < size) {
                break;
            } else {
                position -= size;
                sectionIndex++;
            }
        }

        return sectionIndex;
    }

    @Override
    public Object[] getSections() {
        return this.scrollIndices;
    }

    /**
     * Keys of the non-empty sections, indexed like getSectionForPosition.
     */
    public Object[] getSectionHeaders() {
        List<String> headers = new ArrayList<String>();
        for (String key : this.sections.keySet())
            if (this.sections.get(key).size() > 0)
                headers.add(key);
        return headers.toArray();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DKDataObject item = this.getItem(position);

        if (item == null) {
            if (convertView == null) {
                // Only a null convertView is inflated. The list recycles views within one view
                // type, so a header gets a header layout back.
                convertView = mInflater.inflate(R.layout.list_header, parent, false);
            }
            TextView tv = ((TextView) convertView.findViewById(R.id.list_header_title));

            int sectionNum = getSectionForPosition(position);
            // The header's text is the section key at the same non-empty index, localized.
            String sectionTitleKey = (String) getSectionHeaders()[sectionNum];
            tv.setText(LanguageManager.getInstance().getString(sectionTitleKey));

            TKThemeManager.applyThemeToSectionHeader(convertView);
        } else {
            // Recycle existing view if passed as parameter
            if (convertView == null) {
                convertView = this.mConfig.createView(mInflater, parent);
            }

            // Filled on every call, new or recycled, so a reused row shows this item.
            this.mConfig.populateView(convertView, item);
        }

        return convertView;
    }

    public Filter getFilter() {
        // Created once and reused for every filter call.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    @Override
    public void remove(Object object) {

    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {

            FilterResults results = new FilterResults();

            if (mOriginalValues == null) {
                synchronized (mLock) {
                    // A shallow copy: the map is new, but the section lists are shared with
                    // sections.
                    mOriginalValues = new LinkedHashMap<String, List<DKDataObject>>(sections);
                }
            }

            // A null or empty prefix restores a copy of the snapshot with every section.
            if (prefix == null || prefix.length() == 0) {
                final LinkedHashMap<String, List<DKDataObject>> list;
                synchronized (mLock) {
                    list = new LinkedHashMap<String, List<DKDataObject>>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                final String prefixString = prefix.toString().toLowerCase();

                final LinkedHashMap<String, List<DKDataObject>> values = mOriginalValues;
                LinkedHashMap<String, List<DKDataObject>> newValues = new LinkedHashMap<String, List<DKDataObject>>();
                for (final String key : values.keySet()) {
                    final List<DKDataObject> value = values.get(key);

                    final List<DKDataObject> newSectionValues = new ArrayList<DKDataObject>();
                    for (final DKDataObject item : value) {
                        // The item's search text is lowercased, so matching ignores case in both
                        // it and the prefix.
                        String stValue = item.getValueForMethod("@dataObject.getSearchText");

                        stValue = stValue.toLowerCase();
                        if (stValue.contains(prefixString)) {
                            newSectionValues.add(item);
                        } else {
                            final String[] words = stValue.split(" ");
                            final int wordCount = words.length;

                            // Start at index 0, in case stValue starts with space(s)
                            for (int k = 0; k < wordCount; k++) {
                                if (words[k].contains(prefixString)) {
                                    newSectionValues.add(item);
                                    break;
                                }
                            }
                        }

                        // put runs once per item. A section with items keeps its key even when
                        // none match, holding an empty list; a section with no items gets no key.
                        newValues.put(key, newSectionValues);
                    }
                }

                results.values = newValues;
                // count is the number of section keys kept, not the number of matching items.
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            sections = (LinkedHashMap<String, List<DKDataObject>>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
