/*
 * Header configuration that renders as a vertical LinearLayout of an optional image, navigation
 * button and grid, in that order. Copies go through the protected copy constructor, which
 * deep-copies each child that is present. The transient dataArray is not copied; it is set through
 * setDataArray, which also passes it to the navigation button.
 */
package com.talmevo.app.interfaceKit;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;

public class HeaderView implements DeepCopyable<HeaderView> {

    public ImageView imageView = null;
    public CarouselView carouselView = null;
    public GridView gridView = null;
    public NavigationButton navigationButton = null;
    public boolean separatorLine = true;
    public transient DKDataArray dataArray;

    public HeaderView() {
        separatorLine = true;
    }

    protected HeaderView(HeaderView headerView) {
        if (headerView.imageView != null) {
            imageView = headerView.imageView.deepCopy();
        }
        if (headerView.carouselView != null) {
            carouselView = headerView.carouselView.deepCopy();
        }
        if (headerView.gridView != null) {
            gridView = headerView.gridView.deepCopy();
        }
        if (headerView.navigationButton != null) {
            navigationButton = headerView.navigationButton.deepCopy();
        }
        separatorLine = headerView.separatorLine;
    }

    public View createView(LayoutInflater inflater) {
        return createView(inflater, null);
    }

    /**
     * Stacks the image, the navigation button and the grid; carouselView is not rendered.
     */
    public View createView(LayoutInflater inflater, DKDataObject dataObject) {
        LinearLayout linearLayout = new LinearLayout(inflater.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // view only holds each created child until it is added, and children whose config is null
        // are skipped.
        View view = null;
        if (imageView != null) {
            view = imageView.createView(inflater, linearLayout);
            linearLayout.addView(view);
        }
        if (navigationButton != null) {
            view = navigationButton.createView(inflater, linearLayout, dataObject);
            linearLayout.addView(view);
        }
        if (gridView != null) {
            // The grid sizes its cells from its own height: square cells across the display width.
            int side = inflater.getContext().getResources().getDisplayMetrics().widthPixels / gridView.numberOfColumns;
            linearLayout.addView(gridView.createView(inflater, dataObject),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, side * gridView.numberOfRows));
        }

        return linearLayout;
    }

    @Override
    public HeaderView deepCopy() {
        return new HeaderView(this);
    }

    /**
     * dataArray is stored here but not read by createView; only the navigation button, when
     * present, receives it.
     */
    public void setDataArray(DKDataArray dataArray) {
        this.dataArray = dataArray;

        if (navigationButton != null) {
            navigationButton.setDataArray(dataArray);
        }
    }
}
