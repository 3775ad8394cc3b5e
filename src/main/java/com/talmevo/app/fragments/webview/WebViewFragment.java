/*
 * Base fragment that builds a JavaScript-enabled WebView inside a full-size FrameLayout and ties
 * the WebView's lifecycle to the fragment's. initWebView creates the layouts and passes both the
 * content layout and a hidden black container to an IGWebChromeClient. It then asks the subclass
 * to load content through loadWebViewContent and returns the layout for the fragment to show.
 * onPause calls loadWebViewContent again, pauses the WebView and hides any custom view, onResume
 * resumes the WebView, and onDestroyView destroys it. setFullscreen switches the window's
 * fullscreen flag together with landscape or portrait orientation.
 */
package com.talmevo.app.fragments.webview;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.talmevo.app.fragments.CustomWebViewClient;
import com.talmevo.app.fragments.base.IKBaseFragment;

public abstract class WebViewFragment extends IKBaseFragment {

	protected WebView mWebView;
	protected WebChromeClient mWebChromeClient;

	protected Bitmap mDefaultVideoPoster;
	protected View mVideoProgressView;

	protected FrameLayout mContentView;
	protected FrameLayout mCustomViewContainer;
	protected WebChromeClient.CustomViewCallback mCustomViewCallback;

	/**
	 * Initializes the webview
	 * @param viewGroup optional container for the view. (may be null)
	 * @return the view for the webview
	 */
	protected View initWebView(ViewGroup viewGroup) {
		mContentView = new FrameLayout(getActivity());
		mContentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Created hidden and with a black background, then handed to the chrome client together
		// with mContentView.
		mCustomViewContainer = new FrameLayout(getActivity());
		mCustomViewContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mCustomViewContainer.setBackgroundColor(Color.BLACK);
		mCustomViewContainer.setVisibility(View.GONE);

		mWebView = new WebView(getActivity());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		mWebView.setWebViewClient(new CustomWebViewClient());
		mWebChromeClient = new IGWebChromeClient(this, mContentView, mCustomViewContainer);
		mWebView.setWebChromeClient(mWebChromeClient);

		// Content is requested before the WebView is added to mContentView, so subclasses load
		// into mWebView while it still has no parent.
		loadWebViewContent();
		
		mContentView.addView(mWebView);
		
		return mContentView;
	}

	abstract public void loadWebViewContent();

	/**
	 * Enabling sets FLAG_FULLSCREEN and requests landscape. Disabling requests portrait, clears
	 * the flag and resets system UI visibility on mContentView, so initWebView must have run
	 * first. The changed flags only take effect through setAttributes at the end.
	 */
	protected void setFullscreen(boolean enabled) {
		Window win = getActivity().getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		if (enabled) {
			winParams.flags |= bits;
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			winParams.flags &= ~bits;
			mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
		win.setAttributes(winParams);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The null check covers a pause that comes before initWebView has run.
		if (mWebView != null) {
			loadWebViewContent();
			mWebView.onPause();
		}
		// Any custom view shown through the chrome client is hidden whenever the fragment pauses.
		if (mWebChromeClient != null)
			mWebChromeClient.onHideCustomView();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mWebView != null)
			mWebView.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// initWebView makes a new WebView with the next view.
		if (mWebView != null)
			mWebView.destroy();
	}
}
