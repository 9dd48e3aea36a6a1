/*
 * Converts JSON objects to and from Authentication with Moshi. fromJson matches each key against a
 * fixed options table, decodes the value with the string, admin or user adapter, and keeps it in a
 * nullable local. Once the object closes, it builds Authentication and throws if any of the five
 * fields never appeared. toJson writes the same five keys in a fixed order, using "dealer" for the
 * admin property, so its output reads back through fromJson.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.nortafen.sdk.commercial.network.values.GsonAutoValueAdmin
import com.nortafen.sdk.commercial.network.values.GsonAutoValueUser

class AuthenticationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Authentication>() {
    /**
     * selectName returns a key's index in this list, so this order sets the 0 to 4 branches in
     * fromJson; "dealer" is index 3 and fills admin.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "shared_secret", "certificate", "dealer", "user")

    /**
     * One String adapter serves id, shared_secret and certificate; the "id" argument only names
     * the property for Moshi's messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val gsonAutoValueAdminAdapter: JsonAdapter<GsonAutoValueAdmin> =
        moshi.adapter(GsonAutoValueAdmin::class.java, emptySet(), "admin")

    private val gsonAutoValueUserAdapter: JsonAdapter<GsonAutoValueUser> =
        moshi.adapter(GsonAutoValueUser::class.java, emptySet(), "user")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("Authentication").append(')')
    }

    override fun fromJson(reader: JsonReader): Authentication {
        var id: String? = null
        var sharedSecret: String? = null
        var certificate: String? = null
        var admin: GsonAutoValueAdmin? = null
        var user: GsonAutoValueUser? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                // A JSON null for any known key throws here at once; for example, {"id": null}
                // fails with unexpectedNull rather than reaching the missing-property check.
                0 -> id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "id", reader)
                1 -> sharedSecret = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sharedSecret", "shared_secret", reader)
                2 -> certificate = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("certificate", "certificate", reader)
                3 -> admin = gsonAutoValueAdminAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("admin", "dealer", reader)
                4 -> user = gsonAutoValueUserAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("user", "user", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Keys outside the options table, such as "extra", have their name and value
                    // skipped, so unknown fields never fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields never seen are still null and raise missingProperty, which names both the Kotlin
        // property and the JSON key, for example admin and dealer.
        return Authentication(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            sharedSecret = sharedSecret ?: throw Util.missingProperty("sharedSecret", "shared_secret",
                    reader),
            certificate = certificate ?: throw Util.missingProperty("certificate", "certificate",
                    reader),
            admin = admin ?: throw Util.missingProperty("admin", "dealer", reader),
            user = user ?: throw Util.missingProperty("user", "user", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Authentication?) {
        // Only a non-null Authentication can be written; nullable values need the adapter wrapped
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is followed by its value through the matching adapter, and admin goes out
        // under "dealer" so the key table in fromJson matches.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("shared_secret")
        stringAdapter.toJson(writer, value_.sharedSecret)
        writer.name("certificate")
        stringAdapter.toJson(writer, value_.certificate)
        writer.name("dealer")
        gsonAutoValueAdminAdapter.toJson(writer, value_.admin)
        writer.name("user")
        gsonAutoValueUserAdapter.toJson(writer, value_.user)
        writer.endObject()
    }
}
