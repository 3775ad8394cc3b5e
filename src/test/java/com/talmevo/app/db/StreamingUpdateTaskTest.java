/*
 * Runs the data update that app start launches, holding it on a paused executor until the
 * Exhibitors list is open, and then checks the list against three server cases. A reachable server
 * renames one row and adds another, an unreachable one leaves the shipped data and revision and
 * logs the failure, and a stored revision already at the newest changes nothing. launch()
 * snapshots exhibitor 1 before the update runs. restore() writes that row back with its full-text
 * row, deletes exhibitor 25 and its links, and clears the session cache, because the database
 * outlives each test.
 */
package com.talmevo.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListAdapter;

import com.talmevo.app.Host;
import com.talmevo.app.activities.MainActivity;
import com.talmevo.app.config.Configurator;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.dataKit.DKDataSource;
import com.talmevo.app.fragments.base.IKListTableViewController;
import com.talmevo.updateserver.UpdateServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The data update that MainActivity.startApp starts, against the update server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StreamingUpdateTaskTest {
    /** The update that startApp started, held until the test lets it run, and the app's other tasks. */
    private final PausedExecutorService update = new PausedExecutorService(), tasks = new PausedExecutorService();
    /** Exhibitor 1 as shipped, put back after each test (the database stays open across tests). */
    private ContentValues shipped;
    /**
     * Only set by tests that need a reachable server, so restore stops it only when it was
     * started.
     */
    private UpdateServer server;

    /**
     * Launches MainActivity, holding the app's background tasks on update until its tabs are built; then opens
     * the Exhibitors list with the update still held and later tasks on others (null: their own threads).
     */
    public static MainActivity launchHoldingTheUpdate(PausedExecutorService update, PausedExecutorService others)
            throws Exception {
        // AsyncTasks started from here queue on update and wait there, so the update begun at
        // launch does not run by itself.
        ShadowPausedAsyncTask.overrideExecutor(update);
        MainActivity a = Host.start(null).get();
        // Each pass runs what is queued on update and idles the main looper, stopping once the
        // action bar has at least one tab.
        while (a.getActionBar().getTabCount() == 0) {
            update.runAll();
            Host.idle();
        }
        // New tasks now go to others, so draining others while the list loads leaves whatever is
        // still held on update untouched.
        ShadowPausedAsyncTask.overrideExecutor(others);
        a.getActionBar().setSelectedNavigationItem(1);
        // The Exhibitors list's own loading tasks must finish before the test reads its titles.
        settle(others);
        return a;
    }

    /** Lets the main looper and the held tasks run until no task is left, so none still reads the data after. */
    private static void settle(PausedExecutorService tasks) {
        // runAll returns how many tasks it ran, so the loop ends on a pass that runs none; with
        // null tasks the looper is idled once.
        do Host.idle(); while (tasks != null && tasks.runAll() > 0);
    }

    private MainActivity launch() throws Exception {
        MainActivity a = launchHoldingTheUpdate(update, tasks);
        // The snapshot comes after launch but before the held update runs, so it holds exhibitor
        // 1's shipped values.
        try (Cursor c = db().rawQuery("SELECT * FROM EXHIBITOR WHERE _id = 1", null)) {
            c.moveToFirst();
            shipped = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(c, shipped);
        }
        return a;
    }

    private static SQLiteDatabase db() {
        return DKDataSource.getInstance().daoSession.getDatabase();
    }

    @After
    public void restore() {
        if (server != null) server.stop();
        // With no snapshot, launch failed early and there is nothing to undo.
        if (shipped == null) return;
        db().replace("EXHIBITOR", null, shipped);
        // The search table row is rebuilt from the restored row, so searches match the shipped
        // title again.
        db().execSQL("INSERT OR REPLACE INTO fts_Exhibitor (rowid, sort_string, search_string, title)"
                + " SELECT _id, SORT_STRING, SEARCH_STRING, TITLE FROM EXHIBITOR WHERE _id = 1");
        for (String t : new String[] {"EXHIBITOR WHERE _id", "EXHIBITOR_CATEGORY WHERE EXHIBITOR_ID",
                "EXHIBITOR_TDOM_LOC WHERE EXHIBITOR_ID", "fts_Exhibitor WHERE rowid"}) {
            // Each string gets " = 25" appended, e.g. "DELETE FROM EXHIBITOR_CATEGORY WHERE
            // EXHIBITOR_ID = 25", which removes the row the update adds along with its links.
            db().execSQL("DELETE FROM " + t + " = 25");
        }
        // Cached entities are dropped so the next reads see the restored rows.
        DKDataSource.getInstance().daoSession.clear();
    }

    /** Titles in the shown list. */
    private static List<String> titles(MainActivity a) {
        List<String> titles = new ArrayList<>();
        ListAdapter ad = ((IKListTableViewController) Host.shown(a)).getListAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            // Null items are skipped and do not count toward the size assertions.
            if (ad.getItem(i) != null) titles.add(((DKDataObject) ad.getItem(i)).getValueForMethod("@dataObject.title"));
        }
        return titles;
    }

    private static String revision() {
        return Configurator.getInstance().getConfigurationValueStringForKey("dataUpdateRevision");
    }

    @Test
    public void theUpdateReachesTheOpenList() throws Exception {
        server = UpdateServer.start();
        MainActivity a = launch();
        assertTrue(titles(a).contains("Amberline Audio"));
        // 24 exhibitors are shipped, so the list is checked before the update is released.
        assertEquals(24, titles(a).size());

        // This releases the held update; settle then runs the list reloads it triggers.
        update.runAll();
        settle(tasks);
        List<String> titles = titles(a);
        assertTrue(titles.contains("Amberline Pro Audio"));
        assertTrue(titles.contains("Velmar Sound Systems"));
        assertFalse(titles.contains("Amberline Audio"));
        // 24 shipped rows, one of them renamed and one new, give 25.
        assertEquals(25, titles.size());
        assertEquals("2", revision());
    }

    @Test
    public void anUnreachableServerIsLoggedAndTheShippedDataStays() throws Exception {
        // No server is started, so the update cannot reach it.
        MainActivity a = launch();
        update.runAll();
        settle(tasks);
        assertTrue(titles(a).contains("Amberline Audio"));
        assertEquals(24, titles(a).size());
        assertEquals("1", revision());
        // The failure is logged under tag "ig" with a message that starts with the task's name.
        assertTrue(ShadowLog.getLogsForTag("ig").stream().anyMatch(l -> l.msg.startsWith("StreamingUpdateTask")));
    }

    @Test
    public void aRevisionWithNothingNewerChangesNothing() throws Exception {
        server = UpdateServer.start();
        MainActivity a = launch();
        // The stored revision is raised to "2" before the update runs; with nothing newer on the
        // server the list stays at 24 and the revision stays "2".
        Configurator.getInstance().setConfigurationValueForKey("dataUpdateRevision", "2");
        update.runAll();
        settle(tasks);
        assertTrue(titles(a).contains("Amberline Audio"));
        assertEquals(24, titles(a).size());
        assertEquals("2", revision());
    }
}
