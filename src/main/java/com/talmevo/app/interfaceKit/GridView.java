/*
 * Configurable grid of data items that becomes an android.widget.GridView. createView builds the
 * widget with the configured column count and spacing. Each time its window becomes visible, a
 * LoaderTask fetches a deep copy of dataArray off the main thread and installs a GridViewAdapter
 * with the results. The adapter caps the items at rows times columns and renders each one as a
 * VideoView for mp4 or video attachments, as an ImageView filled by ImageLoader for other
 * attachments, or as an empty View. Item clicks, and touch-downs on videos, pass the cell's data
 * object to action.process.
 */
package com.talmevo.app.interfaceKit;

import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.dataKit.IGAttachment;
import com.talmevo.app.util.Helper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

@SuppressWarnings("unused")
public class GridView implements DeepCopyable<GridView> {

    public ItemPrototype itemPrototype = null;
    /**
     * The defaults of 1 row and 1 column keep the adapter's cell limit and HeaderView's
     * width-per-column division from being zero when a config sets neither.
     */
    public int numberOfRows = 1;
    public int numberOfColumns = 1;
    public Action action = null;
    public DKDataArray dataArray = null;

    public GridView() {
        numberOfRows = 1;
        numberOfColumns = 1;
    }

    /**
     * itemPrototype, action and dataArray are each duplicated through their own deepCopy when
     * non-null; null fields stay null in the copy.
     */
    public GridView(GridView gridView) {
        if (gridView.itemPrototype != null) {
            itemPrototype = gridView.itemPrototype.deepCopy();
        }
        numberOfRows = gridView.numberOfRows;
        numberOfColumns = gridView.numberOfColumns;
        if (gridView.action != null) {
            action = gridView.action.deepCopy();
        }
        if (gridView.dataArray != null) {
            dataArray = gridView.dataArray.deepCopy();
        }
    }

    @Override
    public GridView deepCopy() {
        return new GridView(this);
    }

    public View createView(LayoutInflater inflater) {
        return createView(inflater, null);
    }

