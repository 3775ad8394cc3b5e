package com.talmevo.app.listadapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.interfaceKit.IKDefaultCellConfig;
import com.talmevo.app.interfaceKit.IKRowConfig;
import com.talmevo.models.Exhibitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Row arithmetic of the sectioned list when a section is empty. */
@RunWith(RobolectricTestRunner.class)
public class IGSectionedListAdapterTest {

    @Test
    public void anEmptySectionAddsNoRowsAndTheNextHeaderShowsItsOwnTitle() {
        DKDataObject a1 = new Exhibitor(), a2 = new Exhibitor(), c1 = new Exhibitor();
        LinkedHashMap<String, List<DKDataObject>> sections = new LinkedHashMap<>();
        sections.put("A", Arrays.asList(a1, a2));
        sections.put("B", new ArrayList<DKDataObject>());
        sections.put("C", Arrays.asList(c1));
        IKRowConfig row = new IKDefaultCellConfig();
        IGSectionedListAdapter adapter = new IGSectionedListAdapter(RuntimeEnvironment.getApplication(), row, sections,
                new Object[] {"A", "C"});

        // 0 [A], 1 a1, 2 a2, 3 [C], 4 c1
        assertEquals(5, adapter.getCount());
        assertNull(adapter.getItem(0));
        assertEquals(a2, adapter.getItem(2));
        assertNull(adapter.getItem(3));
        assertEquals(c1, adapter.getItem(4));
        assertEquals(IGSectionedListAdapter.TYPE_SECTION_HEADER, adapter.getItemViewType(3));
        assertEquals(IGSectionedListAdapter.TYPE_NORMAL, adapter.getItemViewType(4));
        assertEquals(3, adapter.getPositionForSection(1));
        assertEquals(1, adapter.getSectionForPosition(4));
        assertEquals("C", ((TextView) adapter.getView(3, null, new FrameLayout(RuntimeEnvironment.getApplication())))
                .getText().toString());
    }
}
