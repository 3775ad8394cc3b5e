package com.talmevo.app.config;

import org.json.JSONObject;

/**
 * Read-only view of a JSON object that never throws: missing keys give "", 0, false or empty
 * objects, and text that does not parse gives an empty object.
 */
public class ConfigObject {

    private JSONObject json;

    public ConfigObject(String json) {
        try {
            this.json = new JSONObject(json);
        } catch (Exception e) {
            this.json = new JSONObject();
        }
    }

    public ConfigObject(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public boolean has(String key) {
        return json.has(key);
    }

    public ConfigObject getConfigObject(String key) {
        return new ConfigObject(json.optJSONObject(key));
    }

    public ConfigArray getConfigArray(String key) {
        return new ConfigArray(json.optJSONArray(key));
    }

    /**
     * Numbers come back as their text; a missing key or JSON null gives "".
     */
    public String getString(String key) {
        return json.isNull(key) ? "" : json.optString(key, "");
    }

    public int getInt(String key) {
        return json.optInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return json.optBoolean(key, false);
    }
}
