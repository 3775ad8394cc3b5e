/*
 * Pushes a new SponsorHelix fragment through the event bus and ignores the action, sender and
 * data.
 */
package com.talmevo.app.actions;

import android.view.View;

import com.talmevo.app.bus.BusProvider;
import com.talmevo.app.bus.PushEvent;
import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.fragments.SponsorHelix;
import com.talmevo.app.interfaceKit.Action;

/**
 * Helix-Fragment anzeigen.
 */
public class ShowSponsorHelix extends IAction {
    @Override
    public void process(Action a, View sender, DKDataObject d, DKDataArray array) {
        SponsorHelix fragment = new SponsorHelix();
        // The PushEvent leaves presenting the fragment to whoever handles the event.
        BusProvider.getInstance().post(new PushEvent(fragment));
    }
}
