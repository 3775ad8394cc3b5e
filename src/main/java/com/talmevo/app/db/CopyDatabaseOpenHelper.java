package com.talmevo.app.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the app's database, a copy of the prebuilt asset &lt;assetFolder&gt;/showguide.db. The copy is made on
 * first open and again when the app's versionCode changes; in between, the copy (with its data updates) is kept.
 */
public class CopyDatabaseOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "showguide.db";
    private static final String PREFS = "database.prefs";
    private static final String COPIED_VERSION = "copiedVersion";

    private static CopyDatabaseOpenHelper instance;

    public static synchronized CopyDatabaseOpenHelper getInstance(Context ctx, String assetFolder) {
        if (instance == null) {
            Context app = ctx.getApplicationContext();
            copyIfNeeded(app, assetFolder);
            instance = new CopyDatabaseOpenHelper(app);
        }
        return instance;
    }

    private CopyDatabaseOpenHelper(Context ctx) {
        // Version 1 matches the asset's PRAGMA user_version, so opening it creates or upgrades nothing.
        super(ctx, DB_NAME, null, 1);
    }

    private static void copyIfNeeded(Context ctx, String assetFolder) {
        int versionCode;
        try {
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        File target = ctx.getDatabasePath(DB_NAME);
        if (target.exists() && prefs.getInt(COPIED_VERSION, -1) == versionCode) return;

        SQLiteDatabase.deleteDatabase(target);
        target.getParentFile().mkdirs();
        try (InputStream in = ctx.getAssets().open(new File(assetFolder, DB_NAME).getPath());
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (IOException e) {
            throw new RuntimeException("Could not copy the database from " + assetFolder, e);
        }
        prefs.edit().putInt(COPIED_VERSION, versionCode).commit();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // the schema and rows come with the copied file
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // a new app version brings a new copy instead
    }
}
