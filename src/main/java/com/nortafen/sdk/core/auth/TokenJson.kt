/*
 * Holds the access token, the expires_in number and the refresh token read from JSON; all three
 * fields are required.
 */
package com.nortafen.sdk.core.auth

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class TokenJson(
  @Json(name = "access_token") val accessToken: String,
  @Json(name = "expires_in") val expiresIn: Long,
  @Json(name = "refresh_token") val refreshToken: String
)
