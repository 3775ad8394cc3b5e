/*
 * Opens the web screen from detail or menu rows and checks what it loads: an asset page, a website
 * url, an HTML snippet wrapped into a page, a plain string, a web-content url on the server, and
 * PDFs passed through a viewer url with their address percent-encoded. It also checks that the web
 * view client hands tel: and mailto: links to the dialer and mailer, and that permalink urls open
 * their detail. open() shows a permalink's detail, taps a row by its title, and returns the shadow
 * of the web view that appears.
 */
package com.talmevo.app.fragments;

import static com.talmevo.app.Host.launch;
import static com.talmevo.app.fragments.base.IKDetailTableViewControllerTest.row;
import static com.talmevo.app.Host.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talmevo.app.Host;
import com.talmevo.app.activities.MainActivity;
import com.talmevo.app.dataKit.DKDataSource;
import com.talmevo.app.fragments.base.IKDetailTableViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HTMLViewControllerTest {

    /** Taps the row of the permalink's detail (the menu when null) and returns the web view it opens. */
    static ShadowWebView open(MainActivity a, String permalink, String row) {
        // With a null permalink, the row is tapped on the screen already shown, which is the menu.
        if (permalink != null) {
            a.showPermalink(permalink);
            Host.idle();
        }
        row(a, row).performClick();
        Host.idle();
        assertTrue(shown(a) instanceof HTMLViewController);
        // The web view is the first child of the fragment's root view.
        return shadowOf((WebView) ((ViewGroup) shown(a).getView()).getChildAt(0));
    }

    @Test
    public void theWebScreenLoadsAUrlASnippetAFileAStringTheWebContentOrAPdf() throws Exception {
        MainActivity a = launch();
        assertEquals("file:///android_asset/language_en/info.html", open(a, null, "Information").getLastLoadedUrl());
        assertEquals("https://www.amberline.example", open(a, "/p/exhibitor/e1", "Website").getLastLoadedUrl());
        assertEquals("Amberline Audio", a.getActionBar().getTitle().toString());
        // A "Read more" snippet is wrapped into a full page whose html element has class "mobile",
        // with the text placed after the opening body tag.
        ShadowWebView.LoadDataWithBaseURL snippet = open(a, "/p/exhibitor/e1", "Read more").getLastLoadDataWithBaseURL();
        assertTrue(snippet.data.contains("<html class=\"mobile\">"));
        assertTrue(snippet.data.contains("<body>\nAmberline Audio designs compact loudspeakers"));
        // This point of interest's text is loaded as it is, with no page around it.
        assertEquals("Talks and panels.", open(a, "/p/pointOfInterest/poi1", "Read more").getLastLoadDataWithBaseURL().data);
        assertEquals("http://localhost:8765/mobile/web-content/event/ev2/addendum",
                open(a, "/p/event/ev2", "Addendum").getLastLoadedUrl());
        // The PDF url is built as server base, entity, id 8002, group abstract_pdf, index 0 and
        // original.pdf, then percent-encoded into the viewer's url parameter.
        assertTrue(open(a, "/p/event/ev2", "Abstract").getLastLoadedUrl()
                .endsWith("?url=http%3A%2F%2Flocalhost%3A8765%2Fevent%2F8002%2Fabstract_pdf%2F0%2Foriginal.pdf"));

        // a placeholder that resolves to a PDF
        SQLiteDatabase db = DKDataSource.getInstance().daoSession.getDatabase();
        // The website value in the data JSON is extended with a path ending in ".pdf" and
        // containing a space.
        db.execSQL("UPDATE EXHIBITOR SET DATA = replace(DATA, 'www.amberline.example\"', 'www.amberline.example/a b.pdf\"')");
        // The cache is cleared so the detail reads the changed DATA.
        DKDataSource.getInstance().daoSession.clear();
        String pdf = open(a, "/p/exhibitor/e1", "Website").getLastLoadedUrl();
        // The change is undone before asserting, so a failed assertion cannot leave the altered
        // row in the shared database.
        db.execSQL("UPDATE EXHIBITOR SET DATA = replace(DATA, '/a b.pdf\"', '\"')");
        assertEquals("https://docs.google.com/viewer?url=https%3A%2F%2Fwww.amberline.example%2Fa%20b.pdf", pdf);
    }

    @Test
    public void linksStartTheDialerAndTheMailerAndPermalinksOpenTheirDetail() throws Exception {
        MainActivity a = launch();
        ShadowWebView info = open(a, null, "Information");
        WebViewClient client = info.getWebViewClient();
        WebView view = (WebView) ((ViewGroup) shown(a).getView()).getChildAt(0);

        // True means the app handled the url itself instead of loading it, here by starting a dial
        // intent carrying the same tel: url.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:+001555010"));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+001555010", dial.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(view, "mailto:info@showguide.example"));
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@showguide.example", mail.getDataString());

        // A permalink url opens its detail in the app, with the exhibitor's title in the action
        // bar, instead of loading in the web view.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://permalinks.example/p/exhibitor/e1"));
        Host.idle();
        assertTrue(shown(a) instanceof IKDetailTableViewController);
        assertEquals("Amberline Audio", a.getActionBar().getTitle().toString());
    }
}
