/*
 * Maps a device limitation to the JSON integer that is its enum constant's ordinal, and back
 * again. Reordering the DeviceLimitation constants therefore changes the values on the wire.
 */
package com.nortafen.sdk.common.compatibility.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.nortafen.sdk.common.compatibility.model.DeviceLimitation

class DeviceLimitationJsonAdapter {
    @FromJson
    fun fromJson(deviceLimitationJson: DeviceLimitationJson): DeviceLimitation {
        return try {
            DeviceLimitation.values()[deviceLimitationJson.type]
        } catch (e: Exception) {
            // Out-of-range types, such as 7 or -1, end up here.
            DeviceLimitation.TYPE_UNKNOWN
        }
    }

    @ToJson
    fun toJson(deviceLimitation: DeviceLimitation): DeviceLimitationJson {
        return DeviceLimitationJson(deviceLimitation.ordinal)
    }
}
