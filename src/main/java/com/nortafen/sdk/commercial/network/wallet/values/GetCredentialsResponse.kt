/*
 * Moshi-parsed wrapper that holds the device credentials listed under the JSON "items" key.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetCredentialsResponse(@Json(name = "items") val items: List<DeviceCredential>)
