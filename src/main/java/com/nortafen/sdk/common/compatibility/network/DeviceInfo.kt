/*
 * JSON model for one device entry, where the limitations key maps to deviceLimitations. Every
 * field except buildModelSubstring has a null default, and DeviceInfoJsonAdapter tracks those
 * defaults when reading.
 */
package com.nortafen.sdk.common.compatibility.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.nortafen.sdk.common.compatibility.model.DeviceLimitation

@JsonClass(generateAdapter = true)
data class DeviceInfo(
    @Json(name = "buildModelSubstring") val buildModelSubstring: String?,
    @Json(name = "antennaOffset") val antennaOffset: Int? = null,
    @Json(name = "responseMtuMaxBytes") val responseMtuMaxBytes: Int? = null,
    @Json(name = "limitations") val deviceLimitations: List<DeviceLimitation>? = null
)
