/*
 * Converts PostDeviceRequest to and from a JSON object with the keys version and certificate,
 * reading and writing both through one non-null string adapter. Reading keeps each value in a
 * nullable local while it scans names and skips any key outside the option list. It builds the
 * object only after the whole JSON object has been consumed. A field can fail in two ways: an
 * explicit JSON null fails at once at its key, while an absent key fails after the loop, when the
 * constructor arguments are checked.
 */
package com.nortafen.sdk.core.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

internal class PostDeviceRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PostDeviceRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("version", "certificate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "version")

    /**
     * Capacity 39 is the 21-character prefix plus 17 for the class name plus the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("PostDeviceRequest").append(')') }

    override fun fromJson(reader: JsonReader): PostDeviceRequest {
        var version: String? = null
        var certificate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> version = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("version", "version", reader)
                1 -> certificate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("certificate", "certificate", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PostDeviceRequest(
            version = version ?: throw Util.missingProperty("version", "version", reader),
            certificate = certificate ?: throw Util.missingProperty("certificate", "certificate",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PostDeviceRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("certificate")
        stringAdapter.toJson(writer, value_.certificate)
        writer.endObject()
    }
}
