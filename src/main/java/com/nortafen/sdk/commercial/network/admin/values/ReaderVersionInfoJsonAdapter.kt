/*
 * Reads and writes ReaderVersionInfo as a JSON object with one optional "firmware_version" string
 * key. fromJson walks the object key by key, matching names against a prepared options table and
 * storing the value. It builds the data class only once the object closes, and toJson emits the
 * same single key.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReaderVersionInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ReaderVersionInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("firmware_version")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
    "firmwareVersion")

    override fun fromJson(reader: JsonReader): ReaderVersionInfo {
        var firmwareVersion: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null and an absent key both leave firmwareVersion null, and if the key
                // repeats, the last value wins.
                0 -> firmwareVersion = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReaderVersionInfo(
        firmwareVersion = firmwareVersion)
    }

    override fun toJson(writer: JsonWriter, value_: ReaderVersionInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firmware_version")
        this.nullableStringAdapter.toJson(writer, value_.firmwareVersion)
        writer.endObject()

    }

    override fun toString(): String {
        // 39 is the exact length of "GeneratedJsonAdapter(ReaderVersionInfo)", that is 21 + 17 + 1
        // characters.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("ReaderVersionInfo")
                    .append(')')
        }
    }
}
