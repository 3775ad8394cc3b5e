package com.talmevo.app.interfaceKit;

import android.app.Fragment;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The root config: one tab per view controller.
 */
public class IKTabBarConfig extends IKViewConfig {

	public List<ViewController> viewControllers = new ArrayList<ViewController>();

	public boolean displaysTabImages = false;

	public IKTabBarConfig() {
	}

	public IKTabBarConfig(IKTabBarConfig o) {
		super(o);

		if (o.viewControllers != null) {
			viewControllers = new ArrayList<ViewController>();
			for (ViewController viewController : o.viewControllers) {
				viewControllers.add(viewController.deepCopy());
			}
		}
		displaysTabImages = o.displaysTabImages;
	}

	@Override
	public IKTabBarConfig deepCopy() {
		return new IKTabBarConfig(this);
	}

	@Override
	public Fragment instantiate(Context context) {
		// The tab bar is built by the activity from viewControllers; it has no fragment.
		throw new RuntimeException("Missing instantiate() implementation for " + this.getClass().getName());
	}
}
