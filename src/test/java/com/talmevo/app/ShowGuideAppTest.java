/*
 * Checks, with no activity started, that the application object has already parsed the app's
 * configuration into typed view configs. The root view controller id yields a tab bar config, and
 * named ids yield menu, search, calendar, map and detail configs. Map name mappings, route ids and
 * account settings are read along the way. Every expectation depends on the shipped
 * configuration's content.
 */
package com.talmevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.talmevo.app.interfaceKit.IKConfigTableViewConfig;
import com.talmevo.app.interfaceKit.IKDayCalendarViewConfig;
import com.talmevo.app.interfaceKit.IKDetailTableViewConfig;
import com.talmevo.app.interfaceKit.IKEngineViewConfig;
import com.talmevo.app.interfaceKit.IKRowConfig;
import com.talmevo.app.interfaceKit.IKSearchConfig;
import com.talmevo.app.interfaceKit.IKSectionConfig;
import com.talmevo.app.interfaceKit.IKTabBarConfig;
import com.talmevo.app.interfaceKit.IKViewConfig;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application parses appconfig.json into view configs of the classes each entry names. */
@RunWith(RobolectricTestRunner.class)
public class ShowGuideAppTest {

    @Test
    public void parsesAppconfigIntoTheNamedConfigClasses() {
        // Robolectric builds the application for each test, and the cast to App reaches its config
        // lookups.
        App app = (App) RuntimeEnvironment.getApplication();

        assertTrue(app.getViewConfig(app.getRootViewControllerId()) instanceof IKTabBarConfig);
        assertTrue(app.getViewConfig("Menu") instanceof IKConfigTableViewConfig);
        assertTrue(app.getViewConfig("Search") instanceof IKSearchConfig);
        assertTrue(app.getViewConfig("Calendar") instanceof IKDayCalendarViewConfig);
        IKEngineViewConfig map = (IKEngineViewConfig) app.getViewConfig("Map");
        assertEquals("Hall A", map.mapNameMapping.getMapping("HallA"));
        assertEquals("EventDetails", app.getRouteId("event"));
        assertTrue(app.getAccountSettings().noUserNameRequired);

        IKViewConfig details = app.getViewConfig("ExhibitorDetails");
        // Two lookups of the same id must give distinct objects, so getViewConfig is required to
        // hand out a fresh config on each call.
        assertNotSame(details, app.getViewConfig("ExhibitorDetails"));
        Set<String> rowClasses = new HashSet<>();
        for (IKSectionConfig section : ((IKDetailTableViewConfig) details).sections) {
            // A section may carry no rows, and such sections are skipped instead of being iterated
            // as null.
            if (section.rows != null) {
                for (IKRowConfig row : section.rows) {
                    rowClasses.add(row.getClass().getSimpleName());
                }
            }
        }
        // The set's text is the failure message, so a missing class shows which ones were found;
        // containsAll still lets the detail use further row classes.
        assertTrue(rowClasses.toString(), rowClasses.containsAll(java.util.Arrays.asList("IKDefaultCellConfig",
                "IKReadMoreCellConfig", "IKImageCellConfig", "IKRelatedImagesCellConfig", "IKActionCell",
                "IKRadialMenuCellConfig")));
    }
}
