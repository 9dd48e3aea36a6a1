package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Representation of the firmware version metadata of a reader.
 */
@JsonClass(generateAdapter = true)
data class ReaderVersionInfo(
  @Json(name = "firmware_version")
  @JvmField
  val firmwareVersion: String?
)
