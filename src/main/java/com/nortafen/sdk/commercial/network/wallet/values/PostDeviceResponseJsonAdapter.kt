/*
 * Converts PostDeviceResponse to and from a JSON object whose keys "id", "certificate" and
 * "authentication" are all required. Both string fields share one String adapter, and the nested
 * object uses an Authentication adapter; Moshi supplies both once, when the adapter is built.
 * fromJson gathers values into local nullables and builds the response only after the object
 * closes.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi-generated JSON adapter for [PostDeviceResponse].
 */
public class PostDeviceResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PostDeviceResponse>() {
    /**
     * The position of each key here is the index selectName returns: 0 id, 1 certificate, 2
     * authentication, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "certificate",
        "authentication")

    /**
     * The "id" argument only labels errors, since this adapter also reads and writes the
     * certificate field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val authenticationAdapter: JsonAdapter<Authentication> =
            moshi.adapter(Authentication::class.java, emptySet(), "authentication")

    /**
     * The capacity of 40 is the exact length of the result: 21 characters for the prefix, 18 for
     * the type name and 1 for the closing parenthesis.
     */
    public override fun toString(): String =
    buildString(40) {
        append("GeneratedJsonAdapter(").append("PostDeviceResponse")
            append(')')
    }

    public override fun fromJson(reader: JsonReader): PostDeviceResponse {
        reader.beginObject()
        var id: String? = null
        var certificate: String? = null
        var authentication: Authentication? = null
        while (reader.hasNext()) {
        // If a key repeats, the later value overwrites the earlier one.
        when (reader.selectName(options)) {
            0 -> id = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("id", "id", reader)
            // The JSON key "certificate" fills the property signedCertificate, so the error names
            // both.
            1 -> certificate = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("signedCertificate", "certificate", reader)
            2 -> authentication = authenticationAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("authentication", "authentication", reader)
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
        }
        }
        reader.endObject()
        // An explicit null already threw inside the loop, so a value still null here means the key
        // was absent.
        return PostDeviceResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        signedCertificate = certificate ?: throw
                    Util.missingProperty("signedCertificate", "certificate", reader),
        authentication = authentication ?: throw
                    Util.missingProperty("authentication", "authentication", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PostDeviceResponse?) {
        if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("certificate")
        stringAdapter.toJson(writer, value_.signedCertificate)
        writer.name("authentication")
        authenticationAdapter.toJson(writer, value_.authentication)
        writer.endObject()
    }
}
