/*
 * Reads and writes LockCommand objects as JSON objects through Moshi. The per-type adapters are
 * obtained once from the Moshi instance. fromJson matches each key against a fixed name table,
 * collects values into nullable locals and builds the object after the closing brace. toJson
 * writes the seven fields in a fixed order.
 */
package com.nortafen.sdk.residential.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @suppress
 */
class LockCommandJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LockCommand>() {
  /**
   * The order here must match the indexes 0 to 6 in fromJson, because selectName returns the
   * position of the matched name, or -1 if there is no match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "created", "completionTime", "status",
      "cancelReason", "userId")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, setOf(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(), "completionTime")

  /**
   * Uses the boxed Integer type so that a JSON null gives null for cancelReason.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      setOf(), "cancelReason")

  /**
   * The capacity of 33 is the exact length of "GeneratedJsonAdapter(LockCommand)": 21 + 11 + 1
   * characters.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("LockCommand").append(')') }

  override fun fromJson(reader: JsonReader): LockCommand {
    // Locals start null so that a required field missing from the input can be detected and
    // reported by missingProperty after the object ends. A repeated key overwrites the earlier
    // value.
    var id: String? = null
    var type: Int? = null
    var created: String? = null
    var completionTime: String? = null
    var status: Int? = null
    var cancelReason: Int? = null
    var userId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null in a required field fails at once with unexpectedNull instead of
        // waiting for the missing-property check.
        0 -> id = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("id", "id", reader)
        1 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> created = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
            "created", reader)
        3 -> completionTime = nullableStringAdapter.fromJson(reader)
        4 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        5 -> cancelReason = nullableIntAdapter.fromJson(reader)
        6 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "userId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LockCommand(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        created = created ?: throw Util.missingProperty("created", "created", reader),
        completionTime = completionTime,
        status = status ?: throw Util.missingProperty("status", "status", reader),
        cancelReason = cancelReason,
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader)
    )
  }

  /**
   * A null value is rejected with an exception instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: LockCommand?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("created")
    stringAdapter.toJson(writer, value_.created)
    writer.name("completionTime")
    // Whether a null completionTime or cancelReason is written as null or dropped depends on the
    // writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.completionTime)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("cancelReason")
    nullableIntAdapter.toJson(writer, value_.cancelReason)
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }
}
