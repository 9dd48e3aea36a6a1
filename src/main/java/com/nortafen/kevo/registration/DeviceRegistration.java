package com.nortafen.kevo.registration;

import com.nortafen.android.data.MobileDevice;

import org.json.JSONObject;

/**
 * A device to register with the cloud: its id, name, public certificate, type and expiry.
 */
public class DeviceRegistration extends MobileDevice {

    public DeviceRegistration(String id, String name, String certificate, String type, long expiry) {
        // This starts from an empty JSON object. Each set call below adds one key.
        super(new JSONObject());
        set("id", id);
        set("name", name);
        set("certificate", certificate);
        set("type", type);
        setExpiry(expiry);
    }
}
