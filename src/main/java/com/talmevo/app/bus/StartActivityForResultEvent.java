package com.talmevo.app.bus;

import android.content.Intent;

/**
 * Asks the activity to start intent from the fragment on top of the current tab, which then
 * receives the result.
 */
public class StartActivityForResultEvent {
    public Intent intent;
    public int requestCode;

    public StartActivityForResultEvent(Intent intent, int requestCode) {
        this.intent = intent;
        this.requestCode = requestCode;
    }
}
