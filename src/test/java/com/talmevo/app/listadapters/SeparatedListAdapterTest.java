package com.talmevo.app.listadapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.interfaceKit.IKDefaultCellConfig;
import com.talmevo.models.Exhibitor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sections of the separated list when a child is empty. */
@RunWith(RobolectricTestRunner.class)
public class SeparatedListAdapterTest {

    private static FilterAdapter child(Context c, List<DKDataObject> rows) {
        LinkedHashMap<String, List<DKDataObject>> sections = new LinkedHashMap<>();
        sections.put("x", rows);
        return new IGSectionedListAdapter(c, new IKDefaultCellConfig(), sections, new Object[] {"x"});
    }

    @Test
    public void anEmptyChildKeepsItsSectionIndexAndItsViewTypes() {
        Context c = RuntimeEnvironment.getApplication();
        List<DKDataObject> a = new ArrayList<>(), b = new ArrayList<>();
        b.add(new Exhibitor());
        SeparatedListAdapter list = new SeparatedListAdapter(c);
        list.addSection("A", child(c, a));
        list.addSection("B", child(c, b));

        // 0 [B], 1 [x], 2 b1
        assertEquals("B", list.getSections()[list.getSectionForPosition(2)]);
        assertEquals(0, list.getPositionForSection(1));
        int types = list.getViewTypeCount();
        a.add(new Exhibitor());
        // 0 [A], 1 [x], 2 a1, 3 [B], 4 [x], 5 b1
        assertTrue(list.getItemViewType(5) < types);
    }
}
