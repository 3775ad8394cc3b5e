/*
 * Application base class that starts the image loader, the Parse SDK and the subclass's data
 * source, then parses a JSON app configuration from assets into a RootElement. Which asset is
 * parsed depends on ACAccountCentral's login state, and loadConfigurations repeats the parse when
 * that state changes. Custom Gson deserializers turn routing maps into string maps and build view
 * and row configs as the interfaceKit subclass named in each JSON object. The getters read parts
 * of the parsed tree and need parseConfig to have produced a root.
 */
package com.talmevo.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.talmevo.app.Account.ACAccountCentral;
import com.talmevo.app.config.Configurator;
import com.talmevo.app.interfaceKit.AccountSettings;
import com.talmevo.app.interfaceKit.IKRowConfig;
import com.talmevo.app.interfaceKit.IKViewConfig;
import com.talmevo.app.interfaceKit.RootElement;
import com.talmevo.app.interfaceKit.RoutingIDs;
import com.talmevo.app.interfaceKit.ViewControllerIDs;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.parse.Parse;

import de.appetites.android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

public abstract class App extends Application {
    public static final boolean IS_DEVELOPMENT = false;

    /**
     * Set in onCreate and returned by getContext; ACAccountCentral uses it to reach preferences
     * and casts it back to App.
     */
    private static Context context;
    public static Configurator configurator;
    /**
     * Shared with the nested deserializers, which call it recursively; parseConfig must assign it
     * before deserialising.
     */
    public static Gson gson;

    public static final String LOG_TAG = "ig";
    public static final boolean CREATE_NEW_DATABASE_SCHEMA = false;

    public static String IK_PACKAGE = "com.talmevo.app.interfaceKit.";

    /**
     * Replaced on each successful parse; keeps its previous value, null on the first run, if
     * reading the asset throws IOException.
     */
    protected RootElement root;


    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before anything that calls getContext, including the configuration load
        // at the end of this method.
        context = this;
        configurator = Configurator.getInstance();

