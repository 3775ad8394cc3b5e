/*
 * Reads the note JSON from the preferences when the view is built and writes it back only when
 * accept is chosen, then goes back; leaving any other way discards the edits. The data object is
 * read from the fragment arguments in onCreate, so the arguments must carry it before the fragment
 * is created.
 */
package com.talmevo.app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talmevo.app.appkit.R;
import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.fragments.base.IKBaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the note of the data object of the arguments, kept as {"note": text} in notes.prefs
 * under its _db_id(). The menu item accept saves it and goes back.
 */
public class NoteViewController extends IKBaseFragment {

    private DKDataObject dataObject;
    private EditText note;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        dataObject = getArgumentsDataObject();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_note, container, false);
        note = (EditText) v.findViewById(R.id.et_add_note);
        try {
            // A missing entry reads as "{}", so the first visit shows an empty note; stored text
            // that is not JSON also leaves the field empty.
            note.setText(new JSONObject(prefs().getString(dataObject._db_id(), "{}")).optString("note"));
        } catch (JSONException e) {
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        setActionBarTitle(LanguageManager.getInstance().getString("note"));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_notes, menu);
        menu.findItem(R.id.accept).setTitle(LanguageManager.getInstance().getString("Save"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.accept)
            return super.onOptionsItemSelected(item);
        try {
            // commit writes synchronously and replaces the whole entry with the current text
            // before the screen is left.
            prefs().edit().putString(dataObject._db_id(), new JSONObject().put("note", note.getText().toString()).toString()).commit();
        } catch (JSONException e) {
        }
        getActivity().onBackPressed();
        return true;
    }

    private SharedPreferences prefs() {
        return getActivity().getSharedPreferences("notes.prefs", Context.MODE_PRIVATE);
    }
}
