package com.talmevo.app.interfaceKit;

import android.app.Fragment;
import android.content.Context;

import com.talmevo.app.fragments.IGDayCalendarViewController;

/**
 * Configuration for the day calendar of the events.
 */
public class IKDayCalendarViewConfig extends IKViewConfig {

	/**
	 * The height of one hour in dips.
	 */
	public int hourHeight = 60;

	public IKDayCalendarViewConfig() {
	}

	public IKDayCalendarViewConfig(IKDayCalendarViewConfig o) {
		super(o);

		hourHeight = o.hourHeight;
	}

	public int getHourHeight() {
		return hourHeight;
	}

	@Override
	public IKDayCalendarViewConfig deepCopy() {
		return new IKDayCalendarViewConfig(this);
	}

	@Override
	public Fragment instantiate(Context context) {
		return instantiateFragment(context, IGDayCalendarViewController.class.getName());
	}
}