        File cacheDir = StorageUtils.getCacheDirectory(context);

        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .discCache(new UnlimitedDiscCache(cacheDir))
                .discCacheSize(300 * 1024 * 1024)
                .discCacheFileCount(1000)
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(context))
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .enableLogging()
                .defaultDisplayImageOptions(imageOptions)
                .build();
        ImageLoader.getInstance().init(config);

        // The Parse keys come from Configurator, so it has to be ready here, before
        // Parse.initialize.
        String clientKey = Configurator.getInstance().getConfigurationValueStringForKey("ParseClientKey");
        String applicationID = Configurator.getInstance().getConfigurationValueStringForKey("ParseApplicationID");

        Parse.initialize(this, applicationID, clientKey);

        // Supplied by the subclass and run before the first configuration parse.
        initDataSource();

        loadConfigurations();
    }

    /**
     * Called at startup and by ACAccountCentral after login or logout, so the parsed tree follows
     * the current login state; the Configurator flag is set only after parsing.
     */
    public void loadConfigurations() {
        parseConfig();
        Configurator.getInstance().setConfigFiles(true);
    }


    public abstract void initDataSource();

    public static Context getContext() {
        return context;
    }


    public void parseConfig(){
        Log.d("start parsing config");
        long start = System.currentTimeMillis();

        GsonBuilder gsonBuilder = new GsonBuilder();
        // RoutingIDs, ViewControllerIDs and IKRowConfig values anywhere in RootElement go through
        // the deserializers below.
        gsonBuilder.registerTypeAdapter(RoutingIDs.class, new RoutingIdSerializer());
        gsonBuilder.registerTypeAdapter(ViewControllerIDs.class, new ViewControllerIdsSerializer());
        gsonBuilder.registerTypeAdapter(IKRowConfig.class, new IKRowConfigSerializer());

        // Assigned to the static field before fromJson, because ViewControllerIdsSerializer and
        // IKRowConfigSerializer call gson themselves while this parse is running.
        gson = gsonBuilder.create();

        // The reader and its stream are closed by try-with-resources; an IOException is only
        // printed.
        try (JsonReader reader = new JsonReader(new InputStreamReader(getAppconfigInputStream()))) {
            root = gson.fromJson(reader, RootElement.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d(String.format("Finished parsing config in %d ms",(System.currentTimeMillis() - start)));
    }

    // Uses the logged-in config when available, otherwise the default one
    protected InputStream getAppconfigInputStream() {
        // Stays null if even the default asset cannot be opened.
        InputStream is = null;
        try {
            // When logged in, a missing loggedIn/appconfig.json falls back to appconfig.json; the
            // outer catch only sees a failure of that fallback or of the default open.
            if(ACAccountCentral.getInstance().isLoggedIn()) {
                try {
                    is = getAssets().open("loggedIn/appconfig.json");
                } catch (IOException e) {
                    is = getAssets().open("appconfig.json");
                }
            }
            else {
                is = getAssets().open("appconfig.json");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    public IKViewConfig getViewConfig(String viewControllerId) {
        // An unknown id raises a RuntimeException naming it instead of returning null. The caller
        // receives the result of deepCopy, not the instance kept in root.
        IKViewConfig route = root.getViewControllerIDs().getRouteForId(viewControllerId);
        if(route == null) {
            throw new RuntimeException(String.format("Could not load view config for view controller id '%s'",viewControllerId));
        }
        return route.deepCopy();
    }

    public String getRouteId(String viewControllerId) {
        // Returns whatever RoutingIDs maps for the id; that map is filled from plain JSON string
        // values.
        return root.getRoutingIDs().getRouteForId(viewControllerId);
    }

    public String getRootViewControllerId() {
        return root.getRootViewControllerId();
    }

    public AccountSettings getAccountSettings() {
        return root.getAccountSettings();
    }

    public boolean getStarFavorite() {
        return root.getStarFavorite();
    }


    /**
     * Copies each member of a JSON object into RoutingIDs as key to string, for example
     * {"home":"list"} gives put("home", "list"); values must be JSON primitives for getAsString to
     * succeed.
     */
    protected static class RoutingIdSerializer implements JsonDeserializer<RoutingIDs> {
        @Override
        public RoutingIDs deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            RoutingIDs routingIds = new RoutingIDs();

            Set<Map.Entry<String, JsonElement>> keyvals = json.getAsJsonObject().entrySet();
            for(Map.Entry<String, JsonElement> entry : keyvals) {
                routingIds.put(entry.getKey(), entry.getValue().getAsString());
            }
            return routingIds;
        }
    }


    // Resolves each view config to the interfaceKit class named in "class~android" or "class"
    protected static class ViewControllerIdsSerializer implements JsonDeserializer<ViewControllerIDs> {
        @Override
        public ViewControllerIDs deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            ViewControllerIDs viewControllerIDs = new ViewControllerIDs();

            Set<Map.Entry<String, JsonElement>> keyVals = json.getAsJsonObject().entrySet();
            for(Map.Entry<String, JsonElement> keyVal : keyVals) {
                // "class~android" takes priority over "class", so an entry can name an
                // Android-specific class. If neither key exists, classElement is null and
                // getAsString throws a NullPointerException.
                JsonElement classElement = keyVal.getValue().getAsJsonObject().get("class~android");
                if(classElement == null) {
                    classElement = keyVal.getValue().getAsJsonObject().get("class");
                }
                String className = classElement.getAsString();
                try {
                    // Example: a "class" of "ListConfig" loads
                    // com.talmevo.app.interfaceKit.ListConfig. An unknown name becomes a
                    // RuntimeException wrapping ClassNotFoundException, which aborts the whole
                    // parse.
                    Class clazz = Class.forName(IK_PACKAGE + className);
                    // Uses the static gson rather than the context, so the concrete class is read
                    // with every registered adapter. The cast to IKViewConfig fails with
                    // ClassCastException if the named class is not of that type.
                    IKViewConfig viewConfig = (IKViewConfig) gson.fromJson(keyVal.getValue(), clazz);
                    viewControllerIDs.put(keyVal.getKey(), viewConfig);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }

            return viewControllerIDs;
        }
    }

    /**
     * Lets rows be declared polymorphically: a single row object goes through the same
     * "class~android"/"class" lookup as view configs.
     */
    protected static class IKRowConfigSerializer implements JsonDeserializer<IKRowConfig> {
        @Override
        public IKRowConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonElement classElement = json.getAsJsonObject().get("class~android");
            if(classElement == null) {
                classElement = json.getAsJsonObject().get("class");
            }
            String className = classElement.getAsString();
            try {
                Class clazz = Class.forName(IK_PACKAGE + className);
                return (IKRowConfig) gson.fromJson(json, clazz);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }

}
