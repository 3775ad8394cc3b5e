package com.talmevo.app.interfaceKit;

import android.app.Fragment;
import android.content.Context;

import com.talmevo.app.dataKit.DKDataArray;

/**
 * The base class for all the map (view) configs.
 */
public class IKSystemMapViewConfig extends IKViewConfig
{
	/**
	 * The latitude of the map center.
	 */
	public float latitude;

	/**
	 * The longitude of the map center.
	 */
	public float longitude;

	/**
	 * The latitude span of the map to be displayed.
	 */
	public float latitudeDelta;

	/**
	 * The longitude span of the map to be displayed.
	 */
	public float longitudeDelta;

	/**
	 * The data array.
	 */
	public DKDataArray dataArray = null;
	
	/**
	 * The longitude keypath.
	 */
	public String longitudeKeyPath = null;
	
	/**
	 * The latitude keypath.
	 */
	public String latitudeKeyPath = null;
	
	/**
	 * The link  to a prototype that will be used to create view objects dynamically from the data array.
	 */
	public AnnotationPrototype annotationPrototype = null;

	/**
	 * Creates a new instance of this class. This constructor is for internal use only.
	 */
	public IKSystemMapViewConfig()
	{
	}

	/**
	 * Creates a new instance of this class by copying all the property values from the specified map view config.
	 * 
	 * @param sourceConfig
	 *            The source map view config.
	 */
	public IKSystemMapViewConfig(IKSystemMapViewConfig sourceConfig)
	{
		super(sourceConfig);
		
		latitude = sourceConfig.latitude;
		longitude = sourceConfig.longitude;
		latitudeDelta = sourceConfig.latitudeDelta;
		longitudeDelta = sourceConfig.longitudeDelta;
		// The data array and annotation prototype are deep-copied so copies can fetch
		// independently. The key path strings are shared, which is harmless because they are
		// immutable.
		if(sourceConfig.dataArray != null) {
			this.dataArray = sourceConfig.dataArray.deepCopy();
		}
		this.longitudeKeyPath = sourceConfig.longitudeKeyPath;
		this.latitudeKeyPath = sourceConfig.latitudeKeyPath;
		
		if(sourceConfig.annotationPrototype != null) {
			this.annotationPrototype = sourceConfig.annotationPrototype.deepCopy();
		}
	}

	/**
	 * Creates a copy of this object.
	 * 
	 * @return Returns the copy of this object.
	 */
	@Override
	public IKSystemMapViewConfig deepCopy()
	{
		return new IKSystemMapViewConfig(this);
	}

	@Override
	public Fragment instantiate(Context context)
	{
		// This class cannot build a fragment. Subclasses must override this method, or the call
		// throws with the concrete class name.
		throw new RuntimeException("Missing instantiate() implementation for " + this.getClass().getName());
	}

}
