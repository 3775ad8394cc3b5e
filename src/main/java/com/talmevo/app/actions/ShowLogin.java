/*
 * Shows a LoginDialogFragment, tagged "login", through the fragment manager of the sender's
 * activity.
 */
package com.talmevo.app.actions;

import android.app.Activity;
import android.view.View;

import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.fragments.LoginDialogFragment;
import com.talmevo.app.interfaceKit.Action;

/**
 * Opens the log-in dialog over the sender's activity.
 */
public class ShowLogin extends IAction {
    @Override
    public void process(Action action, View sender, DKDataObject data, DKDataArray array) {
        // The cast requires the sender's context to be the Activity itself, not a wrapping
        // context.
        new LoginDialogFragment().show(((Activity) sender.getContext()).getFragmentManager(), "login");
    }
}
