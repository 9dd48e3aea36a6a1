/*
 * Public abstract type for an organization with an id and a name, parcelable and mapped to the
 * JSON keys id and name.
 */
package com.nortafen.sdk.commercial.network.admin.values;

import android.os.Parcelable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public abstract class Organization implements Parcelable {

    @Json(name = "id")
    public abstract String getId();

    @Json(name = "name")
    public abstract String getName();

    /**
     * Returns a new adapter on each call; it reads JSON into AutoValue_Organization instances.
     */
    public static JsonAdapter<Organization> typeAdapter(Moshi moshi) {
        return new $AutoValue_Organization.MoshiJsonAdapter(moshi);
    }

}
