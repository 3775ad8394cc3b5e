package com.talmevo.app.interfaceKit;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.talmevo.app.App;
import com.talmevo.app.dataKit.DKDataArray;
import com.talmevo.app.dataKit.DKDataObject;

/**
 * The base class of all configs. The runtime fields are transient, so gson neither reads nor
 * writes them; a parcel holds the class name and the gson JSON of the config.
 */
public abstract class IKConfig implements Parcelable, DeepCopyable<IKConfig>
{
	/**
	 * The data object the config is bound to.
	 */
	public transient DKDataObject internDataObject = null;

	protected transient DKDataArray internDataArray = null;

	/**
	 * The id of internDataObject, 0 when there is none.
	 */
	protected transient long dataObjectId = 0;

	/**
	 * The fully qualified class name of internDataObject.
	 */
	protected transient String dataObjectEntity = null;

	protected IKConfig()
	{
	}

	protected IKConfig(IKConfig source)
	{
		internDataObject = source.internDataObject;
		internDataArray = source.internDataArray;
		dataObjectId = source.dataObjectId;
		dataObjectEntity = source.dataObjectEntity;
	}

	/**
	 * Binds the config to a data object; null unbinds it.
	 */
	public void setDataObject(DKDataObject dataObject)
	{
		internDataObject = dataObject;
		dataObjectId = (dataObject != null && dataObject.getId() != null) ? dataObject.getId() : 0;
		dataObjectEntity = dataObject != null ? dataObject.getEntityNameWithPackage() : null;
	}

	public void setInternDataArray(DKDataArray dataArray)
	{
		internDataArray = dataArray;
	}

	@Override
	public abstract IKConfig deepCopy();

	/**
	 * Creates the fragment className with the arguments "config" (this), "dataObjectId" and
	 * "dataObjectEntity", as IKListTableViewConfig does.
	 */
	protected Fragment instantiateFragment(Context context, String className)
	{
		Fragment fragment = Fragment.instantiate(context, className);
		Bundle args = new Bundle();
		args.putParcelable("config", this);
		args.putLong("dataObjectId", dataObjectId);
		args.putString("dataObjectEntity", dataObjectEntity);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(getClass().getName());
		dest.writeString(App.gson.toJson(this));
	}

	public static final Parcelable.Creator<IKConfig> CREATOR = new Parcelable.Creator<IKConfig>() {
		@Override
		public IKConfig createFromParcel(Parcel source)
		{
			try {
				Class<?> clazz = Class.forName(source.readString());
				return (IKConfig) App.gson.fromJson(source.readString(), clazz);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public IKConfig[] newArray(int size)
		{
			return new IKConfig[size];
		}
	};
}
