/*
 * Wraps a single nullable Permission that is read from or written to the JSON key "permission",
 * and nothing else.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.nortafen.sdk.commercial.network.wallet.values.Permission

@JsonClass(generateAdapter = true)
internal data class PostReaderSessionsResponse(
    @Json(name = "permission") val permission: Permission?
)
