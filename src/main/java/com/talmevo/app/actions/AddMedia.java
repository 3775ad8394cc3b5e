/*
 * Posts a PushEvent carrying a new PhotosViewController, whose arguments AddNote.forObject fills
 * with the data object's id and entity, so the activity pushes it onto the current tab.
 */
package com.talmevo.app.actions;

import android.view.View;

import com.talmevo.app.bus.BusProvider;
import com.talmevo.app.bus.PushEvent;
import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.fragments.PhotosViewController;
import com.talmevo.app.interfaceKit.Action;

/**
 * Opens the photos screen of the object.
 */
public class AddMedia extends IAction {
    @Override
    public void process(Action a, View sender, DKDataObject d, DKDataArray array) {
        BusProvider.getInstance().post(new PushEvent(AddNote.forObject(new PhotosViewController(), d)));
    }
}
