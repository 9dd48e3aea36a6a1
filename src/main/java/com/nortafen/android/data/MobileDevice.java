package com.nortafen.android.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Another device of the signed-in user (a watch) as the cloud knows it: id, name, public
 * certificate, type and expiry, held as the JSON the cloud answers with.
 */
public class MobileDevice {
    private final JSONObject json;

    /**
     * The object is held as given, not copied. Later set calls change the caller's JSONObject too.
     */
    public MobileDevice(JSONObject json) {
        this.json = json;
    }

    public String getId() {
        // A missing field gives an empty string, never null.
        return json.optString("id");
    }

    public String getName() {
        return json.optString("name");
    }

    public String getType() {
        return json.optString("type");
    }

    public long getExpiry() {
        // A missing or non-numeric expiry reads as 0.
        return json.optLong("expiry");
    }

    public void setExpiry(long expiry) {
        set("expiry", expiry);
    }

    public void setType(String type) {
        set("type", type);
    }

    public JSONObject toJson() {
        // This returns the live object. Edits to it change this device, and save stores whatever
        // it holds at that moment.
        return json;
    }

    protected void set(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // JSONException from put, for example for a NaN or infinite number, is rethrown
            // unchecked, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }
}
