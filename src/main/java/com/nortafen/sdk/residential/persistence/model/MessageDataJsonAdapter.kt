/*
 * Converts MessageData to and from a JSON object with Moshi. Reading walks the object key by key,
 * matches each name against a fixed options table, and hands the value to a type-specific delegate
 * adapter obtained from the Moshi instance at construction. Writing emits all eleven keys in a
 * fixed order through the same delegates. Every field is optional, so no key is required on input.
 */
package com.nortafen.sdk.residential.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.nortafen.sdk.residential.network.common.model.DeviceState

internal class MessageDataJsonAdapter(moshi: Moshi) : JsonAdapter<MessageData>() {
  /**
   * The position of each name here is the index that selectName returns and that the when branches
   * in fromJson match on, so reordering or inserting names means renumbering those branches; for
   * example lockId is index 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("batteryChargeStatus",
      "batteryLevel", "boltState", "boltStateTime", "command", "communicationStatus",
      "historySequenceNumber", "lockId", "mainsPowerStatus", "sequenceNumber", "deviceStates")

  /**
   * One Int adapter serves all seven integer fields; the last argument is only a label Moshi uses
   * when reporting a failed lookup, not a limit on which field uses the adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "batteryChargeStatus")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "boltStateTime")

  private val nullableLockCommandAdapter: JsonAdapter<LockCommand?> =
      moshi.adapter(LockCommand::class.java, emptySet(), "command")

  /**
   * List<DeviceState> is built as a parameterized type so Moshi resolves an adapter for the
   * DeviceState elements rather than for a raw List.
   */
  private val nullableListOfDeviceStateAdapter: JsonAdapter<List<DeviceState>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DeviceState::class.java),
      emptySet(), "deviceStates")

  override fun toString(): String = "GeneratedJsonAdapter(MessageData)"

  override fun fromJson(reader: JsonReader): MessageData {
    var batteryChargeStatus: Int? = null
    var batteryLevel: Int? = null
    var boltState: Int? = null
    var boltStateTime: String? = null
    var command: LockCommand? = null
    var communicationStatus: Int? = null
    var historySequenceNumber: Int? = null
    var lockId: String? = null
    var mainsPowerStatus: Int? = null
    var sequenceNumber: Int? = null
    var deviceStates: List<DeviceState>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input is assigned again, so its last occurrence wins; a key never
      // seen leaves its variable null.
      when (reader.selectName(options)) {
        0 -> batteryChargeStatus = nullableIntAdapter.fromJson(reader)
        1 -> batteryLevel = nullableIntAdapter.fromJson(reader)
        2 -> boltState = nullableIntAdapter.fromJson(reader)
        3 -> boltStateTime = nullableStringAdapter.fromJson(reader)
        4 -> command = nullableLockCommandAdapter.fromJson(reader)
        5 -> communicationStatus = nullableIntAdapter.fromJson(reader)
        6 -> historySequenceNumber = nullableIntAdapter.fromJson(reader)
        7 -> lockId = nullableStringAdapter.fromJson(reader)
        8 -> mainsPowerStatus = nullableIntAdapter.fromJson(reader)
        9 -> sequenceNumber = nullableIntAdapter.fromJson(reader)
        10 -> deviceStates = nullableListOfDeviceStateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MessageData(
        batteryChargeStatus = batteryChargeStatus,
        batteryLevel = batteryLevel,
        boltState = boltState,
        boltStateTime = boltStateTime,
        command = command,
        communicationStatus = communicationStatus,
        historySequenceNumber = historySequenceNumber,
        lockId = lockId,
        mainsPowerStatus = mainsPowerStatus,
        sequenceNumber = sequenceNumber,
        deviceStates = deviceStates
    )
  }

  /**
   * Throws for a null MessageData rather than writing JSON null, so callers that need that must
   * wrap the adapter with nullSafe. Every key is written even when its value is null, and whether
   * those nulls reach the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: MessageData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("batteryChargeStatus")
    nullableIntAdapter.toJson(writer, value_.batteryChargeStatus)
    writer.name("batteryLevel")
    nullableIntAdapter.toJson(writer, value_.batteryLevel)
    writer.name("boltState")
    nullableIntAdapter.toJson(writer, value_.boltState)
    writer.name("boltStateTime")
    nullableStringAdapter.toJson(writer, value_.boltStateTime)
    writer.name("command")
    nullableLockCommandAdapter.toJson(writer, value_.command)
    writer.name("communicationStatus")
    nullableIntAdapter.toJson(writer, value_.communicationStatus)
    writer.name("historySequenceNumber")
    nullableIntAdapter.toJson(writer, value_.historySequenceNumber)
    writer.name("lockId")
    nullableStringAdapter.toJson(writer, value_.lockId)
    writer.name("mainsPowerStatus")
    nullableIntAdapter.toJson(writer, value_.mainsPowerStatus)
    writer.name("sequenceNumber")
    nullableIntAdapter.toJson(writer, value_.sequenceNumber)
    writer.name("deviceStates")
    nullableListOfDeviceStateAdapter.toJson(writer, value_.deviceStates)
    writer.endObject()
  }
}
