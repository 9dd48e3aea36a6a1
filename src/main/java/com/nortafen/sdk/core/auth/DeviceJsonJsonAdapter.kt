/*
 * Converts DeviceJson to and from a JSON object, reading and writing all four string fields
 * through one shared nullable string adapter taken from the Moshi instance. Reading walks the
 * object's names, matches each against the prepared option list by index and stores its value in a
 * local, so a missing key just leaves that field null and no key is required. Writing emits the
 * four names in a fixed order.
 */
package com.nortafen.sdk.core.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

internal class DeviceJsonJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceJson>() {
    /**
     * fromJson's when branches 0 to 3 depend on this order, so reordering these names without
     * changing the branches would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device_id", "user_id", "version",
            "certificate")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
            emptySet(), "deviceId")

    /**
     * Capacity 32 fits the result exactly: 21 characters of prefix, 10 for the class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("DeviceJson").append(')') }

    override fun fromJson(reader: JsonReader): DeviceJson {
        var deviceId: String? = null
        var userId: String? = null
        var version: String? = null
        var certificate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> deviceId = nullableStringAdapter.fromJson(reader)
                1 -> userId = nullableStringAdapter.fromJson(reader)
                2 -> version = nullableStringAdapter.fromJson(reader)
                3 -> certificate = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceJson(
            deviceId = deviceId,
            userId = userId,
            version = version,
            certificate = certificate
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeviceJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_id")
        nullableStringAdapter.toJson(writer, value_.deviceId)
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)
        writer.name("certificate")
        nullableStringAdapter.toJson(writer, value_.certificate)
        writer.endObject()
    }
}
