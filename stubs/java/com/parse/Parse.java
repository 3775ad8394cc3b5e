// Stand-in for the push and analytics service client: a plain replacement written from this app's calls; it sends nothing.
package com.parse;

import android.content.Context;

/** Keeps the keys it is given. */
public class Parse {
    public static String applicationId;
    public static String clientKey;

    public static void initialize(Context context, String applicationId, String clientKey) {
        Parse.applicationId = applicationId;
        Parse.clientKey = clientKey;
    }
}
