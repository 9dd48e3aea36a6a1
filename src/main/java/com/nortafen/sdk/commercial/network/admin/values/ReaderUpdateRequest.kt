/*
 * Builds an update body in which at least one of name or firmware version must be non-blank;
 * otherwise construction throws IllegalArgumentException.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ReaderUpdateRequest(
    @Json(name = "name") val name: String? = null,
    @Json(name = "firmware_version") val firmwareVersion: String? = null,
) {
    init {
        require(
            !name.isNullOrBlank() || !firmwareVersion.isNullOrBlank()
        ) { "Invalid request: A name or firmware version is required" }
    }
}
