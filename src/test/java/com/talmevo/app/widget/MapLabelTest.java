package com.talmevo.app.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talmevo.app.Host;
import com.talmevo.app.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapLabelTest {

    @Test
    public void aPathWithoutALocationPartIsAMap() {
        MainActivity a = Host.launch();
        assertTrue(new MapLabel(a, null, "HallA", "Hall A", null).isControllerPathAMap());
        assertTrue(new MapLabel(a, null, "HallA#", null, null).isControllerPathAMap());
        assertFalse(new MapLabel(a, null, "HallA#A10-L1", null, null).isControllerPathAMap());
    }
}
