/*
 * Groups EventJson items with a timezone offset and lock version; events defaults to an empty
 * list.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventsJson(val events: List<EventJson> = emptyList(),
                      val timezoneOffset: Double,
                      val lockVersion: String)
