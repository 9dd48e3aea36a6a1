/*
 * Request body with four strings that default to empty and a required profile.
 */
package com.nortafen.sdk.residential.auth.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterRequestJson (
    val username: String = "",
    val password: String = "",
    val deviceName: String = "",
    val certificate: String = "",
    val profile: ProfileJson
)
