package com.talmevo.app.interfaceKit;

import static org.junit.Assert.assertEquals;

import com.talmevo.app.App;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.models.Event;
import com.talmevo.models.Exhibitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IKRowConfigTest {

    static String enabled(String row, DKDataObject... objects) {
        String s = "";
        for (DKDataObject o : objects) {
            IKRowConfig config = App.gson.fromJson("{\"class\": \"IKDefaultCellConfig\", " + row + "}", IKRowConfig.class);
            if (o != null)
                config.setDataObject(o);
            s += config.isEnabled() ? "+" : "-";
        }
        return s;
    }

    @Test
    public void aRowIsShownOnlyWhenItsTitleItsDataArrayAndItsDataObjectHaveSomething() {
        DKDataObject e1 = DKDataObject.getDataObject(1, Exhibitor.class.getName());
        DKDataObject e5 = DKDataObject.getDataObject(5, Exhibitor.class.getName());
        DKDataObject ev1 = DKDataObject.getDataObject(1, Event.class.getName());
        DKDataObject ev2 = DKDataObject.getDataObject(2, Event.class.getName());

        assertEquals("++", enabled("\"title\": \"Show on Map\"", null, e1));
        assertEquals("--", enabled("\"title\": \"\"", null, e1));
        assertEquals("--", enabled("\"title\": \"Show on Map\", \"enabled\": false", null, e1));
        // a bound title that resolves to "" or null hides the row
        assertEquals("+-", enabled("\"title\": \"@dataObject.firstAddress.website\"", e1, e5));
        assertEquals("-", enabled("\"title\": \"@dataObject.myNotesInfo\"", e1));
        // a data array without results, a data object that does not resolve
        assertEquals("+-", enabled("\"title\": \"Products\", \"dataArray\": {\"relation\": \"products\"}", e1, e5));
        assertEquals("-+", enabled("\"title\": \"@dataObject.title\", \"dataObject\": {\"relation\": \"exhibitor\"}", ev1, ev2));
    }
}
