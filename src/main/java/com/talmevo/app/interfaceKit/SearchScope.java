package com.talmevo.app.interfaceKit;

/**
 * A search scope of a list: keyPath is the full text column searched, title its label.
 */
public class SearchScope implements DeepCopyable<SearchScope> {

    public String title = null;
    public String keyPath = "sort_string";

    public SearchScope() {
    }

    public SearchScope(SearchScope searchScope) {
        title = searchScope.title;
        keyPath = searchScope.keyPath;
    }

    @Override
    public SearchScope deepCopy() {
        return new SearchScope(this);
    }
}
