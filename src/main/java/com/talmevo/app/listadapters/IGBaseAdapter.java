package com.talmevo.app.listadapters;

import android.widget.BaseAdapter;

/**
 * Base of the list adapters; items are DKDataObjects. Rows without an item (section headers)
 * are not clickable.
 */
public abstract class IGBaseAdapter extends BaseAdapter {

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position) != null;
    }
}
