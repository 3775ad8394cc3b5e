package com.talmevo.app.interfaceKit;

import android.app.Fragment;
import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * The base class for all the view configs.
 */
public abstract class IKViewConfig extends IKConfig
{
	/**
	 * Ends with a dot, so a simple class name can be appended directly. For example, "Foo" becomes
	 * "com.talmevo.models.Foo".
	 */
	protected static final String MODELS_PACKAGE = "com.talmevo.models.";

	/**
	 * Identifies the class of the view.
	 */
	@SerializedName("class")
	public String clazz;

	/**
	 * The title to be displayed within the view.
	 */
	public String title = null;

	/**
	 * Creates a new instance of this class. This constructor is for internal use only.
	 */
	protected IKViewConfig()
	{
	}
	
	/**
	 * Creates a new instance of this class by copying all the property values from the specified viewConfig.
	 * 
	 * @param viewConfig
	 *            The source view config.
	 */
	public IKViewConfig(IKViewConfig viewConfig)
	{
		// Copies only the fields declared here. Subclass copy constructors must copy their own
		// fields.
		super(viewConfig);
		
		clazz = viewConfig.clazz;
		title = viewConfig.title;
	}

	
	/**
	 * Creates a copy of this object.
	 * 
	 * @return Returns the copy of this object.
	 */
	@Override
	public abstract IKViewConfig deepCopy();

	/**
	 * Create a fragment instance 
	 * 
	 * @return the fragment
	 */
	public abstract Fragment instantiate(Context context);
}
