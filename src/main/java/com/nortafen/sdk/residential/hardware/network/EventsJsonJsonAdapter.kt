/*
 * Converts JSON objects to EventsJson and back with Moshi, reading "events" through a list adapter
 * built on whatever adapter Moshi supplies for EventJson. fromJson clears bit 0 of a mask when
 * "events" is present. If "events" never appears, the Kotlin defaults constructor is found by
 * reflection, cached in constructorRef and called, so that events takes its default.
 * timezoneOffset and lockVersion have no fallback and must appear.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class EventsJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventsJson>() {
  /**
   * selectName returns 0, 1 or 2 for these names in this order; the when branches in fromJson
   * depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("events", "timezoneOffset", "lockVersion")

  private val listOfEventJsonAdapter: JsonAdapter<List<EventJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EventJson::class.java), emptySet(),
      "events")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "timezoneOffset")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lockVersion")

  @Volatile
  private var constructorRef: Constructor<EventsJson>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("EventsJson").append(')') }

  override fun fromJson(reader: JsonReader): EventsJson {
    var events: List<EventJson>? = null
    var timezoneOffset: Double? = null
    var lockVersion: String? = null
    // All bits start set; reading "events" clears bit 0, the only bit this method changes.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for "events" throws here rather than falling back to the default
          // list.
          events = listOfEventJsonAdapter.fromJson(reader) ?:
              throw unexpectedNull("events", "events", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> timezoneOffset = doubleAdapter.fromJson(reader) ?:
            throw unexpectedNull("timezoneOffset", "timezoneOffset", reader)
        2 -> lockVersion = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("lockVersion", "lockVersion", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"events":[],"timezoneOffset":1.5,"lockVersion":"a"} leaves mask0 at -2, which
    // equals 0xfffffffe, and takes this direct path; dropping "events" leaves -1 and goes to the
    // reflective call.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EventsJson(
          events = events ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<com.nortafen.sdk.residential.hardware.network.EventJson>"),
          timezoneOffset = timezoneOffset ?: throw Util.missingProperty("timezoneOffset", "timezoneOffset", reader),
          lockVersion = lockVersion ?: throw Util.missingProperty("lockVersion", "lockVersion", reader)
      )
    }
    // Reflectively invoke the synthetic defaults constructor with all parameters considered
    // optional.
    @Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
    val localConstructor: Constructor<EventsJson> = this.constructorRef ?:
        EventsJson::class.java.getDeclaredConstructor(List::class.java, Double::class.javaPrimitiveType,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // events is passed as null when absent; with bit 0 still set in mask0, the defaults
    // constructor replaces it with the empty list.
    return localConstructor.newInstance(
        events,
        timezoneOffset ?: throw Util.missingProperty("timezoneOffset", "timezoneOffset", reader),
        lockVersion ?: throw Util.missingProperty("lockVersion", "lockVersion", reader),
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: EventsJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    listOfEventJsonAdapter.toJson(writer, value_.events)
    writer.name("timezoneOffset")
    doubleAdapter.toJson(writer, value_.timezoneOffset)
    writer.name("lockVersion")
    stringAdapter.toJson(writer, value_.lockVersion)
    writer.endObject()
  }
}
