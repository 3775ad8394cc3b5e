/*
 * Checks the address book action of the radial menu. Pressing its button on an exhibitor's detail
 * starts the contacts insert screen, filled with name, company, postal line, email and extra data
 * rows. An exhibitor with an empty addresses list starts nothing. Calling the action directly on
 * exhibitors 6 and 7 tests how the postal line is assembled. The values come from the seeded
 * database.
 */
package com.talmevo.app.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Intents.Insert;
import android.view.View;

import com.talmevo.app.Host;
import com.talmevo.app.activities.MainActivity;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.models.Exhibitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddToAddressBookTest {

    @Test
    public void theMenuButtonOpensTheContactsInsertScreenWithTheFirstAddress() throws Exception {
        MainActivity a = Host.launch();
        // press opens the detail by permalink, opens its radial menu, clicks the button at the
        // ADDRESS_BOOK index and lets the looper run.
        ShowMenuTest.press(a, "/p/exhibitor/e1", ShowMenuTest.ADDRESS_BOOK);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Insert.ACTION, i.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, i.getData());
        assertEquals("Mira Falk", i.getStringExtra(Insert.NAME));
        assertEquals("Amberline Audio", i.getStringExtra(Insert.COMPANY));
        assertEquals("Mill Lane 12, 3511 AB Utrecht", i.getStringExtra(Insert.POSTAL));
        assertEquals("info@amberline.example", i.getStringExtra(Insert.EMAIL));
        // Each data row is appended as its DATA1, a space and its label, then a bar, so order and
        // labels are both checked; the website row has no label and prints null.
        String data = "";
        for (ContentValues row : i.<ContentValues>getParcelableArrayListExtra(Insert.DATA))
            data += row.getAsString(ContactsContract.Data.DATA1) + " " + row.getAsString(ContactsContract.CommonDataKinds.Phone.LABEL) + "|";
        assertEquals("+00 2 555 0101 Phone|+00 2 555 0201 Fax|https://www.amberline.example null|", data);

        // an exhibitor with an empty addresses list opens nothing
        ShowMenuTest.press(a, "/p/exhibitor/e5", ShowMenuTest.ADDRESS_BOOK);
        // getNextStartedActivity consumes the intents it returns, so null here means the second
        // press started no activity at all.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void thePostalAddressNeedsAStreetAndTakesTheLocalityOnlyWithAPostalCode() throws Exception {
        MainActivity a = Host.launch();
        View sender = new View(a);
        String[] postal = new String[2];
        // Exhibitors 6 and 7 go through the action in turn, and their postal lines land at index
        // id minus 6; only the sender view and the data object are given, and the other two
        // arguments are null.
        for (int id = 6; id <= 7; id++) {
            new AddToAddressBook().process(null, sender, DKDataObject.getDataObject(id, Exhibitor.class.getName()), null);
            postal[id - 6] = shadowOf(a).getNextStartedActivity().getStringExtra(Insert.POSTAL);
        }
        // Per the test's name, exhibitor 6 yields its street alone with no locality, and exhibitor
        // 7 yields an empty postal line.
        assertEquals("Harbour Road 4", postal[0]);
        assertEquals("", postal[1]);
    }
}
