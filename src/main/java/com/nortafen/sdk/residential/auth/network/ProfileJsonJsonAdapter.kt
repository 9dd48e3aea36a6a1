/*
 * Reads and writes ProfileJson through Moshi's streaming API, sharing one String adapter between
 * both fields. fromJson matches names against prepared options and skips unknown names. It fails
 * on a null value or a missing field. toJson writes both fields in a fixed order and refuses a
 * null profile.
 */
package com.nortafen.sdk.residential.auth.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for ProfileJson with two required string fields.
 */
class ProfileJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProfileJson>() {
    /**
     * The order fixes the indexes: selectName returns 0 for firstName and 1 for lastName, and the
     * when in fromJson branches on those.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
          emptySet(), "firstName")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ProfileJson").append(')') }

    override fun fromJson(reader: JsonReader): ProfileJson {
        var firstName: String? = null
        var lastName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at the field itself, not later as a missing
                // property.
                0 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
                    "firstName", reader)
                1 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
                    "lastName", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field absent from the object leaves its local null, so construction fails and names
        // that field. If a name repeats, the last value read wins.
        return ProfileJson(
            firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProfileJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.endObject()
    }
}
