package com.talmevo.app.interfaceKit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talmevo.app.Host;
import com.talmevo.app.activities.MainActivity;
import com.talmevo.app.appkit.R;
import com.talmevo.app.db.StreamingUpdateTaskTest;
import com.talmevo.app.fragments.base.IKDetailTableViewControllerTest;
import com.talmevo.app.resourceManager.AssetHolder;
import com.talmevo.models.Exhibitor;
import com.talmevo.updateserver.UpdateServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;

@RunWith(RobolectricTestRunner.class)
public class IKImageCellConfigTest {
    private UpdateServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void anExhibitorsImageCellReceivesItsGalleryPictureFromTheServer() throws Exception {
        server = UpdateServer.start();
        // the data update stays held, so the shipped exhibitors stay
        MainActivity a = StreamingUpdateTaskTest.launchHoldingTheUpdate(new PausedExecutorService(), null);
        ListView list = Host.shown(a).getView().findViewById(R.id.list);
        int p = 0;
        while (list.getItemAtPosition(p) == null) p++;
        list.performItemClick(list.getAdapter().getView(p, null, list), p, list.getItemIdAtPosition(p));
        Host.idle();

        ImageView image = IKDetailTableViewControllerTest.row(a, "IKImageCell(").findViewById(R.id.image1);
        Bitmap shown = null;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Host.idle()) {
            shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
            if (shown != AssetHolder.getBitmapDefault()) break;
        }
        assertNotSame(AssetHolder.getBitmapDefault(), shown);
        assertTrue(ImageLoader.getInstance().getDiscCache()
                .get("http://localhost:8765/exhibitor/1001/gallery/0/images_large.jpg").isFile());
    }

    @Test
    public void aRecycledImageRowDropsThePendingLoadOfItsEarlierObject() {
        IKImageCellConfig cell = new IKImageCellConfig();
        cell.imageAttachmentsGroup = "gallery";
        View view = cell.createView(LayoutInflater.from(RuntimeEnvironment.getApplication()), new ListView(RuntimeEnvironment.getApplication()));
        ImageView image = view.findViewById(R.id.image1);
        Exhibitor withImage = new Exhibitor(), without = new Exhibitor();
        withImage.setData("{\"gallery\": [{\"type\": \"jpg\", \"url\": \"http://localhost:1/pending.jpg\"}]}");
        without.setData("{}");
        withImage.setIdentifier("e1");
        without.setIdentifier("e2");
        cell.populateView(view, withImage);
        assertNotNull(ImageLoader.getInstance().getLoadingUriForView(image));
        cell.populateView(view, without);
        assertNull(ImageLoader.getInstance().getLoadingUriForView(image));
    }
}
