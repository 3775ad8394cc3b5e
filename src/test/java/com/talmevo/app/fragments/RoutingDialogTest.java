/*
 * Robolectric tests for the route dialog that the map tab's Route button opens. openDialog
 * launches the activity, opens the map, clicks the button and returns the dialog's decor view, and
 * it fills the fields a and m for later checks. rows turns each list row into a "text1 | text2"
 * string. type sets a field's text and idles, so that the list reflects the new text before rows
 * reads it again. The first test picks a start, routes, then picks an end and routes again,
 * checking the map's route controls after each step; the second test cancels the dialog.
 */
package com.talmevo.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevo.app.Host;
import com.talmevo.app.activities.MainActivity;
import com.talmevo.app.showguide.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The route button of the map tab and its dialog. */
@RunWith(RobolectricTestRunner.class)
public class RoutingDialogTest {

    /**
     * Set by openDialog, so every test must call it before it uses a or m.
     */
    private MainActivity a;
    private MapViewController m;

    private View openDialog() {
        a = Host.launch();
        m = MapViewControllerTest.openMap(a);
        MapViewControllerTest.button(m.frameLayout, "Route").performClick();
        Host.idle();
        // The dialog is found by its fragment tag "routingDialog". Its decor view is returned so
        // that findViewById reaches each widget of the dialog.
        return ((RoutingDialog) a.getFragmentManager().findFragmentByTag("routingDialog")).getDialog().getWindow().getDecorView();
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a new row for every position, whether
            // or not the ListView has laid that row out.
            View row = list.getAdapter().getView(i, null, list);
            // An empty second text still yields the separator, as in "Forum A | " for a place with
            // no subtitle.
            rows.add(((TextView) row.findViewById(R.id.text1)).getText() + " | " + ((TextView) row.findViewById(R.id.text2)).getText());
        }
        return rows;
    }

    private static void type(View dialog, int field, String text) {
        ((TextView) dialog.findViewById(field)).setText(text);
        // Without this idle, the list could still show the rows from before the text change when
        // the caller reads it.
        Host.idle();
    }

    @Test
    public void pickingStartAndEndAndRouteShowsTheRoutingControls() {
        View d = openDialog();
        ListView list = d.findViewById(R.id.listView);
        List<String> all = rows(list);
        // Twelve rows before any typing; positions 4 and 11 have an empty subtitle.
        assertEquals(12, all.size());
        assertEquals("Booth A10 | Amberline Audio", all.get(0));
        assertEquals("Forum A | ", all.get(4));
        assertEquals("Booth B10 | Bluefen Media", all.get(6));
        assertEquals("Cafe B | ", all.get(11));

        // Typing in the start field narrows the list: "stage" keeps one place, and "amber" matches
        // only the booth's subtitle, so the subtitle is searched as well as the name.
        type(d, R.id.startPosition, "stage");
        assertEquals("[Stage B | ]", rows(list).toString());
        type(d, R.id.startPosition, "amber");
        assertEquals("[Booth A10 | Amberline Audio]", rows(list).toString());
        // A null view at position 0 picks the single remaining row as the start.
        list.performItemClick(null, 0, 0);
        Host.idle();
        d.findViewById(R.id.routeButton).performClick();
        Host.idle();
        TextView from = m.frameLayout.findViewById(R.id.startPositionButton);
        // With only a start chosen, routing keeps the dialog open and leaves the map's route bar,
        // the start button's parent, hidden.
        assertEquals(View.GONE, ((View) from.getParent()).getVisibility());
        assertNotNull(a.getFragmentManager().findFragmentByTag("routingDialog"));

        // The end field filters the same list; "cafe" leaves the cafe at position 0.
        type(d, R.id.endPosition, "cafe");
        list.performItemClick(null, 0, 0);
        Host.idle();
        d.findViewById(R.id.routeButton).performClick();
        Host.idle();
        // Once both ends are set, routing dismisses the dialog and shows the bar labelled with
        // both chosen places.
        assertNull(a.getFragmentManager().findFragmentByTag("routingDialog"));
        assertEquals(View.VISIBLE, ((View) from.getParent()).getVisibility());
        assertEquals("From Booth A10", from.getText().toString());
        assertEquals("To Cafe B", ((TextView) m.frameLayout.findViewById(R.id.endPositionButton)).getText().toString());
    }

    @Test
    public void cancelClosesTheDialogAndUnchecksTheRouteButton() {
        View d = openDialog();
        // The route button is fetched before the cancel so that its checked state can be read
        // afterwards.
        CompoundButton route = (CompoundButton) MapViewControllerTest.button(m.frameLayout, "Route");
        d.findViewById(R.id.cancelButton).performClick();
        Host.idle();
        assertNull(a.getFragmentManager().findFragmentByTag("routingDialog"));
        assertFalse(route.isChecked());
        // Cancelling also leaves the route bar hidden.
        assertEquals(View.GONE, ((View) m.frameLayout.findViewById(R.id.startPositionButton).getParent()).getVisibility());
    }
}
