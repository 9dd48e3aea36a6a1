/*
 * Moshi-parsed permission record that reads the JSON key "entity_id" into hardwareId.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field except expiry must be present and non-null, or Moshi fails the parse.
 */
@JsonClass(generateAdapter = true)
data class Permission(
    @Json(name = "id") val id: String,
    @Json(name = "expiry") val expiry: String?,
    @Json(name = "entity_id") val hardwareId: String,
    @Json(name = "certificate") val certificate: String,
    @Json(name = "shared_secret") val sharedSecret: String
)
