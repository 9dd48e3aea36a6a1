/*
 * Moshi-serialized authentication result holding certificate, shared secret, user and id, each
 * defaulting to an empty string.
 */
package com.nortafen.sdk.residential.auth.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthenticationJson constructor(
    val deviceCertificate: String = "",
    val sharedSecret: String = "",
    val userId: String = "",
    val id: String = ""
)
