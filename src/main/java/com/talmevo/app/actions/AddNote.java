package com.talmevo.app.actions;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.talmevo.app.bus.BusProvider;
import com.talmevo.app.bus.PushEvent;
import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.fragments.NoteViewController;
import com.talmevo.app.interfaceKit.Action;

/**
 * Opens the note screen of the object.
 */
public class AddNote extends IAction {
    @Override
    public void process(Action a, View sender, DKDataObject d, DKDataArray array) {
        BusProvider.getInstance().post(new PushEvent(forObject(new NoteViewController(), d)));
    }

    /**
     * Gives fragment the arguments "dataObjectId" and "dataObjectEntity" of d (read back with
     * DKDataObject.getDataObject).
     */
    static Fragment forObject(Fragment fragment, DKDataObject d) {
        Bundle args = new Bundle();
        args.putLong("dataObjectId", d.getId());
        args.putString("dataObjectEntity", d.getEntityNameWithPackage());
        fragment.setArguments(args);
        return fragment;
    }
}
