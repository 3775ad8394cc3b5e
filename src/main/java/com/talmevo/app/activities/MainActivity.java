/*
 * Extends the tab host with a map tab, tab icons loaded from assets, and a push type that opens
 * its own screen. configureActionBar records both the map tab, the one with an IKEngineViewConfig,
 * and the menu tab. Unlike the base version, startApp here hides the progress bar and builds the
 * tabs before any pending push is shown. Locations given to showOnMap wait until the map view
 * controller calls setMapViewController, which highlights them once and drops them. A push whose
 * type extra is abgreifalarm opens IGAbgreifalarm on the first tab; other payloads go to the base
 * permalink handling.
 */
package com.talmevo.app.activities;

import android.app.ActionBar;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talmevo.app.App;
import com.talmevo.app.bus.PushEvent;
import com.talmevo.app.bus.StartActivityForResultEvent;
import com.talmevo.app.db.StreamingUpdateTask;
import com.talmevo.app.fragments.IGAbgreifalarm;
import com.talmevo.app.fragments.MapViewController;
import com.talmevo.app.interfaceKit.IKConfigTableViewConfig;
import com.talmevo.app.interfaceKit.IKEngineViewConfig;
import com.talmevo.app.interfaceKit.IKTabBarConfig;
import com.talmevo.app.interfaceKit.IKViewConfig;
import com.talmevo.app.interfaceKit.ViewController;
import com.talmevo.app.showguide.R;
import com.talmevo.app.themeKit.TKThemeManager;
import com.talmevo.app.util.Helper;
import com.talmevo.models.TdomLoc;
import com.parse.PushService;
import com.squareup.otto.Subscribe;

