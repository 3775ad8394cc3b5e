package com.talmevo.app.interfaceKit;

import java.util.ArrayList;
import java.util.List;

/**
 * A search over several lists: the list screen shows the config of the view controller picked.
 */
public class IKSearchConfig extends IKListTableViewConfig {

	public List<ViewController> viewControllers = new ArrayList<ViewController>();

	public IKSearchConfig() {
	}

	public IKSearchConfig(IKSearchConfig o) {
		super(o);

		if (o.viewControllers != null) {
			viewControllers = new ArrayList<ViewController>();
			for (ViewController viewController : o.viewControllers) {
				viewControllers.add(viewController.deepCopy());
			}
		}
	}

	@Override
	public IKSearchConfig deepCopy() {
		return new IKSearchConfig(this);
	}
}
