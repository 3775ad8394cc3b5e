package com.talmevo.app.dataKit;

import org.json.JSONObject;

/**
 * A JSON object shown as a data object; key paths not matched by a method read its keys.
 */
public class DKJsonWrapper extends DKDataObject {

    private final JSONObject json;

    public DKJsonWrapper(JSONObject json) {
        this.json = json;
    }

    public Object getValue(String key) {
        return json.opt(key);
    }

    /** Not a database row, so no id. */
    @Override
    public Long getId() {
        return 0L;
    }

    /** The JSON "identifier", or "" (no favorites) when there is none. */
    public String getIdentifier() {
        return json.optString("identifier");
    }
}
