// Stand-in for the push and analytics service client: a plain replacement written from this app's calls; it sends nothing.
package com.parse;

import android.app.Activity;
import android.content.Context;

/** Keeps the activity that opened pushes should start. */
public class PushService {
    public static Class<? extends Activity> defaultPushCallback;

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        defaultPushCallback = cls;
    }
}
