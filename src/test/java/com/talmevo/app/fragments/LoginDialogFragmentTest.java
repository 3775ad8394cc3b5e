/*
 * Drives the VIP log-in through the menu tab's login row. A wrong password leaves 7 tabs, while
 * the accepted one switches to the VIP theme and adds an eighth tab listing contacts. With "keep
 * me logged in" the login survives restart() until log out; without it, a restart returns to the
 * normal app. restart() clears the account singleton by reflection and reloads the app's
 * configurations before starting the activity again, and logOut() after each test resets the
 * account.
 */
package com.talmevo.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.talmevo.app.Account.ACAccountCentral;
import com.talmevo.app.App;
import com.talmevo.app.Host;
import com.talmevo.app.activities.MainActivity;
import com.talmevo.app.appkit.R;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.fragments.base.IKDetailTableViewControllerTest;
import com.talmevo.app.fragments.base.IKListTableViewController;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** VIP log-in from the menu tab's login row, as the user does it. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogFragmentTest {

    @After
    public void logOut() {
        // A login kept by one test would otherwise open the next one in the VIP app.
        ACAccountCentral.getInstance().logOut(null);
    }

    /** Starts MainActivity with intent (null: from the launcher) as a launch after the first one does. */
    public static ActivityController<MainActivity> start(Intent intent) {
        // commit() writes the preference before Host.start, so the activity already sees version 1
        // while it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("version.prefs", Context.MODE_PRIVATE).edit().putInt("version", 1).commit();
        ActivityController<MainActivity> c = Host.start(intent);
        Host.idle();
        return c;
    }

    /** Taps the menu tab's login row and returns the dialog's view. */
    static View openLogin(MainActivity a, String row) {
        IKDetailTableViewControllerTest.row(a, row).performClick();
        Host.idle();
        // The dialog is looked up by its fragment tag "login".
        return ((LoginDialogFragment) a.getFragmentManager().findFragmentByTag("login")).getView();
    }

    static void logIn(View dialog, String password, boolean keep) {
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        ((CompoundButton) dialog.findViewById(R.id.keepMeLoggedIn)).setChecked(keep);
        dialog.findViewById(R.id.logIn).performClick();
        Host.idle();
    }

    /** A new process: the account singleton and the application's config start afresh. */
    static ActivityController<MainActivity> restart() throws Exception {
        // The private static field is read by reflection and set to null, dropping the account
        // object held from the previous start.
        Field instance = ACAccountCentral.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ((App) RuntimeEnvironment.getApplication()).loadConfigurations();
        return Host.start(null);
    }

    @Test
    public void theAcceptedPasswordOpensTheVipAppUntilLogOut() throws Exception {
        ActivityController<MainActivity> c = start(null);
        View dialog = openLogin(c.get(), "Log in");
        // Logged out, the dialog hides the user name field and the logged-in section.
        assertEquals(View.GONE, dialog.findViewById(R.id.userName).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.containerLoggedIn).getVisibility());

        logIn(dialog, "wrong", true);
        assertEquals("Log in failed", ShadowToast.getTextOfLatestToast());
        assertFalse(ACAccountCentral.getInstance().isLoggedIn());
        // A failed login leaves the 7 regular tabs.
        assertEquals(7, c.get().getActionBar().getTabCount());

        logIn(openLogin(c.get(), "Log in"), "VIP_PASSWORD_PLACEHOLDER", true);
        assertEquals("Logged in", ShadowToast.getTextOfLatestToast());
        MainActivity vip = c.get();
        assertEquals(R.style.Theme_AppVip, vip.getThemeResId());
        assertEquals(8, vip.getActionBar().getTabCount());
        // Index 7 is the eighth tab, which exists only in the VIP app.
        vip.getActionBar().setSelectedNavigationItem(7);
        Host.idle();
        ListAdapter contacts = ((IKListTableViewController) Host.shown(vip)).getListAdapter();
        String names = "";
        for (int i = 0; i < contacts.getCount(); i++)
            if (contacts.getItem(i) != null)
                names += ((DKDataObject) contacts.getItem(i)).getValueForMethod("@dataObject.fullName") + ";";
        // Each name is followed by ";", so two contacts give "Jonas Berg;Mira Falk;".
        assertEquals("Jonas Berg;Mira Falk;", names);

        // "Keep me logged in" was checked, so the new start comes up in the VIP app.
        c = restart();
        vip = c.get();
        assertEquals(R.style.Theme_AppVip, vip.getThemeResId());
        assertEquals(8, vip.getActionBar().getTabCount());

        // When logged in, the row is titled "Account" and the dialog hides its logged-out section.
        dialog = openLogin(vip, "Account");
        assertEquals(View.GONE, dialog.findViewById(R.id.containerNotLoggedIn).getVisibility());
        dialog.findViewById(R.id.logOut).performClick();
        Host.idle();
        assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
        assertEquals(R.style.Theme_App, c.get().getThemeResId());
        assertEquals(7, c.get().getActionBar().getTabCount());
    }

    @Test
    public void withoutKeepMeLoggedInTheLoginEndsWithTheProcess() throws Exception {
        ActivityController<MainActivity> c = start(null);
        logIn(openLogin(c.get(), "Log in"), "VIP_PASSWORD_PLACEHOLDER", false);
        assertEquals(R.style.Theme_AppVip, c.get().getThemeResId());

        // Without "keep me logged in", the new start is back to the normal theme and 7 tabs.
        c = restart();
        assertEquals(R.style.Theme_App, c.get().getThemeResId());
        assertEquals(7, c.get().getActionBar().getTabCount());
    }
}
