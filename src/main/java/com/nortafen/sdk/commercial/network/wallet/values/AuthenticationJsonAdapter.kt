/*
 * Converts Authentication to and from a JSON object with "id" and "shared_secret" string keys.
 * fromJson collects both values in nullable locals while scanning keys in any order and skipping
 * unknown ones. It builds the object only after endObject, so a missing key is reported rather
 * than defaulted. toJson always writes both keys, id first.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthenticationJsonAdapter(moshi: Moshi) : JsonAdapter<Authentication>() {
    private val options = JsonReader.Options.of("id", "shared_secret")

    /**
     * One string adapter serves both fields; the "id" argument only labels adapter lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): Authentication {
        var id: String? = null
        var sharedSecret: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here with a JsonDataException, separately from
                // the missing-key check below.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> sharedSecret =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sharedSecret", "shared_secret", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching this point without one of the keys throws; for example, {"id":"a"} fails on
        // shared_secret.
        return Authentication(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            sharedSecret = sharedSecret ?: throw Util.missingProperty("sharedSecret", "shared_secret", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Authentication?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("shared_secret")
        stringAdapter.toJson(writer, value_.sharedSecret)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("Authentication")
                .append(')')
        }
    }
}
