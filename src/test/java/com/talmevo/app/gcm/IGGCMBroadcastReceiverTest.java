package com.talmevo.app.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talmevo.app.Host;
import com.talmevo.app.activities.MainActivity;
import com.talmevo.app.fragments.IGAbgreifalarm;
import com.talmevo.app.fragments.LoginDialogFragmentTest;
import com.parse.Parse;
import com.parse.ParseAnalytics;
import com.parse.PushService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Pushes from the broadcast the service sends to the screen the tapped notification opens. */
@RunWith(RobolectricTestRunner.class)
public class IGGCMBroadcastReceiverTest {

    static final String ALARM = "{\"m\":\"Your pick-up is ready\",\"a\":\"<p>Counter 3</p>\",\"t\":\"abgreifalarm\"}";

    /** Delivers a push as the service does and returns the notification then posted, or null. */
    static Notification push(String data) {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").putExtra("com.parse.Data", data));
        Host.idle();
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        return posted.isEmpty() ? null : posted.get(0);
    }

    /** The intent that tapping the notification sends. */
    static Intent tap(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    static String link(String payload) {
        return "{\"m\":\"See this\",\"a\":\"" + payload + "\",\"t\":\"link\"}";
    }

    /** Android brings the running singleTop activity the tapped push: pause, new intent, resume. */
    static void open(ActivityController<MainActivity> c, Notification n) {
        c.pause().newIntent(tap(n)).resume();
        Host.idle();
    }

    static Fragment shown(ActivityController<MainActivity> c) {
        return Host.shown(c.get());
    }

    static void assertAlarm(ActivityController<MainActivity> c) {
        assertEquals(0, c.get().getActionBar().getSelectedNavigationIndex());
        WebView web = (WebView) ((ViewGroup) ((IGAbgreifalarm) shown(c)).getView()).getChildAt(0);
        assertEquals("<p>Counter 3</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void tappedPushesOpenTheAlarmOrTheLinkedObjectInTheRunningApp() throws Exception {
        ActivityController<MainActivity> c = LoginDialogFragmentTest.start(null);
        assertNull(push("{\"m\": \"broken"));
        Notification n = push(ALARM);
        assertEquals("Show Guide", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your pick-up is ready", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        c.get().getActionBar().setSelectedNavigationItem(2);
        Host.idle();
        open(c, n);
        assertAlarm(c);

        open(c, push(link("/p/exhibitor/e1")));
        assertEquals("Amberline Audio", c.get().getActionBar().getTitle().toString());
        Fragment exhibitor = shown(c);

        open(c, push(link("/p/exhibitor/nobody")));
        assertSame(exhibitor, shown(c));
    }

    @Test
    public void aPushThatStartsTheAppOpensOnceTheTabsExist() throws Exception {
        Intent alarm = tap(push(ALARM));
        assertEquals(MainActivity.class.getName(), alarm.getComponent().getClassName());
        ActivityController<MainActivity> c = LoginDialogFragmentTest.start(alarm);
        assertAlarm(c);
        assertEquals("showguide-local-app-id", Parse.applicationId);
        assertEquals("showguide-local-client-key", Parse.clientKey);
        assertSame(MainActivity.class, PushService.defaultPushCallback);
        assertEquals("abgreifalarm", ParseAnalytics.openedIntents.get(ParseAnalytics.openedIntents.size() - 1)
                .getStringExtra("type"));

        c = LoginDialogFragmentTest.start(tap(push(link("/p/event/ev1"))));
        assertEquals("Opening Keynote", c.get().getActionBar().getTitle().toString());
    }
}
