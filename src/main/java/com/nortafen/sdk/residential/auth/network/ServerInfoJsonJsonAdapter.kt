/*
 * Reads and writes ServerInfoJson objects as JSON with Moshi, handling a single required string
 * field. Unknown names are skipped.
 */
package com.nortafen.sdk.residential.auth.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ServerInfoJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ServerInfoJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("serverPublicCertificate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
          emptySet(), "serverPublicCertificate")

    /**
     * The capacity 36 is 21 characters for "GeneratedJsonAdapter(", 14 for the class name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ServerInfoJson").append(')') }

    override fun fromJson(reader: JsonReader): ServerInfoJson {
        reader.beginObject()
        var serverPublicCertificate: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the certificate is present but null, unexpectedNull is thrown.
                0 -> serverPublicCertificate = stringAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("serverPublicCertificate", "serverPublicCertificate",
                        reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the certificate is absent, missingProperty is thrown instead, since the field has no
        // default.
        return ServerInfoJson(
            serverPublicCertificate = serverPublicCertificate ?: throw Util.missingProperty("serverPublicCertificate",
                "serverPublicCertificate", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServerInfoJson?) {
        // Writing null throws, so nullable use needs nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serverPublicCertificate")
        stringAdapter.toJson(writer, value_.serverPublicCertificate)
        writer.endObject()
    }
}
