// Stand-in for the push and analytics service client: a plain replacement written from this app's calls; it sends nothing.
package com.parse;

/** The device's installation; saving it only counts the calls. */
public class ParseInstallation {
    private static final ParseInstallation CURRENT = new ParseInstallation();
    public static int saveCount;

    public static ParseInstallation getCurrentInstallation() {
        return CURRENT;
    }

    public void saveInBackground() {
        saveCount++;
    }
}
