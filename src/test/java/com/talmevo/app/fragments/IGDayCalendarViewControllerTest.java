/*
 * Exercises the calendar day grid on sample events spread over three days. It checks one column
 * per location in sort order, event boxes placed and sized at 80 dp per hour and coloured by
 * category, and a current-time line shown only on today. It also checks that pulls step between
 * days that have events, that dates outside those days snap to the nearest event day, that days
 * without events still get an empty grid, and that taps open an event's detail or its location on
 * the map. open() may shift every event by whole days relative to today and may run extra SQL;
 * restore() applies the negated shift and runs the SQL again, so that SQL must toggle back.
 */
package com.talmevo.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talmevo.app.Host;
import com.talmevo.app.activities.MainActivity;
import com.talmevo.app.dataKit.DKDataSource;
import com.talmevo.app.fragments.base.IKDetailTableViewController;
import com.talmevo.app.showguide.R;
import com.talmevo.models.Event;
import com.talmevo.models.TdomLoc;
import com.talmevo.tdom.TDOMView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Calendar tab (index 4) on the sample events of 2027-03-10..12. */
@RunWith(RobolectricTestRunner.class)
public class IGDayCalendarViewControllerTest {
    /**
     * Times are epoch milliseconds, so FIRST / DAY is the day number of the first begin.
     */
    private static final long DAY = 86400000L, FIRST = 1804665600000L; // first begin, 2027-03-10 08:00 UTC

    /** Undone after each test, as the database stays open across tests. */
    private long shift;
    private String sql;

    /**
     * Opens the tab; with a shift, the sample days are first moved so the first lies that many days from today,
     * and sql (which must undo itself when run twice) is run.
     */
    private MainActivity open(Integer days, String sql) {
        MainActivity a = Host.launch();
        // Subtracting the first begin's day number from today's and adding days keeps the 08:00
        // time of day, since integer division drops it. With days = 0 the first day lands on
        // today; with days = -3 the three sample days land three, two and one days back, so the
        // last one is yesterday. A null days leaves the shift at 0.
        if (days != null) shift = (System.currentTimeMillis() / DAY + days - FIRST / DAY) * DAY;
        this.sql = sql;
        // This runs even with a zero shift, so the extra SQL is applied either way.
        change(shift, sql);
        a.getActionBar().setSelectedNavigationItem(4);
        Host.idle();
        return a;
    }

    private static void change(long shift, String sql) {
        SQLiteDatabase db = DKDataSource.getInstance().daoSession.getDatabase();
        db.execSQL("UPDATE EVENT SET BEGIN_DATE = BEGIN_DATE + ?, END_DATE = END_DATE + ?", new Object[] {shift, shift});
        if (sql != null) db.execSQL(sql);
        // Cached events are dropped so the grid reads the shifted times.
        DKDataSource.getInstance().daoSession.clear();
    }

    @After
    public void restore() {
        // The negated shift moves the times back, and running the SQL a second time undoes it,
        // e.g. negating SORT_ORDER twice restores it.
        change(-shift, sql);
        shift = 0;
        // Clearing both keeps a later restore() call from undoing the same change twice.
        sql = null;
    }

    private static List<String> texts(MainActivity a, int id) {
        ViewGroup g = a.findViewById(id);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) l.add(((TextView) g.getChildAt(i)).getText().toString());
        return l;
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static TextView item(MainActivity a, String title) {
        ViewGroup g = a.findViewById(R.id.schedule_item_container);
        for (int i = 0; i < g.getChildCount(); i++) {
            if (((TextView) g.getChildAt(i)).getText().toString().equals(title)) return (TextView) g.getChildAt(i);
        }
        return null;
    }

