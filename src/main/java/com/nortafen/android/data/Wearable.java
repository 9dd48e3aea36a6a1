/*
 * A stored device treated as a watch; getStatus is Active only while expiry is later than the
 * current time, so a missing expiry (read as 0) reads Expired.
 */
package com.nortafen.android.data;

import com.nortafen.support.apiandroidclient.model.WearableDeviceInterface;

import org.json.JSONObject;

/**
 * A registered watch: active until its expiry.
 */
public class Wearable extends MobileDevice implements WearableDeviceInterface {

    Wearable(JSONObject json) {
        super(json);
    }

    @Override
    public String getStatus() {
        return getExpiry() > System.currentTimeMillis() ? "Active" : "Expired";
    }
}
