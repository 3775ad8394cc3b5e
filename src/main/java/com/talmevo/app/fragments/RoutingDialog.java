/*
 * Shows a dialog where the user picks a start and an end location from a list, then hands both to
 * a listener. `onCreate` loads every location once, and `onCreateView` builds the adapter from
 * that list, so `onCreate` must run first. Typing in either field, or focusing it, runs the
 * adapter's filter. The filter searches the database by location title or linked exhibitor title
 * and swaps the rows shown. Tapping a row fills the focused field, or the start field and then the
 * end field. Route only reaches the listener once both ends are chosen and `setListener` has been
 * called.
 */
package com.talmevo.app.fragments;

import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevo.app.actions.AddToFavorites;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.dataKit.DKDataSource;
import com.talmevo.app.resourceManager.AssetHolder;
import com.talmevo.app.showguide.R;
import com.talmevo.app.themeKit.TKThemeManager;
import com.talmevo.models.Exhibitor;
import com.talmevo.models.TdomLoc;
import com.talmevo.models.TdomLocDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Routing Dialog
 */
public class RoutingDialog extends DialogFragment {
    /**
     * The chosen pair. Each is null until a row fills its field, and `onRoute` needs both to be
     * set.
     */
    private TdomLoc startPos, endPos;
    private EditText editTextStartPosition;
    private EditText editTextEndPosition;
    private Button cancelButton, routeButton;
    private ListView listView;
    private RoutingAdapter routingAdapter;
    /**
     * Loaded once in `onCreate`. It becomes the adapter's first list and the source of its
     * unfiltered snapshot.
     */
    private List<TdomLoc> tdomLocs;
    /**
     * Optional. Without it, Cancel only dismisses the dialog and Route does nothing.
     */
    private RoutingLister listener;

    // region Public API

    //region DialogFragment override methods

    static RoutingDialog newInstance() {
        return new RoutingDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog's view is created, so it goes in `onCreate`: no
        // title bar, Holo Light theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
        // Sorted by map, then by booth within a map. For example, (map A, booth 2) comes before
        // (map B, booth 1).
        this.tdomLocs = (List<TdomLoc>) DKDataSource.getInstance().daoSession.getDao(TdomLoc.class).queryBuilder().orderAsc(TdomLocDao.Properties.Map).orderAsc(TdomLocDao.Properties.Booth).list();
        // Back and outside touches do not close the dialog, so only Cancel or a completed Route
        // close it, and Cancel is the only path that reports `onRouteCancelled`.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_routing_dialog, container, false);

        // Get references to subviews
        cancelButton = (Button) v.findViewById(R.id.cancelButton);
        routeButton = (Button) v.findViewById(R.id.routeButton);
        editTextStartPosition = (EditText) v.findViewById(R.id.startPosition);
        editTextEndPosition = (EditText) v.findViewById(R.id.endPosition);
        listView = (ListView) v.findViewById(R.id.listView);

        // Set listeners
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismisses first, then notifies. The listener is optional, so the null check
                // keeps Cancel working without one.
                RoutingDialog.this.dismiss();
                if (listener != null)
                    listener.onRouteCancelled();
            }
        });
        routeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRoute();
            }
        });
        editTextStartPosition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields drive one shared adapter. Each keystroke starts an asynchronous
                // filter whose results replace the rows shown.
                routingAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editTextEndPosition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                routingAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editTextStartPosition.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Re-filters on focus gain so the list matches the text of the field just entered,
                // not the one left.
                if (hasFocus)
                    routingAdapter.getFilter().filter(editTextStartPosition.getText());
            }
        });
        editTextEndPosition.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    routingAdapter.getFilter().filter(editTextEndPosition.getText());
            }
        });

        // Create & set ListView Adapter
        routingAdapter = new RoutingAdapter(this.tdomLocs);
        // The adapter is attached before the `requestFocus` call below and before any text can
        // change, which the watchers and focus listeners above depend on.
        listView.setAdapter(routingAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the currently filtered list, so the position maps to the row the user
                // actually sees.
                selectTdomLoc(routingAdapter.getItem(position));
            }
        });

        // Apply theme
        TKThemeManager.applyThemeToListView(listView);

        // Set focus to startPosition
        editTextStartPosition.requestFocus();

        return v;
    }

    //endregion

    //region Interfaces

    public interface RoutingLister {
        /**
         * Called after the dialog is dismissed with Cancel.
         */
        public void onRouteCancelled();

        /**
         * Called with both chosen locations, just before the dialog dismisses itself.
         */
        public void onRouteSelected(TdomLoc start, TdomLoc end);
    }

    //endregion

