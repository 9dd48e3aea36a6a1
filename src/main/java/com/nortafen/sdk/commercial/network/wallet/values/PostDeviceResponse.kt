/*
 * Moshi-parsed device response that reads the JSON "certificate" key into signedCertificate.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All three fields are required, so a missing or null one fails the parse.
 */
@JsonClass(generateAdapter = true)
data class PostDeviceResponse(
    @Json(name = "id") val id: String,
    @Json(name = "certificate") val signedCertificate: String,
    @Json(name = "authentication") val authentication: Authentication
)
