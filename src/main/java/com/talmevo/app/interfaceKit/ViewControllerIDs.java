package com.talmevo.app.interfaceKit;

import java.util.HashMap;

/**
 * Maps a view id to its view config.
 */
public class ViewControllerIDs extends HashMap<String, IKViewConfig> {

    public IKViewConfig getRouteForId(String id) {
        return get(id);
    }
}
