package com.talmevo.app.interfaceKit;

import android.app.Fragment;
import android.content.Context;

import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.fragments.MapViewController;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration for the 3D map screen.
 */
public class IKEngineViewConfig extends IKSystemMapViewConfig {

	/**
	 * The scene file, ".json" may be left out. Empty means the fallback scene.
	 */
	public String sceneName = "";

	public DKDataArray contentDataArray = null;

	/**
	 * The name of the button in the top centre, e.g. "infolabel".
	 */
	public String centralItem = null;

	/**
	 * The names of the buttons on the top right, e.g. "routingButton", "twoDButton", "backButton".
	 */
	public List<String> rightItems = new ArrayList<String>();

	/**
	 * Engine map name to the map name of the data.
	 */
	public MapNameMapping mapNameMapping = new MapNameMapping();

	public IKEngineViewConfig() {
	}

	public IKEngineViewConfig(IKEngineViewConfig o) {
		super(o);

		sceneName = o.sceneName;
		if (o.contentDataArray != null) {
			contentDataArray = o.contentDataArray.deepCopy();
		}
		centralItem = o.centralItem;
		if (o.rightItems != null) {
			rightItems = new ArrayList<String>(o.rightItems);
		}
		if (o.mapNameMapping != null) {
			mapNameMapping = o.mapNameMapping.deepCopy();
		}
	}

	@Override
	public IKEngineViewConfig deepCopy() {
		return new IKEngineViewConfig(this);
	}

	@Override
	public Fragment instantiate(Context context) {
		return instantiateFragment(context, MapViewController.class.getName());
	}
}
