/*
 * Shows a horizontal carousel of the exhibitors linked to the `TOP_BRAND` category, loaded once
 * per view creation. The carousel shows two items per page, auto-advances and repeats its pages.
 * Each cell loads that exhibitor's `TOP_BRAND` image with the image loader. Tapping a cell runs
 * the show-on-map action for that exhibitor.
 */
package com.talmevo.app.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talmevo.app.actions.ShowOnMap;
import com.talmevo.app.dataKit.DKDataSource;
import com.talmevo.app.fragments.base.IKBaseFragment;
import com.talmevo.app.resourceManager.AssetHolder;
import com.talmevo.app.showguide.R;
import com.talmevo.app.widget.HorizontalListView;
import com.talmevo.models.Exhibitor;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.appetites.android.util.FileUtil;
import de.appetites.android.util.Log;

import java.util.List;

public class SponsorHelix extends IKBaseFragment {
    /**
     * Loaded once, when the class is first initialised, and shared by all instances.
     */
    private static Bitmap noProduct = FileUtil.getBitmapDrawableFromExternalStorage("NoProduct@2x.png");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sponsor_helix, container, false);
        HorizontalListView hlv = (HorizontalListView)v.findViewById(R.id.carrousel);
        // Two items per page, advancing every 2000 ms and wrapping around, so positions can fall
        // outside the adapter's range.
        hlv.setItemsPerPage(2.0);
        hlv.setAdvancePagesInterval(2000);
        hlv.setAutoAdvance(true);
        hlv.setRepeatPages(true);
        hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Wraps a repeated position back into range. With 5 sponsors, position 7 becomes 2
                // and position -1 becomes 4.
                int count = adapterView.getAdapter().getCount();
                while (position >= count) position -= count;
                while (position < 0)position += count;
                Exhibitor exhibitor= (Exhibitor) adapterView.getAdapter().getItem(position);
                ShowOnMap showOnMap = new ShowOnMap();
                // Opens the map for the wrapped exhibitor.
                showOnMap.process(null, view,exhibitor,null);
            }
        });

        // Keeps only exhibitors that have a category whose `remote_id` is `TOP_BRAND`.
        final List<Exhibitor>sponsors = (List<Exhibitor>) DKDataSource.getInstance().daoSession.getDao(Exhibitor.class).queryRaw("JOIN EXHIBITOR_CATEGORY AS EC on T._id = EC.exhibitor_id JOIN CATEGORY AS C ON C._id = EC.category_id AND C.remote_id = 'TOP_BRAND'");


        hlv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return sponsors.size();
            }

            @Override
            public Exhibitor getItem(int i) {
                return sponsors.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolderHorizontalListViewItems holder;

                // Get Holder - (Default)
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sponsor_helix_item, null);

                    holder = new ViewHolderHorizontalListViewItems();
                    holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                    // The holder is stored on the view, so a recycled cell skips the
                    // `findViewById` lookup.
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolderHorizontalListViewItems) convertView.getTag();
                }
                while (position >= getCount()) position -= getCount();
                while (position < 0)position += getCount();

                // May be null or empty, and the check below covers both.
                String imageurl = getItem(position).urlForAttachment("TOP_BRAND", 0, 400);

                // The default bitmap covers the image until loading finishes, and stays when there
                // is no URL. A recycled view's unfinished load is cancelled then.
                holder.imageView.setImageBitmap(AssetHolder.getBitmapDefault());
                if (imageurl != null && !imageurl.isEmpty()) {
                    ImageLoader.getInstance().displayImage(imageurl, holder.imageView);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
                }
                // Logs the exhibitor's default image URL, not the `TOP_BRAND` one being displayed.
                Log.d(getItem(position).defaultImageAttachment().url());
                return convertView;
            }
        });
        return v;
    }


    /**
     * Caches the cell's `ImageView` so recycled views avoid repeated lookups.
     */
    static class ViewHolderHorizontalListViewItems {
        ImageView imageView;

    }

}
