/*
 * Reads and writes DeviceState as a JSON object with an int "type" and a string "value". The child
 * adapters are fetched from Moshi once per adapter instance. Parsing tolerates extra keys and any
 * key order but requires both fields. Writing emits type before value.
 */
package com.nortafen.sdk.residential.network.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceStateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceState>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "value")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  /**
   * Capacity 33 matches the text: 21 prefix characters, 11 for DeviceState and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("DeviceState").append(')') }

  override fun fromJson(reader: JsonReader): DeviceState {
    var type: Int? = null
    var value_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields 0 for type and 1 for value, following the order of options. A JSON null
      // for either field throws immediately.
      when (reader.selectName(options)) {
        0 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // If either field is still unset when the object ends, construction fails with a
    // missing-property error instead of producing a defaulted state.
    reader.endObject()
    return DeviceState(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
