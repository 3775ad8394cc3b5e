// Stand-in for the app's logging helper library: a small working replacement written from this app's calls.
package de.appetites.android.util;

/** Static logging onto android.util.Log with the tag "ig"; null messages are logged as "null". */
public class Log {
    private static final String TAG = "ig";

    public static void d(Object msg) {
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String prefix, String msg) {
        android.util.Log.d(TAG, prefix + ": " + msg);
    }

    public static void e(Throwable t) {
        android.util.Log.e(TAG, String.valueOf(t), t);
    }

    public static void e(String msg, Throwable t) {
        android.util.Log.e(TAG, String.valueOf(msg), t);
    }

    public static void e(String prefix, String msg) {
        android.util.Log.e(TAG, prefix + ": " + msg);
    }

    public static void e(String prefix, String msg, Throwable t) {
        android.util.Log.e(TAG, prefix + ": " + msg, t);
    }
}
