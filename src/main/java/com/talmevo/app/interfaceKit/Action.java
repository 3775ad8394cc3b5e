package com.talmevo.app.interfaceKit;

import android.view.View;

import com.talmevo.app.actions.IAction;
import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;

import org.apache.commons.lang.StringUtils;

public class Action extends IKConfig {

    /**
     * Action classes are looked up by reflection in this package.
     */
    private static String ACTION_PACKAGE = "com.talmevo.app.actions.";

    public String method = null;                // Name of the action class to be used

    public String viewControllerId = null;      // Name of the page that has to be showed
    public String presentationStyle = null;    // Style how to present this page
    public DataObject dataObject;
    public String htmlUrl = null;
    public String htmlSnippet = null;
    public String link = null;
    public String checkFax = null;
    public String pdfAttachmentsGroup = null;
    public String pdfUrl = null;
    public String localizedPdfUrl = null;
    public Boolean hidesAddToAddressBook = false;

    public Action() {
    }

    protected Action(Action action) {
        super(action);
        method = action.method;

        viewControllerId = action.viewControllerId;
        presentationStyle = action.presentationStyle;
        // The data object is deep-copied; Strings and the Boolean are immutable and are shared.
        if (action.dataObject != null) {
            dataObject = action.dataObject.deepCopy();
        }
        htmlUrl = action.htmlUrl;
        htmlSnippet = action.htmlSnippet;
        link = action.link;
        checkFax = action.checkFax;
        pdfAttachmentsGroup = action.pdfAttachmentsGroup;
        pdfUrl = action.pdfUrl;
        localizedPdfUrl = action.localizedPdfUrl;
        hidesAddToAddressBook = action.hidesAddToAddressBook;
    }

    public void process(View view, DKDataObject dataObject) {
        process(view, dataObject, null);
    }

    /**
     * method must be non-null, and an empty method does nothing. The class name is the package
     * plus the capitalized method, e.g. "openUrl" gives "com.talmevo.app.actions.OpenUrl".
     * It must implement IAction and have a public no-arg constructor. Any failure is rethrown
     * unchecked.
     */
    public void process(View view, DKDataObject dataObject, DKDataArray dataArray) {
        if (method.length() == 0) {
            return;
        }
        try {
            Class<?> clazz = Class.forName(ACTION_PACKAGE + StringUtils.capitalize(method));
            IAction action = (IAction)clazz.newInstance();
            action.setLink(link);
            action.process(this, view, dataObject, dataArray);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Action deepCopy() {
        return new Action(this);
    }
}
