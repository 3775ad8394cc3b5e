package com.talmevo.app.interfaceKit;

import android.app.Fragment;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talmevo.app.fragments.base.IKDetailTableViewController;

import java.util.ArrayList;

/**
 * Configuration for a details screen: sections of rows, bound to the config's data object.
 */
public class IKDetailTableViewConfig extends IKViewConfig {

	public ArrayList<IKSectionConfig> sections = null;

	public boolean groupedStyle = false;

	public IKDetailTableViewConfig() {
	}

	public IKDetailTableViewConfig(IKDetailTableViewConfig o) {
		super(o);

		if (o.sections != null) {
			sections = new ArrayList<IKSectionConfig>();
			for (IKSectionConfig section : o.sections) {
				sections.add(section.deepCopy());
			}
		}
		groupedStyle = o.groupedStyle;
	}

	@Override
	public IKDetailTableViewConfig deepCopy() {
		return new IKDetailTableViewConfig(this);
	}

	/**
	 * Adds the views of every section to parent. Each section is copied first, so the config can
	 * populate a view again.
	 */
	public void populateView(ViewGroup parent) {
		if (sections == null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		for (IKSectionConfig section : sections) {
			IKSectionConfig copy = section.deepCopy();
			copy.setDataObject(internDataObject);
			copy.createView(parent, groupedStyle, inflater);
		}
	}

	@Override
	public Fragment instantiate(Context context) {
		return instantiateFragment(context, IKDetailTableViewController.class.getName());
	}
}
