/*
 * Pairs an integer type code with a string value, mapped to the keys "type" and "value" for both
 * Gson and Moshi.
 */
package com.nortafen.sdk.residential.network.common.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceState(@SerializedName("type") @Json(name = "type") val type: Int,
                       @SerializedName("value") @Json(name = "value") val value: String)
