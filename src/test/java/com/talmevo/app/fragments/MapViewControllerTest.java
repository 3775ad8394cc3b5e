/*
 * Checks the map tab through the TDOMJNI object, whose fields record intro and default-state
 * calls, labels by controller path, highlights, the selected controller and the last tap. openMap
 * selects tab 5, engine reaches the TDOMView as the frame's first child, and tap sends a down and
 * up pair, then advances the looper a second before running it. The tests cover an intro that runs
 * only on the first opening, HUD buttons, the fallback scene when arguments carry no config,
 * highlights with per-map result counts, the mapping between controller paths and locations, and
 * taps on labels and on blank space.
 */
package com.talmevo.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevo.app.Host;
import com.talmevo.app.actions.ShowOnMap;
import com.talmevo.app.activities.MainActivity;
import com.talmevo.app.dataKit.DKDataSource;
import com.talmevo.app.fragments.base.IKDetailTableViewController;
import com.talmevo.app.widget.MapLabel;
import com.talmevo.models.TdomLoc;
import com.talmevo.models.TdomLocDao;
import com.talmevo.tdom.TDOMJNI;
import com.talmevo.tdom.TDOMView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The map tab on the engine stand-in, whose recorded calls show what the map shows. */
@RunWith(RobolectricTestRunner.class)
public class MapViewControllerTest {

    static MapViewController openMap(MainActivity a) {
        a.getActionBar().setSelectedNavigationItem(5);
        Host.idle();
        return (MapViewController) Host.shown(a);
    }

    static TDOMJNI engine(MapViewController m) {
        return ((TDOMView) m.frameLayout.getChildAt(0)).getTdomJNI();
    }

    /** Texts of the labels registered with the engine, by controller path. */
    static Map<String, String> labels(TDOMJNI e) {
        Map<String, String> texts = new LinkedHashMap<>();
        // Labels are stored as plain objects and cast to TextView to read their text.
        for (Map.Entry<String, Object> l : e.labels.entrySet()) texts.put(l.getKey(), ((TextView) l.getValue()).getText().toString());
        return texts;
    }