// endregion

    public void setListener(RoutingLister listener) {
        // Must be set before the user taps Route. `onRoute` ignores taps while this is null.
        this.listener = listener;
    }

    // region Private Methods

    private void onRoute() {
        // If either end is missing, the tap is ignored and the dialog stays open.
        if (startPos != null && endPos != null && listener != null) {
            listener.onRouteSelected(startPos, endPos);
            this.dismiss();
        }
    }

    /**
     * Example: with no field focused and `startPos` null, a tap fills start, and the next tap
     * fills end. With the end field focused, a tap overwrites only end.
     */
    private void selectTdomLoc(TdomLoc item) {
        // If neither field has focus, fill the start position first, then the end position
        if (!editTextStartPosition.isFocused() && !editTextEndPosition.isFocused()) {
            if (startPos == null)
                onStartPositionSelected(item);
            else
                onEndPositionSelected(item);
            return;
        }

        // If one is focused, forward to it
        if (editTextStartPosition.isFocused())
            onStartPositionSelected(item);
        else
            onEndPositionSelected(item);

    }

    private void onEndPositionSelected(TdomLoc item) {
        endPos = item;
        // `setText` fires this field's `TextWatcher`, so the list re-filters to the chosen title.
        editTextEndPosition.setText(item.getTitle());
    }

    private void onStartPositionSelected(TdomLoc item) {
        startPos = item;
        editTextStartPosition.setText(item.getTitle());
        // Moving focus fires the end field's focus listener, which filters the list by the end
        // field's current text for the next pick.
        editTextEndPosition.requestFocus();
    }

    //endregion

    //region Classes

    private static class RoutingAdapter extends BaseAdapter implements Filterable {
        /**
         * Cached across all instances once first fetched.
         */
        private static SharedPreferences prefs = null;
        /**
         * Guards the copies between `mObjects` and `mOriginalValues`, since filtering runs off the
         * UI thread.
         */
        private final Object mLock = new Object();
        private ArrayFilter mFilter;
        /**
         * The full list, copied from `mObjects` on the first filter run. It is used to restore all
         * rows when the text is cleared.
         */
        private ArrayList<TdomLoc> mOriginalValues;
        /**
         * The rows currently shown. Each `publishResults` replaces it.
         */
        private List<TdomLoc> mObjects;

        private RoutingAdapter(List<TdomLoc> tdomLocs) {
            this.mObjects = tdomLocs;
        }

        @Override
        public int getCount() {
            return this.mObjects.size();
        }

        @Override
        public TdomLoc getItem(int position) {
            return this.mObjects.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids follow the filtered order rather than the
            // database row.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a newly inflated cell is themed and has its disclosure indicator hidden.
            // Recycled cells keep both and only get new text below.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_detail_label_subtitle_cell, parent, false);
                TextView title = (TextView) convertView.findViewById(R.id.text1);
                TextView subtitle = (TextView) convertView.findViewById(R.id.text2);
                TKThemeManager.applyThemeToTextView(title);
                TKThemeManager.applyThemeToImageDetailsText(subtitle);
                convertView.findViewById(R.id.disclosure_indicator).setVisibility(View.INVISIBLE);
            }

            TdomLoc tdomLoc = getItem(position);
            TextView title = (TextView) convertView.findViewById(R.id.text1);
            TextView subtitle = (TextView) convertView.findViewById(R.id.text2);

            title.setText(tdomLoc.getTitle());
            subtitle.setText(getExhibitorName(tdomLoc));

            return convertView;
        }

        /**
         * <p>Returns the filter that searches locations whose title or
         * exhibitor title contains the given text.</p>
         */
        @Override
        public Filter getFilter() {
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }

        private String getExhibitorName(TdomLoc tdomLoc) {
            List<Exhibitor> exhibitors = tdomLoc.getMain_exhibitors();
            // Shows the first linked exhibitor's title, or an empty subtitle when the location has
            // none.
            return (exhibitors != null && exhibitors.size() > 0) ? exhibitors.get(0).getTitle() : "";
        }

        private void processFavoritesStar(ImageView favoriteStar, final DKDataObject item) {
            if (favoriteStar != null) {
                favoriteStar.setAnimation(null);
                SharedPreferences prefs = getFavoritePrefs(favoriteStar.getContext());
                if (prefs.contains(item._db_id())) {
                    favoriteStar.setImageBitmap(AssetHolder.getFavoriteButtonSelected());
                    favoriteStar.setScaleX(1f);
                    favoriteStar.setScaleY(1f);
                } else {
                    favoriteStar.setImageBitmap(AssetHolder.getFavoriteButton());
                    favoriteStar.setScaleX(.8f);
                    favoriteStar.setScaleY(.8f);
                }
                favoriteStar.setVisibility(View.VISIBLE);
                favoriteStar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddToFavorites action = new AddToFavorites();
                        action.process(null, v, item);
                    }
                });
            }
        }

        /**
         * The first `Context` passed creates the instance, and every later call returns that same
         * object.
         */
        public static SharedPreferences getFavoritePrefs(Context context) {
            if (prefs == null) {
                prefs = context.getSharedPreferences("favorites.prefs", Context.MODE_PRIVATE);
            }
            return prefs;
        }

        private class ArrayFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();

                // Takes the full-list snapshot once, before any filtered result overwrites
                // `mObjects`.
                if (mOriginalValues == null) {
                    synchronized (mLock) {
                        mOriginalValues = new ArrayList<>(mObjects);
                    }
                }

                // Null or empty text restores a fresh copy of the full list.
                if (prefix == null || prefix.length() == 0) {
                    ArrayList<TdomLoc> list;
                    synchronized (mLock) {
                        list = new ArrayList<>(mOriginalValues);
                    }
                    results.values = list;
                    results.count = list.size();
                } else {
                    String prefixString = prefix.toString();
                    // Wraps the text for a contains match: "ab" becomes "%ab%". It is passed as a
                    // bound parameter, and any `%` or `_` the user types still act as `LIKE`
                    // wildcards.
                    String pattern = "%" + prefixString + "%";
                    // Search exhibitor title or TDOM location title
                    List<TdomLoc> newValues = (List<TdomLoc>) DKDataSource.getInstance().daoSession.getDao(TdomLoc.class)
                            .queryRaw(" LEFT JOIN EXHIBITOR_TDOM_LOC AS ET ON T._id = ET.TDOM_LOC_ID " +
                                    "LEFT JOIN EXHIBITOR AS E ON ET.EXHIBITOR_ID = E._id " +
                                    "WHERE E.title LIKE ? OR T.TITLE LIKE ?", pattern, pattern);

                    results.values = newValues;
                    results.count = newValues.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread and replaces the shown list with the filter's result.
                mObjects = (List<TdomLoc>) results.values;
                // An empty result invalidates the list. Any other result just refreshes it.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

        }
    }

    //endregion


}
