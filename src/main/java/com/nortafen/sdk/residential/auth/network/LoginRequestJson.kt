/*
 * Login request body with credentials, device name and certificate, each defaulting to an empty
 * string for Moshi.
 */
package com.nortafen.sdk.residential.auth.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginRequestJson constructor(
    val username: String = "",
    val password: String = "",
    val deviceName: String = "",
    val deviceCertificate: String = ""
)
