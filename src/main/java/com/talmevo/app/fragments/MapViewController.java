/*
 * Hosts a 3D map engine view as a fragment and lays map labels, a heads-up display of buttons and
 * routing controls over it. onCreate resolves the scene file name from the "config" argument,
 * falling back to a fixed scene, and caches every TdomLoc row grouped by map name. onCreateView
 * builds the view stack. Engine callbacks then drive the rest: didLoadEngine starts the scene,
 * selectedControllerFinishedAnimation creates booth content, visibleControllerFinishedAnimation
 * creates labels, and updateLabelPosition places them. Controller paths have the form
 * "engineMap#locationIdentifier", and config.mapNameMapping translates between engine and app map
 * names. Most engine calls are followed by setisRendering(true), and didFinishLayout switches
 * rendering off again.
 */
package com.talmevo.app.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.talmevo.app.App;
import com.talmevo.app.activities.AppDelegate;
import com.talmevo.app.dataKit.DKDataSource;
import com.talmevo.app.dataKit.IGAttachment;
import com.talmevo.app.fragments.base.IKBaseFragment;
import com.talmevo.app.interfaceKit.IKEngineViewConfig;
import com.talmevo.app.resourceManager.ResourceManager;
import com.talmevo.app.showguide.R;
import com.talmevo.app.util.Helper;
import com.talmevo.app.widget.ExtendedMapLabel;
import com.talmevo.app.widget.MapLabel;
import com.talmevo.app.widget.RoutingControls;
import com.talmevo.models.Event;
import com.talmevo.models.Exhibitor;
import com.talmevo.models.Project;
import com.talmevo.models.TdomLoc;
import com.talmevo.models.TdomLocDao;
import com.talmevo.tdom.TDOMCallback;
import com.talmevo.tdom.TDOMView;
import com.talmevo.tdom.data.TDOMControllerType;
import com.talmevo.tdom.data.TDOMHighlightState;
import com.talmevo.tdom.data.TDOMMeshType;
import com.talmevo.tdom.data.floatVec2;
import com.talmevo.tdom.data.floatVec3;

import de.appetites.android.util.FileUtil;
import de.appetites.android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives engine callbacks, label clicks, routing dialog results and routing control events. The
 * hosting activity must implement Delegate.
 */
