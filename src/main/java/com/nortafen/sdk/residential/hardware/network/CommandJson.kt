/*
 * Holds an integer command code that Moshi maps to and from JSON.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommandJson(
    val command: Int = 0
)
