/*
 * Converts RpuCommand to and from JSON with Moshi by hand. The int field and the DeviceState list
 * are delegated to adapters fetched from the Moshi instance once, at construction. Reading matches
 * each key against a prebuilt options table, and writing emits the fields in a fixed order,
 * command then deviceStates.
 */
package com.nortafen.sdk.residential.network.rpu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.nortafen.sdk.residential.network.common.model.DeviceState

class RpuCommandJsonAdapter(moshi: Moshi) : JsonAdapter<RpuCommand>() {
	private val options: JsonReader.Options = JsonReader.Options.of("command", "deviceStates")

	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "command")

	private val nullableListOfDeviceStateAdapter: JsonAdapter<List<DeviceState>?> =
			moshi.adapter(
					Types.newParameterizedType(List::class.java, DeviceState::class.java),
					emptySet(), "deviceStates")

	override fun toString(): String = buildString(32) {
			append("GeneratedJsonAdapter(").append("RpuCommand").append(')') }

	override fun fromJson(reader: JsonReader): RpuCommand? {
			var command: Int? = null
			var deviceStates: List<DeviceState>? = null
			reader.beginObject()
			while (reader.hasNext()) {
					// selectName returns 0 for command, 1 for deviceStates and -1 for any other
					// key; for example, {"command":5,"x":1} yields RpuCommand(5, null).
					when (reader.selectName(options)) {
							0 -> {
									command = intAdapter.fromJson(reader)
									// An explicit JSON null for command is rejected here, while a
									// missing command is rejected after the loop.
									if (command == null) {
											throw Util.unexpectedNull("command", "command", reader)
									}
							}
							// A missing or null deviceStates both leave the list null.
							1 -> deviceStates = nullableListOfDeviceStateAdapter.fromJson(reader)
							-1 -> {
									// Unknown name, skip it.
									reader.skipName()
									reader.skipValue()
							}
					}
			}
			reader.endObject()
			return RpuCommand(
					command = command ?: throw Util.missingProperty("command", "command", reader),
					deviceStates = deviceStates
			)
	}

	/**
	 * A null RpuCommand is refused outright, so nullable callers must wrap this adapter.
	 */
	override fun toJson(writer: JsonWriter, value_: RpuCommand?) {
		if (value_ == null) {
				throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("command")
		intAdapter.toJson(writer, value_.command)
		writer.name("deviceStates")
		nullableListOfDeviceStateAdapter.toJson(writer, value_.deviceStates)
		writer.endObject()
	}
}
