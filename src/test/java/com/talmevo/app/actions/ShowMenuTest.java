/*
 * Drives the radial menu of detail screens through MainActivity. openMenu shows a permalink, taps
 * the radial menu row and collects the menu's buttons from the overlay, and press taps one of them
 * by index. Each test checks the resulting effect: an intent started, a fragment shown, or a value
 * read back with prefs from a named shared preferences file. Media is registered as the media
 * store's provider so the camera flow can run. row and rows come from the detail table test.
 */
package com.talmevo.app.actions;

import static com.talmevo.app.Host.launch;
import static com.talmevo.app.fragments.base.IKDetailTableViewControllerTest.row;
import static com.talmevo.app.fragments.base.IKDetailTableViewControllerTest.rows;
import static com.talmevo.app.Host.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.capricorn.ArcMenu;
import com.talmevo.app.Host;
import com.talmevo.app.activities.MainActivity;
import com.talmevo.app.appkit.R;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.fragments.NoteViewController;
import com.talmevo.app.fragments.PhotosViewController;
import com.talmevo.app.resourceManager.AssetHolder;
import com.talmevo.models.Exhibitor;
import com.talmevo.models.TdomLoc;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The radial menu of a detail screen and the actions of its buttons. */
@RunWith(RobolectricTestRunner.class)
public class ShowMenuTest {

    /**
     * Button indexes as checked against an exhibitor's six-button menu; an event's menu has only
     * five buttons, and no test uses these indexes on it.
     */
    static final int NOTE = 0, MEDIA = 1, ADDRESS_BOOK = 2, FAVORITE = 3, SHARE = 4, MAP = 5;

    /** Opens the detail of the permalink and taps its radial menu row; returns the menu's buttons. */
    static List<View> openMenu(MainActivity a, String permalink) {
        // The idle lets the detail fragment reach the screen before row searches its rows.
        a.showPermalink(permalink);
        Host.idle();
        // The text passed to row names the radial menu cell; clicking it opens the menu, and the
        // following idle lets the overlay appear.
        row(a, "IKRadialMenuCell(").performClick();
        Host.idle();
        // The menu is the overlay's first child; its child 0 is skipped, and the remaining
        // children are the buttons, in the order the constants above index.
        ViewGroup menu = (ViewGroup) overlay(a).getChildAt(0);
        List<View> buttons = new ArrayList<>();
        for (int i = 1; i < menu.getChildCount(); i++)
            buttons.add(menu.getChildAt(i));
        return buttons;
    }

    static ViewGroup overlay(MainActivity a) {
        // The overlay is found by a fixed view id under the activity's root view; null means no
        // overlay is attached, as after a dismissing touch.
        return a.getRootView().findViewById(1000013);
    }

    /** Taps the button of the menu of the permalink's detail. */
    static void press(MainActivity a, String permalink, int button) {
        // get throws IndexOutOfBoundsException when the menu has fewer buttons than the index asks
        // for.
        openMenu(a, permalink).get(button).performClick();
        Host.idle();
    }

    /**
     * Returns null when the file has no such key, which tests use to show that nothing was stored
     * or that a value was removed.
     */
    static String prefs(String name, String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void theMenuOpensOverADimmedOverlayWithTheButtonsTheObjectSupports() throws Exception {
        MainActivity a = launch();
        assertEquals(6, openMenu(a, "/p/exhibitor/e1").size());
        assertTrue(overlay(a).getChildAt(0) instanceof ArcMenu);
        assertEquals(0xBB000000, ((ColorDrawable) overlay(a).getBackground()).getColor());
        long t = SystemClock.uptimeMillis();
        // A down event at 5,5 on the overlay dismisses the menu, and the next lookup then finds no
        // overlay in the root view.
        overlay(a).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNull(overlay(a));

        // an event offers no address book
        assertEquals(5, openMenu(a, "/p/event/ev2").size());
    }

    @Test
    public void addNoteKeepsTheNoteAndTheDetailShowsMyNotes() throws Exception {
        MainActivity a = launch();
        press(a, "/p/exhibitor/e1", NOTE);
        assertTrue(shown(a) instanceof NoteViewController);
        ((EditText) a.findViewById(R.id.et_add_note)).setText("Ask for the line array");
        shadowOf(a).clickMenuItem(R.id.accept);
        Host.idle();
        // The note is stored as a JSON object under entity name and id, and exhibitor_1 belongs to
        // permalink e1, the same object that getDataObject(1) loads in the map test.
        assertEquals("{\"note\":\"Ask for the line array\"}", prefs("notes.prefs", "exhibitor_1"));
        // rows(a) doubles as the failure message; the expected text has a My notes cell directly
        // after the radial menu cell.
        assertTrue(rows(a), rows(a).contains("IKRadialMenuCell() IKDefaultCell(My notes;) [About]"));

        // the row opens the note again; an empty note gives no label
        row(a, "My notes").performClick();
        Host.idle();
        EditText note = a.findViewById(R.id.et_add_note);
        // Opening the note again through its row loads the saved text back into the editor.
        assertEquals("Ask for the line array", note.getText().toString());
        note.setText("");
        shadowOf(a).clickMenuItem(R.id.accept);
        Host.idle();
        assertFalse(rows(a).contains("My notes"));
    }

    /** The platform's media provider as far as a camera intent asks it (a file scanned keeps its path). */
    public static class Media extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri u) {
            return null;
        }

