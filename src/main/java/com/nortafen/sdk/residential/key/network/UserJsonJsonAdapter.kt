/*
 * Converts UserJson to and from JSON under the keys id, username and profile, honoring the
 * declared defaults for the last two. fromJson records in a bitmask which defaulted fields were
 * read. When both were, it calls the primary constructor; otherwise it finds the defaults-filling
 * constructor by reflection, caches it, and calls it with the mask.
 */
package com.nortafen.sdk.residential.key.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.nortafen.sdk.residential.auth.network.ProfileJson
import java.lang.reflect.Constructor

@Suppress("unused")  // Accessed by Moshi internally
class UserJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UserJson>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "username", "profile")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(kotlin.String::class.java, emptySet(), "id")

    private val profileJsonAdapter: JsonAdapter<ProfileJson> = moshi.adapter<ProfileJson>(ProfileJson::class.java, emptySet(), "profile")

    override fun toString(): String {
        val name = "UserJson"
        return buildString(capacity = 30) {
            append("GeneratedJsonAdapter(").append(name).append(')')
        }
    }

    /**
     * Caches the reflective constructor lookup. It is volatile so that a value set by one thread
     * is visible to others, though concurrent first calls may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserJson>? = null

    override fun fromJson(reader: JsonReader): UserJson {
        // All bits start set. Bit 1 stands for username and bit 2 for profile, and each bit is
        // cleared when its key is read.
        var maskResult = -1

        var id: String? = null
        var username: String? = null
        var profile: ProfileJson? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username", "username", reader)
                    // For example, with only username present, the mask goes from -1 to -3,
                    // leaving bit 2 set so profile takes its default.
                    maskResult = maskResult and 2.inv() // Clear bit: 1 << value
                }

                2 -> {
                    profile = profileJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile", "profile", reader)
                    maskResult = maskResult and 4.inv() // Clear bit: 1 << value
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // ~6 equals -7, which is all bits set except bits 1 and 2, meaning both defaulted keys
        // were read and the casts below hold.
        if (maskResult == 0x0000_0006.inv()) {
            return UserJson(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                username = username as kotlin.String,
                profile = profile as ProfileJson,
            )
        } else {
            // The constructor takes the three fields, then the int mask and a marker; each set
            // mask bit makes it use that parameter's default instead of the null passed in.
            val localConstructorRef = constructorRef
                ?: UserJson::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    ProfileJson::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    constructorRef = it
                }
            // id is checked first because it has no default; username or profile is null here only
            // when its mask bit is still set.
            return localConstructorRef.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                username,
                profile,
                maskResult,
                null,
            )
        }
    }

    /**
     * Null input is refused. Defaulted values are written like any others, so all three keys
     * always appear in the output.
     */
    override fun toJson(writer: JsonWriter, value_: UserJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("profile")
        profileJsonAdapter.toJson(writer, value_.profile)
        writer.endObject()
    }
}
