/*
 * Converts LockEventJson to and from a JSON object of six strings, mapping the key event to
 * eventType. fromJson reads keys in any order and skips unknown ones. Only receiver, the one
 * property with a default, is tracked in the mask; the other five are checked after the loop, and
 * a missing one throws through Util.missingProperty. toJson writes all six keys, including
 * receiver.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class LockEventJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LockEventJson>() {
  /**
   * selectName matches JSON keys, so index 1 is the key event, not eventType.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "event", "performer",
      "receiver", "target", "timeStamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @Volatile
  private var constructorRef: Constructor<LockEventJson>? = null

  override fun toString(): String =
      buildString(35) {
        append("GeneratedJsonAdapter(").append("LockEventJson").append(')')
      }


  override fun fromJson(reader: JsonReader): LockEventJson {
    reader.beginObject()
    var id: String? = null
    var eventType: String? = null
    var performer: String? = null
    var receiver: String? = null
    var target: String? = null
    var timeStamp: String? = null
    // Only bit 3 (0x8, receiver's position) is ever cleared. The other five fields have no default
    // and are checked for null after the loop instead.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A field sent as JSON null throws immediately, while a field left out is caught only
        // after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> eventType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventType",
            "event", reader)
        2 -> performer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("performer",
            "performer", reader)
        3 -> {
          receiver = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receiver_",
              "receiver", reader)
          mask = mask and 0x8.inv()
        }
        4 -> target = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target",
            "target", reader)
        5 -> timeStamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeStamp",
            "timeStamp", reader)
      }
    }
    reader.endObject()
    // 0xFFFFFFF7 is -1 with bit 3 cleared, meaning receiver was read and is non-null. A missing
    // required field still throws here, checked in argument order starting with id.
    if (mask == 0xFFFFFFF7.toInt())
      return LockEventJson(id = id ?: throw Util.missingProperty("id", "id", reader),
        eventType = eventType ?: throw Util.missingProperty("eventType", "event", reader),
        performer = performer ?: throw Util.missingProperty("performer", "performer", reader),
        receiver = receiver as String,
        target = target ?: throw Util.missingProperty("target", "target", reader),
        timeStamp = timeStamp ?: throw Util.missingProperty("timeStamp", "timeStamp", reader))

    // Arguments for call have default values; use the constructor.
    val localConstructor: Constructor<LockEventJson> =
        this.constructorRef ?: LockEventJson::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }

    // Example: an event without receiver leaves the mask at -1. Receiver is then passed as null
    // with bit 3 set, and the constructor substitutes the empty-string default. The other five
    // fields must still be present, or missingProperty throws before the call.
    return localConstructor.newInstance(*arrayOf(
        id ?: throw Util.missingProperty("id", "id", reader),
        eventType ?: throw Util.missingProperty("eventType", "event", reader),
        performer ?: throw Util.missingProperty("performer", "performer", reader),
        receiver,
        target ?: throw Util.missingProperty("target", "target", reader),
        timeStamp ?: throw Util.missingProperty("timeStamp", "timeStamp", reader),
        mask,
        null))
  }

  override fun toJson(writer: JsonWriter, value_: LockEventJson?) {
    // Every field is written, so a defaulted receiver still appears in the output as an empty
    // string.
    if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)

    writer.name("event")
    stringAdapter.toJson(writer, value_.eventType)

    writer.name("performer")
    stringAdapter.toJson(writer, value_.performer)

    writer.name("receiver")
    stringAdapter.toJson(writer, value_.receiver)

    writer.name("target")
    stringAdapter.toJson(writer, value_.target)

    writer.name("timeStamp")
    stringAdapter.toJson(writer, value_.timeStamp)

    writer.endObject()
  }
}
