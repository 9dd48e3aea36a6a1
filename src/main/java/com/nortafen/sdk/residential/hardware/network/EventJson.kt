/*
 * Carries one hardware event for JSON; only data has a default, NaN.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventJson(
    val hardwareId: String,
    val event: Int,
    val count: Int,
    val data: Double = Double.NaN,
    val userId: String,
    val timestamp: Long
)