import de.appetites.android.util.FileUtil;
import de.appetites.android.util.Log;
import de.appetites.android.util.TabActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppDelegate implements MapViewController.Delegate {
    /**
     * Stays -1 until a tab whose config is an IKEngineViewConfig is added.
     */
    protected int mapTabIndex = -1;
    /**
     * Locations waiting for the map view controller; null when none are pending.
     */
    private List<TdomLoc> locations = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called after the base onCreate made its own registration, so this class is the push
        // target registered last.
        PushService.setDefaultPushCallback(this, MainActivity.class);
        Log.d("MainActivity entered");

    }

    /**
     * Builds the tabs like the base class, adding image icons and recording the map tab index.
     */
    @Override
    protected void configureActionBar(Bundle savedInstanceState) {
        final ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        TKThemeManager.applyThemeToActionBar(actionBar);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        App application = (App) getApplication();

        tabBarConfig = (IKTabBarConfig) application.getViewConfig(application.getRootViewControllerId());
        int menuTabNumber = 0;
        for (ViewController viewController : tabBarConfig.viewControllers) {
            if (viewController.enabled) {
                IKViewConfig viewConfig = application.getViewConfig(viewController.viewControllerId);
                ActionBar.Tab tab = actionBar.newTab();
                String tabName = lm.getString(viewConfig.title);
                View view = getLayoutInflater().inflate(R.layout.item_tab, null, false);
                String tabImageName = "tab_icon_" +
                        viewConfig.title.toLowerCase() + "@2x.png";
                String tabImageSelectedName = "tab_icon_" +
                        viewConfig.title.toLowerCase() + "_selected@2x.png";

                Log.d(tabImageName);

                Bitmap tabImage = FileUtil.getBitmapFromAsset(tabImageName);
                Bitmap tabImageSelected = FileUtil.getBitmapFromAsset(tabImageSelectedName);

                // Scales to a 32dp height while keeping the aspect ratio, then crops a centred
                // square. Example: 200x100 px with dipToPx(32) = 64 gives ratio 1.5625 and width
                // 128, cropped 64x64 starting at x = 64 - 32 = 32. An image narrower than that
                // keeps its whole width.
                if (tabBarConfig.displaysTabImages && tabImage != null) {
                     int w = tabImage.getWidth();
                    int h = tabImage.getHeight();
                     int newHeight = Helper.dipToPx(32);
                    float ratio = (float) h / (float) newHeight;
                    int newWidth = (int)  ((float) w / ratio);
                    int cropWidth = Math.min(newWidth, newHeight);

                    Bitmap scaledtabImage = Bitmap.createScaledBitmap(tabImage, newWidth, newHeight, true);
                            Drawable defaultState = new BitmapDrawable(getResources(),
                            Bitmap.createBitmap(scaledtabImage, newWidth / 2 - cropWidth / 2 , 0, cropWidth, newHeight));
                    // The selected image is scaled and cropped exactly like the default one. Without
                    // one, the default image stands for the selected state too.
                    Bitmap scaledTabImageSelected = Bitmap.createScaledBitmap(tabImageSelected != null ? tabImageSelected : tabImage, newWidth, newHeight, true);
                    Drawable selectedState = new BitmapDrawable(getResources(),
                            Bitmap.createBitmap(scaledTabImageSelected, newWidth / 2 - cropWidth / 2 , 0, cropWidth, newHeight));

                    // StateListDrawable uses the first state set that matches, so the empty set,
                    // which matches every state, must be added last.
                    StateListDrawable sld = new StateListDrawable();
                    sld.addState(new int[] { android.R.attr.state_pressed }, selectedState);
                    sld.addState(new int[] { android.R.attr.state_selected }, selectedState);
                    sld.addState(new int[] {}, defaultState);
                    tab.setIcon(sld);
                } else {
                    // When images are disabled or the default image is missing, the tab uses the
                    // inflated text view instead of an icon.
                    TextView tabText = (TextView) view.findViewById(R.id.single_tab);
                    tab.setCustomView(view);
                    tabText.setText(tabName);
                    TKThemeManager.applyThemeToActionBarTab(tabText);
                }

                Fragment newFrag = viewConfig.instantiate(this);
                String className = viewConfig.getClass().getSimpleName();
                // Exact simple-name match: an IKEngineViewConfig tab becomes the map tab and an
                // IKConfigTableViewConfig tab the menu tab, with positions counting enabled tabs
                // only.
                if (className.equals(IKEngineViewConfig.class.getSimpleName())) {
                    this.mapTabIndex = menuTabNumber;
                } else if (className.equals(IKConfigTableViewConfig.class.getSimpleName())) {
                    this.menuTabIndex = menuTabNumber;
                }
                TabActivity.TabListener tabListener;
                // Back stacks are restored under the localized tab name, as in the base class.
                // startApp passes null, so its listeners start without a saved stack.
                if (savedInstanceState != null) {
                    ArrayList<String> backStack = savedInstanceState.getStringArrayList(tabName);
                    tabListener = new TabActivity.TabListener(this, tabName, newFrag, backStack);
                } else {
                    tabListener = new TabActivity.TabListener(this, tabName, newFrag);
                }
                tabListeners.put(tabName, tabListener);


                tab.setTabListener(tabListener);
                actionBar.addTab(tab);

                menuTabNumber++;
            }
        }
        if (savedInstanceState != null) {
            this.getActionBar().selectTab(
                    this.getActionBar().getTabAt(
                            savedInstanceState
                                    .getInt("selectedNavigationIndex")));
        }
    }

    @Override
    public void setMapViewController(MapViewController viewController) {
        if (this.locations != null) {
            if (this.locations.size() > 0) {
                viewController.highlightTdomLocs(this.locations);
                this.locations = null;
            }
        }
    }

    /**
     * Switches to the map tab and keeps the locations until the map view controller calls
     * setMapViewController.
     */
    public void showOnMap(List<TdomLoc> locations) {
        ActionBar.Tab tab = this.getActionBar().getTabAt(mapTabIndex);
        this.getActionBar().selectTab(tab);
        this.locations = locations;
    }

    public void showContentOnMap() {
        ActionBar.Tab tab = this.getActionBar().getTabAt(mapTabIndex);
        this.getActionBar().selectTab(tab);
    }

    @Override
    public void onBackPressed() {
        if (tabListeners != null && currentTabTag != null) {
            // Back pops the current tab's stack. When nothing is popped, the map tab returns to
            // the menu tab and other tabs leave the activity. Before the tabs exist, back does
            // nothing.
            TabActivity.TabListener tabListener = tabListeners.get(currentTabTag);
            if (!tabListener.pop()) {
                if (this.getActionBar().getSelectedNavigationIndex() == mapTabIndex) {
                    this.getActionBar().setSelectedNavigationItem(menuTabIndex);
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Opens IGAbgreifalarm on the first tab, handing it the payload in its arguments under the key
     * payload.
     */
    private void showAbgreifalarm(String payload) {
        this.getActionBar().selectTab(this.getActionBar().getTabAt(0));

        Bundle args = new Bundle();
        args.putString("payload", payload);
        this.pushFragment(IGAbgreifalarm.class, args);
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume. An abgreifalarm push clears showPushDetails here, so the
        // base onResume skips it. Any other type leaves the flag set, and the base onResume opens
        // it as a permalink, registering with the bus only after this.
        if (this.showPushDetails) {
            Log.d("Called onNewIntent AppDelegate");
            String payload = this.getIntent().getStringExtra("payload");
            String type = this.getIntent().getStringExtra("type");
            if ("abgreifalarm".equals(type)) {
                this.showPushDetails = false;
                this.showAbgreifalarm(payload);
            }
        }
        Log.d("Called onResume AppDelegate");
        super.onResume();
    }

    @Override
    protected void startApp() {
        StreamingUpdateTask streamingUpdateTask = new StreamingUpdateTask(this);
        streamingUpdateTask.execute();

        Log.d("hide in CopyFilesTask");
        this.hideProgressIndicator();
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayShowTitleEnabled(false);
        // Set an empty view when we're done, so that the main body does not
        // display before the actionbar
        setContentView(new View(this));

        TKThemeManager.applyThemeToWindow(getWindow());
        // The tabs are built before the pending push below, which selects the first tab and pushes
        // onto it. Passing null restores no back stacks and no saved selection.
        initWithConfig(null);

        if (this.showPushDetailsAfterInitializing) {
            this.showPushDetailsAfterInitializing = false;
            String payload = this.getIntent().getStringExtra("payload");
            String type = this.getIntent().getStringExtra("type");

            // The type extra picks the screen: abgreifalarm opens its own fragment, and any other
            // type, or none, goes to showPermalink.
            if ("abgreifalarm".equals(type)) {
                this.showAbgreifalarm(payload);
            } else {
                this.showPermalink(payload);
            }
        }
    }


    @Override
    @Subscribe
    public void onPush(PushEvent pushEvent) {

        super.onPush(pushEvent);
    }

    @Override
    @Subscribe
    public void onStartActivityForResult(StartActivityForResultEvent event) {
        super.onStartActivityForResult(event);
    }

}
