/*
 * Wire form of one device limitation: an object holding one integer type.
 */
package com.nortafen.sdk.common.compatibility.adapter

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class DeviceLimitationJson (
    @Json(name = "type") val type: Int
)
