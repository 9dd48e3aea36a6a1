/*
 * Wraps the reader list under "items", which defaults to null when the key is absent.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GetReadersResponse(
    @Json(name = "items")
    val items: List<ReaderJson>? = null
)
