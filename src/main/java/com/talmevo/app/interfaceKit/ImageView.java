/*
 * Holds an image element's name, content mode and stretch insets, copies them, and builds an
 * Android image view from the named asset. createView resolves the name for the screen resolution
 * and loads the bitmap. When loading succeeds, it sizes the view to fill the parent's width, with
 * a height that keeps the bitmap's aspect ratio at the default display's width.
 */
package com.talmevo.app.interfaceKit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.talmevo.app.util.Helper;

import de.appetites.android.util.FileUtil;

public class ImageView implements DeepCopyable<ImageView> {
    public String imageName;
    public String contentMode;
    public String stretchInsets;

    public ImageView() {
        // A new element starts as "Center"; the copy constructor takes the source's value as it
        // stands.
        this.contentMode = "Center";
    }

    public ImageView (final ImageView copy) {
        this.stretchInsets = copy.stretchInsets;
        this.imageName = copy.imageName;
        this.contentMode = copy.contentMode;
    }

    @Override
    public ImageView deepCopy() {
        return new ImageView(this);
    }

    public View createView(final LayoutInflater inflater, final ViewGroup parent) {
        android.widget.ImageView v = new android.widget.ImageView(parent.getContext());

        String imgName = Helper.getResolutionResolvedImageName(this.imageName);
        Bitmap bitmap = FileUtil.getBitmapFromAsset(imgName);
        v.setImageBitmap(bitmap);

        WindowManager wm = (WindowManager) parent.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The display's width is used, not the parent's, so the height assumes the view spans the
        // whole screen.
        int width = size.x;

        if (bitmap != null) {
            // Example: a display 1080 wide and a 540 x 200 bitmap give a ratio of 2.0 and a height
            // of 400. A missing bitmap leaves the layout params unset.
            double viewWidthToBitmapWidthRatio = (double) width / bitmap.getWidth();
            LinearLayout.LayoutParams headerViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (bitmap.getHeight() * viewWidthToBitmapWidthRatio));
            v.setLayoutParams(headerViewParams);
        }

        v.setPadding(-1, 0, -1, 0);
        // CENTER_INSIDE with adjusted bounds fits the bitmap inside the computed box without
        // cropping it.
        v.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
        v.setAdjustViewBounds(true);

        return v;
    }
}
