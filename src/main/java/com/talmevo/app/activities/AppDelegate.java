/*
 * Hosts a tabbed activity whose tabs come from the application's view configs, and turns push
 * payloads into detail screens. On create it picks a theme from the login state. It then compares
 * the stored app version code with the installed one. When the installed one is newer,
 * CopyFilesTask copies the bundled scene assets to external storage behind a progress indicator
 * and then calls startApp; otherwise startApp runs at once. A payload in the launching intent
 * waits in showPushDetailsAfterInitializing until startApp, and one arriving through onNewIntent
 * waits in showPushDetails until onResume; both lead to showPermalink. Bus events reach onPush and
 * onStartActivityForResult only between onResume and onPause, the span in which the activity is
 * registered.
 */
package com.talmevo.app.activities;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talmevo.app.Account.ACAccountCentral;
import com.talmevo.app.App;
import com.talmevo.app.appkit.R;
import com.talmevo.app.bus.BusProvider;
import com.talmevo.app.bus.PushEvent;
import com.talmevo.app.bus.StartActivityForResultEvent;
import com.talmevo.app.config.LanguageManager;
import com.talmevo.app.dataKit.DKDataObject;
import com.talmevo.app.dataKit.DKDataSource;
import com.talmevo.app.db.StreamingUpdateTask;
import com.talmevo.app.fragments.LoginDialogFragment;
import com.talmevo.app.interfaceKit.IKConfigTableViewConfig;
import com.talmevo.app.interfaceKit.IKTabBarConfig;
import com.talmevo.app.interfaceKit.IKViewConfig;
import com.talmevo.app.interfaceKit.ViewController;
import com.talmevo.app.themeKit.TKThemeManager;
import com.parse.ParseAnalytics;
import com.parse.ParseInstallation;
import com.parse.PushService;
import com.squareup.otto.Subscribe;

import de.appetites.android.util.FileUtil;
import de.appetites.android.util.Log;
import de.appetites.android.util.TabActivity;
import de.greenrobot.dao.AbstractDao;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.StringUtils;

