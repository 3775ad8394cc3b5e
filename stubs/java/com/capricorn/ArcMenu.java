// Stand-in for the radial menu library: a small working replacement written from this app's calls.
package com.capricorn;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import de.appetites.android.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A square radial menu: the control image at the centre, the items on a circle around it while
 * open. Closing it removes the overlay that holds it (its parent) from the screen.
 */
public class ArcMenu extends FrameLayout {
    private final int controlSize;
    private final int size;
    private final List<View> items = new ArrayList<>();
    private boolean expanded;

    /**
     * @param controlHeight height of the centre control in px (the image's height or 64dp when not positive)
     * @param arcSize       side of the menu in px (at least three control heights)
     */
    public ArcMenu(Context context, int controlHeight, String controlAssetName, int arcSize) {
        super(context);
        Bitmap bitmap = FileUtil.getBitmapFromAsset(controlAssetName);
        int c = controlHeight > 0 ? controlHeight
                : bitmap != null ? bitmap.getHeight() : Math.round(64 * getResources().getDisplayMetrics().density);
        controlSize = Math.max(c, 1);
        size = Math.max(arcSize, 3 * controlSize);
        ImageView control = new ImageView(context);
        control.setImageBitmap(bitmap);
        addView(control, new LayoutParams(controlSize, controlSize, Gravity.CENTER));
    }

    /** Adds an item; a click on it calls the listener, then closes the menu. */
    public void addItem(View item, final OnClickListener listener) {
        ViewGroup.LayoutParams lp = item.getLayoutParams();
        int s = Math.min(lp != null && lp.height > 0 ? lp.height : controlSize, size / 3);
        item.setVisibility(expanded ? VISIBLE : GONE);
        addView(item, new LayoutParams(s, s, Gravity.CENTER));
        items.add(item);
        item.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            if (expanded) switchState();
            else dismiss();
        });
        for (int i = 0; i < items.size(); i++) {
            View v = items.get(i);
            double a = -Math.PI / 2 + 2 * Math.PI * i / items.size();
            float r = (size - v.getLayoutParams().height) / 2f;
            v.setTranslationX((float) (r * Math.cos(a)));
            v.setTranslationY((float) (r * Math.sin(a)));
        }
    }

    /** Opens or closes the menu; closing also removes the overlay. */
    public void switchState() {
        expanded = !expanded;
        for (View v : items) v.setVisibility(expanded ? VISIBLE : GONE);
        if (!expanded) dismiss();
    }

    /** Height (and width) of the menu in px, known before layout. */
    public int getMenuHeight() {
        return size;
    }

    private void dismiss() {
        ViewParent overlay = getParent();
        if (overlay instanceof View && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView((View) overlay);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(spec, spec);
    }
}
