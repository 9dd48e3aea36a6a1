/*
 * Converts GetEventsJson to and from a JSON object that holds one events array. fromJson decodes
 * the array through a List<LockEventJson> adapter from Moshi and uses a one-bit mask to record
 * whether the key appeared. If it appeared, the constructor is called directly; otherwise a cached
 * reflective constructor fills in the default. toJson always writes the events key.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class GetEventsJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetEventsJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("events")

  /**
   * Built from a parameterized List type, so each element is decoded by the adapter that Moshi
   * resolves for LockEventJson.
   */
  private val listOfLockEventJsonAdapter: JsonAdapter<List<LockEventJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LockEventJson::class.java),
          emptySet(), "events")

  @Volatile
  private var constructorRef: Constructor<GetEventsJson>? = null

  override fun toString(): String =
      buildString(35) {
        append("GeneratedJsonAdapter(").append("GetEventsJson").append(')')
      }


  override fun fromJson(reader: JsonReader): GetEventsJson {
    reader.beginObject()
    var events: List<LockEventJson>? = null
    // Bit 0 is cleared only when events is read, and an explicit JSON null throws before that can
    // happen.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          events = listOfLockEventJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "events", "events", reader)
          mask = mask and 0x1.inv()
        }
      }
    }
    reader.endObject()
    // If events never appeared, the mask stays -1 rather than ~0x1. The reflective path then
    // leaves events as its empty-list default.
    if (mask == 0x1.inv())
      return GetEventsJson(
        events = events as List<LockEventJson>)

    // Arguments for call have default values; use the constructor.
    val localConstructor: Constructor<GetEventsJson> =
        this.constructorRef ?: GetEventsJson::class.java.getDeclaredConstructor(List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }

    // The mask value of -1 keeps bit 0 set, which marks events for its default. The final null
    // fills the marker parameter.
    return localConstructor.newInstance(*arrayOf(events, mask, null))
  }

  override fun toJson(writer: JsonWriter, value_: GetEventsJson?) {
    if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }

    writer.beginObject()
    writer.name("events")
    listOfLockEventJsonAdapter.toJson(writer, value_.events)

    writer.endObject()
  }
}
