/*
 * Wraps the HTML passed in the fragment arguments under "content" in a page that links the bundled
 * feed stylesheet and forces scrolling, padding and font size on the body, then shows it in the
 * WebView.
 */
package com.talmevo.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmevo.app.fragments.webview.WebViewFragment;

public class FeedDetails extends WebViewFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initWebView(container);
    }

    /**
     * A helper method for loading a html code segment into the {@link android.webkit.WebView}.
     */
    @Override
    public void loadWebViewContent() {
        String baseUrl = "";
        String data = getArguments().getString("content");
        // A missing "content" argument gives an empty body instead of the text "null".
        data = (data == null) ? "" : data;

        String stylesheet = "file:///android_asset/feed.css";
        String html = "<html><head><link rel='stylesheet' href='" + stylesheet + "' type='text/css'/></head><body style='overflow:auto!important; padding:10px!important; font-size:13px!important;'>" + data + "</body></html>";

        mWebView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
    }
}
