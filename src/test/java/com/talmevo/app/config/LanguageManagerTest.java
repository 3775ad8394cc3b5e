/*
 * Checks lookups in the shipped Localizable.strings: a key maps to its translation, positional and
 * %@ placeholders are filled from the arguments, an unknown key formats itself, and a null key
 * gives an empty string.
 */
package com.talmevo.app.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Localizable.strings lookups of the shipped language folder. */
@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {

    @Test
    public void getStringFormatsTranslationsAndFallsBackToTheKey() {
        LanguageManager lm = LanguageManager.getInstance();

        assertEquals("Loading ...", lm.getString("Loading ..."));
        assertEquals("Hall A, booth A12", lm.getString("Map %1$s Booth %2$s", "Hall A", "A12"));
        assertEquals("Unknown key 7", lm.getString("Unknown key %@", 7));
        assertEquals("", lm.getString(null));
    }
}
