/*
 * Envelope that pairs a required success flag with an optional DeviceInfo.
 */
package com.nortafen.sdk.common.compatibility.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceInfoResult(
    val success: Boolean,
    val info: DeviceInfo?
)
