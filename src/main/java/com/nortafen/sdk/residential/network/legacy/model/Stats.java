/*
 * Gson model of permission and key counters, copied unchanged into ContentValues under keys
 * matching the JSON names; counters absent from the JSON stay at the int default of 0.
 */
package com.nortafen.sdk.residential.network.legacy.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Stats {
    @SerializedName("activePermissions") public int activePermissions;
    @SerializedName("pendingPermissions") public int pendingPermissions;
    @SerializedName("availableKeyCount") public int availableKeyCount;
    @SerializedName("totalKeyCount") public int totalKeyCount;

    public void toContentValues(ContentValues values) {
        values.put("activePermissions", activePermissions);
        values.put("pendingPermissions", pendingPermissions);
        values.put("availableKeyCount", availableKeyCount);
        values.put("totalKeyCount", totalKeyCount);
    }
}
