/*
 * Robolectric tests for the list screens that the action-bar tabs open, covering sections, header
 * and footer, options menus, search, favourites and navigation to a detail. tab launches the
 * activity, reports its window as visible and selects a tab by index. shown narrows Host.shown to
 * a list controller, or gives null. rows and items read the list adapter directly: items are
 * titled through a DKDataObject path, and header rows through their built view. menu builds the
 * options menu as the activity would, and sub, titles and choose find and pick submenu entries.
 * rowView, tap and longPress act only on rows that are laid out, and all gathers views of one type
 * from a view tree.
 */
package com.talmevo.app.fragments.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.SectionIndexer;
import android.widget.Spinner;
import android.widget.TextView;

import com.talmevo.app.App;
import com.talmevo.app.Host;
import com.talmevo.app.activities.MainActivity;
import com.talmevo.app.appkit.R;
import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.interfaceKit.IKListTableViewConfig;
import com.talmevo.app.interfaceKit.IKRowConfig;
import com.talmevo.app.listadapters.CellPrototypesAdapter;
import com.talmevo.app.listadapters.IGListAdapter;
import com.talmevo.app.listadapters.IGSectionedListAdapter;
import com.talmevo.app.resourceManager.AssetHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The list screens as the tabs show them, with the shipped appconfig.json and database. */
@RunWith(RobolectricTestRunner.class)
public class IKListTableViewControllerTest {

    /**
     * Navigation indexes of the action bar's tabs; index 0, the menu, is passed literally where
     * needed.
     */
    private static final int EXHIBITORS = 1, EVENTS = 2, SEARCH = 3, FAVORITES = 6;

    /**
     * Runs before each test, so that each test starts from an empty favourites store.
     */
    @Before
    public void freshFavoritesStore() {
        // the rows cache the favourites store of the first app that asked (one app per test here)
        ReflectionHelpers.setStaticField(IKRowConfig.class, "prefs", null);
    }

    private static MainActivity tab(int index) throws Exception {
        MainActivity a = Host.launch();
        // the host's part: the window manager reports the window as shown (Robolectric leaves it hidden)
        a.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        a.getActionBar().setSelectedNavigationItem(index);
        Host.idle();
        return a;
    }

    private static IKListTableViewController shown(MainActivity a) {
        Fragment f = Host.shown(a);
        // Gives null when the shown fragment is not a list, for example after a detail was opened.
        return f instanceof IKListTableViewController ? (IKListTableViewController) f : null;
    }

    private static String title(Object o) {
        // Items are titled through the "@dataObject.title" path, so every item must be a
        // DKDataObject.
        return ((DKDataObject) o).getValueForMethod("@dataObject.title");
    }

