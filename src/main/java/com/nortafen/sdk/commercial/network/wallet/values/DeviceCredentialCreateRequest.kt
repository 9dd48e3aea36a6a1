package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body that asks for a device credential; the token is required and non-null on the wire.
 */
@JsonClass(generateAdapter = true)
data class DeviceCredentialCreateRequest(
  @Json(name = "token")
  val token: String
)
