package com.talmevo.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talmevo.app.Host;
import com.talmevo.app.activities.MainActivity;
import com.talmevo.models.TdomLoc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapLabelTest {

    @Test
    public void aPathWithoutALocationPartIsAMap() {
        MainActivity a = Host.launch();
        assertTrue(new MapLabel(a, null, "HallA", "Hall A", null).isControllerPathAMap());
        assertTrue(new MapLabel(a, null, "HallA#", null, null).isControllerPathAMap());
        assertFalse(new MapLabel(a, null, "HallA#A10-L1", null, null).isControllerPathAMap());
    }

    @Test
    public void aLabelWithItsOwnImageStandsOnThePointWithTheImagesBottomCentre() {
        TdomLoc loc = new TdomLoc();
        loc.setImage("FavoriteButton@2x.png");
        MapLabel label = new MapLabel(RuntimeEnvironment.getApplication(), null, "HallA#A10", null, loc);
        label.transform(300, 400, 2, 1, true);
        int w = label.getLayoutParams().width, h = label.getLayoutParams().height;
        assertEquals(300 - w / 2, label.getTranslationX(), 1);
        assertEquals(400 - h, label.getTranslationY(), 1);
        assertEquals(h, label.getPivotY(), 1);
    }
}
