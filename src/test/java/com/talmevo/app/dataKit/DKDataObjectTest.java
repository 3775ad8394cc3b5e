/*
 * Checks, against fixed rows of the copied sample database, how a data object resolves key paths
 * and how attachment urls are built, and that a missing attachment or a cleared main location
 * gives null. Key paths are tried as a getter, as a chained method on the previous result, as an
 * array inside the data JSON, as a plain data field, and as an unknown key that gives null.
 */
package com.talmevo.app.dataKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talmevo.models.Event;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Key paths, attachment urls and locations of sample rows from the copied database. */
@RunWith(RobolectricTestRunner.class)
public class DKDataObjectTest {

    /**
     * Exhibitor 1 is loaded by id and entity class name, and the first two tests read it.
     */
    private final DKDataObject exhibitor = DKDataObject.getDataObject(1, "com.talmevo.models.Exhibitor");

    @Test
    public void valueForKeyPathReadsGettersMethodsAndTheDataJson() {
        assertEquals("Amberline Audio", exhibitor.valueForKeyPath("title"));
        // Path segments apply in turn: "title" gives "Amberline Audio", then firstChar of that
        // gives "A".
        assertEquals("A", exhibitor.valueForKeyPath("title.firstChar"));
        assertEquals("Utrecht", ((JSONArray) exhibitor.valueForKeyPath("addresses")).optJSONObject(0).optString("locality"));
        assertEquals("Mira", exhibitor.valueForKeyPath("first_name"));
        assertNull(exhibitor.valueForKeyPath("no_such_key"));
        assertEquals("Amberline Audio", exhibitor.getValueForMethod("@dataObject.title"));
    }

    @Test
    public void urlForAttachmentBuildsServerPathsOrTakesTheGroupsUrl() {
        // Urls take the form server base, entity, object id 1001, group, index and an image file
        // name; without a size the small image is used.
        assertEquals("http://localhost:8765/exhibitor/1001/profile_image/0/images_small.jpg",
                exhibitor.urlForAttachment("profile_image", 0));
        assertEquals("http://localhost:8765/exhibitor/1001/profile_image/0/images_large.jpg",
                exhibitor.defaultImageAttachment().urlForSize(600));
        assertEquals("http://localhost:8765/exhibitor/1001/gallery/1/images_large.jpg",
                exhibitor.urlForAttachment("gallery", 1, 100));
    }

    @Test
    public void missingAttachmentsAndMainLocationGiveNull() {
        DKDataObject noGallery = DKDataObject.getDataObject(3, "com.talmevo.models.Exhibitor");
        // Exhibitor 3 has no gallery group, so both the random pick and the url lookup find
        // nothing and return null rather than throwing.
        assertNull(noGallery.randomAttachmentOfGroup("gallery"));
        assertNull(noGallery.urlForAttachment("gallery", 0));

        Event event = (Event) DKDataObject.getDataObject(1, "com.talmevo.models.Event");
        // Once main_location is cleared on the loaded event, mainlocation() has nothing to resolve
        // and must give null.
        event.setMain_location(null);
        assertNull(event.mainlocation());
    }
}
