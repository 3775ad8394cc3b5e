package com.talmevo.app.interfaceKit;

import android.app.Fragment;
import android.content.Context;

import com.talmevo.app.fragments.HTMLViewController;

/**
 * Configuration for a web screen. The first non-null of htmlUrl, htmlSnippet, htmlFile (in the
 * language folder of the assets) and htmlString is shown.
 */
public class IKHtmlViewConfig extends IKViewConfig {

	public String htmlUrl = null;
	public String htmlSnippet = null;
	public String htmlFile = null;
	public String htmlString = null;

	/**
	 * With a data object, replaces htmlUrl by the object's URL for this content type.
	 */
	public String webContentType = null;

	public IKHtmlViewConfig() {
	}

	public IKHtmlViewConfig(IKHtmlViewConfig o) {
		super(o);

		htmlUrl = o.htmlUrl;
		htmlSnippet = o.htmlSnippet;
		htmlFile = o.htmlFile;
		htmlString = o.htmlString;
		webContentType = o.webContentType;
	}

	@Override
	public IKHtmlViewConfig deepCopy() {
		return new IKHtmlViewConfig(this);
	}

	@Override
	public Fragment instantiate(Context context) {
		return instantiateFragment(context, HTMLViewController.class.getName());
	}
}