public class AppDelegate extends TabActivity implements
        LoginDialogFragment.LoginDialogListener {
    /**
     * Fixed view id under which the progress bar is added to the root view; show and hide both
     * find the bar by this id.
     */
    private static int PROGRESSBAR_ID = 101;
    protected LanguageManager lm;
    protected IKTabBarConfig tabBarConfig;
    /**
     * Set by onNewIntent and cleared again in the next onResume, which shows the push.
     */
    protected boolean showPushDetails = false;
    /**
     * Set in onCreate when the launching intent carries a payload extra, and consumed by startApp
     * once the screen is built, because the copy task may delay startApp past onCreate.
     */
    protected boolean showPushDetailsAfterInitializing = false;
    /**
     * Counts show calls not yet matched by hide calls, so several users share one bar and it stays
     * until the last of them hides it.
     */
    private AtomicInteger showProgressBarCount = new AtomicInteger(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be chosen before super.onCreate and before any view exists. Login and
        // logout call recreate, so this check runs again with the new login state.
        if (ACAccountCentral.getInstance().isLoggedIn()) {
            this.setTheme(R.style.Theme_AppVip);
        } else {
            setTheme(R.style.Theme_App);
        }

        super.onCreate(savedInstanceState);

        Log.d("AppDelegate entered");
        // request an indeterminate progress indicator in the title bar
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        // A payload extra means the activity was opened from a push; its details are shown only
        // after startApp has run.
        Intent intent = this.getIntent();
        if (intent != null) {
            String payload = intent.getStringExtra("payload");
            if (payload != null) {
                this.showPushDetailsAfterInitializing = true;
            }
        }

        // Registers this activity as the default target Parse opens for pushes.
        PushService.setDefaultPushCallback(this, AppDelegate.class);
        ParseInstallation.getCurrentInstallation().saveInBackground();
        // Tracking app open statistics
        ParseAnalytics.trackAppOpened(getIntent());
        Log.d("Called onCreate AppDelegate");
        lm = LanguageManager.getInstance();
        TKThemeManager.applyThemeToWindow(getWindow());

        // Defaults to 1 so that, even when the package lookup fails, a fresh install with no
        // stored version (read as 0) still copies the assets.
        int currentVersion = 1;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        SharedPreferences prefs = App.getContext().getSharedPreferences("version.prefs",
                Context.MODE_PRIVATE);
        int savedVersion = prefs.getInt("version", 0);
        // Example: stored 0 and installed 12 start the copy task. That task then stores 12, so the
        // next launch with version 12 goes straight to startApp.
        if (savedVersion < currentVersion) {
            CopyFilesTask copyFilesTask = new CopyFilesTask();

            copyFilesTask.execute();
        } else {
            Log.d("start app in else");
            startApp();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d("Called onRestoreInstanceState AppDelegate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the later getIntent in onResume read this push's payload instead of the
        // launching intent's. Android calls onResume after onNewIntent, and onResume consumes the
        // flag.
        this.setIntent(intent);
        this.showPushDetails = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, so bus events posted while paused are not delivered here;
        // onPause unregisters.
        BusProvider.getInstance().register(this);
        if (this.showPushDetails) {
            // The flag is cleared before showPermalink runs, so a later resume doesn't open the
            // same details again.
            this.showPushDetails = false;
            Log.d("Called onNewIntent AppDelegate");
            String payload = this.getIntent().getStringExtra("payload");

            this.showPermalink(payload);
        }
        Log.d("Called onResume AppDelegate");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Opens the detail screen of the object a push points at. StringUtils.split drops empty
     * tokens, so "/p/event/42" gives ["p", "event", "42"]. That makes the entity "event", the
     * model class com.talmevo.models.Event and the inside_id "42". A null payload, or one
     * with fewer than three segments, does nothing.
     */
    public void showPermalink(String payload) {
        Log.d(payload);
        if (payload != null) {
            String[] splittedPayload = StringUtils.split(payload, "/");
            Log.d(splittedPayload.length);
            if (splittedPayload.length > 2) {
                String entity = splittedPayload[1];
                String insideId = splittedPayload[2];

                try {
                    Class entityClass = Class.forName("com.talmevo.models."
                            + StringUtils.capitalize(entity));
                    DKDataSource dataSource = DKDataSource.getInstance();
                    // The DAO is picked by the model class resolved from the entity segment; an
                    // entity with no such class throws ClassNotFoundException, which is only
                    // logged.
                    AbstractDao dao = dataSource.daoSession.getDao(entityClass);

                    // The id is bound as a query parameter. Only the first matching row is shown,
                    // and no match does nothing.
                    List<DKDataObject> results = (List<DKDataObject>) dao.queryRaw(
                            "WHERE inside_id = ?", insideId);
                    if (results.size() > 0) {
                        // The first tab is selected before the push, so the detail lands on that
                        // tab's back stack.
                        this.getActionBar().selectTab(this.getActionBar().getTabAt(0));
                        this.pushDetails(results.get(0));
                    }
                } catch (ClassNotFoundException e) {
                    Log.e(e);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no options menu.
        return false;
    }

    protected void initWithConfig(Bundle savedInstanceState) {
        // A fresh map is made before configureActionBar fills it, so listeners from an earlier
        // call are not kept.
        tabListeners = new HashMap<String, TabActivity.TabListener>();
        configureActionBar(savedInstanceState);
    }

    /**
     * Reuses the bar already in the root view when there is one, otherwise adds one anchored
     * bottom-right. Every call raises the count. Example: show, show, hide leaves the count at 1
     * and the bar visible; the next hide brings it to 0 and removes the bar.
     */
    public void showProgressIndicator() {
        ProgressBar progressBar = (ProgressBar) this.getRootView().findViewById(PROGRESSBAR_ID);
        if (progressBar == null) {
            progressBar = new ProgressBar(this);
            progressBar.setId(PROGRESSBAR_ID);
            progressBar.setIndeterminate(true);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
            this.getRootView().addView(progressBar, params);
        }
        this.showProgressBarCount.incrementAndGet();
        // bringToFront keeps the bar above views added to the root after it was created.
        progressBar.bringToFront();
    }

    public FrameLayout getRootView() {
        // Returns the window's top-level view rather than the content frame, so the bar overlays
        // the whole window; the cast requires that view to be a FrameLayout.
        return (FrameLayout) findViewById(android.R.id.content).getRootView();
    }

    public void hideProgressIndicator() {
        ProgressBar progressBar = (ProgressBar) this.getRootView().findViewById(PROGRESSBAR_ID);
        // Because && short-circuits, the count is decremented only when the bar is found; a hide
        // with no bar only logs.
        if (progressBar != null && this.showProgressBarCount.decrementAndGet() <= 0) {
            Log.d("progressbar found");
            this.getRootView().removeView(progressBar);
        } else {
            Log.d("progressbar not found");
        }
    }

    /**
     * Adds one tab per enabled view controller, in config order. Each tab gets a TabListener that
     * holds its fragment and back stack, stored in tabListeners under the localized tab name.
     */
    protected void configureActionBar(Bundle savedInstanceState) {
        final ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        TKThemeManager.applyThemeToActionBar(actionBar);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        App application = (App) getApplication();

        tabBarConfig = (IKTabBarConfig) application.getViewConfig(application.getRootViewControllerId());
        // menuTabNumber counts only enabled controllers, so it equals the tab's position in the
        // action bar. Example: controllers A enabled, B disabled and C enabled with a table config
        // put C at position 1, so menuTabIndex becomes 1.
        int menuTabNumber = 0;
        for (ViewController viewController : tabBarConfig.viewControllers) {
            if (viewController.enabled) {
                IKViewConfig viewConfig = application.getViewConfig(viewController.viewControllerId);
                String tabName = lm.getString(viewConfig.title);
                Fragment newFrag = viewConfig.instantiate(this);
                String className = viewConfig.getClass().getSimpleName();
                // The simple name of the exact runtime class is compared, so a subclass of
                // IKConfigTableViewConfig does not mark the menu tab.
                if (className.equals(IKConfigTableViewConfig.class.getSimpleName())) {
                    this.menuTabIndex = menuTabNumber;
                }
                TabListener tabListener;
                // Back stacks are restored under the localized tab name. If the language changed
                // between save and restore, no stack is found, and getStringArrayList then gives
                // null.
                if (savedInstanceState != null) {
                    ArrayList<String> backStack = savedInstanceState.getStringArrayList(tabName);
                    tabListener = new TabListener(this, tabName, newFrag, backStack);
                } else {
                    tabListener = new TabListener(this, tabName, newFrag);
                }
                // Two tabs with the same localized name share one key, and the later listener
                // replaces the earlier one in the map.
                tabListeners.put(tabName, tabListener);

                ActionBar.Tab tab = actionBar.newTab();

                View view = getLayoutInflater().inflate(R.layout.item_tab, null, false);
                TextView tabText = (TextView) view.findViewById(R.id.single_tab);
                tabText.setText(tabName);
                TKThemeManager.applyThemeToActionBarTab(tabText);
                tab.setCustomView(view);

                tab.setTabListener(tabListener);
                actionBar.addTab(tab);

                menuTabNumber++;

            }
        }
        // With a bundle, the tab at its selectedNavigationIndex is reselected; without one, the
        // action bar keeps its own default selection.
        if (savedInstanceState != null) {
            this.getActionBar().selectTab(
                    this.getActionBar().getTabAt(
                    savedInstanceState.getInt("selectedNavigationIndex")));
        }
    }

    @Override
    public void onLoggedIn() {
        Toast.makeText(
                this,
                LanguageManager.getInstance().getString(
                "Logged in"), Toast.LENGTH_LONG).show();
        // recreate rebuilds the activity, so onCreate picks the theme for the new login state and
        // the tabs are built again.
        recreate();
    }

    @Override
    public void onLoginFailed() {
        Toast.makeText(
                this,
                LanguageManager.getInstance().getString(
                "Log in failed"), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoginCanceled() {
    }

    @Override
    public void onLogOut() {
        Toast.makeText(
                this,
                LanguageManager.getInstance().getString(
                "Logged out"), Toast.LENGTH_LONG).show();
        recreate();
    }

    @Override
    public void onLogOutFailed() {
        Toast.makeText(
                this,
                LanguageManager.getInstance().getString(
                "Log out failed"), Toast.LENGTH_LONG).show();
    }

    /**
     * Starts the streaming update task, hides the action bar's home and title, and shows an empty
     * content view. Tabs are not built here.
     */
    protected void startApp() {
        StreamingUpdateTask streamingUpdateTask = new StreamingUpdateTask(this);
        streamingUpdateTask.execute();

        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayShowTitleEnabled(false);
        // Set an empty view when we're done, so that the main body does not
        // display before the actionbar
        setContentView(new View(this));
        TKThemeManager.applyThemeToWindow(getWindow());
        // A launch payload is handled here rather than in onCreate because the screen only exists
        // once startApp has run, and that may come after the copy task.
        if (this.showPushDetailsAfterInitializing) {
            this.showPushDetailsAfterInitializing = false;
            String payload = this.getIntent().getStringExtra("payload");

            this.showPermalink(payload);
        }
    }

    /**
     * Selects the tab marked in configureActionBar as holding the table config, then pushes the
     * object's details onto it.
     */
    public void showDetailsOnMenu(DKDataObject entityObject) {
        ActionBar.Tab tab = this.getActionBar().getTabAt(this.menuTabIndex);
        this.getActionBar().selectTab(tab);
        this.pushDetails(entityObject);
    }

    /** Pushes the detail screen of dataObject onto the current tab. */
    private void pushDetails(DKDataObject dataObject) {
        App app = (App) getApplication();
        // The route is looked up by the lowercased entity name, so an entity name of Event looks
        // up the key event.
        IKViewConfig config = app.getViewConfig(app.getRouteId(dataObject.getEntityName()
                .toLowerCase()));
        // The object is set before instantiate so it is in place when the detail fragment is
        // created.
        config.setDataObject(dataObject);
        // onPush is called directly instead of being posted on the bus, so this works even while
        // the activity is unregistered.
        this.onPush(new PushEvent(config.instantiate(this)));
    }

    @Subscribe
    public void onPush(PushEvent pushEvent) {
        // A tabIndex of -1 keeps the current tab. Any value of 0 or more switches to the menu tab,
        // whatever the value, before the fragment is pushed.
        if (pushEvent.tabIndex > -1) {
            ActionBar.Tab tab = this.getActionBar().getTabAt(this.menuTabIndex);
            this.getActionBar().selectTab(tab);
        }
        this.pushFragment(pushEvent.fragment);
    }

    @Subscribe
    public void onStartActivityForResult(StartActivityForResultEvent activityForResultEvent) {
        // Forwards the request to the top of the current tab's back stack, the last tag in the
        // listener's list, so the fragment on screen gets the result. With an empty stack or a tag
        // with no fragment, the request is dropped.
        TabListener tabListener = tabListeners.get(this.currentTabTag);
        ArrayList<String> backStackArray = tabListener.getBackStackArray();
        if (backStackArray != null && backStackArray.size() > 0) {
            String tag = backStackArray.get(backStackArray.size() - 1);
            Fragment fragment = this.getFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                fragment.startActivityForResult(activityForResultEvent.intent,
                        activityForResultEvent.requestCode);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
         super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Copies assets on first launch after an update. onPreExecute and onPostExecute run on the UI
     * thread; doInBackground runs on a worker thread that waits until every file copy has
     * finished.
     */
    private class CopyFilesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("showProgressIndicator called from CopyFileTask");
            AppDelegate.this.showProgressIndicator();
            // The init screen with a loading message replaces the content for as long as copying
            // lasts.
            AppDelegate.this.setContentView(R.layout.init_screen);
            TextView messageView = (TextView) AppDelegate.this.findViewById(R.id.message);
            messageView.setText(lm.getString("Loading ..."));
            TKThemeManager.applyThemeToMessage(messageView);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // An empty local folder means the contents of scene are written at the top of
            // FileUtil's external storage location rather than into a subfolder.
            copyAssetFilesToSD("scene", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            // Hides the bar shown in onPreExecute before startApp sets up the screen.
            AppDelegate.this.hideProgressIndicator();
            AppDelegate.this.startApp();

            // The version code is stored only after copying ends, so a copy cut short by the
            // process dying runs again at the next launch.
            int versionCode = 0;
            SharedPreferences prefs = App.getContext().getSharedPreferences("version.prefs",
                    Context.MODE_PRIVATE);
            try {
                PackageInfo pInfo = AppDelegate.this.getPackageManager().getPackageInfo(AppDelegate.this.getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (Exception e) {
            }
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("version", versionCode);
            edit.commit();
        }

        /**
         * Walks one asset folder. Each file is recorded in assetsPathMap as local path to asset
         * path, and each subfolder is created on external storage and copied at once through
         * copyAssetFilesToSD. Example: assetFolder scene, an empty localFolder and a subfolder img
         * holding a.png. img fails to open, so the img directory is made and the call recurses
         * with localFolder img, which maps img/a.png to scene/img/a.png.
         */
        private void createFolders(String assetFolder, String localFolder,
                HashMap<String, String> assetsPathMap) {

            // Get Iterate all Files from the given Assetfolder
            String fullAssetPath = assetFolder;
            // An empty localFolder stands for the top of assetFolder, so no separator is appended.
            if (!localFolder.equals("")) {
                fullAssetPath += File.separator + localFolder;
            }
            Log.d("copyAssetFilesToSD with: " + fullAssetPath);
            AssetManager assetManager = AppDelegate.this.getAssets();
            try {
                String[] files = assetManager.list(fullAssetPath);
                for (String fileName : files) {
                    String assetPathToWrite = fileName;
                    try {
                        if (!localFolder.equals("")) {
                            assetPathToWrite = localFolder + File.separator + fileName;
                        }
                        // Opening a folder throws, which sends it to the catch below.
                        assetManager.open(fullAssetPath + File.separator + fileName).close();
                        assetsPathMap.put(assetPathToWrite, fullAssetPath + File.separator
                                + fileName);
                    } catch (Exception e) {
                        // no file so dir
                        FileUtil.createDirectoryOnExternalStorage(assetPathToWrite);
                        copyAssetFilesToSD(assetFolder, assetPathToWrite);
                    }
                }
            } catch (IOException e) {
                // A failed listing is logged, and the files recorded so far are still copied.
                Log.e(e);
            }
        }

        /**
         * Copies one folder level. Every file that createFolders found is written on its own
         * thread, and the call blocks until all of them are done.
         */
        private void copyAssetFilesToSD(String assetFolder, String localFolder) {
            // Get Iterate all Files from the given Assetfolder
            AssetManager assetManager = AppDelegate.this.getAssets();
            HashMap<String, String> assetsPathMap = new HashMap<String, String>();

            createFolders(assetFolder, localFolder, assetsPathMap);

            Log.d("COPYY start copying" + String.valueOf(assetsPathMap.size()));
            // One count per recorded file; an empty map gives a latch of zero, so await returns at
            // once.
            CountDownLatch doneSignal = new CountDownLatch(assetsPathMap.size());
            int i = 0;
            for (String localPathKey : assetsPathMap.keySet()) {
                String assetPath = assetsPathMap.get(localPathKey);
                try {
                    Log.d("COPYY copy file " + String.valueOf(i++));

                    // The stream is opened on this thread and handed to the copy thread, which
                    // reads it.
                    copyFile(localPathKey, assetManager.open(assetPath), doneSignal);
                } catch (IOException e) {
                    Log.e(e);
                    // A file that can't be opened still counts down, so await doesn't wait for a
                    // copy that never starts.
                    doneSignal.countDown();
                }
            }
            try {
                // If interrupted, the wait ends early with copies possibly still running, and the
                // task carries on.
                doneSignal.await();
            } catch (InterruptedException e) {
                Log.e(e);
            }
            Log.d("COPYY finished copying");
        }

        /**
         * Starts a new thread for each file, with no limit on how many run at once. The thread
         * writes the stream to filename on external storage and then counts down the latch.
         */
        private void copyFile(final String filename, final InputStream inputStream,
                final CountDownLatch doneSignal) {
            class CopyFilesRunnable implements Runnable {
                @Override
                public void run() {
                    FileUtil.writeToExternalStorage(filename, inputStream);
                    // The count goes down only after the write returns, so when await ends, every
                    // started write has returned.
                    doneSignal.countDown();
                    Log.d("COPYY copied file " + filename);
                }
            }
            Thread t = new Thread(new CopyFilesRunnable());
            t.start();
        }

    }

}
