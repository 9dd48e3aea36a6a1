/*
 * Gson model of a user-level feature flag with the same fields as LockFeature; it exposes no
 * accessors, so its values leave only through toContentValues, under keys matching the JSON names.
 */
package com.nortafen.sdk.residential.network.legacy.model;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class UserFeature {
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
}
