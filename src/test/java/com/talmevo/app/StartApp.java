/*
 * Runs the app headlessly and reports what it shows instead of asserting anything. It starts the
 * update server, launches MainActivity through Host and prints each action bar tab's title,
 * starring the selected one. It then prints every visible non-empty text in the window, depth
 * first, and renders the window into a PNG. Robolectric's native graphics mode lets the drawn
 * bitmap hold real rendered pixels.
 */
package com.talmevo.app;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevo.app.activities.MainActivity;
import com.talmevo.updateserver.UpdateServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): does the host's part as Android would. It starts the update server stand-in, launches
 * MainActivity, lets the first-launch copy and the tab building run, then prints the action bar's tabs and
 * the texts on screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        UpdateServer.start();
        MainActivity activity = Host.launch();
        ActionBar bar = activity.getActionBar();

        System.out.println("Tabs:");
        for (int i = 0; i < bar.getTabCount(); i++) {
            // A tab's title lives in its custom view under the single_tab id of the showguide R
            // class, not in the tab's own text.
            TextView title = bar.getTabAt(i).getCustomView().findViewById(com.talmevo.app.showguide.R.id.single_tab);
            System.out.println("  " + (i == bar.getSelectedNavigationIndex() ? "* " : "  ") + title.getText());
        }
        System.out.println("On screen:");
        View root = activity.getWindow().getDecorView();
        printTexts(root);

        // Measuring and laying out at a fixed 480 by 800 with EXACTLY specs makes the picture
        // independent of the emulated screen size; without layout the draw would have no sizes to
        // use.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist relative to the working directory; otherwise
        // FileOutputStream throws and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    /**
     * Visits views depth first and returns at any view that is not shown, so a hidden container
     * hides its whole subtree; isShown also requires every ancestor to be visible.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