    /** The HUD button with this text. */
    static View button(ViewGroup v, String text) {
        // The search is depth-first and returns the first view whose text matches, or null.
        for (int i = 0; i < v.getChildCount(); i++) {
            View c = v.getChildAt(i);
            if (c instanceof TextView && text.equals(((TextView) c).getText().toString())) return c;
            View found = c instanceof ViewGroup ? button((ViewGroup) c, text) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** A finger's tap on the map screen at (x, y), waiting until it counts as a single tap. */
    static void tap(MapViewController m, float x, float y) {
        long t = SystemClock.uptimeMillis();
        m.frameLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        m.frameLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Looper time is advanced by 1000 ms so delayed callbacks of the gesture handling fire
        // before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Host.idle();
    }

    static void tapLabel(MapViewController m, String path) {
        View l = (View) engine(m).labels.get(path);
        // The tap lands on the label's centre, its translation within the frame plus half its
        // size.
        tap(m, l.getTranslationX() + l.getWidth() / 2f, l.getTranslationY() + l.getHeight() / 2f);
    }

    @Test
    public void openingTheMapRunsTheIntroOnceAndShowsEachMapAndTheHud() {
        MainActivity a = Host.launch();
        MapViewController m = openMap(a);
        TDOMJNI e = engine(m);
        assertEquals(1, e.introCalls);
        // Before any selection, the labels are the two top-level maps.
        assertEquals("{HallA=Hall A, HallB=Hall B}", labels(e).toString());
        assertEquals(View.VISIBLE, ((View) e.labels.get("HallB")).getVisibility());
        assertTrue(button(m.frameLayout, "Route") != null && button(m.frameLayout, "Info") != null);

        button(m.frameLayout, "3D").performClick();
        // The "3D" button switches the engine into 2D mode.
        assertTrue(e.twoDMode);
        tapLabel(m, "HallA");
        assertEquals("HallA", e.selectedController);
        // Back returns to the default state: one default-state call, with ContentStage selected.
        button(m.frameLayout, "Back").performClick();
        Host.idle();
        assertEquals(1, e.defaultStateCalls);
        assertEquals("ContentStage", e.selectedController);
        tapLabel(m, "HallB");
        button(m.frameLayout, "Info").performClick();
        // Pressing Info twice leaves the selection at ContentStage.
        button(m.frameLayout, "Info").performClick();
        assertEquals("ContentStage", e.selectedController);

        a.getActionBar().setSelectedNavigationItem(0);
        Host.idle();
        e = engine(openMap(a));
        // Reopening the tab creates a new engine, which runs no intro but one default-state call
        // and again has the two map labels.
        assertEquals(0, e.introCalls);
        assertEquals(1, e.defaultStateCalls);
        assertEquals(2, e.labels.size());
    }

    @Test
    public void aMapWithoutConfigOpensTheFallbackScene() {
        MainActivity a = Host.launch();
        // With an empty Bundle the controller has no map config and loads the fallback scene file.
        MapViewController m = new MapViewController();
        m.setArguments(new Bundle());
        a.pushFragment(m);
        Host.idle();
        assertEquals("ExporealMesseMuenchen.json", ((TDOMView) m.frameLayout.getChildAt(0)).sceneFile);
    }

    @Test
    public void showOnMapHighlightsTheLocationsAndCountsThemOnTheMapLabels() {
        MainActivity a = Host.launch();
        TdomLocDao dao = DKDataSource.getInstance().daoSession.getTdomLocDao();
        // ShowOnMap on exhibitor 6 switches to the map tab and highlights that exhibitor's
        // locations.
        new ShowOnMap().process(null, new View(a),
                DKDataSource.getInstance().daoSession.getExhibitorDao().load(6L), null);
        Host.idle();
        assertEquals(5, a.getActionBar().getSelectedNavigationIndex());
        MapViewController m = (MapViewController) Host.shown(a);
        TDOMJNI e = engine(m);
        // Highlight keys take the form map controller, "#", booth, "-", inside id.
        assertEquals("[HallA#A10-L1, HallB#B12-L8]", new TreeSet<>(e.highlights.keySet()).toString());
        // Each map label shows how many highlighted locations it holds, "1 result" for one and
        // "results" for more.
        assertEquals("{HallA=1 result, HallB=1 result}", labels(e).toString());
        assertTrue(((MapLabel) e.labels.get("HallA")).isHighlighted());

        TdomLoc elsewhere = new TdomLoc(99L);
        elsewhere.setMap("Hall C");
        a.getActionBar().setSelectedNavigationItem(1);
        Host.idle();
        // The location on "Hall C" has no place on this scene, so four locations give three
        // highlights, two in Hall A and one in Hall B.
        a.showOnMap(Arrays.asList(dao.load(2L), elsewhere, dao.load(3L), dao.load(9L)));
        Host.idle();
        e = engine((MapViewController) Host.shown(a));
        assertEquals(3, e.highlights.size());
        assertEquals("{HallA=2 results, HallB=1 result}", labels(e).toString());
    }

    @Test
    public void controllerPathsAndLocationsMapBothWays() {
        MainActivity a = Host.launch();
        MapViewController m = openMap(a);
        TdomLoc copy = new TdomLoc(1L, null, "A10", null, null, null, null, null, "L1", "Hall A", null, null, null, null, null,
                null, null, 0f, 0f, 0f, null, null);
        TdomLoc unknown = new TdomLoc(98L, null, "A10", null, null, null, null, null, "L1", "Hall A", null, null, null, null,
                null, null, null, 0f, 0f, 0f, null, null);
        // Both locations name the same booth, inside id and map, so they yield one highlight key
        // although their ids differ.
        m.showOnMap(Arrays.asList(copy, unknown));
        Host.idle();
        TDOMJNI e = engine(m);
        assertEquals("[HallA#A10-L1]", e.highlights.keySet().toString());
        // Highlighting selects the map holding the highlights.
        assertEquals("HallA", e.selectedController);
        List<Long> ids = new ArrayList<>();
        for (Map.Entry<String, Object> l : e.labels.entrySet()) {
            TdomLoc loc = ((MapLabel) l.getValue()).getTDomLoc();
            // Each booth label's key is rebuilt from its location as "HallA#" + booth + "-" +
            // inside id.
            assertEquals(l.getKey(), "HallA#" + loc.getBooth() + "-" + loc.getInside_id());
            ids.add(loc.getId());
        }
        // The labels are in insertion order, here locations 1 to 6.
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L, 5L, 6L), ids);
    }

    @Test
    @Config(qualifiers = "w1000dp-h800dp")
    public void tappingLabelsSelectsTheMapOpensTheBoothOrTheMenuAndATapElsewhereCloses() {
        MainActivity a = Host.launch();
        MapViewController m = openMap(a);
        TDOMJNI e = engine(m);
        tapLabel(m, "HallA");
        assertEquals("HallA", e.selectedController);
        assertEquals("Hall A", m.infoLabel.getText().toString());
        // Selecting Hall A puts its six booth labels in place of the two map labels.
        assertEquals(6, e.labels.size());

        View booth = (View) e.labels.get("HallA#A10-L1");
        tapLabel(m, "HallA#A10-L1");
        // The extended booth view is the frame's third child; the booth's own label is hidden
        // while it is open.
        View extended = m.frameLayout.getChildAt(2);
        assertEquals(View.VISIBLE, extended.getVisibility());
        assertEquals(View.GONE, booth.getVisibility());
        assertTrue(button((ViewGroup) extended, "Amberline Audio") != null && button((ViewGroup) extended, "A10") != null);
        // The label consumed the tap, so the engine recorded none.
        assertNull(e.lastTap);

        // The first tap elsewhere only closes the extended view and does not reach the engine; the
        // second tap does.
        tap(m, m.frameLayout.getWidth() - 5, m.frameLayout.getHeight() - 5);
        assertEquals(View.GONE, extended.getVisibility());
        assertEquals(View.VISIBLE, booth.getVisibility());
        assertNull(e.lastTap);
        tap(m, m.frameLayout.getWidth() - 5, m.frameLayout.getHeight() - 5);
        assertFalse(e.lastTap == null);

        tapLabel(m, "HallA#A30-L5");
        assertEquals(0, a.getActionBar().getSelectedNavigationIndex());
        assertTrue(Host.shown(a) instanceof IKDetailTableViewController);
        // This booth's label opens the detail of Opening Keynote on tab 0.
        assertEquals("Opening Keynote", a.getActionBar().getTitle().toString());
    }
}
