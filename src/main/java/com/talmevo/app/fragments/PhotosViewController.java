/*
 * Keeps the photos as a JSON array of file paths in photos.prefs, keyed by the data object's
 * _db_id(), and rebuilds the whole list view from it on every resume and after each delete. Taking
 * a photo is a round trip: the target path goes into the arguments, the camera intent goes to the
 * activity in a StartActivityForResultEvent, and onActivityResult appends the stored path when the
 * result is OK. Deleting rewrites the array without the path, removes the file and rebuilds the
 * list.
 */
package com.talmevo.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talmevo.app.appkit.R;
import com.talmevo.app.bus.BusProvider;
import com.talmevo.app.bus.StartActivityForResultEvent;
import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.fragments.base.IKBaseFragment;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists the photos of the data object of the arguments (file paths, a JSON array in photos.prefs
 * under its _db_id()), each with a delete button, below a button that takes a new photo with
 * the camera.
 */
public class PhotosViewController extends IKBaseFragment {

    /**
     * The request code is only checked in onActivityResult to recognise the camera result.
     */
    private static final int REQUEST_PHOTO = 1;

    private DKDataObject dataObject;
    private LinearLayout list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataObject = getArgumentsDataObject();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getActivity());
        list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        setActionBarTitle(LanguageManager.getInstance().getString("media"));
        // Rebuilding here also shows a photo added by onActivityResult, which runs just before the
        // fragment resumes.
        show();
    }

    private void show() {
        // Each rebuild starts empty, so the take button always comes first and the entries follow
        // in stored order.
        list.removeAllViews();
        Button take = new Button(getActivity());
        take.setText(LanguageManager.getInstance().getString("Take photo"));
        take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        list.addView(take);

        JSONArray photos = photos();
        for (int i = 0; i < photos.length(); i++) {
            // Each delete listener captures its own path, so a click removes the entry shown along
            // with any duplicate of the same path.
            final String path = photos.optString(i);
            View entry = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_photos, list, false);
            // Stored entries are plain file paths and are made into file URIs for the image
            // loader.
            ImageLoader.getInstance().displayImage("file://" + path, (ImageView) entry.findViewById(R.id.image));
            Button delete = (Button) entry.findViewById(R.id.btn_delete_pic);
            delete.setText(LanguageManager.getInstance().getString("Delete"));
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(path);
                }
            });
            list.addView(entry);
        }
    }

    /**
     * Asks the camera for a photo into a new file under the app's external pictures folder; its
     * path waits in the arguments for the result.
     */
    private void takePhoto() {
        // The file is named after the current time in milliseconds, as <millis>.jpg.
        File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        // The arguments bundle is kept with the fragment's state, so the path is still there in
        // onActivityResult even if the fragment was recreated in the meantime.
        getArguments().putString("photo", file.getPath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the image into that file; the result intent's data
        // is not read.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        BusProvider.getInstance().post(new StartActivityForResultEvent(intent, REQUEST_PHOTO));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed capture stores no entry.
        if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK)
            save(photos().put(getArguments().getString("photo")));
    }

    private void delete(String path) {
        JSONArray photos = photos();
        JSONArray kept = new JSONArray();
        for (int i = 0; i < photos.length(); i++) {
            // Every entry equal to path is dropped, so duplicates go together.
            if (!path.equals(photos.optString(i)))
                kept.put(photos.optString(i));
        }
        save(kept);
        // The file is deleted after the list is saved, and the entry is gone whether or not the
        // file deletion succeeds.
        new File(path).delete();
        show();
    }

    private JSONArray photos() {
        try {
            // A missing entry reads as "[]"; stored text that is not a JSON array gives an empty
            // list, and the next save overwrites it.
            return new JSONArray(prefs().getString(dataObject._db_id(), "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private void save(JSONArray photos) {
        // Each save replaces the whole stored array for this object.
        prefs().edit().putString(dataObject._db_id(), photos.toString()).commit();
    }

    private SharedPreferences prefs() {
        return getActivity().getSharedPreferences("photos.prefs", Context.MODE_PRIVATE);
    }
}
