package com.talmevo.app.interfaceKit;

import android.app.Fragment;
import android.content.Context;

import com.talmevo.app.config.LanguageManager;

/**
 * Shows a PDF in the web screen: the URL is localizedPdfUrl (a language key), else pdfUrl, else
 * the data object's first attachment of pdfAttachmentsGroup.
 */
public class IGPdfViewConfig extends IKHtmlViewConfig {

	public String pdfAttachmentsGroup = null;
	public String pdfUrl = null;
	public String localizedPdfUrl = null;

	public IGPdfViewConfig() {
	}

	public IGPdfViewConfig(IGPdfViewConfig o) {
		super(o);

		pdfAttachmentsGroup = o.pdfAttachmentsGroup;
		pdfUrl = o.pdfUrl;
		localizedPdfUrl = o.localizedPdfUrl;
	}

	@Override
	public IGPdfViewConfig deepCopy() {
		return new IGPdfViewConfig(this);
	}

	@Override
	public Fragment instantiate(Context context) {
		if (localizedPdfUrl != null) {
			htmlUrl = LanguageManager.getInstance().getString(localizedPdfUrl);
		} else if (pdfUrl != null) {
			htmlUrl = pdfUrl;
		} else if (pdfAttachmentsGroup != null && internDataObject != null) {
			htmlUrl = internDataObject.urlForAttachment(pdfAttachmentsGroup, 0);
		}
		return super.instantiate(context);
	}
}
