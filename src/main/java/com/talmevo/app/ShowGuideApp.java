/*
 * Concrete Application that backs the data layer with a SQLite database and extends config parsing
 * with one extra deserializer. initDataSource runs from App.onCreate before the first parse; it
 * opens the database for the current language and hands a DAO session to DKDataSource. parseConfig
 * repeats the base parsing steps and adds an adapter for MapNameMapping.
 */
package com.talmevo.app;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.talmevo.app.dataKit.DKDataSource;
import com.talmevo.app.db.CopyDatabaseOpenHelper;
import com.talmevo.app.interfaceKit.IKRowConfig;
import com.talmevo.app.interfaceKit.MapNameMapping;
import com.talmevo.app.interfaceKit.RootElement;
import com.talmevo.app.interfaceKit.RoutingIDs;
import com.talmevo.app.interfaceKit.ViewControllerIDs;
import com.talmevo.models.DaoMaster;
import com.talmevo.models.DaoSession;

import de.appetites.android.util.FileUtil;
import de.appetites.android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

public class ShowGuideApp extends App{

    @Override
    public void initDataSource() {
        // The asset folder follows the device's current language, so the database opened is the
        // one for that language.
        SQLiteOpenHelper dbOpenHelper = CopyDatabaseOpenHelper.getInstance(this, FileUtil.getAssetFolderForCurrentLanguage(this));
        // The DaoSession built on this connection is the one DKDataSource receives for all later
        // queries.
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

        DaoMaster master = new DaoMaster(db);
        DaoSession daoSession = master.newSession();
        DKDataSource.getInstance().init(daoSession);
    }

    @Override
    public void parseConfig(){
        Log.d("start parsing config");
        long start = System.currentTimeMillis();

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(RoutingIDs.class, new RoutingIdSerializer());
        gsonBuilder.registerTypeAdapter(ViewControllerIDs.class, new ViewControllerIdsSerializer());
        gsonBuilder.registerTypeAdapter(IKRowConfig.class, new IKRowConfigSerializer());
        // Added on top of the three base adapters. Because the static gson is replaced below, the
        // inherited view and row deserializers also use this adapter when they parse nested
        // objects.
        gsonBuilder.registerTypeAdapter(MapNameMapping.class, new MapNameMappingSerializer());

        gson = gsonBuilder.create();

        // Same reading and error handling as App.parseConfig, so the logged-in or default asset is
        // chosen the same way.
        try (JsonReader reader = new JsonReader(new InputStreamReader(getAppconfigInputStream()))) {
            root = gson.fromJson(reader, RootElement.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d(String.format("Finished parsing config in %d ms",(System.currentTimeMillis() - start)));
    }

    /**
     * Turns a JSON object into a MapNameMapping of key to string value, as RoutingIdSerializer
     * does for routes; non-primitive values fail in getAsString.
     */
    private static class MapNameMappingSerializer implements JsonDeserializer<MapNameMapping> {
        @Override
        public MapNameMapping deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            MapNameMapping mapNameMapping = new MapNameMapping();

            Set<Map.Entry<String, JsonElement>> keyvals = json.getAsJsonObject().entrySet();
            for(Map.Entry<String, JsonElement> entry : keyvals) {
                mapNameMapping.put(entry.getKey(), entry.getValue().getAsString());
            }
            return mapNameMapping;
        }
    }
}
