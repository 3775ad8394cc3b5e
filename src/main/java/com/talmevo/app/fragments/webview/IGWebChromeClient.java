/*
 * Swaps the fragment's content for a page's full-screen custom view and back. onShowCustomView
 * hides contentView, adds customViewContainer holding the page's view to contentView's parent, and
 * stores the callback on the fragment. onHideCustomView undoes these steps in reverse and reports
 * through that callback. customView records whether a custom view is shown, and the fragment
 * supplies the video poster, the progress view and the full-screen switch.
 */
package com.talmevo.app.fragments.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Shows a page's full-screen (video) view in place of the fragment's content and hides it again.
 */
public class IGWebChromeClient extends WebChromeClient {
    private final WebViewFragment fragment;
    private final FrameLayout contentView;
    private final FrameLayout customViewContainer;
    private View customView;

    public IGWebChromeClient(WebViewFragment fragment, FrameLayout contentView, FrameLayout customViewContainer) {
        this.fragment = fragment;
        this.contentView = contentView;
        this.customViewContainer = customViewContainer;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        customView = view;
        // onHideCustomView reads the callback back from the fragment to report the view as hidden.
        fragment.mCustomViewCallback = callback;
        contentView.setVisibility(View.GONE);
        // While shown, the container sits beside the content view in its parent.
        ((ViewGroup) contentView.getParent()).addView(customViewContainer);
        customViewContainer.addView(view);
        customViewContainer.setVisibility(View.VISIBLE);
        fragment.setFullscreen(true);
    }

    @Override
    public void onHideCustomView() {
        // A hide without a matching show returns here, so nothing is undone and no callback is
        // called.
        if (customView == null) return;
        customViewContainer.setVisibility(View.GONE);
        customViewContainer.removeAllViews();
        ((ViewGroup) customViewContainer.getParent()).removeView(customViewContainer);
        customView = null;
        contentView.setVisibility(View.VISIBLE);
        fragment.mCustomViewCallback.onCustomViewHidden();
        fragment.setFullscreen(false);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return fragment.mDefaultVideoPoster;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return fragment.mVideoProgressView;
    }
}
