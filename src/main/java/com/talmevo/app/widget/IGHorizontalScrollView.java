package com.talmevo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that mirrors its horizontal offset to a partner (and the partner back).
 */
public class IGHorizontalScrollView extends HorizontalScrollView {
    private IGHorizontalScrollView syncPartner;
    private boolean syncing;

    public IGHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSyncPartner(IGHorizontalScrollView partner) {
        syncPartner = partner;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (syncPartner != null && !syncing) {
            // The partner's flag stops it from echoing the scroll back here.
            syncPartner.syncing = true;
            syncPartner.scrollTo(l, syncPartner.getScrollY());
            syncPartner.syncing = false;
        }
    }
}
