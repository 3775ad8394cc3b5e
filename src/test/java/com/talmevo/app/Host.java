package com.talmevo.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;

import com.talmevo.app.activities.MainActivity;
import com.talmevo.app.bus.BusProvider;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The host's part in tests: starts MainActivity as Android does and lets the main looper and background tasks run. */
public final class Host {

    private Host() {
    }

    /**
     * Starts MainActivity with intent (null: from the launcher). Robolectric never pauses the activities of earlier tests, so their handlers are first dropped from the
     * process-wide bus.
     */
    public static ActivityController<MainActivity> start(Intent intent) {
        ReflectionHelpers.<Map<?, ?>>getField(BusProvider.getInstance(), "handlersByType").clear();
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Launches MainActivity from the launcher and waits until its tabs are built. */
    public static MainActivity launch() {
        MainActivity activity = start(null).get();
        for (long end = System.currentTimeMillis() + 20000; activity.getActionBar().getTabCount() == 0
                && System.currentTimeMillis() < end; ) {
            idle();
        }
        idle();
        return activity;
    }

    /** The fragment whose view is on screen, or null. */
    public static Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (!f.isDetached() && f.getView() != null && f.getView().isShown()) {
                return f;
            }
        }
        return null;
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
