/*
 * Response holding one required public certificate string, serialized with Moshi.
 */
package com.nortafen.sdk.residential.auth.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServerInfoJson(
  val serverPublicCertificate: String
)
