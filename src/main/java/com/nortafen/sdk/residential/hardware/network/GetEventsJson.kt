/*
 * Holds a list of lock events. The list is empty when the JSON omits events.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetEventsJson(
  val events: List<LockEventJson> = emptyList()
)
