/*
 * Gson model of a permission's grantee, mirroring KeyOwner but writing grantee_* column keys;
 * Permission calls it for non-device permissions to fill the grantee columns of the same row.
 */
package com.nortafen.sdk.residential.network.legacy.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class KeyRecipient {
    @SerializedName("id") public String id;
    @SerializedName("username") public String username;
    @SerializedName("profile") public Profile profile;

    public void toContentValues(ContentValues values) {
        values.put("grantee_id", id);
        values.put("grantee_username", username);
        if (profile != null) {
            values.put("grantee_firstname", profile.firstName);
            values.put("grantee_lastname", profile.lastName);
        }
    }
}
