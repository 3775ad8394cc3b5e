package com.talmevo.app.interfaceKit;

/**
 * A filter of a list; predicateFormat is appended to the list's WHERE clause with AND.
 */
public class FilterPredicate implements DeepCopyable<FilterPredicate> {

    public String title = null;
    public String predicateFormat = null;

    public FilterPredicate() {
    }

    public FilterPredicate(FilterPredicate filterPredicate) {
        title = filterPredicate.title;
        predicateFormat = filterPredicate.predicateFormat;
    }

    @Override
    public FilterPredicate deepCopy() {
        return new FilterPredicate(this);
    }
}
