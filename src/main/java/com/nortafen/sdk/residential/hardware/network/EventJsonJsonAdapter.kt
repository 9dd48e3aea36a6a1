/*
 * Converts JSON objects to EventJson and back with Moshi, handing each field to a String, Int,
 * Double or Long adapter that is obtained once from the Moshi instance. fromJson accepts names in
 * any order and uses a bit mask to record whether "data" was read; "data" is the only field it
 * tracks this way. If "data" was read, it calls the EventJson constructor directly; if not, it
 * calls a reflectively found defaults constructor that is cached in constructorRef. toJson writes
 * all six properties in a fixed order.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class EventJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventJson>() {
  /**
   * selectName returns a matched name's position in this list, so this order must match branches 0
   * to 5 in fromJson; a name that matches nothing gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hardwareId", "event", "count", "data", "userId",
      "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "hardwareId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "event")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "data")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  /**
   * Caches the defaults constructor after its first lookup; being volatile, a value stored by one
   * thread is seen by others, and a race at worst repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EventJson>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("EventJson").append(')') }

  override fun fromJson(reader: JsonReader): EventJson {
    var hardwareId: String? = null
    var event: Int? = null
    var count: Int? = null
    // Starts at 0.0 only so the reflective call has a primitive to pass; when "data" is absent,
    // bit 3 of mask0 stays set and the defaults constructor uses its own default instead of this
    // value.
    var data_: Double? = 0.0
    var userId: String? = null
    var timestamp: Long? = null
    // Bit n set means constructor parameter n takes its default; only bit 3, for data, is cleared
    // here.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> hardwareId = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("hardwareId", "hardwareId", reader)
        1 -> event = intAdapter.fromJson(reader) ?:
            throw unexpectedNull("event", "event", reader)
        2 -> count = intAdapter.fromJson(reader) ?:
            throw unexpectedNull("count", "count", reader)
        3 -> {
          data_ = doubleAdapter.fromJson(reader) ?:
              throw unexpectedNull("data_", "data", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> userId = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("userId", "userId", reader)
        5 -> timestamp = longAdapter.fromJson(reader) ?:
            throw unexpectedNull("timestamp", "timestamp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With "data" present, mask0 goes from -1 to 0xfffffff7, which is -9, so the constructor is
    // called directly; without it, mask0 stays -1 and the reflective path runs.
    if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EventJson(
          hardwareId = hardwareId ?: throw Util.missingProperty("hardwareId", "hardwareId", reader),
          event = event ?: throw Util.missingProperty("event", "event", reader),
          count = count ?: throw Util.missingProperty("count", "count", reader),
          data = data_!!,
          userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
          timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
      )
    }
    // Reflectively invoke the synthetic defaults constructor with all parameters considered
    // optional.
    @Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
    val localConstructor: Constructor<EventJson> = this.constructorRef ?:
        EventJson::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Double::class.javaPrimitiveType, String::class.java,
        Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // Arguments follow the constructor's parameter order, then the mask, then a null marker; any
    // absent required field throws here before the instance is built.
    return localConstructor.newInstance(
        hardwareId ?: throw Util.missingProperty("hardwareId", "hardwareId", reader),
        event ?: throw Util.missingProperty("event", "event", reader),
        count ?: throw Util.missingProperty("count", "count", reader),
        data_,
        userId ?: throw Util.missingProperty("userId", "userId", reader),
        timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: EventJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hardwareId")
    stringAdapter.toJson(writer, value_.hardwareId)
    writer.name("event")
    intAdapter.toJson(writer, value_.event)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("data")
    doubleAdapter.toJson(writer, value_.data)
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