    /** The adapter's rows: item titles, and section header texts in brackets. */
    private static List<String> rows(IKListTableViewController l) {
        ListAdapter ad = l.getListAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ad.getCount(); i++) {
            // A null item marks a section header; its view is built and its text wrapped in
            // brackets, such as "[A]".
            Object o = ad.getItem(i);
            out.add(o != null ? title(o) : "[" + ((TextView) ad.getView(i, null, l.getListView())).getText() + "]");
        }
        return out;
    }

    private static List<String> items(IKListTableViewController l) {
        List<String> out = new ArrayList<>();
        for (String s : rows(l)) {
            // Bracketed header entries are dropped; an item whose own title began with '[' would
            // be dropped as well.
            if (!s.startsWith("["))
                out.add(s);
        }
        return out;
    }

    /** The options menu as the activity builds it for the shown fragments. */
    private static Menu menu(MainActivity a) {
        // A PopupMenu only supplies an empty Menu to fill. Creating before preparing follows the
        // order the activity uses for its options panel.
        Menu m = new PopupMenu(a, a.getWindow().getDecorView()).getMenu();
        a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m);
        a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, m);
        return m;
    }

    private static Menu sub(Menu m, String title) {
        for (int i = 0; i < m.size(); i++) {
            // Only entries that have a submenu match. The first entry with that title is returned,
            // or null if there is none.
            if (m.getItem(i).hasSubMenu() && m.getItem(i).getTitle().toString().equals(title))
                return m.getItem(i).getSubMenu();
        }
        return null;
    }

    private static List<String> titles(Menu m) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < m.size(); i++)
            out.add(m.getItem(i).getTitle().toString());
        return out;
    }

    private static void choose(MainActivity a, Menu sub, String title) {
        for (int i = 0; i < sub.size(); i++) {
            // Every entry with that title is selected, through the activity as a real menu tap
            // would be, and the test idles once afterwards.
            if (sub.getItem(i).getTitle().toString().equals(title))
                a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, sub.getItem(i));
        }
        Host.idle();
    }

    private static View rowView(ListView lv, String title) {
        // Only laid-out children are searched: child i is adapter position
        // getFirstVisiblePosition() + i, and header positions with null items are skipped. A row
        // that is off screen fails the test.
        for (int i = 0; i < lv.getChildCount(); i++) {
            Object o = lv.getItemAtPosition(lv.getFirstVisiblePosition() + i);
            if (o != null && title(o).equals(title))
                return lv.getChildAt(i);
        }
        throw new AssertionError(title + " not on screen");
    }

    private static void tap(ListView lv, String title) {
        View v = rowView(lv, title);
        // The position comes from the row's view; 0 is passed as the row id.
        lv.performItemClick(v, lv.getPositionForView(v), 0);
        Host.idle();
    }

    private static void longPress(ListView lv, String title) {
        View v = rowView(lv, title);
        int pos = lv.getPositionForView(v);
        // The long-click listener is called directly, with the list's id for that position.
        lv.getOnItemLongClickListener().onItemLongClick(lv, v, pos, lv.getItemIdAtPosition(pos));
        Host.idle();
    }

    private static <T extends View> List<T> all(View v, Class<T> c, List<T> out) {
        // Depth-first and pre-order: a matching group is added before its descendants.
        if (c.isInstance(v))
            out.add(c.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                all(((ViewGroup) v).getChildAt(i), c, out);
        }
        return out;
    }

    @Test
    public void exhibitorsShowSectionsWithFastScrollIndexBetweenHeaderAndFooter() throws Exception {
        MainActivity a = tab(EXHIBITORS);
        IKListTableViewController l = shown(a);
        ListView lv = l.getListView();
        assertTrue(l.getListAdapter() instanceof IGSectionedListAdapter);
        // Each section starts with a bracketed letter header, followed by the items under that
        // letter.
        assertEquals(Arrays.asList("[A]", "Amberline Audio", "Arvale Lighting", "Ashgrove Rigging", "[B]"),
                rows(l).subList(0, 5));
        // 24 real items, header rows not counted.
        assertEquals(24, items(l).size());
        assertTrue(lv.isFastScrollEnabled());
        assertEquals("A", ((SectionIndexer) l.getListAdapter()).getSections()[0]);

        // header: image, navigation button, grid of the top brands; footer: navigation button
        assertEquals(1, lv.getHeaderViewsCount());
        assertEquals(1, lv.getFooterViewsCount());
        // Position 0 of the ListView's own adapter is the header view, because header views come
        // before the list adapter's rows.
        ViewGroup header = (ViewGroup) lv.getAdapter().getView(0, null, lv);
        assertNotNull(((BitmapDrawable) ((ImageView) header.getChildAt(0)).getDrawable()).getBitmap());
        assertEquals("Sponsors", ((TextView) header.getChildAt(1).findViewById(R.id.text1)).getText().toString());
        // A positive width shows that the header button was measured and laid out.
        assertTrue(header.getChildAt(1).getWidth() > 0);
        android.widget.GridView grid = (android.widget.GridView) header.getChildAt(2);
        // The grid is given an explicit positive height in its layout params.
        assertTrue(grid.getLayoutParams().height > 0);
        List<String> brands = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            brands.add(title(grid.getAdapter().getItem(i)));
        assertEquals(Arrays.asList("Amberline Audio", "Dunmere Sound Lab", "Hollin Amplification", "Northelm Speakers"),
                brands);
        // The last position of the wrapped adapter is the footer.
        View footer = lv.getAdapter().getView(lv.getCount() - 1, null, lv);
        assertEquals("Information", ((TextView) footer.findViewById(R.id.text1)).getText().toString());
    }

    @Test
    public void menuListsShowOnePrototypeOrTheFirstEnabledPrototypePerRow() throws Exception {
        MainActivity a = tab(0);
        IKDetailTableViewControllerTest.click(a, "Points of interest");
        IKListTableViewController l = shown(a);
        // The two menu lists get different adapter types: points of interest a plain
        // IGListAdapter, products a CellPrototypesAdapter.
        assertTrue(l.getListAdapter() instanceof IGListAdapter);
        assertEquals(Arrays.asList("Cafe B", "Forum A", "Stage B", "Workshop Room"), items(l));

        // Products: a producer's products show the producer, the others their exhibitor
        a.onBackPressed();
        Host.idle();
        IKDetailTableViewControllerTest.click(a, "Products");
        l = shown(a);
        assertTrue(l.getListAdapter() instanceof CellPrototypesAdapter);
        List<String> subtitles = new ArrayList<>();
        // Subtitles are read from freshly built views of the first three rows, in the same order
        // as items.
        for (int i = 0; i < 3; i++)
            subtitles.add(((TextView) l.getListAdapter().getView(i, null, l.getListView()).findViewById(R.id.text2)).getText().toString());
        assertEquals(Arrays.asList("Active Speaker N10", "Beam Spot 300", "Follow Spot F2"), items(l).subList(0, 3));
        assertEquals(Arrays.asList("Dr. Lena Vogt", "Samir Okafor", "Arvale Lighting"), subtitles);
    }

    @Test
    public void aListOpenedWithAnExhibitorShowsItsEventsUnderItsTitle() throws Exception {
        MainActivity a = tab(EXHIBITORS);
        tap(shown(a).getListView(), "Amberline Audio");
        IKDetailTableViewControllerTest.click(a, "IKDefaultCell(Events");
        // The opened list holds one dated section with a single event, and the action bar keeps
        // the exhibitor's title.
        assertEquals(Arrays.asList("[2027-03-10]", "Mixing Desk Basics"), rows(shown(a)));
        assertEquals("Amberline Audio", a.getActionBar().getTitle().toString());
    }

    @Test
    public void sortAndFilterMenusReloadTheListInThatOrderOrWithThatRestriction() throws Exception {
        MainActivity a = tab(EXHIBITORS);
        IKListTableViewController l = shown(a);
        Menu m = menu(a);
        // Both submenus list their options in the order given.
        assertEquals(Arrays.asList("Name", "Hall"), titles(sub(m, "Sort")));
        assertEquals(Arrays.asList("All", "Top brands", "Hall A", "Hall B"), titles(sub(m, "Filter")));

        choose(a, sub(m, "Sort"), "Hall");
        List<String> rows = rows(l);
        assertEquals("[Hall A]", rows.get(0));
        assertEquals(Arrays.asList("Amberline Audio", "Arvale Lighting", "Ashgrove Rigging"), rows.subList(1, 4));
        // The Hall B header lies between the last Hall A item and the first Hall B item.
        assertTrue(rows.indexOf("[Hall B]") > rows.indexOf("Marrow Keys"));
        assertTrue(rows.indexOf("[Hall B]") < rows.indexOf("Bluefen Media"));

        choose(a, sub(m, "Filter"), "Top brands");
        // The filter keeps the hall sections from the sort chosen before it, so both menus apply
        // together.
        assertEquals(Arrays.asList("[Hall A]", "Amberline Audio", "Dunmere Sound Lab", "[Hall B]", "Hollin Amplification",
                "Northelm Speakers"), rows(l));
        // Fast scroll is off for the filtered list, while the header and footer stay.
        assertFalse(l.getListView().isFastScrollEnabled());
        assertEquals(1, l.getListView().getHeaderViewsCount());
        assertEquals(1, l.getListView().getFooterViewsCount());
    }

    @Test
    public void optionsItemIdsCountFiltersBeforeSortsAndKeepTheIdOfADisabledSortOption() throws Exception {
        MainActivity a = tab(EXHIBITORS);
        IKListTableViewConfig config = (IKListTableViewConfig) ((App) a.getApplication()).getViewConfig("Exhibitors");
        // Moving the third sort option to index 1 puts the disabled option between Name and Hall;
        // the list is then pushed again from the changed config.
        config.sortOptions.add(1, config.sortOptions.remove(2)); // Name, Country (disabled), Hall
        a.pushFragment(config.instantiate(a));
        Host.idle();
        IKListTableViewController l = shown(a);
        Menu m = menu(a);
        // Filters take ids from 1, so the fourth filter gets 4. Sorts continue from 5: Name gets
        // 5, the hidden option keeps 6, and Hall, shown second, gets 7.
        assertEquals(4, sub(m, "Filter").getItem(3).getItemId());
        assertEquals(5, sub(m, "Sort").getItem(0).getItemId());
        assertEquals(7, sub(m, "Sort").getItem(1).getItemId());

        // id 4 is the last filter (Hall B), id 7 the sort after the disabled one (Hall)
        assertTrue(l.onOptionsItemSelected(sub(m, "Filter").getItem(3)));
        // Both selections report the item as handled; the list reloads in that hall order with
        // that restriction.
        assertTrue(l.onOptionsItemSelected(sub(m, "Sort").getItem(1)));
        Host.idle();
        assertEquals(Arrays.asList("[Hall A]", "Ashgrove Rigging", "Fenwyn Fabrics", "Kestwin Microphones", "[Hall B]",
                "Bluefen Media"), rows(l).subList(0, 6));
        // a search scope only changes the hint
        SearchView sv = (SearchView) m.findItem(R.id.grid_default_search).getActionView();
        // Picking the second scope returns false, yet the hint still changes to the scope's title.
        assertFalse(l.onOptionsItemSelected(sub(m, "Search by").getItem(1)));
        assertEquals("All fields", sv.getQueryHint().toString());
    }

    @Test
    public void searchViewSearchesTheScopeAndClosingShowsAllRows() throws Exception {
        MainActivity a = tab(EXHIBITORS);
        IKListTableViewController l = shown(a);
        Menu m = menu(a);
        SearchView sv = (SearchView) m.findItem(R.id.grid_default_search).getActionView();
        // The hint starts as the title of the first scope.
        assertEquals("Name", sv.getQueryHint().toString());

        // The name scope matches "am" anywhere in the title, as the second exhibitor shows.
        sv.setQuery("am", false);
        Host.idle();
        assertEquals(Arrays.asList("Amberline Audio", "Hollin Amplification"), items(l));
        choose(a, sub(m, "Search by"), "All fields");
        assertEquals("All fields", sv.getQueryHint().toString());
        // With the All fields scope, the two-word query leaves a single exhibitor.
        sv.setQuery("audio le", true);
        Host.idle();
        assertEquals(Arrays.asList("Kestwin Microphones"), items(l));

        // Quote and apostrophe characters give an empty result rather than an error, and the
        // list's empty view is shown.
        sv.setQuery("o'b \"x", false);
        Host.idle();
        assertEquals(0, l.getListAdapter().getCount());
        assertTrue(l.getListView().getEmptyView().isShown());

        // Collapsing the search view restores all 24 items.
        sv.onActionViewCollapsed();
        Host.idle();
        assertEquals(24, items(l).size());
    }

    @Test
    public void searchTabSpinnerListsTheEnabledListsAndRunsTheQueryOnTheChosenOne() throws Exception {
        MainActivity a = tab(SEARCH);
        IKListTableViewController l = shown(a);
        // Before any query, the search tab shows the same 24 exhibitors.
        assertEquals(24, items(l).size());
        SearchView sv = (SearchView) menu(a).findItem(R.id.grid_default_search).getActionView();
        sv.setQuery("keynote", false);
        Host.idle();
        // "keynote" matches no exhibitor.
        assertEquals(0, l.getListAdapter().getCount());

        // The first Spinner anywhere in the window chooses which list the query runs on.
        Spinner sp = all(a.getWindow().getDecorView(), Spinner.class, new ArrayList<Spinner>()).get(0);
        List<String> lists = new ArrayList<>();
        for (int i = 0; i < sp.getCount(); i++)
            lists.add(sp.getItemAtPosition(i).toString());
        assertEquals(Arrays.asList("Exhibitors", "Events", "Products"), lists);
        // Choosing Events reruns the same query on that list, which has no header view.
        sp.setSelection(1);
        Host.idle();
        assertEquals(Arrays.asList("Opening Keynote"), items(l));
        assertEquals(0, l.getListView().getHeaderViewsCount());
    }

    @Test
    public void longPressTogglesTheFavouriteAndTheFavoritesTabFollows() throws Exception {
        MainActivity a = tab(FAVORITES);
        // The store starts empty because of the @Before hook.
        assertEquals(0, shown(a).getListAdapter().getCount());

        a.getActionBar().setSelectedNavigationItem(EXHIBITORS);
        Host.idle();
        ListView lv = shown(a).getListView();
        longPress(lv, "Arvale Lighting");
        // A long press adds the favourite, shows a localized toast and turns the row's star
        // visible with the selected bitmap.
        assertEquals(LanguageManager.getInstance().getString("Added To Favorites"), ShadowToast.getTextOfLatestToast());
        ImageView star = rowView(lv, "Arvale Lighting").findViewById(R.id.favorite_star);
        assertEquals(View.VISIBLE, star.getVisibility());
        assertEquals(AssetHolder.getFavoriteButtonSelected(), ((BitmapDrawable) star.getDrawable()).getBitmap());

        a.getActionBar().setSelectedNavigationItem(FAVORITES);
        Host.idle();
        IKListTableViewController favorites = shown(a);
        // The Favorites tab reloads and now lists only the new favourite.
        assertEquals(Arrays.asList("Arvale Lighting"), items(favorites));

        // A second long press removes it, and the favourites list empties straight away.
        longPress(favorites.getListView(), "Arvale Lighting");
        assertEquals(LanguageManager.getInstance().getString("Deleted from Favorites"), ShadowToast.getTextOfLatestToast());
        assertEquals(0, favorites.getListAdapter().getCount());
    }

    @Test
    public void tappingARowOpensItsDetailOnTheTabAndBackReturnsToTheList() throws Exception {
        MainActivity a = tab(EVENTS);
        ListView lv = shown(a).getListView();
        tap(lv, "Mixing Desk Basics");
        // A detail is not a list controller, so shown gives null, while the tab index stays on
        // Events.
        assertEquals(null, shown(a));
        assertEquals("Mixing Desk Basics", a.getActionBar().getTitle().toString());
        assertEquals(EVENTS, a.getActionBar().getSelectedNavigationIndex());

        a.onBackPressed();
        Host.idle();
        // Back restores the events list and its title.
        assertTrue(items(shown(a)).contains("Mixing Desk Basics"));
        assertEquals("Events", a.getActionBar().getTitle().toString());
    }
}