public class MapViewController extends IKBaseFragment implements MapLabel.MapLabelListener, TDOMCallback,
        RoutingDialog.RoutingLister, RoutingControls.RoutingControlsListener
{
    /**
     * Controller path of the content stage. visibleControllerFinishedAnimation creates no label
     * for it, and toggleContentStage selects it.
     */
    private static final String CONTENT_STAGE = "ContentStage";

    /**
     * Scene used when config is null or its sceneName is empty.
     */
    private static String FALLBACK_SCENE_NAME = "ExporealMesseMuenchen.json";
    /**
     * Cache from app map name to that map's TdomLoc rows. It is filled once in onCreate and
     * cleared in onDetach, and every controller-path lookup and content creation reads it.
     */
    private HashMap<String, List<TdomLoc>> allMapTDomLocs;

    /**
     * True until the first didLoadEngine of this fragment instance; it decides between the intro
     * animation and the default state.
     */
    private boolean                 firstAppearance;
    private String                  mSceneName;
    /**
     * Locations requested through highlightTdomLocs before the engine is loaded; didLoadEngine
     * shows them once and then drops them.
     */
    private List<TdomLoc>           startupLocations;
    private TDOMView                mTDOMView;
    FrameLayout                     frameLayout;
    FrameLayout                     labelFrameLayout;
    IKEngineViewConfig              config;
    Button                          infoLabel;
    /**
     * Labels reported by onLabelClicked since the last tap or multi-finger transform. onSingleTap
     * acts on a label only when exactly one was collected.
     */
    private List<MapLabel>          tappedLabels;
    /**
     * One shared expanded label, created in onCreate so that it outlives view recreation. It is
     * attached to at most one MapLabel at a time.
     */
    private ExtendedMapLabel        extendedMapLabel;
    private RoutingControls         routingControls;
    /**
     * Assigned only when config.rightItems contains "routingButton"; onRouteCancelled unchecks it.
     */
    private ToggleButton            routeButton;

    /**
     * Contract for the hosting activity, which receives this controller in onActivityCreated.
     */
    public interface Delegate
    {

        void setMapViewController(MapViewController mapViewController);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        firstAppearance = true;

        // getArguments() must not be null here, and the controller config is expected under the
        // key "config".
        config = getArguments().getParcelable("config");
        extendedMapLabel = new ExtendedMapLabel(getActivity());
        tappedLabels = new ArrayList<>();

        // The location cache is loaded synchronously from the database before the scene name is
        // resolved.
        createAllTdomLocsMap();

        boolean success = true;
        if (config != null)
        {
            mSceneName = config.sceneName;
            // An empty scene name leads to the fallback below. A name without the extension gets
            // one: "HallA" becomes "HallA.json", while "HallA.json" stays unchanged.
            if (mSceneName.equals(""))
            {
                success = false;
            }
            else
            {
                if (!mSceneName.endsWith(".json"))
                {
                    mSceneName = mSceneName + ".json";
                }
            }
        }
        else
        {
            success = false;
            Log.e("error", "config is null");
            // A default config: no HUD items, no content and no map names.
            config = new IKEngineViewConfig();
        }

        // success is false either when config was null or when its scene name was empty; in both
        // cases the fixed fallback scene is used.
        if (!success)
        {
            mSceneName = FALLBACK_SCENE_NAME;
            Log.d("warning", "sceneName was empty, using hardcoded: " + mSceneName);
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Drops the cached locations. The next onCreate rebuilds them from the database.
        allMapTDomLocs.clear();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();
        // Fails fast if the activity cannot take the controller reference.
        if (!(activity instanceof Delegate))
        {
            throw new IllegalArgumentException("Activity must implement MapViewController.Delegate interface");
        }
        ((Delegate) activity).setMapViewController(this);

        // The content data is fetched only once the activity exists, and only if the config
        // provides it.
        if (config.contentDataArray != null)
            config.contentDataArray.fetch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        frameLayout = new FrameLayout(getActivity());
        labelFrameLayout = new FrameLayout(getActivity());

        // The scene is loaded from the external storage directory.
        String path = FileUtil.getExternalStorageDirectory().getAbsolutePath();
        // The engine gets this fragment as its callback and the frame layout as its container. The
        // scene file name is appended to the storage path, which is given a trailing "/".
        mTDOMView = new TDOMView(App.getContext(), path + "/", mSceneName, this, false, frameLayout);

        // A FrameLayout draws later children on top, so the order is: map, then the label layer,
        // then the extended label, then the HUD.
        frameLayout.addView(mTDOMView);
        frameLayout.addView(labelFrameLayout);

        // The extended label survives view recreation. Its link from the label that last held it
        // is cleared, and it is hidden before it is added to the new frame.
        MapLabel parentLabel = extendedMapLabel.parentLabel;
        if (parentLabel != null)
            parentLabel.setExtendedMapLabel(null);
        extendedMapLabel.setVisibility(View.GONE);
        frameLayout.addView(extendedMapLabel);

        createHUD(frameLayout);
        return frameLayout;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Removing all children frees the reused extendedMapLabel from its old parent. Android
        // rejects adding a view that still has a parent, so the next onCreateView needs this.
        labelFrameLayout.removeAllViews();
        frameLayout.removeAllViews();
        // Labels from the destroyed view must not be acted on by a later tap.
        tappedLabels.clear();
    }

    // Creates the heads up display
    public void createHUD(FrameLayout frameLayout)
    {
        // Every HUD button is a 40dp square. The info label is 2 × 4dp shorter; at a density of 3
        // that is 120 − 24 = 96 px tall.
        final int size = Helper.dipToPx(40);

        // info label
        {
            infoLabel = createButton("infolabel");
            int margin = Helper.dipToPx(4);
            FrameLayout.LayoutParams labelLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size - margin * 2);
            labelLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            labelLayoutParams.setMargins(margin, margin, margin, margin);
            infoLabel.setTextSize(14.0f);
            infoLabel.setLayoutParams(labelLayoutParams);
            frameLayout.addView(infoLabel);
        }

        // center HUD element
        if (config.centralItem != null && !config.centralItem.isEmpty())
        {
            final Button button = createButton(config.centralItem);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            button.setLayoutParams(layoutParams);
            frameLayout.addView(button);
        }

        // on the right we put a horizontal linear layout view
        if (config.rightItems != null && !config.rightItems.isEmpty())
        {
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            linearLayout.setLayoutParams(layoutParams);
            // Buttons appear left to right in config order. Names that createButton does not know
            // give null and are left out.
            for (String item : config.rightItems)
            {
                final Button button = createButton(item);
                if (button != null)
                {
                    linearLayout.addView(button, size, size);
                }
                // The routing button is kept so the routing callbacks can reset its checked state.
                if (item.equals("routingButton"))
                {
                    routeButton = (ToggleButton)button;
                }
            }
            frameLayout.addView(linearLayout);
        }

        // routing controls at the bottom, hidden until a route is defined
        routingControls = new RoutingControls(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Helper.dipToPx(150));
        layoutParams.gravity = Gravity.BOTTOM;
        routingControls.setLayoutParams(layoutParams);
        routingControls.setVisibility(View.GONE);
        frameLayout.addView(routingControls);
    }

    /**
     * Maps a HUD item name to a layout and a click handler, and returns null for any other name.
     * Views are inflated without a parent, so callers must set the layout params.
     */
    public Button createButton(String buttonName)
    {
        Button ret = null;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        if (buttonName.equals("clockButton"))
        {
            ret = (Button)inflater.inflate(R.layout.toggle_button_clock, null);
            ret.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleClockMode((ToggleButton)view);
                }
            });
        }
        else if (buttonName.equals("twoDButton"))
        {
            ret = (Button)inflater.inflate(R.layout.toggle_button_2dbutton, null);
            ret.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleTwoDMode((ToggleButton)view);
                }
            });
        }
        else if (buttonName.equals("compassButton"))
        {
            ret = (Button)inflater.inflate(R.layout.toggle_button_compass, null);
            ret.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleCompassMode((ToggleButton)view);
                }
            });
        }
        else if (buttonName.equals("helpButton"))
        {
            ret = (Button)inflater.inflate(R.layout.button_help, null);
            ret.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleHelp((ToggleButton)view);
                }
            });
        }
        else if (buttonName.equals("backButton"))
        {
            ret = (Button)inflater.inflate(R.layout.button_back, null);
            ret.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    backButtonPressed((Button)view);
                }
            });
        }
        else if (buttonName.equals("contentStageButton"))
        {
            ret = (Button)inflater.inflate(R.layout.toggle_button_content, null);
            ret.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleContentStage((ToggleButton) view);
                }
            });
        }
        else if (buttonName.equals("screenshotButton"))
        {
            ret = (Button)inflater.inflate(R.layout.button_screenshot, null);
            ret.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    screenshotButtonPressed((Button) view);
                }
            });
        }
        else if (buttonName.equals("infolabel"))
        {
            ret = (Button)inflater.inflate(R.layout.button_infolabel, null);
            ret.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
        else if (buttonName.equals("routingButton"))
        {
            // The routing button reacts to checked-state changes, not clicks. Checking it opens
            // the dialog; unchecking it, by the user or by onRouteCancelled, hides the routing
            // controls.
            ret = (Button)inflater.inflate(R.layout.button_route, null);
            ((ToggleButton)ret).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked)
                        openRoutingDialog((ToggleButton) compoundButton);
                    else
                        routingControls.setVisibility(View.GONE);
                }
            });
        }
        return ret;
    }

    /**
     * Returns the TdomLoc rows whose Map column equals mapname.
     */
    public List<TdomLoc> getDaoTdomLocsForMap(String mapname)
    {
        DKDataSource db = DKDataSource.getInstance();
        List<TdomLoc> tdomLocs = (List<TdomLoc>)db.daoSession.getDao(TdomLoc.class).queryBuilder()
                .where(TdomLocDao.Properties.Map.eq(mapname)).list();
        return tdomLocs;
    }

    /**
     * Loads every TdomLoc row; createAllTdomLocsMap groups the result.
     */
    public List<TdomLoc> getAllDaoTdomLocs()
    {
        DKDataSource db = DKDataSource.getInstance();
        List<TdomLoc> tdomLocs = (List<TdomLoc>)db.daoSession.getDao(TdomLoc.class).loadAll();
        return tdomLocs;
    }

    /**
     * A null or empty list is ignored, and any earlier request is kept. Otherwise the list is
     * stored until the next didLoadEngine shows it.
     */
    public void highlightTdomLocs(List<TdomLoc> tdomLocs)
    {
        if (tdomLocs == null || tdomLocs.size() <= 0)
        {
            return;
        }
        startupLocations = tdomLocs;
    }

    @Override
    public void onLabelClicked(MapLabel label)
    {
        // A null label is still added, so a null entry counts toward the single-label check in
        // onSingleTap.
        tappedLabels.add(label);
        if (label != null)
        {
            // move the tapped label to a screen point offset by half the extended label height
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            final float extendedLabelHeight = (float)dm.heightPixels / 2.0f;
            float viewWidth = (float)mTDOMView.getWidth();
            float viewHeight = (float)mTDOMView.getHeight();
            float x = 0.5f * viewWidth;
            float y = 0.5f * viewHeight + 0.5f * extendedLabelHeight;
            float nx = (x / viewWidth) * 2.0f - 1.0f;
            float ny = ((y / viewHeight) * -1.0f) * 2.0f + 1.0f;
            floatVec2 screenNormPosition = new floatVec2(nx, ny);
            mTDOMView.getTdomJNI().shiftLabelOnControllerToScreenPoint(label.getControllerPath(), screenNormPosition);
        }
        Log.d("label down");
    }

    /**
     * Shows details by priority: exhibitors open the shared extended label; otherwise the first
     * event, or else the first project, goes to the activity's menu if the activity is an
     * AppDelegate. The lists returned by the TdomLoc must not be null.
     */
    public void showDetailsInMenu(MapLabel label)
    {
        if (label != null)
        {
            TdomLoc tdomLoc = label.getTDomLoc();
            if (tdomLoc != null)
            {
                List<Exhibitor> exhibitors = tdomLoc.getExhibitors();
                if (exhibitors.size() > 0)
                {
                    // Only one label may hold the shared extended label, so the previous holder is
                    // unlinked first.
                    if (extendedMapLabel.parentLabel != null)
                        extendedMapLabel.parentLabel.setExtendedMapLabel(null);
                    label.setExtendedMapLabel(extendedMapLabel);
                    label.setVisibility(View.VISIBLE);
                }
                else
                {
                    List<Event> events = tdomLoc.getEvents();
                    if (events.size() > 0)
                    {
                        Activity activity = getActivity();
                        if (activity instanceof AppDelegate)
                        {
                            ((AppDelegate)activity).showDetailsOnMenu(events.get(0));
                        }
                    }
                    else
                    {
                        List<Project> projects = tdomLoc.getProjects();
                        if (projects.size() > 0)
                        {
                            Activity activity = getActivity();
                            if (activity instanceof AppDelegate)
                            {
                                ((AppDelegate)activity).showDetailsOnMenu(projects.get(0));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps a single location so that it also clears earlier highlights.
     */
    public void showOnMap(TdomLoc tdomLoc)
    {
        List<TdomLoc> buf = new ArrayList<>();
        buf.add(tdomLoc);
        showOnMap(buf);
    }

    /**
     * Clears all highlights, then creates content for each location and marks it Selected.
     * Locations without a controller path are skipped. Finally the engine selects the lowest
     * controller that contains highlighted content.
     */
    public void showOnMap(List<TdomLoc> tdomLocs)
    {
        mTDOMView.getTdomJNI().unHighlightAllContent();

        for (TdomLoc tdomLoc : tdomLocs)
        {
            String contentPath = createContentForLocation(tdomLoc);
            if (contentPath != null)
                mTDOMView.getTdomJNI().setHighlightStateOnContentWithPath(contentPath, TDOMHighlightState.Selected);
        }

        mTDOMView.getTdomJNI().selectLowestControllerContainingHighlightedContent();

        mTDOMView.getTdomConfig().setisRendering(true);
    }

    public void showContentOnMap()
    {

    }

    /**
     * Groups rows by getMap() and keeps the DAO order within each map. Because it appends, calling
     * it again on a filled map would add duplicates.
     */
    private void createAllTdomLocsMap()
    {
        if (allMapTDomLocs == null)
            allMapTDomLocs = new HashMap<String, List<TdomLoc>>();

        List<TdomLoc> allTdomLocs = getAllDaoTdomLocs();
        for (TdomLoc tdomLoc : allTdomLocs)
        {
            String mapname = tdomLoc.getMap();
            if (!allMapTDomLocs.containsKey(mapname))
            {
                allMapTDomLocs.put(mapname, new ArrayList<TdomLoc>());
            }
            List<TdomLoc> tdomLocs = allMapTDomLocs.get(mapname);
            tdomLocs.add(tdomLoc);
        }
    }

    /**
     * Splits "engineMap#id" into exactly two parts; any other count gives null. The engine map
     * name is translated to the app name, and that map's cached locations are searched linearly
     * for a matching locationIdentifier. Any exception is logged, and null is returned.
     */
    private TdomLoc getTdomLocFromControllerPath(String controllerPath)
    {
        TdomLoc ret = null;
        try
        {
            String[] mapIdSplit = controllerPath.split("#");
            if (mapIdSplit.length == 2)
            {
                String mapname = mapEngineNameToMapName(mapIdSplit[0]);
                String id = mapIdSplit[1];
                List<TdomLoc> tdomLocs = allMapTDomLocs.get(mapname);
                if (tdomLocs != null && id.length() > 0)
                {
                    for (TdomLoc tdomLoc : tdomLocs)
                    {
                        if (tdomLoc.locationIdentifier().equals(id))
                        {
                            ret = tdomLoc;
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.d("error: " + e.getMessage());
        }

        if (ret == null)
        {
            Log.d("error getting TdomLoc from controller path: " + controllerPath);
        }
        return ret;
    }

    /**
     * Returns the cached instance equal to tdomLoc, or null. It tries List.indexOf
     * (TdomLoc.equals) first, then falls back to comparing map, booth and id field by field.
     */
    private TdomLoc getTdomLocFromCachedMapping(TdomLoc tdomLoc)
    {
        TdomLoc ret = null;
        String mapname = tdomLoc.getMap();
        List<TdomLoc> mapTdomLocs = allMapTDomLocs.get(mapname);
        if (mapTdomLocs != null)
        {
            int index = mapTdomLocs.indexOf(tdomLoc);
            if (index == -1)
            {
                // do the slow compare
                for (TdomLoc tL : mapTdomLocs)
                {
                    if (areTdomLocsEqual(tdomLoc, tL))
                    {
                        ret = tL;
                        break;
                    }
                }
            }
            else
            {
                ret = mapTdomLocs.get(index);
            }
        }
        return ret;
    }

    private boolean areTdomLocsEqual(TdomLoc a, TdomLoc b)
    {
        // The fields of a must be non-null, since equals is called on them; the fields of b may be
        // null.
        return a.getMap().equals(b.getMap()) && a.getBooth().equals(b.getBooth()) && a.getId().equals(b.getId());
    }

    // make sure all the necessary fields are set on the tdomLoc: map, booth, id
    private String getControllerPathForTdomLoc(TdomLoc tdomLoc)
    {
        String ret = null;

        TdomLoc loc = getTdomLocFromCachedMapping(tdomLoc);
        if (loc != null)
        {
            String mapname = loc.getMap();
            List<TdomLoc> mapTdomLocs = allMapTDomLocs.get(mapname);
            if (mapTdomLocs != null)
            {
                int index = mapTdomLocs.indexOf(loc);
                if (index != -1)
                {
                    ret = mapMapNameToEngineName(mapname) + "#" + tdomLoc.locationIdentifier();
                }
            }
        }

        if (ret == null)
        {
            Log.d("error getting controller path from TdomLoc: " + tdomLoc.getMap() + " " + tdomLoc.getBooth());
        }
        
        return ret;
    }

    /**
     * Creates engine content only when a controller path could be built, and returns that path (or
     * null) as the content path.
     */
    private String createContentForLocation(TdomLoc tdomLoc)
    {
        String ret = getControllerPathForTdomLoc(tdomLoc);
        if (ret != null)
        {
            createContentForLocation(tdomLoc, ret);
        }
        return ret;
    }

    private void createContentForLocation(TdomLoc tdomLoc, String contentPath)
    {
        // Creates the booth at the location's normalized position. A polygon mesh is used when the
        // location has a polygon, and the RGBA colour string is converted to ARGB for the engine.
        floatVec3 normPosition = new floatVec3(tdomLoc.getX(), tdomLoc.getY(), tdomLoc.getZ());
        TDOMMeshType type = tdomLoc.getPolygon() != null ? TDOMMeshType.Polygon : TDOMMeshType.None;
        String rgba = tdomLoc.getPolygonColor();
        String argb = Helper.rgbaToargb(rgba);
        mTDOMView.getTdomJNI().createBooth(contentPath, normPosition, tdomLoc.getPolygon(), type, TDOMControllerType.Location,argb);

        if (tdomLoc.getPolygon() != null)
        {
            // Only polygon booths with a "FLOORPLAN_LOGO" image get a texture, taken from the
            // attachment's 600-size URL.
            IGAttachment attachment = tdomLoc.firstImageAttachment("FLOORPLAN_LOGO");
            if (attachment != null)
            {
                final String url = attachment.urlForSize(600);
                // The download is started from the UI thread, whichever thread this content
                // creation runs on.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        ResourceManager.downloadAttachmentWithURL(url,
                                new ResourceManager.ImageDownloadListener() {
                                    @Override
                                    public void success(String localFilePath, Bitmap bmp)
                                    {
                                        // The texture is loaded only for a non-empty content path
                                        // and file path with a decoded bitmap; failures are ignored.
                                        if (contentPath != null && !contentPath.isEmpty() &&
                                            localFilePath != null && !localFilePath.isEmpty() &&
                                            bmp != null)
                                        {
                                            // Binds the downloaded bitmap as the texture of this
                                            // booth's content path.
                                            mTDOMView.loadGLTextureForContent(contentPath, localFilePath, bmp);
                                        }
                                    }

                                    @Override
                                    public void failure()
                                    {
                                    }
                                });
                    }
                });
            }
        }
    }

    private void createContentWithPath(String contentPath, floatVec3 normPosition)
    {
        mTDOMView.getTdomJNI().createContent(contentPath, normPosition, TDOMMeshType.None, TDOMControllerType.Location);
    }

    /**
     * Translates an app map name into the engine's controller name.
     */
    private String mapMapNameToEngineName(String mapName)
    {
        return config.mapNameMapping.getMappingReverse(mapName);
    }

    /**
     * Translates an engine controller name into the app map name.
     */
    private String mapEngineNameToMapName(String mapEngineName)
    {
        return config.mapNameMapping.getMapping(mapEngineName);
    }

    //***************************************************************************
    // Implement TDomCallback

    @Override
    public void onSingleTap(float x, float y)
    {
        MapLabel label = null;
        // Zero labels, or several overlapping ones, count as a tap on the map itself.
        if (tappedLabels.size() == 1)
        {
            label = tappedLabels.get(0);
        }

        if (label != null)
        {
            // A map-level label selects its controller; a location label opens its details.
            if (label.isControllerPathAMap())
            {
                mTDOMView.getTdomJNI().selectControllerWithPath(label.getControllerPath(), true);
            }
            else
            {
                showDetailsInMenu(label);
            }
        }
        else
        {
            // A tap off the labels first collapses an open extended label; only the next such tap
            // reaches the engine.
            if (extendedMapLabel.isExtended)
            {
                extendedMapLabel.collapse();
            }
            else
            {
                mTDOMView.getTdomJNI().onSingleTap(x, y);
                mTDOMView.getTdomConfig().setisRendering(true);
            }
        }
        // Each tap uses only the labels collected since the previous tap.
        tappedLabels.clear();
    }

    @Override
    public void onDoubleTap(float x, float y)
    {
        mTDOMView.getTdomJNI().onDoubleTap(x, y);
        mTDOMView.getTdomConfig().setisRendering(true);
    }

    @Override
    public void onTransform(float dx, float dy, float scale, float rotationAngle, int touchCount)
    {
        // Rendering is switched on so the camera change is drawn.
        mTDOMView.getTdomJNI().onTransform(dx, dy, scale, rotationAngle, touchCount);
        mTDOMView.getTdomConfig().setisRendering(true);

        // delete all the selected labels with more than one finger on the screen
        if (touchCount > 1)
        {
            // Multi-finger gestures discard pending label taps, so the next single tap is not
            // taken as a label tap.
            tappedLabels.clear();
        }
    }

    @Override
    public void didLoadEngine()
    {
        // firstAppearance is set only in onCreate, so a view recreated within the same fragment
        // instance gets the default state instead of the intro.
        if (firstAppearance)
        {
            firstAppearance = false;
            mTDOMView.getTdomJNI().startIntroAnimation();
        }
        else
        {
            mTDOMView.getTdomJNI().setDefaultState(true);
        }

        // highlight booths on demand of other fragments
        if (startupLocations != null && startupLocations.size() > 0)
        {
            showOnMap(startupLocations);
            startupLocations = null;
        }
    }

    @Override
    public void sceneWillRender()
    {

    }

    @Override
    public void didFinishLayout()
    {
        // Stops rendering once the engine reports layout done; the gesture and content methods
        // switch it back on.
        mTDOMView.getTdomConfig().setisRendering(false);
    }

    @Override
    public void didFocusCameraPosition(String controllerPath, floatVec3 rotation, float fov, floatVec3 position, floatVec3 targetPosition)
    {

    }

    @Override
    public void didLoadModelController(String controllerPath, String modelPath)
    {
    }

    @Override
    public void didSelectController(String controllerPath, String selectedBooth)
    {
        // Removes the labels and content under the newly selected controller. Labels are then
        // rebuilt by visibleControllerFinishedAnimation, and booths by
        // selectedControllerFinishedAnimation. The info label shows the app map name.
        mTDOMView.getTdomJNI().unregisterAllLabels();
        mTDOMView.deleteAllContentOnController(controllerPath, true);
        labelFrameLayout.removeAllViews();

        String mapName = mapEngineNameToMapName(controllerPath);
        infoLabel.setText(mapName);
    }

    @Override
    public void updateLabelPosition(Object label, floatVec3 labelPosition, float mindistance, float maxdistance)
    {
        // Highlighted labels are drawn at fixed scale 1 and kept above the other labels.
        MapLabel l = (MapLabel)label;
        if (label == null)
        {
            Log.e("error updateLabelPosition()", "object wasn't of instance MapLabel");
            return;
        }
        else if (l.isHighlighted())
        {
            mindistance = 1.0f;
            maxdistance = 1.0f;
            l.bringToFront();
        }

        // A negative z or a maxdistance of zero hides the label.
        if (labelPosition.z < 0.f || maxdistance == 0.f)
        {
            l.setVisibility(View.GONE);
        }
        else
        {
            // Converts normalized coordinates to pixels with y flipped. Example: a 1000×2000 view
            // and position (0.5, −0.5) give x = 1.5 × 0.5 × 1000 = 750 and y = 1.5 × 0.5 × 2000 =
            // 1500.
            float x = (labelPosition.x + 1.f) * 0.5f * mTDOMView.getWidth();
            float y = (-labelPosition.y + 1.f) * 0.5f * mTDOMView.getHeight();

            // Tells transform whether the label is becoming visible on this update.
            boolean visibilityChanged = l.getVisibility() != View.VISIBLE;
            l.transform(x, y, mindistance, maxdistance, visibilityChanged);
            if (visibilityChanged)
            {
                l.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void selectedControllerFinishedAnimation(String controllerPath, int groupCount)
    {
        // Once a map controller is selected, creates booth content for each cached location of
        // that map. Repeated "map#identifier#" keys are logged and skipped, so each booth is
        // created only once.
        String mapName = mapEngineNameToMapName(controllerPath);
        if (mapName != null)
        {
            List<TdomLoc> tdomLocs = allMapTDomLocs.get(mapName);
            if (tdomLocs != null)
            {
                List<String> doubleCheckList = new ArrayList<String>();
                for (TdomLoc tdomLoc : tdomLocs)
                {
                    String id = tdomLoc.getMap() + "#" + tdomLoc.locationIdentifier() + "#";
                    if (doubleCheckList.contains(id))
                    {
                        Log.d("double entry for " + id);
                    }
                    else
                    {
                        doubleCheckList.add(id);
                        createContentForLocation(tdomLoc);
                    }
                }
            }
            else
            {
                Log.d("no locations for controllerPath: " + controllerPath);
            }
        }
    }

    @Override
    public void visibleControllerFinishedAnimation(String controllerPath, int groupCount)
    {
        // One segment means a map controller and two mean a location; content stage paths get no
        // label.
        String[] arr = controllerPath.split("#");

        MapLabel label = null;
        if (arr.length == 1)
        {
            if (arr[0].equals(CONTENT_STAGE))
            {
                return;
            }
            String labelText = mapEngineNameToMapName(controllerPath);
            boolean glowing = false;
            if (groupCount > 0)
            {
                // A map with search results shows a count instead of its name, for example 1 gives
                // "1 result" and 3 gives "3 results", and the label glows.
                labelText = String.format("%d result%s", groupCount, groupCount <= 1 ? "" : "s");
                glowing = true;
            }
            label = new MapLabel(getActivity(), this, controllerPath, labelText, null);
            label.setHighlighted(glowing);
        }
        else if (arr.length == 2)
        {
            if (arr[0].equals(CONTENT_STAGE))
            {
                return;
            }
            TdomLoc tdomLoc = getTdomLocFromControllerPath(controllerPath);
            String title = null;
            if (tdomLoc != null)
                title = tdomLoc.locationTitle();
            else
                Log.d("error creating label for controllerPath: " + controllerPath);
            label = new MapLabel(getActivity(), this, controllerPath, title, tdomLoc);
        }

        assert label != null;
        // New labels start hidden; updateLabelPosition shows them once the engine reports a
        // position.
        label.setVisibility(View.GONE);
        labelFrameLayout.addView(label);
        mTDOMView.getTdomJNI().registerLabel(controllerPath, label);
        mTDOMView.getTdomConfig().setisRendering(true);
    }

    @Override
    public void fadedControllerFinishedAnimation(String controllerPath, int groupCount)
    {

    }

    @Override
    public void hiddenControllerFinishedAnimation(String controllerPath, int groupCount)
    {

    }

    //***************************************************************************
    // Button press handlers
    public void toggleClockMode(ToggleButton view)
    {
    }

    // toggles between 2D and 3D
    public void toggleTwoDMode(ToggleButton view)
    {
        // Passes the button's checked state straight to the engine as the 2D flag.
        if (view.isChecked())
            mTDOMView.getTdomJNI().setTwoDMode(true, true);
        else
            mTDOMView.getTdomJNI().setTwoDMode(false, true);
    }

    public void toggleCompassMode(ToggleButton view)
    {
    }

    public void toggleHelp(ToggleButton view)
    {
    }

    public void backButtonPressed(Button view)
    {
        // Returns the engine to its default state.
        mTDOMView.getTdomJNI().setDefaultState(true);
    }

    public void toggleContentStage(ToggleButton view)
    {
        // Only unchecking the button selects the content stage; checking it does nothing here.
        if (!view.isChecked())
            mTDOMView.getTdomJNI().selectControllerWithPath(CONTENT_STAGE, true);
    }

    public void screenshotButtonPressed(Button view)
    {
    }

    public void openRoutingDialog(ToggleButton button)
    {
        // The dialog reports back through onRouteSelected or onRouteCancelled.
        RoutingDialog dialog = RoutingDialog.newInstance();
        dialog.setListener(this);
        dialog.show(getFragmentManager(), "routingDialog");
    }
    
    public void tabBarItemDoubleTapped()
    {
        
    }

    //***************************************************************************
    // RoutingDialog.RoutingLister and RoutingControls.RoutingControlsListener interfaces

    @Override
    public void onRouteSelected(TdomLoc sourceLoc, TdomLoc destinationLoc)
    {
        // Shows the titles of both locations and reveals the routing controls.
        routingControls.setStartAndEndPosition(sourceLoc.getTitle(), destinationLoc.getTitle());
        routingControls.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRouteCancelled()
    {
        // Unchecking fires the routing button's checked-change listener, which hides the controls
        // as well.
        routeButton.setChecked(false);
        routingControls.setVisibility(View.GONE);
    }

    @Override
    public void onNextClicked()
    {

    }

    @Override
    public void onPreviousClicked()
    {

    }
}
