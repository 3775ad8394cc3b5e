/*
 * Shows one of four sources in a WebView, as described by the IKHtmlViewConfig read from the
 * fragment arguments in onCreate: a URL, an HTML snippet put into a raw template, a
 * language-specific asset file, or a raw HTML string. Before use, URL, snippet, string and title
 * values go through the config's data object, which resolves "@dataObject." expressions.
 * loadWebViewContent takes the first non-null source in that order. When a web content type and a
 * data object are both set, it first replaces the URL with one built from them.
 */
package com.talmevo.app.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmevo.app.fragments.webview.WebViewFragment;
import com.talmevo.app.interfaceKit.IKHtmlViewConfig;

import de.appetites.android.util.FileUtil;

public class HTMLViewController extends WebViewFragment {

    private IKHtmlViewConfig config;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        config = getArguments().getParcelable("config");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initWebView(container);
    }

    private void loadUrl() {
        String value = getFromDataObject(config.htmlUrl);

        // URLs ending in ".pdf" open in the Google Docs viewer, with the resolved URL
        // percent-encoded as its query parameter.
        if (value.endsWith(".pdf")) {
            loadPdf();
        } else {
            mWebView.loadUrl(value);
        }
    }

    private void loadPdf() {
        String pdfUrlPrefix = "https://docs.google.com/viewer?url=";

        mWebView.loadUrl(pdfUrlPrefix + Uri.encode(getFromDataObject(config.htmlUrl)));
    }

    private String getFromDataObject(String original) {
        String newString = original;
        
        // Without a data object the text is used unchanged, so a "@dataObject." expression stays
        // literal.
        if (config.internDataObject != null) {
            newString = config.internDataObject.getValueForMethod(original);
        }
        
        return newString;
    }

    private void loadSnippet() {
        String template = FileUtil.readFileFromRawResources("template", getActivity());
        String data = getFromDataObject(config.htmlSnippet);
        // The template's device-class placeholder becomes "mobile", and its content comment is
        // replaced by the resolved snippet.
        String html = template.replace("%%DEVICECLASS%%", "mobile").replace("<!-- %%CONTENT%% -->", data);
        String baseUrl = "file:///android_asset/";

        mWebView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
    }

    private void loadFile() {
        mWebView.loadUrl("file:///android_asset/" + FileUtil.getAssetFolderForCurrentLanguage(getActivity()) + "/" + config.htmlFile);
    }

    private void loadString() {
        String baseUrl = "file:///android_asset/";

        mWebView.loadDataWithBaseURL(baseUrl, getFromDataObject(config.htmlString), "text/html", "UTF-8", null);
    }

    /**
     * A helper method for loading the html code or a url into the {@link android.webkit.WebView}.
     */
    @Override
    public void loadWebViewContent() {
        if(config.webContentType != null && config.internDataObject != null) {
            // This overrides any configured htmlUrl; a blank type yields null, so loading falls
            // through to snippet, file or string.
            config.htmlUrl = config.internDataObject.urlForWebContentType(config.webContentType);
        }

        // Nun legen wir fest aus was wir eigentlich laden.
        if (config.htmlUrl != null) {
            loadUrl();
        } else if (config.htmlSnippet != null) {
            loadSnippet();
        } else if (config.htmlFile != null) {
            loadFile();
        } else if (config.htmlString != null) {
            loadString();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        String title = " ";

        if (config.title != null) {
            title = getFromDataObject(config.title);
        }

        // Set the title
        if (!title.startsWith("@dataObject")) {
            setActionBarTitle(title);
        }
    }
}
