package com.talmevo.app.config;

import org.json.JSONArray;

/**
 * Read-only view of a JSON array that never throws; a null array is empty.
 */
public class ConfigArray {

    private JSONArray json;

    public ConfigArray(JSONArray json) {
        this.json = json != null ? json : new JSONArray();
    }
}
