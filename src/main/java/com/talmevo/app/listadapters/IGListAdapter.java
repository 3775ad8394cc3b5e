/*
 * Shows a list of data objects as rows that all come from one row prototype. getView builds a view
 * from it only when the list has none to recycle, then fills that view with the item at the
 * position.
 */
package com.talmevo.app.listadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.interfaceKit.IKRowConfig;

import java.util.List;

/**
 * Plain list: one row per item, all rows from one prototype.
 */
public class IGListAdapter extends IGBaseAdapter {

    private final LayoutInflater inflater;
    private final IKRowConfig cellPrototype;
    private final List<DKDataObject> items;

    public IGListAdapter(Context context, IKRowConfig cellPrototype, List<DKDataObject> items) {
        this.inflater = LayoutInflater.from(context);
        this.cellPrototype = cellPrototype;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DKDataObject getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With a single view type, every recycled view was made by this prototype, so it can be
        // filled again as it is.
        if (convertView == null)
            convertView = cellPrototype.createView(inflater, parent);
        // Runs on recycled views too, so content from an earlier item is overwritten.
        cellPrototype.populateView(convertView, getItem(position));
        return convertView;
    }
}
