/*
 * Shows a filtered list of data objects as list rows, each drawn by the row prototype whose index
 * itemToViewType stores for its position. Because that index is also the row's view type, the list
 * only passes getView a recycled view that the same prototype created. getView builds a new view
 * from that prototype when none is passed, then fills it with the item.
 */
package com.talmevo.app.listadapters;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.interfaceKit.IKRowConfig;

import java.util.ArrayList;

/**
 * List whose rows use different prototypes: itemToViewType maps a row to its prototype index,
 * which is also the row's view type.
 */
public class CellPrototypesAdapter extends IGBaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<IKRowConfig> prototypes;
    private final ArrayList<DKDataObject> items;
    /**
     * Position-to-prototype index map; a position with no entry reads as 0, so that row uses the
     * first prototype.
     */
    private final SparseIntArray itemToViewType;

    public CellPrototypesAdapter(Context context, ArrayList<IKRowConfig> prototypes,
            ArrayList<DKDataObject> filteredData, SparseIntArray itemToViewType) {
        this.inflater = LayoutInflater.from(context);
        this.prototypes = prototypes;
        this.items = filteredData;
        this.itemToViewType = itemToViewType;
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
        // The id is just the position, so it changes whenever the filtered list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Each value returned by getItemViewType must lie between 0 and this count minus one, so
        // itemToViewType may only hold valid prototype indexes.
        return prototypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemToViewType.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The prototypes were last bound to other items, so the item is passed explicitly.
        IKRowConfig prototype = prototypes.get(getItemViewType(position));
        if (convertView == null)
            convertView = prototype.createView(inflater, parent);
        // Runs for both new and recycled views, so all old content of a recycled row is replaced.
        prototype.populateView(convertView, getItem(position));
        return convertView;
    }
}
