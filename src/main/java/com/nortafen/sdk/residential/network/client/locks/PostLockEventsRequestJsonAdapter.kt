/*
 * Converts PostLockEventsRequest to and from JSON with Moshi, passing each field to a child
 * adapter that is taken once from the shared Moshi instance when this adapter is built. Reading
 * accepts the keys in any order and collects them into nullable locals. The request is built only
 * after the object closes, so all three fields are required. Writing emits the three keys in a
 * fixed order.
 */
package com.nortafen.sdk.residential.network.client.locks

import com.nortafen.sdk.residential.hardware.network.EventJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PostLockEventsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostLockEventsRequest>() {
  /**
   * selectName below returns indexes in this order: 0 for lockVersion, 1 for timeZoneOffset and 2
   * for events.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lockVersion", "timeZoneOffset",
      "events")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lockVersion")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "timeZoneOffset")

  private val listOfEventAdapter: JsonAdapter<List<EventJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EventJson::class.java), emptySet(),
      "events")

  /**
   * Capacity 43 is the exact result length: 21 characters for the prefix, 21 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PostLockEventsRequest").append(')') }

  override fun fromJson(reader: JsonReader): PostLockEventsRequest {
    var lockVersion: String? = null
    var timeZoneOffset: Double? = null
    var events: List<EventJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. An explicit JSON null for a known key throws
      // here rather than being treated as absent.
      when (reader.selectName(options)) {
        0 -> lockVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lockVersion",
            "lockVersion", reader)
        1 -> timeZoneOffset = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "timeZoneOffset", "timeZoneOffset", reader)
        2 -> events = listOfEventAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events",
            "events", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value leaves the reader at the next key, so
          // unrecognised fields are tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key that never appeared leaves its local null, and that raises a missing-property error
    // naming the field.
    return PostLockEventsRequest(
        lockVersion = lockVersion ?: throw Util.missingProperty("lockVersion", "lockVersion",
            reader),
        timeZoneOffset = timeZoneOffset ?: throw Util.missingProperty("timeZoneOffset",
            "timeZoneOffset", reader),
        events = events ?: throw Util.missingProperty("events", "events", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PostLockEventsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lockVersion")
    stringAdapter.toJson(writer, value_.lockVersion)
    writer.name("timeZoneOffset")
    doubleAdapter.toJson(writer, value_.timeZoneOffset)
    writer.name("events")
    listOfEventAdapter.toJson(writer, value_.events)
    writer.endObject()
  }
}
