package com.talmevo.app.interfaceKit;

/**
 * Sorts by the column sortKeyPath, or, when sortSelector names a static method of the model
 * class returning a Comparator, by that comparator.
 */
public class SortDescriptor implements DeepCopyable<SortDescriptor> {

    private String sortKeyPath = null;
    private boolean ascending = true;
    private String sortSelector = null;

    public SortDescriptor() {
    }

    public SortDescriptor(SortDescriptor sortDescriptor) {
        sortKeyPath = sortDescriptor.sortKeyPath;
        ascending = sortDescriptor.ascending;
        sortSelector = sortDescriptor.sortSelector;
    }

    public String getSortKeyPath() {
        return sortKeyPath;
    }

    public boolean isAscending() {
        return ascending;
    }

    public String getSortSelector() {
        return sortSelector;
    }

    @Override
    public SortDescriptor deepCopy() {
        return new SortDescriptor(this);
    }
}
