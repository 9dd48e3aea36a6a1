/*
 * Wraps the organization list under the "items" key; the list is null when the payload has no such
 * key.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GetOrganizationsResponse(
    @Json(name = "items")
    val items: List<Organization>?
)
