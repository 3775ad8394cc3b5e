package com.talmevo.app.listadapters;

import android.widget.Filterable;

/**
 * Filterable adapter that can be a section of a SeparatedListAdapter, which is told of its
 * changes.
 */
public abstract class FilterAdapter extends IGBaseAdapter implements Filterable {

    protected SeparatedListAdapter parent;

    public void setParent(SeparatedListAdapter parent) {
        this.parent = parent;
    }

    public abstract void remove(Object object);

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (parent != null)
            parent.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
        if (parent != null)
            parent.notifyDataSetChanged();
    }
}
