/*
 * Keeps the user's registered devices in a private SharedPreferences file, one entry per device id
 * holding that device's JSON text. save overwrites the entry for an id, remove deletes it, and
 * find and getDevices parse the stored text back into MobileDevice objects. Every getInstance call
 * returns a new wrapper over the same named file.
 */
package com.nortafen.android.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortafen.kevo.api.AccountLookupOptions;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's other devices registered with the cloud, kept on the phone by id.
 */
public class DeviceStore {
    private final SharedPreferences preferences;

    private DeviceStore(Context context) {
        preferences = context.getSharedPreferences("com.nortafen.android.data.DEVICES", Context.MODE_PRIVATE);
    }

    public static DeviceStore getInstance(Context context, AccountLookupOptions options) {
        return new DeviceStore(context.getApplicationContext());
    }

    /** The stored device with this id, or null. */
    public MobileDevice find(String id) {
        String json = preferences.getString(id, null);
        return json == null ? null : parse(json);
    }

    public void save(MobileDevice device) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a find right after save already sees the device.
        preferences.edit().putString(device.getId(), device.toJson().toString()).apply();
    }

    public void remove(MobileDevice device) {
        preferences.edit().remove(device.getId()).apply();
    }

    public List<MobileDevice> getDevices() {
        List<MobileDevice> devices = new ArrayList<>();
        for (Object json : preferences.getAll().values()) {
            // Each value is cast to String, and one malformed entry stops the whole listing with
            // the IllegalStateException thrown by parse.
            devices.add(parse((String) json));
        }
        return devices;
    }

    private static MobileDevice parse(String json) {
        try {
            return new MobileDevice(new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
