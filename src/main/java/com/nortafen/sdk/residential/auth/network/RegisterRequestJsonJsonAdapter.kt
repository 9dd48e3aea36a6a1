/*
 * Reads and writes RegisterRequestJson objects as JSON with Moshi. fromJson fills the missing
 * string fields with empty strings itself, so it needs no mask or reflected constructor. The
 * nested profile is delegated to its own adapter and must be present. toJson writes all five
 * fields in a fixed order.
 */
package com.nortafen.sdk.residential.auth.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegisterRequestJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RegisterRequestJson>() {
    /**
     * The position of each name is the index that the when branches in fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username",
          "password", "deviceName", "certificate", "profile")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
          emptySet(), "username")

    /**
     * The profile object is read and written by the adapter that Moshi supplies for ProfileJson.
     */
    private val profileJsonAdapter: JsonAdapter<ProfileJson> =
          moshi.adapter<ProfileJson>(ProfileJson::class.java, emptySet(), "profile")

    /**
     * The capacity 41 is 21 characters for "GeneratedJsonAdapter(", 19 for the class name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RegisterRequestJson").append(')') }

    override fun fromJson(reader: JsonReader): RegisterRequestJson {
        reader.beginObject()
        var username: String? = null
        var password: String? = null
        var deviceName: String? = null
        var certificate: String? = null
        var profile: ProfileJson? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws here, even though leaving the field out entirely would
                // fall back to an empty string.
                0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                        "username", reader)
                1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                        "password", reader)
                2 -> deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName",
                        "deviceName", reader)
                3 -> certificate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("certificate",
                        "certificate", reader)
                4 -> profile = profileJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile",
                        "profile", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object holding only "profile" yields four empty strings, while an object
        // without "profile" throws missingProperty.
        return RegisterRequestJson(
            username = username ?: "",
            password = password ?: "",
            deviceName = deviceName ?: "",
            certificate = certificate ?: "",
            profile = profile ?: throw Util.missingProperty("profile", "profile", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: RegisterRequestJson?) {
        // Null values are refused here, so nullable use needs nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("deviceName")
        stringAdapter.toJson(writer, value_.deviceName)
        writer.name("certificate")
        stringAdapter.toJson(writer, value_.certificate)
        writer.name("profile")
        profileJsonAdapter.toJson(writer, value_.profile)
        writer.endObject()
    }
}
