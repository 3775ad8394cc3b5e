/*
 * Exercises DKDataArray.fetch against the shipped database, using data arrays of list configs
 * looked up by view controller id. Each lookup returns a fresh config, so sort, filter and search
 * settings made in one test do not reach later lookups. The tests cover the default order and
 * sections, a sort option grouped by hall, a random relation, a filter predicate, full-text
 * search, a relation fetch and favorites read from shared preferences. Counts and titles come from
 * the seeded data.
 */
package com.talmevo.app.dataKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.talmevo.app.App;
import com.talmevo.app.interfaceKit.IKListTableViewConfig;
import com.talmevo.models.TdomLoc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DKDataArray.fetch on the shipped database, with the data arrays of the app's own appconfig.json. */
@RunWith(RobolectricTestRunner.class)
public class DKDataArrayTest {

    private IKListTableViewConfig list(String viewControllerId) {
        return (IKListTableViewConfig) ((App) RuntimeEnvironment.getApplication()).getViewConfig(viewControllerId);
    }

    private static List<String> titles(List<DKDataObject> rows) {
        List<String> titles = new ArrayList<>();
        for (DKDataObject row : rows) {
            // The cast assumes every row's title value is a String.
            titles.add((String) row.valueForKeyPath("title"));
        }
        return titles;
    }

    @Test
    public void fetchSortsBySqlAndSectionsWithScrollIndexes() {
        DKDataArray exhibitors = list("Exhibitors").dataArray;
        List<String> titles = titles(exhibitors.fetch());

        assertEquals(24, titles.size());
        List<String> sorted = new ArrayList<>(titles);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        // The fetched order must equal a case-insensitive sort of the same titles.
        assertEquals(sorted, titles);
        // The scroll indexes list the section keys in the map's own iteration order, starting with
        // A.
        assertEquals(new ArrayList<>(exhibitors.getSectionMap().keySet()), Arrays.asList(exhibitors.getScrollIndexes()));
        assertEquals("A", exhibitors.getScrollIndexes()[0]);
        int rows = 0;
        for (List<DKDataObject> section : exhibitors.getSectionMap().values()) {
            rows += section.size();
        }
        // The sections together hold all 24 fetched rows.
        assertEquals(24, rows);
    }

    @Test
    public void sortOptionWithComparatorSectionsByHall() {
        IKListTableViewConfig config = list("Exhibitors");
        // The second sort option groups exhibitors by hall, giving the two sections checked below,
        // each sorted case-insensitively by title.
        config.dataArray.setSortOption(config.sortOptions.get(1));
        config.dataArray.fetch();

        assertEquals(Arrays.asList("Hall A", "Hall B"), new ArrayList<>(config.dataArray.getSectionMap().keySet()));
        List<String> hallA = titles(config.dataArray.getSectionMap().get("Hall A"));
        List<String> sorted = new ArrayList<>(hallA);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, hallA);

        // Only the session's cached location loses its map: the database file outlives this test.
        TdomLoc noMap = DKDataSource.getInstance().daoSession.getTdomLocDao().load(2L);
        // The location is loaded through the DAO session, and its map is nulled in memory only;
        // the next fetch puts its rows under a single-space section that sorts before Hall A.
        noMap.setMap(null);
        config.dataArray.fetch();
        assertEquals(Arrays.asList(" ", "Hall A", "Hall B"), new ArrayList<>(config.dataArray.getSectionMap().keySet()));
    }

    @Test
    public void randomRelationShufflesAllItsRows() {
        // Gson builds the array straight from JSON; exhibitor 3 has two locations, and only the
        // count is checked, since the shuffled order varies.
        DKDataArray locations = new Gson().fromJson("{\"relation\": \"tdom_locs\", \"random\": true}", DKDataArray.class);
        locations.setDataObject(DKDataObject.getDataObject(3, "com.talmevo.models.Exhibitor"));

        assertEquals(2, locations.fetch().size());
    }

    @Test
    public void filterPredicateRestrictsToTopBrands() {
        IKListTableViewConfig config = list("Exhibitors");
        config.dataArray.setFilterPredicate(config.filterPredicates.get(1));

        List<DKDataObject> rows = config.dataArray.fetch();
        List<Long> ids = new ArrayList<>();
        for (DKDataObject row : rows) {
            ids.add(row.getId());
        }
        // Fetch order follows titles, so the ids are sorted before being compared with the
        // top-brand ids 1, 9, 15 and 21.
        ids.sort(null);
        assertEquals(Arrays.asList(1L, 9L, 15L, 21L), ids);

        // With predicateFormat emptied, the fetch still returns the same four rows.
        config.dataArray.predicateFormat = "";
        assertEquals(4, config.dataArray.fetch().size());
    }

    @Test
    public void fullTextSearchMatchesWordPrefixesOnTheFtsTable() {
        DKDataArray exhibitors = list("Exhibitors").dataArray;

        // Each query word matches as a word prefix, so amber aud finds Amberline Audio.
        exhibitors.fullTextSearch("sort_string", "amber aud");
        assertEquals(Arrays.asList("Amberline Audio"), titles(exhibitors.fetch()));

        // A query with an apostrophe yields an empty result rather than an exception.
        exhibitors.fullTextSearch("sort_string", "o'neil");
        assertTrue(exhibitors.fetch().isEmpty());

        // A query of only spaces applies no search, giving all 24 rows, the same as
        // clearFullTextSearch.
        exhibitors.fullTextSearch("sort_string", "  ");
        assertEquals(24, exhibitors.fetch().size());

        exhibitors.clearFullTextSearch();
        assertEquals(24, exhibitors.fetch().size());
    }

    @Test
    public void relationFetchesTheObjectsRelatedRows() {
        DKDataArray events = list("ExhibitorEvents").dataArray;
        events.setDataObject(DKDataObject.getDataObject(1, "com.talmevo.models.Exhibitor"));

        assertEquals(Arrays.asList("Mixing Desk Basics"), titles(events.fetch()));
    }

    @Test
    public void favoritesQueryReturnsTheStoredFavoritesOfItsEntity() {
        RuntimeEnvironment.getApplication().getSharedPreferences("favorites.prefs", Context.MODE_PRIVATE).edit()
                .putString("exhibitor_3", "Exhibitor").putString("event_1", "Event").commit();

        List<DKDataObject> rows = list("Favorites").dataArray.fetch();
        assertEquals(1, rows.size());
        assertEquals("exhibitor_3", rows.get(0)._db_id());
    }

    @Test
    public void favoritesKeepTheirFilterAndSearch() {
        RuntimeEnvironment.getApplication().getSharedPreferences("favorites.prefs", Context.MODE_PRIVATE).edit()
                .putString("exhibitor_1", "Exhibitor").putString("exhibitor_3", "Exhibitor").putString("exhibitor_9", "Exhibitor").commit();
        DKDataArray favorites = list("Favorites").dataArray;
        favorites.setFilterPredicate(list("Exhibitors").filterPredicates.get(1));
        // Of favorites 1, 3 and 9, only 1 and 9 pass the top-brand filter, giving 2; the search
        // dun then narrows them to one title.
        assertEquals(2, favorites.fetch().size());

        favorites.fullTextSearch("sort_string", "dun");
        assertEquals(Arrays.asList("Dunmere Sound Lab"), titles(favorites.fetch()));
    }
}
