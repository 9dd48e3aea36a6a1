/*
 * Reads and writes AuthenticationResponseJson as a JSON object holding three nested objects,
 * passing each one to the adapter Moshi supplies for its type. The nested adapters are resolved
 * once, at construction. fromJson collects the three values while it scans keys in any order, then
 * builds the response. No field has a default, so a missing key throws instead of falling back,
 * and toJson writes the three fields in a fixed order.
 */
package com.nortafen.sdk.residential.auth.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class AuthenticationResponseJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<AuthenticationResponseJson>() {
    /**
     * Index 0 is authentication, 1 is profile and 2 is account; the when branches depend on this
     * order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("authentication", "profile", "account")

    private val authenticationJsonAdapter: JsonAdapter<AuthenticationJson> =
        moshi.adapter<AuthenticationJson>(AuthenticationJson::class.java,
        emptySet(), "authentication")

    private val profileJsonAdapter: JsonAdapter<ProfileJson> =
        moshi.adapter<ProfileJson>(ProfileJson::class.java, emptySet(), "profile")

    private val accountJsonAdapter: JsonAdapter<AccountJson> =
        moshi.adapter<AccountJson>(AccountJson::class.java, emptySet(), "account")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("AuthenticationResponseJson").append(')') }

    override fun fromJson(reader: JsonReader): AuthenticationResponseJson {
        var authentication: AuthenticationJson? = null
        var profile: ProfileJson? = null
        var account: AccountJson? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped with their values, and a repeated key overwrites the
            // earlier value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key holding JSON null fails here with unexpectedNull, which is
                    // separate from the missingProperty error raised for an absent key.
                    authentication =
                        this.authenticationJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authentication", "authentication", reader)
                }
                1 -> {
                    profile =
                        this.profileJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile", "profile", reader)
                }
                2 -> {
                    account =
                        this.accountJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account", "account", reader)
                }
            }
        }
        reader.endObject()
        // A null here can only mean the key never appeared, because explicit nulls already threw;
        // for example, a body without account fails with missingProperty naming account.
        return AuthenticationResponseJson(
            authentication = authentication ?: throw Util.missingProperty("authentication",
                "authentication", reader),
            profile = profile ?: throw Util.missingProperty("profile", "profile", reader),
            account = account ?: throw Util.missingProperty("account", "account", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthenticationResponseJson?) {
        // Null is refused rather than written as JSON null; each nested value is then written by
        // its own adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("authentication")
            authenticationJsonAdapter.toJson(writer, value_.authentication)
            writer.name("profile")
            profileJsonAdapter.toJson(writer, value_.profile)
            writer.name("account")
            accountJsonAdapter.toJson(writer, value_.account)
            writer.endObject()
        }
    }
}
