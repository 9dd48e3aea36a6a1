/*
 * Reads and writes DeviceInfoResult with Moshi, delegating info to the DeviceInfo adapter held by
 * the Moshi instance. success is required, so fromJson fails if it is null or absent. info may be
 * missing or null.
 */
package com.nortafen.sdk.common.compatibility.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceInfoResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceInfoResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "info")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "success")
    private val nullableDeviceInfoAdapter: JsonAdapter<DeviceInfo?> = moshi.adapter(DeviceInfo::class.java, emptySet(), "info")

    /**
     * 38 is the exact length of GeneratedJsonAdapter(DeviceInfoResult).
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DeviceInfoResult").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceInfoResult {
        var success: Boolean? = null
        var info: DeviceInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here fails parsing instead of defaulting to false.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                }
                1 -> {
                    // An absent info and a null info both yield null.
                    info = nullableDeviceInfoAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return DeviceInfoResult(
            success = success ?: throw Util.missingProperty("success", "success", reader),
            info = info
        )
    }

    override fun toJson(writer: JsonWriter, value: DeviceInfoResult?) {
        if (value == null) {
            // Callers must wrap this adapter with nullSafe() to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("info")
        nullableDeviceInfoAdapter.toJson(writer, value.info)
        writer.endObject()
    }
}
