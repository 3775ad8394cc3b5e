/*
 * Robolectric tests for the sponsor carousel that the menu's "Sponsors" row opens. The first test
 * reads the titles from the carousel adapter and idles the main looper past the paging interval.
 * It then taps the first shown item and checks the action bar index and the locations the activity
 * received, which it reads by reflection from MainActivity's private locations field. The second
 * test binds a view that already holds a bitmap to a sponsor whose data has no image url, and
 * expects the default bitmap.
 */
package com.talmevo.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.talmevo.app.Host;
import com.talmevo.app.activities.MainActivity;
import com.talmevo.app.fragments.base.IKDetailTableViewControllerTest;
import com.talmevo.app.resourceManager.AssetHolder;
import com.talmevo.app.showguide.R;
import com.talmevo.app.widget.HorizontalListView;
import com.talmevo.models.Exhibitor;
import com.talmevo.models.TdomLoc;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SponsorHelixTest {

    @Test
    public void theMenuOpensTheTopBrandsWhichPageByThemselvesAndATapShowsOneOnTheMap() throws Exception {
        MainActivity a = Host.launch();
        IKDetailTableViewControllerTest.row(a, "Sponsors").performClick();
        Host.idle();
        HorizontalListView carousel = a.findViewById(R.id.carrousel);
        List<String> sponsors = new ArrayList<>();
        // Titles come from the adapter, so all four sponsors are listed even though only two child
        // views are on screen.
        for (int i = 0; i < carousel.getAdapter().getCount(); i++)
            sponsors.add(((Exhibitor) carousel.getAdapter().getItem(i)).getTitle());
        assertEquals("[Amberline Audio, Dunmere Sound Lab, Hollin Amplification, Northelm Speakers]", sponsors.toString());
        // Two child views are on screen, one page of two sponsors.
        assertEquals(2, carousel.getChildCount());

        // two per page: after the interval the third sponsor comes first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // Item 2 is read before the tap because, after one page turn, it is the sponsor under the
        // tap point.
        Exhibitor third = (Exhibitor) carousel.getAdapter().getItem(2);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap near the top-left corner, which
        // lands on the first shown item.
        carousel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        carousel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));

        assertEquals(5, a.getActionBar().getSelectedNavigationIndex());
        // The private field is made accessible and read directly; the unchecked cast relies on
        // that field holding TdomLoc values.
        Field located = MainActivity.class.getDeclaredField("locations");
        located.setAccessible(true);
        List<TdomLoc> locations = (List<TdomLoc>) located.get(a);
        // ShowOnMap hands over one of its locations, then all of them
        assertEquals(new ArrayList<>(third.getTdom_locs()), locations.subList(1, locations.size()));
    }

    @Test
    public void aRecycledViewShowsTheDefaultImageForASponsorWithoutOne() {
        MainActivity a = Host.launch();
        IKDetailTableViewControllerTest.row(a, "Sponsors").performClick();
        Host.idle();
        HorizontalListView carousel = a.findViewById(R.id.carrousel);
        ((Exhibitor) carousel.getAdapter().getItem(1)).setData("{\"TOP_BRAND\":[{\"type\":\"png\"}]}"); // no url
        // Item 1's data now holds a TOP_BRAND entry without a url. View 0 is built first and given
        // a 4x4 bitmap, so that it stands for a view that already showed an image.
        View item = carousel.getAdapter().getView(0, null, carousel);
        ((ImageView) item.findViewById(R.id.image)).setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Passing that same view as convertView for item 1 makes the adapter rebind it.
        carousel.getAdapter().getView(1, item, carousel);
        // The bitmaps are compared by equals, so the view must now hold the AssetHolder default
        // bitmap, not the 4x4 one.
        assertEquals(AssetHolder.getBitmapDefault(), ((BitmapDrawable) ((ImageView) item.findViewById(R.id.image)).getDrawable()).getBitmap());
    }
}
