package com.talmevo.app.interfaceKit;

import java.util.HashMap;

/**
 * Maps a lower-case entity name to the id of the view that shows such an object.
 */
public class RoutingIDs extends HashMap<String, String> {

    public String getRouteForId(String id) {
        return get(id);
    }
}
