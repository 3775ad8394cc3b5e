package com.talmevo.app.interfaceKit;

/**
 * A reference to a view config by its id, e.g. a tab.
 */
public class ViewController implements DeepCopyable<ViewController> {

    public String viewControllerId = null;
    public boolean enabled = true;

    public ViewController() {
    }

    public ViewController(ViewController viewController) {
        viewControllerId = viewController.viewControllerId;
        enabled = viewController.enabled;
    }

    @Override
    public ViewController deepCopy() {
        return new ViewController(this);
    }
}
