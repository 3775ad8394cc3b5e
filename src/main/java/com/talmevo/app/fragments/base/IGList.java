package com.talmevo.app.fragments.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talmevo.app.appkit.R;

/**
 * List screen on appkit fragment_list: a ListView (id list) with emptyMessage as its empty view
 * and a progress bar shown instead of the list until setListShown(true).
 */
public class IGList extends IKBaseFragment {

    private ListAdapter adapter;
    private boolean listShown = true;
    private ListView listView;
    private View listContainer;
    private View progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        listView = (ListView) v.findViewById(R.id.list);
        listView.setEmptyView(v.findViewById(R.id.emptyMessage));
        listContainer = (View) listView.getParent();
        progress = v.findViewById(R.id.progressBar);

        // Header, footer and section-header rows carry no item and are not passed on.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.getItemAtPosition(position) != null)
                    onListItemClick(listView, view, position, id);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.getItemAtPosition(position) == null)
                    return false;
                onListItemLongClick(listView, view, position, id);
                return true;
            }
        });

        // A retained fragment gets a new view after rotation; the stored state is applied again.
        listView.setAdapter(adapter);
        setListShown(listShown);
        return v;
    }

    public void setListAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (listView != null)
            listView.setAdapter(adapter);
    }

    /**
     * Returns the adapter as it was set, never the ListView's header/footer wrapper.
     */
    public ListAdapter getListAdapter() {
        return adapter;
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Shows the list (or its empty message) when true, the progress bar when false.
     */
    public void setListShown(boolean shown) {
        listShown = shown;
        if (listView != null) {
            listContainer.setVisibility(shown ? View.VISIBLE : View.GONE);
            progress.setVisibility(shown ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * position is the raw ListView position, header rows included.
     */
    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    public void onListItemLongClick(ListView l, View v, int position, long id) {
    }
}
