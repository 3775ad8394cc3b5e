package com.talmevo.app.interfaceKit;

/**
 * The menu tab: a details screen of static sections without a data object.
 */
public class IKConfigTableViewConfig extends IKDetailTableViewConfig {

	public IKConfigTableViewConfig() {
	}

	public IKConfigTableViewConfig(IKConfigTableViewConfig o) {
		super(o);
	}

	@Override
	public IKConfigTableViewConfig deepCopy() {
		return new IKConfigTableViewConfig(this);
	}
}
