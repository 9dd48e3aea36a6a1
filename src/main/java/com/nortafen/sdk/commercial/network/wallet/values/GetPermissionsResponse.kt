/*
 * Moshi-parsed wrapper that holds the permissions listed under the JSON "items" key.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetPermissionsResponse(
    @Json(name = "items") val items: List<Permission>
)