    /**
     * dataObject is not used in building the grid, because cell data comes from dataArray.
     * itemPrototype must be set, since its margin sets the spacing.
     */
    public View createView(LayoutInflater inflater, DKDataObject dataObject) {
        android.widget.GridView gridView = new android.widget.GridView(inflater.getContext()) {
            @Override
            protected void onWindowVisibilityChanged(int visibility) {
                super.onWindowVisibilityChanged(visibility);

                // Load the items every time the grid becomes visible
                if (visibility == View.VISIBLE) {
                    // The outer fields are read at the moment the grid becomes visible, so config
                    // changes made after createView apply on the next load.
                    new LoaderTask(this, GridView.this.itemPrototype, GridView.this.numberOfColumns,
                            GridView.this.numberOfRows, GridView.this.action).execute(GridView.this.dataArray);
                }
            }
        };
        gridView.setFocusable(false);
        gridView.setFocusableInTouchMode(false);
        gridView.setNumColumns(numberOfColumns);
        gridView.setHorizontalSpacing(Helper.dipToPx(itemPrototype.margin));
        gridView.setVerticalSpacing(Helper.dipToPx(itemPrototype.margin));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is mapped back to the adapter's DKDataObject through
                // getItemAtPosition.
                action.process(view, (DKDataObject) parent.getItemAtPosition(position));
            }
        });

        return gridView;
    }

    /**
     * The task is static and holds the widget only weakly, so a pending fetch does not keep the
     * grid alive. If the grid has been collected by the time the fetch finishes, onPostExecute
     * does nothing.
     */
    private static class LoaderTask extends AsyncTask<DKDataArray,Void,List<DKDataObject>> {

        WeakReference<android.widget.GridView> mGridView;
        ItemPrototype mPrototype;
        int mNumberOfColumns;
        int mNumberOfRows;
        Action mAction;

        private LoaderTask(android.widget.GridView gridView, ItemPrototype itemPrototype, int numberOfColumns, int numberOfRows, Action action) {
            mGridView = new WeakReference<android.widget.GridView>(gridView);
            mPrototype = itemPrototype;
            mNumberOfColumns = numberOfColumns;
            mNumberOfRows = numberOfRows;
            mAction = action;
        }

        @Override
        protected List<DKDataObject> doInBackground(DKDataArray... params) {
            // Only the first argument is used, and fetch runs on a deep copy rather than on the
            // config's own dataArray.
            return params[0].deepCopy().fetch();
        }

        @Override
        protected void onPostExecute(List<DKDataObject> objects) {
            android.widget.GridView gridView = mGridView.get();
            if (gridView != null) {
                gridView.setAdapter(new GridViewAdapter(
                        objects, mPrototype, mNumberOfColumns, mNumberOfRows, mAction));
            }
        }
    }

    static public class GridViewAdapter extends BaseAdapter {

        List<DKDataObject> mData;
        ItemPrototype mPrototype;
        int mNumberOfColumns;
        int mNumberOfRows;
        Action mAction;

        public GridViewAdapter(List<DKDataObject> data, ItemPrototype itemPrototype, int numberOfColumns, int numberOfRows, Action action) {
            mData = data;
            mPrototype = itemPrototype;
            mNumberOfColumns = numberOfColumns;
            mNumberOfRows = numberOfRows;
            mAction = action;
        }

        @Override
        public int getCount() {
            // Caps the cells at the grid's capacity. For example, 7 objects in a grid of 2 rows
            // and 3 columns give 6 cells, while 4 objects give 4.
            return Math.min(mData.size(), mNumberOfColumns * mNumberOfRows);
        }

        @Override
        public DKDataObject getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup viewGroup) {
            android.widget.GridView gridView = (android.widget.GridView)viewGroup;
            int height = viewGroup.getHeight();
            // Row height spreads the grid's current height over the rows actually needed. For
            // example, 5 cells in 3 columns need ceil(5/3) = 2 rows, so a 600 px tall grid gives
            // 300 px cells.
            int numberOfRows = (int)Math.ceil(getCount() * 1.0f / gridView.getNumColumns());
            height = height / numberOfRows;

            View view = null;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,  height);
            int padding = Helper.dipToPx(mPrototype.padding);

            DKDataObject data = getItem(position);
            // Picks one attachment from the prototype's image group; with none, the cell falls
            // through to the blank placeholder below.
            final IGAttachment attachment = data.randomAttachmentOfGroup(mPrototype.imageAttachmentsGroup);
            if (attachment != null) {
                if (attachment.type().equals("mp4") || attachment.type().equals("video")) {
                    LinearLayout linearLayout = new LinearLayout(viewGroup.getContext());
                    // The video plays only while attached: attaching sets the URI and starts
                    // playback, and detaching stops and suspends it. Refusing focus keeps the
                    // video from taking focus inside the grid.
                    final VideoView videoView = new VideoView(viewGroup.getContext()) {
                        @Override
                        protected void onDetachedFromWindow() {
                            super.onDetachedFromWindow();
                            stopPlayback();
                            suspend();
                        }

                        @Override
                        protected void onAttachedToWindow() {
                            super.onAttachedToWindow();
                            setVideoURI(Uri.parse(attachment.url()));
                            start();
                        }

                        @Override
                        public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
                            return false;
                        }
                    };
                    // A touch-down on the video runs the action with this cell's data object and
                    // consumes the event; other touch events return false and are not consumed.
                    videoView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View touchedView, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                mAction.process(linearLayout, (DKDataObject) ((android.widget.GridView) viewGroup).getItemAtPosition(position));
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
                    // On a playback error the video is hidden, and returning true marks the error
                    // as handled.
                    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                            videoView.setVisibility(View.GONE);
                            return true;
                        }
                    });

                    // The wrapper gets the padding and centers the video, and its height comes
                    // from the shared params set at the end of getView.
                    linearLayout.setPadding(padding, padding, padding, padding);
                    linearLayout.addView(videoView);
                    linearLayout.setGravity(Gravity.CENTER);

                    view = linearLayout;
                } else {
                    android.widget.ImageView imageView = new android.widget.ImageView(viewGroup.getContext());
                    imageView.setLayoutParams(params);
                    imageView.setPadding(padding, padding, padding, padding);
                    imageView.setFocusable(false);
                    imageView.setFocusableInTouchMode(false);
                    ImageLoader.getInstance().displayImage(attachment.url(), imageView);
                    view = imageView;
                }
            }

            // Cells without an attachment get a blank View, so each position still fills its row
            // height.
            if (view == null) {
                view = new View(viewGroup.getContext());
            }
            // This also sizes the video wrapper, which had no params yet; for image cells it
            // repeats the earlier call.
            view.setLayoutParams(params);
            return view;
        }
    }
}
