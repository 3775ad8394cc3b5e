// Stand-in for the push and analytics service client: a plain replacement written from this app's calls; it sends nothing.
package com.parse;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** Keeps the intents the app reports as opened. */
public class ParseAnalytics {
    public static final List<Intent> openedIntents = new ArrayList<>();

    public static void trackAppOpened(Intent intent) {
        openedIntents.add(intent);
    }
}
