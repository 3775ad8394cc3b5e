/*
 * initWebView supplies the fragment's view, and loadWebViewContent loads the "payload" argument
 * into mWebView as UTF-8 HTML with an empty base URL.
 */
package com.talmevo.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmevo.app.fragments.webview.WebViewFragment;

/**
 * Shows the payload of an "abgreifalarm" push (argument "payload") as HTML.
 */
public class IGAbgreifalarm extends WebViewFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initWebView(container);
    }

    @Override
    public void loadWebViewContent() {
        mWebView.loadDataWithBaseURL("", getArguments().getString("payload"), "text/html", "UTF-8", null);
    }
}