    /** Drags the grid by dy px at its top (dy > 0) or bottom; true if it followed as a pull. */
    private static boolean pull(MainActivity a, int dy) {
        PullToRefreshScrollView p = a.findViewById(R.id.vertical_scroller);
        // A pull starts only at an edge: the view is scrolled to the top for a pull down (dy > 0),
        // or to 100000 px, past any content, for a pull up.
        p.getRefreshableView().scrollTo(0, dy > 0 ? 0 : 100000);
        float x = p.getWidth() / 2f, y = p.getHeight() / 2f;
        p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        // The offset is read before the UP event, while the drag still holds the content moved.
        boolean pulled = p.getRefreshableView().getTranslationY() != 0;
        p.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y + dy, 0));
        Host.idle();
        return pulled;
    }

    @Test
    public void gridHasAColumnPerLocationInSortOrderAndEventsPlacedByTimeAndColouredByCategory() {
        // Negating SORT_ORDER reverses the column order, which gives the B30, A40, A30 order
        // asserted below.
        MainActivity a = open(null, "UPDATE POINT_OF_INTEREST SET SORT_ORDER = -SORT_ORDER");
        assertEquals("Wednesday, March 10, 2027", text(a, R.id.date_indicator_current));
        assertEquals("Thursday, March 11, 2027", text(a, R.id.date_indicator_next));
        assertEquals(Arrays.asList("Hall B, booth B30", "Hall A, booth A40", "Hall A, booth A30"),
                texts(a, R.id.location_container));
        List<String> hours = texts(a, R.id.time_column);
        assertEquals(10, hours.size());
        // The first hour row shows the first begin's hour in the device's time zone.
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(FIRST)), hours.get(0));
        assertEquals(5, ((ViewGroup) a.findViewById(R.id.schedule_item_container)).getChildCount());
        assertEquals(null, item(a, "Keynote Q and A"));

        // One hour of the grid is 80 dp, converted to px and rounded.
        int hour = Math.round(80 * a.getResources().getDisplayMetrics().density);
        // One column step is the column width plus a margin on each side.
        int col = a.getResources().getDimensionPixelSize(R.dimen.column_width)
                + 2 * a.getResources().getDimensionPixelSize(R.dimen.column_margin);
        TextView keynote = item(a, "Opening Keynote"), rigging = item(a, "Trends in Stage Rigging");
        TextView show = item(a, "Lighting Showcase");
        assertEquals(0, keynote.getTop());
        // Opening Keynote starts at the first hour and lasts one and a half hours, so its top is 0
        // and its height is hour * 3 / 2.
        assertEquals(hour * 3 / 2, keynote.getHeight());
        assertEquals(4 * hour, rigging.getTop());
        assertEquals(hour, rigging.getHeight());
        assertEquals(2 * col, keynote.getLeft() - show.getLeft());
        // The box colours carry alpha 0xCC over the category colour.
        assertEquals(0xCC1E88E5, ((GradientDrawable) keynote.getBackground().getCurrent()).getColors()[0]);
        assertEquals(0xCCE53935, ((GradientDrawable) show.getBackground().getCurrent()).getColors()[0]);
        // Unshifted, the sample days are not today, so the time line stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.time_indicator).getVisibility());
    }

    @Test
    public void timeLineShowsOnlyOnToday() {
        MainActivity a = open(0, null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.time_indicator).getVisibility());
        // Pulling up moves to the next day, which is not today, so the line goes away.
        assertTrue(pull(a, -200));
        assertEquals(View.GONE, a.findViewById(R.id.time_indicator).getVisibility());
    }

    @Test
    public void pullingUpShowsTheNextDayAndPullingDownThePrevious() {
        MainActivity a = open(null, null);
        assertTrue(pull(a, -200));
        assertEquals("Thursday, March 11, 2027", text(a, R.id.date_indicator_current));
        assertEquals("Friday, March 12, 2027", text(a, R.id.date_indicator_next));
        assertEquals(4, ((ViewGroup) a.findViewById(R.id.schedule_item_container)).getChildCount());
        assertTrue(item(a, "Drum Clinic") != null);
        assertTrue(pull(a, 200));
        assertEquals("Wednesday, March 10, 2027", text(a, R.id.date_indicator_current));
        assertTrue(item(a, "Opening Keynote") != null);
    }

    @Test
    public void datesOutsideTheEventDaysSnapAndPullingFollowsTheDaysWithEvents() {
        MainActivity a = open(null, null); // today is before the first day
        assertEquals("Wednesday, March 10, 2027", text(a, R.id.date_indicator_current));
        // Nothing lies before the first event day, so a pull down there does not follow.
        assertFalse(pull(a, 200));
        assertTrue(pull(a, -200));
        // Two pulls up from the 10th reach the 12th, the last day, so nothing is named as the next
        // day and a further pull up fails.
        assertTrue(pull(a, -200)); // both ways on the 11th
        assertEquals("Friday, March 12, 2027", text(a, R.id.date_indicator_current));
        assertEquals("", text(a, R.id.date_indicator_next));
        assertFalse(pull(a, -200));
        assertTrue(pull(a, 200));
        assertTrue(pull(a, 200));
        assertEquals("Wednesday, March 10, 2027", text(a, R.id.date_indicator_current));

        // With the last event day yesterday, today snaps back to it.
        a = open(-3, null); // today is after the last day
        assertEquals(new SimpleDateFormat("EEEE, LLLL d, yyyy", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - DAY)), text(a, R.id.date_indicator_current));
        assertEquals("", text(a, R.id.date_indicator_next));
        assertFalse(pull(a, -200));
        assertTrue(pull(a, 200));
    }

    @Test
    public void aShownDayWithoutEventsGetsAnEmptyGridOfItsHour() {
        // today lies between two event days and has none, later no day has any
        for (String sql : new String[] {"UPDATE EVENT_TDOM_LOC SET EVENT_ID = -EVENT_ID WHERE abs(EVENT_ID) BETWEEN 6 AND 9",
                "UPDATE EVENT_TDOM_LOC SET EVENT_ID = -EVENT_ID"}) {
            // A shift of -1 puts the first event day on yesterday and makes today the second day.
            MainActivity a = open(-1, sql);
            // A day without events still gets one hour row, no event boxes, and the time line,
            // since it is today.
            assertEquals(1, texts(a, R.id.time_column).size());
            assertEquals(0, ((ViewGroup) a.findViewById(R.id.schedule_item_container)).getChildCount());
            assertEquals(View.VISIBLE, a.findViewById(R.id.time_indicator).getVisibility());
            // Each pass is undone before the next one opens with its own SQL.
            restore();
        }
    }

    @Test
    public void tappingAnEventOpensItsDetails() {
        MainActivity a = open(null, null);
        item(a, "Opening Keynote").performClick();
        Host.idle();
        // The detail opens inside the calendar tab, so the selected tab stays at 4.
        assertEquals(4, a.getActionBar().getSelectedNavigationIndex());
        Fragment shown = Host.shown(a);
        assertTrue(shown instanceof IKDetailTableViewController);
        // The detail is addressed by id and entity class; Opening Keynote is event 1.
        assertEquals(1L, shown.getArguments().getLong("dataObjectId"));
        assertEquals(Event.class.getName(), shown.getArguments().getString("dataObjectEntity"));
    }

    @Test
    public void tappingALocationShowsItOnTheMap() {
        MainActivity a = open(null, null);
        ((ViewGroup) a.findViewById(R.id.location_container)).getChildAt(0).performClick();
        Host.idle();
        // Tapping a location column switches to the map tab, index 5.
        assertEquals(5, a.getActionBar().getSelectedNavigationIndex());
        TDOMView map = (TDOMView) ((ViewGroup) Host.shown(a).getView()).getChildAt(0);
        TdomLoc forum = DKDataSource.getInstance().daoSession.getTdomLocDao().load(5L);
        Set<String> highlighted = map.getTdomJNI().highlights.keySet();
        // Only the tapped location is highlighted, and its key ends with "#" and TdomLoc 5's
        // location identifier.
        assertEquals(1, highlighted.size());
        assertTrue(highlighted.iterator().next().endsWith("#" + forum.locationIdentifier()));
    }

    @Test
    public void headerAndGridScrollTogether() {
        MainActivity a = open(null, null);
        HorizontalScrollView header = a.findViewById(R.id.location_scroller), grid = a.findViewById(R.id.schedule_scroller);
        PullToRefreshScrollView p = a.findViewById(R.id.vertical_scroller);
        // Touching near the right edge and moving left 20 px per step over five steps drags 100 px
        // sideways.
        float x = p.getWidth() - 10, y = p.getHeight() / 2f;
        p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            p.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, x - 20 * i, y, 0));
        }
        p.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, x - 100, y, 0));
        assertTrue(grid.getScrollX() > 0);
        // The header follows the grid here, and the next two lines check that the grid follows the
        // header.
        assertEquals(grid.getScrollX(), header.getScrollX());
        header.scrollTo(30, 0);
        assertEquals(30, grid.getScrollX());
    }
}
