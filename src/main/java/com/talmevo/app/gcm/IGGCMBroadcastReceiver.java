/*
 * Turns an incoming broadcast into a status-bar notification. onReceive parses the JSON string in
 * the "com.parse.Data" extra and reads the message, argument and type keys with getJsonString. It
 * passes them to generateNotification, which builds a notification that opens MainActivity with
 * the argument and type as extras. A payload that is not valid JSON is logged, and no notification
 * is shown.
 */
package com.talmevo.app.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talmevo.app.activities.MainActivity;
import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.showguide.R;

import de.appetites.android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class IGGCMBroadcastReceiver extends BroadcastReceiver {

    /**
     * Short JSON keys. "m" is the notification text, "a" is forwarded as the "payload" extra and
     * "t" is forwarded as the "type" extra.
     */
    static final String EXTRA_MESSAGE = "m";
    static final String EXTRA_APP_ARGUMENT = "a";
    static final String EXTRA_TYPE = "t";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            JSONObject json = new JSONObject(intent.getExtras().getString("com.parse.Data"));
            String msg = getJsonString(json, EXTRA_MESSAGE);
            String args = getJsonString(json, EXTRA_APP_ARGUMENT);
            String type = getJsonString(json, EXTRA_TYPE);

            generateNotification(context, msg, args, type);
        } catch (JSONException e) { Log.e(e); }
    }

    /**
     * Returns the value for key, or "" when the key is absent or getString throws, so a missing
     * field yields an empty extra rather than an exception.
     */
    private String getJsonString(JSONObject json, String key) {
        String result = "";
        if (json.has(key)) {
            try {
                result = json.getString(key);
            } catch (JSONException e) {}
        }

        return result;
    }

    private static void generateNotification(Context context, String message, String payload, String type) {
        int icon = R.drawable.icon;
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(icon, message, when);

        // The title comes from LanguageManager's "App Title" entry, while the message is used both
        // as ticker text and as the body.
        String title = LanguageManager.getInstance().getString("App Title");

        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.putExtra("payload", payload);
        notificationIntent.putExtra("type", type);

        // set intent so it does not start a new activity
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means each new notification replaces the extras
        // of the earlier pending intent.
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, title, message, intent);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // The fixed id 0 makes each notification replace the previous one instead of stacking, and
        // FLAG_AUTO_CANCEL removes it once tapped.
        notificationManager.notify(0, notification);
    }
}
