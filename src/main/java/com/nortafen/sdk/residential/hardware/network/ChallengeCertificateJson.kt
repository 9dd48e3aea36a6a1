/*
 * Holds a single challengeCertificate string that Moshi maps to and from JSON.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeCertificateJson(
    val challengeCertificate: String = ""
)
