/*
 * Reads and writes ErrorResponse objects with Moshi. fromJson stores type, message and trace in
 * nullable locals as their keys appear and builds the response after the object closes. toJson
 * writes the three keys in a fixed order.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ErrorResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "message",
        "trace")

    /**
     * One nullable String adapter serves all three keys, so a JSON null is accepted and stored as
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "type")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ErrorResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ErrorResponse {
        var type: String? = null
        var message: String? = null
        var trace: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No key is required here: a missing or null key leaves its field null, so {}
                // yields an ErrorResponse with all three fields null.
                0 -> type = nullableStringAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                2 -> trace = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped, and a repeated key keeps its last value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ErrorResponse(
            type = type,
            message = message,
            trace = trace
        )
    }

    override fun toJson(writer: JsonWriter, value_: ErrorResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("trace")
        nullableStringAdapter.toJson(writer, value_.trace)
        writer.endObject()
    }
}
