package com.talmevo.app.interfaceKit;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.talmevo.app.appkit.R;
import com.talmevo.app.config.Configurator;
import com.talmevo.app.themeKit.TKThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationButtonTest {

    @Test
    public void aThemeWithoutTextSizesOrColoursKeepsTheViewsOwn() {
        Context c = RuntimeEnvironment.getApplication();
        // the next test's start seeds the shipped theme again
        Configurator.getInstance().updateConfig(Configurator.Files.FILE_THEME, "{\"ThemeKit\": {}}");
        NavigationButton button = new NavigationButton();
        button.title = "Map";
        TextView title = button.createView(LayoutInflater.from(c), null, null).findViewById(R.id.text1);
        TextView plain = new TextView(c), message = new TextView(c), details = new TextView(c);
        TKThemeManager.applyThemeToMessage(message);
        TKThemeManager.applyThemeToImageDetailsText(details);
        assertEquals("Map", title.getText().toString());
        assertEquals(plain.getCurrentTextColor(), message.getCurrentTextColor());
        assertEquals(plain.getCurrentTextColor(), details.getCurrentTextColor());
    }
}
