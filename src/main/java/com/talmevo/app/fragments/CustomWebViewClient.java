package com.talmevo.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talmevo.app.activities.AppDelegate;

import org.apache.commons.lang.StringUtils;

/**
 * Custom WebViewClient <br>
 * <p/>
 * On top of the initial handlers we also support tel: & mailto: links. <br>
 * We also can handle local links to internal objects.
 */
public class CustomWebViewClient extends WebViewClient {

    /**
     * Give the host application a chance to take over the control when a new url is about to be
     * loaded in the current WebView.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean retval = false;

        // Handle tel:
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            view.getContext().startActivity(intent);
            retval = true;
            // Handle mailto:
        } else if (url.startsWith("mailto:")) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setType("text/plain");

            intent.setData(Uri.parse(url));
            view.getContext().startActivity(intent);
            retval = true;
            // Handle our local deep linking
        } else if (url.startsWith("http:") || url.startsWith("https:")) {

            String permalink = StringUtils.substringAfter(url, "permalinks.example");

            AppDelegate a = (AppDelegate) view.getContext();
            a.showPermalink(permalink);
            // A permalink is the app's to show; other web links load in the web view.
            retval = !permalink.isEmpty();
        }

        return retval;
    }
}
