package com.talmevo.app.bus;

import android.app.Fragment;

/**
 * Asks the activity to push fragment onto the current tab. A tabIndex above -1 switches to the
 * menu tab first.
 */
public class PushEvent {
    public Fragment fragment;
    public int tabIndex;

    public PushEvent(Fragment fragment) {
        this.fragment = fragment;
        this.tabIndex = -1;
    }
}
