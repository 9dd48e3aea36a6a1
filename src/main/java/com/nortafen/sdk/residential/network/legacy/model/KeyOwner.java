/*
 * Gson model of a permission's grantor that copies its id and username into ContentValues under
 * grantor_* column keys, plus first and last name when a profile is present.
 */
package com.nortafen.sdk.residential.network.legacy.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class KeyOwner {
    @SerializedName("id") public String id;
    @SerializedName("username") public String username;
    @SerializedName("profile") public Profile profile;

    public void toContentValues(ContentValues values) {
        values.put("grantor_id", id);
        values.put("grantor_username", username);
        if (profile != null) {
            values.put("grantor_firstname", profile.firstName);
            values.put("grantor_lastname", profile.lastName);
        }
    }
}
