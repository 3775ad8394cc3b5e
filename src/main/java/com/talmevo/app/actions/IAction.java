package com.talmevo.app.actions;

import android.view.View;

import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.interfaceKit.Action;

/**
 * Base of the actions a config names by "method" (class in this package, public no-arg
 * constructor).
 */
public abstract class IAction {
    /** The configured or resolved link of the action (url, phone number, ...). */
    protected String link;

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * @param action the action config; may be null
     * @param sender the view that triggered the action
     */
    public abstract void process(Action action, View sender, DKDataObject data, DKDataArray array);

    public void process(Action action, View sender, DKDataObject data) {
        process(action, sender, data, null);
    }
}
