/*
 * Request body carrying a lock version, a time-zone offset and a list of events, sent under the
 * same JSON key names through Moshi.
 */
package com.nortafen.sdk.residential.network.client.locks

import com.nortafen.sdk.residential.hardware.network.EventJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostLockEventsRequest(
    @Json(name = "lockVersion") val lockVersion: String,
    @Json(name = "timeZoneOffset") val timeZoneOffset: Double,
    @Json(name = "events") val events: List<EventJson>
)
