/*
 * Robolectric tests and shared helpers for detail screens and the menu tab, driven by taps,
 * permalinks and back presses. rows and row walk the children of the content view of the fragment
 * Host.shown returns. For each child they use describe, which names a tagged row after the class
 * enclosing its tag's class, with "Config" removed, and adds the visible texts from texts; an
 * untagged child is shown as a bracketed section title. row, click and title are static so that
 * other test classes can find and tap rows by the same description. The tests cover an exhibitor's
 * row layout, relations between events, exhibitors and products, and where each menu row leads.
 */
package com.talmevo.app.fragments.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevo.app.Host;
import com.talmevo.app.activities.MainActivity;
import com.talmevo.app.appkit.R;
import com.talmevo.app.fragments.HTMLViewController;
import com.talmevo.app.fragments.LoginDialogFragment;
import com.talmevo.app.fragments.SponsorHelix;
import com.talmevo.app.widget.SeparatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Detail screens and the menu tab, opened as the user does. */
@RunWith(RobolectricTestRunner.class)
public class IKDetailTableViewControllerTest {

    /** The rows on screen: "Class(texts)" per row, "[title]" per section title; separators left out. */
    public static String rows(MainActivity a) {
        // The content container is looked up in the view of the shown fragment; SeparatorView
        // children are skipped so that only rows and titles are described.
        ViewGroup content = Host.shown(a).getView().findViewById(R.id.content);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (!(content.getChildAt(i) instanceof SeparatorView))
                sb.append(describe(content.getChildAt(i))).append(' ');
        }
        // trim drops the space after the last entry, and an empty container gives "".
        return sb.toString().trim();
    }

    static String describe(View v) {
        // An untagged child must be a TextView, because it is cast directly. For a tagged row, a
        // tag whose class is nested in IKDefaultCellConfig yields "IKDefaultCell(...)". Tags must
        // be of a nested class, since getEnclosingClass is dereferenced.
        return v.getTag() == null ? "[" + ((TextView) v).getText() + "]"
                : v.getTag().getClass().getEnclosingClass().getSimpleName().replace("Config", "") + "(" + texts(v) + ")";
    }

    static String texts(View v) {
        // Views that are hidden or gone add nothing, which is why a row with only a hidden image
        // reads "IKImageCell()".
        if (v.getVisibility() != View.VISIBLE)
            return "";
        // Each visible TextView adds its text followed by ';', so "Hall A, booth A10;" marks the
        // end of one text.
        if (v instanceof TextView)
            return ((TextView) v).getText() + ";";
        // A group joins its children's texts depth-first, and any other view adds "".
        String s = "";
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /** The first row of the shown detail whose description (see rows) contains key. */
    public static View row(MainActivity a, String key) {
        ViewGroup content = Host.shown(a).getView().findViewById(R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View v = content.getChildAt(i);
            // Untagged section titles never match, so key matches rows only. The first match wins,
            // and null means nothing matched.
            if (v.getTag() != null && describe(v).contains(key))
                return v;
        }
        return null;
    }

    static void click(MainActivity a, String text) {
        // If no row matches, row returns null and performClick throws a NullPointerException.
        row(a, text).performClick();
        Host.idle();
    }

    static String title(MainActivity a) {
        return a.getActionBar().getTitle().toString();
    }

    @Test
    public void aListRowOpensTheExhibitorWithEveryRowClass() throws Exception {
        MainActivity a = Host.launch();
        a.getActionBar().setSelectedNavigationItem(1);
        Host.idle();
        ListView list = Host.shown(a).getView().findViewById(R.id.list);
        // Positions whose item is null are skipped, so the tap goes to the first real item.
        int p = 0;
        while (list.getItemAtPosition(p) == null)
            p++;
        // The clicked view is built fresh by the adapter, and the id is read from the list for
        // that position.
        list.performItemClick(list.getAdapter().getView(p, null, list), p, list.getItemIdAtPosition(p));
        Host.idle();

        assertEquals("Amberline Audio", title(a));
        String about = "Amberline Audio designs compact loudspeakers, monitors and amplifiers for touring crews, theatres and"
                + " houses of worship. At the show the team presents its new line array, a lightweight subwoofer ...";
        // no note and no photo yet: their rows are hidden
        assertEquals("IKImageCell() IKActionCell() IKDefaultCell(Amberline Audio;Hall A, booth A10;) IKRadialMenuCell()"
                + " [About] IKReadMoreCell(" + about + ";Read more;)"
                + " [Contact] IKDefaultCell(Netherlands;Country;) IKDefaultCell(https://www.amberline.example;Website;)"
                + " IKDefaultCell(Add to address book;) IKDefaultCell(Show on map;)"
                + " [Amberline] IKDefaultCell(Events;) IKRelatedImagesCell(Products;) IKDefaultCell(Booths;)", rows(a));
        assertNotNull(((ImageView) row(a, "IKImageCell(").findViewById(R.id.image1)).getDrawable());
        ImageView button = row(a, "IKActionCell(").findViewById(R.id.image1);
        // The action button's height equals its drawable's intrinsic height.
        assertEquals(button.getDrawable().getIntrinsicHeight(), button.getHeight());
        assertTrue(((ImageView) row(a, "IKRadialMenuCell(").findViewById(R.id.image1)).getDrawable() instanceof AnimationDrawable);
        View products = row(a, "Products");
        // Five image slots are checked in order; "+++--" means the first three are shown and the
        // last two are hidden.
        int[] images = {R.id.detailImage1, R.id.detailImage2, R.id.detailImage3, R.id.detailImage4, R.id.detailImage5};
        String shownImages = "";
        for (int id : images)
            shownImages += products.findViewById(id).getVisibility() == View.VISIBLE ? "+" : "-";
        assertEquals("+++--", shownImages);

        // a navigation row opens the related list; back rebuilds the detail
        products.performClick();
        Host.idle();
        assertTrue(Host.shown(a) instanceof IKListTableViewController);
        // The related products list holds three entries.
        assertEquals(3, ((ListView) Host.shown(a).getView().findViewById(R.id.list)).getCount());
        a.onBackPressed();
        Host.idle();
        assertEquals("Amberline Audio", title(a));
        assertNotNull(row(a, "IKRelatedImagesCell(Products;)"));
    }

    @Test
    public void relationsOpenTheRelatedExhibitorAndSectionsBuildRowsFromTheirDataArray() throws Exception {
        MainActivity a = Host.launch();
        // A permalink path of the form /p/<type>/<id> opens that detail directly.
        a.showPermalink("/p/event/ev1");
        Host.idle();
        assertEquals("Opening Keynote", title(a));
        String rows = rows(a);
        assertTrue(rows, rows.contains("[Sessions] IKDefaultCell(Keynote Q and A;"));
        assertTrue(rows, rows.contains("[Speakers] IKDefaultCell(Dr. Lena Vogt;Chief Acoustician;)"));
        // A section with no rows is left out, title included.
        assertFalse(rows, rows.contains("[Presented by]"));

        // the row's dataObject.relation
        a.showPermalink("/p/event/ev2");
        Host.idle();
        // The trailing ';' makes the key match a row whose text ends with the name, not a longer
        // text that merely begins with it.
        click(a, "Amberline Audio;");
        assertEquals("Amberline Audio", title(a));

        // the action's dataObject.relation
        a.showPermalink("/p/product/pr4");
        Host.idle();
        assertEquals("Beam Spot 300", title(a));
        click(a, "IKDefaultCell(Arvale Lighting;");
        assertEquals("Arvale Lighting", title(a));
    }

    @Test
    public void menuRowsOpenTheListsTheSponsorsTheInfoPageAndTheLogin() throws Exception {
        MainActivity a = Host.launch();
        assertEquals("Menu", title(a));
        assertEquals("[Browse] IKDefaultCell(Exhibitors;) IKDefaultCell(Events;) IKDefaultCell(Products;)"
                + " IKDefaultCell(Points of interest;) [Service] IKDefaultCell(Sponsors;Top brands;)"
                + " IKDefaultCell(Information;) IKDefaultCell(Log in;)", rows(a));

        // The arrays run in parallel: screens[i] is the fragment class expected after tapping
        // rows[i].
        String[] rows = {"Exhibitors", "Products", "Sponsors", "Information"};
        Class<?>[] screens = {IKListTableViewController.class, IKListTableViewController.class, SponsorHelix.class,
                HTMLViewController.class};
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            assertEquals(screens[i], Host.shown(a).getClass());
            // Index 2, the sponsors screen, is not checked against the title.
            if (i != 2)
                assertEquals(rows[i], title(a));
            // Back after each screen returns to the menu, so that the next row can be found there.
            a.onBackPressed();
            Host.idle();
        }
        click(a, "Log in");
        // Log in opens a dialog fragment tagged "login", not a pushed screen.
        assertTrue(a.getFragmentManager().findFragmentByTag("login") instanceof LoginDialogFragment);
    }
}
