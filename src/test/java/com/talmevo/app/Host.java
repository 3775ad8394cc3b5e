package com.talmevo.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talmevo.app.activities.MainActivity;

import org.robolectric.Robolectric;

/** The host's part in tests: lets the main looper and the app's background tasks run. */
public final class Host {

    private Host() {
    }

    /** Launches MainActivity as Android does and waits until its tabs are built. */
    public static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (long end = System.currentTimeMillis() + 20000; activity.getActionBar().getTabCount() == 0
                && System.currentTimeMillis() < end; ) {
            idle();
        }
        idle();
        return activity;
    }

    /** Runs what is due on the main looper, waiting a little for work that background threads post. */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
