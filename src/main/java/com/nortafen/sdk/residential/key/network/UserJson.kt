/*
 * User record read from JSON; username and profile take their defaults when their keys are absent.
 */
package com.nortafen.sdk.residential.key.network

import com.squareup.moshi.JsonClass
import com.nortafen.sdk.residential.auth.network.ProfileJson

@JsonClass(generateAdapter = true)
data class UserJson(
    val id: String,
    val username: String = "",
    val profile: ProfileJson = ProfileJson.Companion.EMPTY
)