        @Override
        public Uri insert(Uri u, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri u, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void addMediaAsksTheCameraKeepsThePhotoAndDeletesIt() throws Exception {
        MainActivity a = launch();
        // The provider is registered before the press so the media store authority resolves once
        // the camera flow starts.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        press(a, "/p/exhibitor/e1", MEDIA);
        assertTrue(shown(a) instanceof PhotosViewController);
        // The take button is found by position, as the first child of the photos view's first
        // child; a change of layout there breaks the cast.
        Button take = (Button) ((ViewGroup) ((ViewGroup) shown(a).getView()).getChildAt(0)).getChildAt(0);

        take.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A cancelled camera result must store nothing, so the key stays absent.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(prefs("photos.prefs", "exhibitor_1"));

        take.performClick();
        camera = shadowOf(a).getNextStartedActivityForResult();
        String path = ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The stored JSON array must hold exactly the EXTRA_OUTPUT path, with every slash escaped;
        // for example, a path /x/p.jpg is stored as ["\/x\/p.jpg"].
        assertEquals("[\"" + path.replace("/", "\\/") + "\"]", prefs("photos.prefs", "exhibitor_1"));
        // Going back to the detail lets its rows show the new photo count.
        a.onBackPressed();
        Host.idle();
        assertTrue(rows(a), rows(a).contains("IKDefaultCell(1 photo(s);)"));

        row(a, "1 photo(s)").performClick();
        Host.idle();
        shown(a).getView().findViewById(R.id.btn_delete_pic).performClick();
        // Deleting the only photo leaves an empty JSON array under the key instead of removing it,
        // and the delete button goes with the photo.
        assertEquals("[]", prefs("photos.prefs", "exhibitor_1"));
        assertNull(shown(a).getView().findViewById(R.id.btn_delete_pic));
    }

    @Test
    public void addToFavoritesTogglesWithTheRadialAnimation() throws Exception {
        MainActivity a = launch();
        press(a, "/p/exhibitor/e1", FAVORITE);
        // The first press stores the entity name under exhibitor_1, and the second removes the
        // key; assertSame needs the very drawable instance AssetHolder returns for each state.
        assertEquals("Exhibitor", prefs("favorites.prefs", "exhibitor_1"));
        assertSame(AssetHolder.getRadialMenuAnimation(true),
                ((ImageView) row(a, "IKRadialMenuCell(").findViewById(R.id.image1)).getDrawable());

        press(a, "/p/exhibitor/e1", FAVORITE);
        assertNull(prefs("favorites.prefs", "exhibitor_1"));
        assertSame(AssetHolder.getRadialMenuAnimation(false),
                ((ImageView) row(a, "IKRadialMenuCell(").findViewById(R.id.image1)).getDrawable());
    }

    @Test
    public void shareSendsTheTitleAndThePermalink() throws Exception {
        MainActivity a = launch();
        press(a, "/p/exhibitor/e1", SHARE);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the object's title, a newline and the server base joined with the
        // permalink.
        assertEquals("Amberline Audio\nhttp://localhost:8765/p/exhibitor/e1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void showOnMapSwitchesToTheMapWithTheObjectsLocations() throws Exception {
        MainActivity a = launch();
        List<View> buttons = openMenu(a, "/p/exhibitor/e1");
        Exhibitor exhibitor = (Exhibitor) DKDataObject.getDataObject(1, Exhibitor.class.getName());
        buttons.get(MAP).performClick();
        // The private locations field is read by reflection right after the click and before any
        // idle, so it holds whatever the click itself set.
        Field located = MainActivity.class.getDeclaredField("locations");
        located.setAccessible(true);
        List<TdomLoc> locations = (List<TdomLoc>) located.get(a);
        // Index 0 is skipped; the remaining entries must equal the exhibitor's locations in the
        // same order.
        assertEquals(new ArrayList<>(exhibitor.getTdom_locs()), locations.subList(1, locations.size()));
        Host.idle();
        // Index 5 is the Map tab, following the tab order asserted in MainActivityTest.
        assertEquals(5, a.getActionBar().getSelectedNavigationIndex());
    }
}
