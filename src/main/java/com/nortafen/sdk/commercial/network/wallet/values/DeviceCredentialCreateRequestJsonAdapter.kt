/*
 * Reads and writes DeviceCredentialCreateRequest as a JSON object holding one required "token"
 * string. fromJson scans the keys, ignores unknown ones and constructs the request only after the
 * object ends. toJson writes the single key from the value.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceCredentialCreateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceCredentialCreateRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
    "token")

    override fun fromJson(reader: JsonReader): DeviceCredentialCreateRequest {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null token throws at once, while a duplicate key simply overwrites the
                // earlier value.
                0 -> token = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object, or one with only unknown keys, throws JsonDataException for the missing
        // token.
        return DeviceCredentialCreateRequest(
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeviceCredentialCreateRequest?) {
        // Nulls are refused here, so a nullSafe() wrapper is needed to emit a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        this.stringAdapter.toJson(writer, value_.token)
        writer.endObject()

    }

    override fun toString(): String {
        // 51 matches the length of "GeneratedJsonAdapter(DeviceCredentialCreateRequest)", that is
        // 21 + 29 + 1.
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("DeviceCredentialCreateRequest")
            .append(')')
        }
    }
}
