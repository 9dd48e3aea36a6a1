/*
 * Gson model of a lock feature flag, readable by type and availability and copyable into
 * ContentValues under keys matching its JSON names.
 */
package com.nortafen.sdk.residential.network.legacy.model;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class LockFeature {
    @SerializedName("reason") private String reason;
    @SerializedName("feature") private int feature;
    @SerializedName("available") private String available;
    @SerializedName("requiredVersion") private String requiredVersion;

    public void toContentValues(ContentValues values) {
        values.put("reason", reason);
        values.put("feature", feature);
        values.put("available", available);
        values.put("requiredVersion", requiredVersion);
    }

    public int getType() {
        return feature;
    }
    public boolean isAvailable() {
        // available arrives as text: "true" in any letter case gives true, while null or any other
        // value gives false.
        return "true".equalsIgnoreCase(available);
    }
}
