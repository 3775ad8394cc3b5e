/*
 * Covers MainActivity's start-up and navigation. A first launch shows a loading message while a
 * background task runs, then builds seven tabs from the config, and a saved version skips that
 * wait. Each tab opens its own screen type. Back pops pushed screens, turns from the Map tab's
 * root to tab 0, and finishes the activity only at tab 0's root. Host clears the shared bus before
 * every start and drives the main looper.
 */
package com.talmevo.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.content.Context;
import android.widget.TextView;

import com.talmevo.app.Host;
import com.talmevo.app.appkit.R;
import com.talmevo.app.fragments.HTMLViewController;
import com.talmevo.app.fragments.IGDayCalendarViewController;
import com.talmevo.app.fragments.MapViewController;
import com.talmevo.app.fragments.base.IKDetailTableViewController;
import com.talmevo.app.fragments.base.IKListTableViewController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The start of the app: init screen, tabs from appconfig.json, their screens and back navigation. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Collects each tab's single_tab text from its custom view, in tab order.
     */
    private static List<String> tabTitles(ActionBar bar) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getTabCount(); i++) {
            titles.add(((TextView) bar.getTabAt(i).getCustomView().findViewById(R.id.single_tab)).getText().toString());
        }
        return titles;
    }

    @Test
    public void firstLaunchShowsLoadingThenBuildsTheTabsOfTheConfig() {
        // Robolectric's AsyncTask executor is swapped for a paused one, holding the first-launch
        // work so the loading state can be observed; runAll then releases it.
        PausedExecutorService copyThread = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(copyThread);
        MainActivity activity = Host.start(null).get();
        assertEquals("Loading ...", ((TextView) activity.findViewById(R.id.message)).getText().toString());
        // No tab exists until the held task has run.
        assertEquals(0, activity.getActionBar().getTabCount());

        copyThread.runAll();
        Host.idle();
        // This order fixes the tab indexes that other tests rely on, such as 5 for Map.
        assertEquals(Arrays.asList("Menu", "Exhibitors", "Events", "Search", "Calendar", "Map", "Favorites"),
                tabTitles(activity.getActionBar()));
        assertEquals(0, activity.getActionBar().getSelectedNavigationIndex());
        assertTrue(Host.shown(activity) instanceof IKDetailTableViewController);
    }

    @Test
    public void nextLaunchWithTheSavedVersionGoesStraightToTheTabs() {
        // With version 1 already stored in version.prefs, setup builds all seven tabs without any
        // idle, and no message view is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("version.prefs", Context.MODE_PRIVATE).edit()
                .putInt("version", 1).commit();

        MainActivity activity = Host.start(null).get();
        assertEquals(7, activity.getActionBar().getTabCount());
        assertEquals(null, activity.findViewById(R.id.message));
    }

    @Test
    public void selectingEachTabOpensItsScreen() {
        MainActivity activity = Host.launch();
        // One expected fragment class per tab index, matching the title order above: Search is a
        // list controller and Calendar a day calendar.
        Class<?>[] screens = {IKDetailTableViewController.class, IKListTableViewController.class,
                IKListTableViewController.class, IKListTableViewController.class, IGDayCalendarViewController.class,
                MapViewController.class, IKListTableViewController.class};
        for (int i = 0; i < screens.length; i++) {
            activity.getActionBar().setSelectedNavigationItem(i);
            Host.idle();
            assertEquals(screens[i], Host.shown(activity).getClass());
        }
    }

    @Test
    public void backPopsTheTabLeavesFromItsRootAndReturnsFromTheMapToTheMenu() {
        MainActivity activity = Host.launch();
        // Info is pushed over the Map tab, so the first back pops Info and the second, at the
        // tab's root, selects tab 0 instead of leaving.
        activity.getActionBar().setSelectedNavigationItem(5);
        Host.idle();
        activity.pushFragment(((com.talmevo.app.App) activity.getApplication()).getViewConfig("Info").instantiate(activity));
        Host.idle();
        activity.onBackPressed();
        Host.idle();
        assertTrue(Host.shown(activity) instanceof MapViewController);
        activity.onBackPressed();
        Host.idle();
        assertEquals(0, activity.getActionBar().getSelectedNavigationIndex());

        activity.pushFragment(((com.talmevo.app.App) activity.getApplication()).getViewConfig("Info").instantiate(activity));
        Host.idle();
        assertTrue(Host.shown(activity) instanceof HTMLViewController);
        activity.onBackPressed();
        Host.idle();
        assertTrue(Host.shown(activity) instanceof IKDetailTableViewController);
        // A back from Info pushed on tab 0 only pops it; the next back, at tab 0's root, finishes
        // the activity.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
