/*
 * Runs a data update off the main thread. doInBackground streams the server's JSON with a pull
 * reader straight into the database of the shared DAO session, writing each row and its fts row as
 * it is read. onPostExecute, on the main thread, clears the session cache and posts a RefreshEvent
 * when any row was written. The stored revision is the only state kept between runs, and it is
 * sent with the next request.
 */
package com.talmevo.app.db;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.talmevo.app.bus.BusProvider;
import com.talmevo.app.bus.RefreshEvent;
import com.talmevo.app.config.Configurator;
import com.talmevo.app.dataKit.DKDataSource;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import de.appetites.android.util.Log;

/**
 * Data update: GET &lt;dataUpdateUrl&gt;?revision=&lt;dataUpdateRevision&gt; answers
 * {"revision": "n", "tables": {"TABLE": [{"COLUMN": value, …}, …], …}}. The rows replace those with the same key in
 * one transaction (with their fts rows), then the new revision is stored and the shown data refreshed.
 * On failure the transaction rolls back and the data stays.
 */
public class StreamingUpdateTask extends AsyncTask<Void, Void, Boolean> {

    /** Entity table → its fts table and the expression of its title column. */
    private static final Map<String, String[]> FTS = new HashMap<>();
    static {
        // Keys must be upper-case table names, because table names read from the JSON are
        // upper-cased before the lookup.
        FTS.put("EXHIBITOR", new String[]{"fts_Exhibitor", "TITLE"});
        FTS.put("EVENT", new String[]{"fts_Event", "TITLE"});
        FTS.put("PRODUCT", new String[]{"fts_Product", "TITLE"});
        // The producer's fts title joins academic title, first name and last name with spaces, and
        // TRIM removes the leading space an empty academic title would leave.
        FTS.put("PRODUCER", new String[]{"fts_Producer", "TRIM(ACADEMIC_TITLE || ' ' || FIRST_NAME || ' ' || LAST_NAME)"});
        FTS.put("POINT_OF_INTEREST", new String[]{"fts_PointOfInterest", "TITLE"});
        FTS.put("TDOM_LOC", new String[]{"fts_TdomLoc", "TITLE"});
    }

    public StreamingUpdateTask(Activity activity) {
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Configurator config = Configurator.getInstance();
        // DKDataSource.init must already have set daoSession; this runs on the worker thread.
        SQLiteDatabase db = DKDataSource.getInstance().daoSession.getDatabase();
        String revision = null;
        int rows = 0;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(config.getConfigurationValueStringForKey(Configurator.Configuration.DATA_UPDATE_URL) + "?revision="
                    + config.getConfigurationValueStringForKey(Configurator.Configuration.DATA_UPDATE_REVISION)).openConnection();
            // getInputStream throws on an unreachable server or an error status, before any
            // transaction has begun.
            JsonReader r = new JsonReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            // begun once the server answers, so an unreachable one keeps no lock on the data
            db.beginTransaction();
            try {
                r.beginObject();
                while (r.hasNext()) {
                    String name = r.nextName();
                    // The revision may come before or after the tables, and it is written to the
                    // configuration only after the transaction commits.
                    if (name.equals("revision")) {
                        revision = r.nextString();
                    } else if (name.equals("tables")) {
                        r.beginObject();
                        while (r.hasNext()) {
                            String table = r.nextName().toUpperCase();
                            r.beginArray();
                            while (r.hasNext()) {
                                // CONFLICT_REPLACE deletes any row that clashes on a key and
                                // inserts the new one. The returned rowid is the _id the fts row
                                // copies; on an error it is -1, and the SELECT then matches
                                // nothing.
                                long id = db.insertWithOnConflict(table, null, readRow(r), SQLiteDatabase.CONFLICT_REPLACE);
                                String[] fts = FTS.get(table);
                                if (fts != null) {
                                    // The fts row reuses the entity's _id as its rowid, so INSERT
                                    // OR REPLACE overwrites the old index entry of an updated row
                                    // instead of adding a second one.
                                    db.execSQL("INSERT OR REPLACE INTO " + fts[0] + " (rowid, sort_string, search_string, title) SELECT _id, SORT_STRING, SEARCH_STRING, "
                                            + fts[1] + " FROM " + table + " WHERE _id = ?", new Object[]{id});
                                }
                                // Every row counts, with or without an fts table; the count only
                                // decides whether a refresh follows.
                                rows++;
                            }
                            r.endArray();
                        }
                        r.endObject();
                    } else {
                        // Unknown top-level keys are skipped together with their whole value.
                        r.skipValue();
                    }
                }
                r.endObject();
                // Reached only when the whole document has parsed; any exception before this
                // leaves the transaction unmarked, so endTransaction rolls back every row.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            Log.e("StreamingUpdateTask", "data update failed", e);
            // On failure onPostExecute neither clears nor refreshes, and the stored revision stays
            // as it was.
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
        // A response without a revision still commits its rows but keeps the old revision, so the
        // next request asks from it again.
        if (revision != null) config.setConfigurationValueForKey(Configurator.Configuration.DATA_UPDATE_REVISION, revision);
        // A new revision with no rows returns false: the revision is stored, but no refresh is
        // posted.
        return rows > 0;
    }

    private static ContentValues readRow(JsonReader r) throws IOException {
        ContentValues values = new ContentValues();
        r.beginObject();
        while (r.hasNext()) {
            String column = r.nextName();
            JsonToken token = r.peek();
            if (token == JsonToken.NULL) {
                r.nextNull();
                values.putNull(column);
            } else if (token == JsonToken.BOOLEAN) {
                values.put(column, r.nextBoolean() ? 1 : 0);
            } else if (token == JsonToken.NUMBER) {
                // Numbers are read as their literal text, so "12" is stored as a long while "1.5"
                // or "1e3" falls through to Double.parseDouble.
                String number = r.nextString();
                try {
                    values.put(column, Long.parseLong(number));
                } catch (NumberFormatException e) {
                    values.put(column, Double.parseDouble(number));
                }
            } else {
                // Any other token is read as a string; a nested object or array makes nextString
                // throw, which fails the whole update.
                values.put(column, r.nextString());
            }
        }
        r.endObject();
        return values;
    }

    @Override
    protected void onPostExecute(Boolean written) {
        if (written) {
            // Clearing drops the session's cached entities so that later reads load the replaced
            // rows.
            DKDataSource.getInstance().daoSession.clear();
            BusProvider.getInstance().post(new RefreshEvent());
        }
    }
}
