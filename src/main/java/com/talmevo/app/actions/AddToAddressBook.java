/*
 * Builds a contacts-app insert intent from the first entry of the object's "addresses" JSON array
 * and starts it from the view's context. It fills in the postal address, company, name and email,
 * then adds phone and website rows as raw data rows. Any JSONException, such as a missing key, is
 * logged, and in that case no screen is opened.
 */
package com.talmevo.app.actions;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.interfaceKit.Action;

import de.appetites.android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the contacts app's insert screen, pre-filled from the first address of the data object.
 */

public class AddToAddressBook extends IAction {
    @Override
    public void process(Action actionConfig, View view, DKDataObject data, DKDataArray array) {
        JSONArray addresses = (JSONArray) data.valueForKeyPath("addresses");
        try {
            // An empty address list does nothing. Only index 0 is used, even when more addresses
            // exist.
            if (addresses.length() > 0) {
                JSONObject firstAddress = addresses.getJSONObject(0);

                Intent i = new Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI);
                String postal_address = firstAddress.getString("street");
                // The postal code and locality are appended only when the street is non-empty. For
                // example, "Main St 1", "10115" and "Berlin" give "Main St 1, 10115 Berlin". With
                // an empty postal code, the locality is dropped and only the street is kept.
                if (postal_address.length() > 0) {
                    String local = firstAddress.getString("postal_code");
                    if (local.length() > 0) local += " " + firstAddress.getString("locality");
                    if (local.length() > 0) postal_address += ", " + local;
                }
                i.putExtra(ContactsContract.Intents.Insert.POSTAL, postal_address);
                // The address is always stored as a work address.
                i.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);

                String company = data.getValueForMethod("@dataObject.company");
                if (company != null) i.putExtra(ContactsContract.Intents.Insert.COMPANY, company);

                String first_name = data.getValueForMethod("@dataObject.first_name");
                String last_name = data.getValueForMethod("@dataObject.last_name");
                // The name is set when either part is present. First and last name are joined with
                // a space, so "Ada" plus null gives "Ada ".
                if ((first_name != null) || (last_name != null)) {
                    String name = "";
                    if (first_name != null) name += first_name + " ";
                    if (last_name != null) name += last_name;
                    i.putExtra(ContactsContract.Intents.Insert.NAME, name);
                }

                i.putExtra(ContactsContract.Intents.Insert.EMAIL, firstAddress.getString("email"));

                // The insert intent's simple extras hold one phone and one website at most. A list
                // of data rows carries any number of phone entries, plus the website.
                ArrayList<ContentValues> dataRows = new ArrayList<>();


                // The getters throw if "phone_numbers" is missing or if an entry lacks "number" or
                // "label". This aborts the whole action through the catch below.
                JSONArray tels = firstAddress.getJSONArray("phone_numbers");
                for (int a = 0; a < tels.length(); a++) {
                    JSONObject t = tels.getJSONObject(a);

                    Log.d(t.getString("label") + " " + t.getString("number"));

                    ContentValues row = new ContentValues();
                    row.put(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    row.put(ContactsContract.CommonDataKinds.Phone.NUMBER,
                            t.getString("number"));
                    // With TYPE_CUSTOM the contacts app shows LABEL as the phone type.
                    row.put(ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);
                    row.put(ContactsContract.CommonDataKinds.Phone.LABEL,
                            t.getString("label"));
                    dataRows.add(row);
                }

                // DATA1 and DATA2 are the generic columns that a website row uses for its URL and
                // its type. The row is added even when the website string is empty.
                String website = firstAddress.getString("website");
                ContentValues row = new ContentValues();
                row.put(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
                row.put(ContactsContract.Data.DATA2,
                        ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE) ;
                row.put(ContactsContract.Data.DATA1,
                        website) ;
                dataRows.add(row) ;

                // The rows collected above are attached in one extra, and the contacts app adds
                // each one to the new contact.
                i.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, dataRows);

                view.getContext().startActivity(i);
            }
        } catch (JSONException e) {
            Log.e(e);
        }
    }
}
