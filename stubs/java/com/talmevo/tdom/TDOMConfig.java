// Stand-in for the native 3D map engine: a plain replacement written from this app's calls (no rendering).
package com.talmevo.tdom;

/** Engine settings; switching rendering on gives one label pass followed by didFinishLayout. */
public class TDOMConfig {
    private final TDOMView view;
    public boolean rendering;

    TDOMConfig(TDOMView view) {
        this.view = view;
    }

    public void setisRendering(boolean rendering) {
        this.rendering = rendering;
        if (rendering) view.requestFrame();
    }
}
