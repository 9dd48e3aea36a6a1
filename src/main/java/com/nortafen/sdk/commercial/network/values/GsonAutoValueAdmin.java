/*
 * Abstract admin value identified only by an id string under the JSON key id; typeAdapter returns
 * a new generated Moshi adapter on each call.
 */
package com.nortafen.sdk.commercial.network.values;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public abstract class GsonAutoValueAdmin {

    public static JsonAdapter<GsonAutoValueAdmin> typeAdapter(Moshi moshi) {
        return new AutoValue_GsonAutoValueAdmin.MoshiJsonAdapter(moshi);
    }

    @Json(name = "id")
    public abstract String getId();

}
