/*
 * Converts Message to and from a JSON object with Moshi, delegating the nested messageData object
 * to whatever adapter Moshi returns for MessageData. Only messageType is mandatory. The other
 * three keys may be absent or null, and unknown keys are skipped.
 */
package com.nortafen.sdk.residential.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MessageJsonAdapter(moshi: Moshi) : JsonAdapter<Message>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hmac",
      "messageType", "messageLength", "messageData")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "hmac")

  /**
   * This adapter is typed non-null, yet fromJson can still return null for a JSON null, which is
   * why the messageType branch checks the result.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "messageType")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "messageLength")

  private val nullableMessageDataAdapter: JsonAdapter<MessageData?> =
      moshi.adapter(MessageData::class.java, emptySet(), "messageData")

  override fun toString(): String = "GeneratedJsonAdapter(Message)"

  override fun fromJson(reader: JsonReader): Message {
    var hmac: String? = null
    var messageType: String? = null
    var messageLength: Int? = null
    var messageData: MessageData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> hmac = nullableStringAdapter.fromJson(reader)
        // An explicit null for messageType fails at once with Util.unexpectedNull, naming the key
        // and the reader's path.
        1 -> messageType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageType",
            "messageType", reader)
        2 -> messageLength = nullableIntAdapter.fromJson(reader)
        3 -> messageData = nullableMessageDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing messageType key is only detected here, after endObject, and raises
    // Util.missingProperty. For example, input holding only hmac and messageData fails at this
    // point.
    return Message(
        hmac = hmac,
        messageType = messageType ?: throw Util.missingProperty("messageType", "messageType",
            reader),
        messageLength = messageLength,
        messageData = messageData
    )
  }

  /**
   * Writes all four keys in the same order as the options table. A null Message throws instead of
   * producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: Message?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hmac")
    nullableStringAdapter.toJson(writer, value_.hmac)
    writer.name("messageType")
    stringAdapter.toJson(writer, value_.messageType)
    writer.name("messageLength")
    nullableIntAdapter.toJson(writer, value_.messageLength)
    writer.name("messageData")
    nullableMessageDataAdapter.toJson(writer, value_.messageData)
    writer.endObject()
  }
}
