/*
 * Reads the config from the arguments in onCreate, builds its detail rows into the content
 * container when the view is created, and builds them again whenever a RefreshEvent arrives on the
 * bus. onResume registers with the bus and sets the action bar title, and onPause unregisters, so
 * refreshes arrive only while the screen is resumed. Each rebuild reads the data object again, so
 * the config is bound to the latest copy.
 */
package com.talmevo.app.fragments.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.talmevo.app.appkit.R;
import com.talmevo.app.bus.BusProvider;
import com.talmevo.app.bus.RefreshEvent;
import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.interfaceKit.IKDetailTableViewConfig;

/**
 * Shows an IKDetailTableViewConfig (or IKConfigTableViewConfig): its sections as rows in the
 * ScrollView of appkit fragment_details, bound to the data object of the arguments if any.
 */
public class IKDetailTableViewController extends IKBaseFragment {

    private IKDetailTableViewConfig config;
    private DKDataObject dataObject;
    private ViewGroup content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = getArguments().getParcelable("config");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_details, container, false);
        content = (ViewGroup) v.findViewById(R.id.content);
        reload();
        return v;
    }

    /**
     * Reads the data object again (an update may have changed it) and rebuilds the rows.
     */
    private void reload() {
        dataObject = getArgumentsDataObject();
        // With dataObjectId 0, no object is bound here, and populateView passes on whatever
        // internDataObject the config already has, possibly null.
        if (dataObject != null)
            config.setDataObject(dataObject);
        // Clearing first keeps a refresh from adding a second copy of every section.
        content.removeAllViews();
        config.populateView(content);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);

        // onCreateView runs before onResume, so dataObject is already set by reload. A config
        // title is a method name resolved on the object, for example "name" gives that object's
        // value; with no title and no object, a single space is used.
        String title = config.title;
        if (title == null)
            title = dataObject != null ? dataObject.detailViewTitle() : " ";
        else if (dataObject != null)
            title = dataObject.getValueForMethod(title);
        setActionBarTitle(LanguageManager.getInstance().getString(title));
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        // content is null until onCreateView, so events that come before the view exists are
        // ignored.
        if (content != null)
            reload();
    }
}
