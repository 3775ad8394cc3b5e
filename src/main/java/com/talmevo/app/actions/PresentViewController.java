/*
 * Opens a configured screen: it looks up the view config by the action's viewControllerId, hands
 * over the data object and array, copies HTML or PDF extras from the action, and builds a
 * fragment. The fragment is posted as a PushEvent for the host to display. The sender's context
 * must be the AppDelegate activity.
 */
package com.talmevo.app.actions;

import android.app.Fragment;
import android.view.View;

import com.talmevo.app.App;
import com.talmevo.app.activities.AppDelegate;
import com.talmevo.app.bus.BusProvider;
import com.talmevo.app.bus.PushEvent;
import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.interfaceKit.Action;
import com.talmevo.app.interfaceKit.IGPdfViewConfig;
import com.talmevo.app.interfaceKit.IKHtmlViewConfig;
import com.talmevo.app.interfaceKit.IKViewConfig;

import java.lang.reflect.Method;

import org.apache.commons.lang.StringUtils;

public class PresentViewController extends IAction {
	@Override
	public void process(Action a, View sender, DKDataObject d, DKDataArray array) {
		AppDelegate main = (AppDelegate) sender.getContext();
		App app = ((App)main.getApplication());

		IKViewConfig config = app.getViewConfig(a.viewControllerId);

		// With a null data object, the config keeps whatever data object it already had.
		if(d!=null) {
			if (a.dataObject!=null && a.dataObject.relation!=null && !a.dataObject.relation.isEmpty()) {
				try {
					// follow the configured relation via its getter, e.g. "get" + "Company"
					Method method = d.getClass().getMethod("get" + StringUtils.capitalize(a.dataObject.relation));
					// The getter must take no arguments and return a DKDataObject. A missing
					// getter or a failing call is rethrown unchecked and aborts the navigation.
					d = (DKDataObject) method.invoke(d);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
			config.setDataObject(d);
		}

		if(array!=null)
			config.setInternDataArray(array);

		addActionExtras(a,config);

		Fragment fragment = config.instantiate(sender.getContext());
		BusProvider.getInstance().post(new PushEvent(fragment));
	}

	/**
	 * htmlUrl wins over htmlSnippet. PDF fields are copied only when neither is set. A non-null
	 * htmlUrl or htmlSnippet requires an IKHtmlViewConfig, or the cast throws.
	 */
	private void addActionExtras(Action a, IKViewConfig config) {
		if(a.htmlUrl!=null) {
			((IKHtmlViewConfig)config).htmlUrl = a.htmlUrl;
		} else if(a.htmlSnippet!=null) {
			((IKHtmlViewConfig)config).htmlSnippet = a.htmlSnippet;
		} else if (config instanceof IGPdfViewConfig) {
			IGPdfViewConfig pdfConfig = (IGPdfViewConfig)config;
			pdfConfig.pdfAttachmentsGroup = a.pdfAttachmentsGroup;
			pdfConfig.localizedPdfUrl = a.localizedPdfUrl;
			pdfConfig.pdfUrl = a.pdfUrl;
		}
	}
}
