/*
 * Converts Stats objects to and from a JSON object with twelve fixed keys. fromJson walks the
 * object once, matching each key by its index in options and holding values in nullable locals. It
 * builds Stats only after the object closes, and throws if any of the eleven required fields never
 * appeared. toJson writes every field back under the same names in one fixed order. The three
 * value adapters are looked up from Moshi once, at construction, and reused on every call.
 */
package com.nortafen.sdk.residential.key.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")  // Accessed by Moshi internally
class StatsJsonAdapter(moshi: Moshi) : JsonAdapter<Stats>() {

    /**
     * The order of these keys fixes the index that selectName returns, and the when branches in
     * fromJson depend on it: inserting or reordering a name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "activePermissions",
        "openPermissions",
        "disabledPermissions",
        "pendingPermissions",
        "revokedPermissions",
        "rejectedPermissions",
        "totalKeyCount",
        "availableKeyCount",
        "maxKeyCount",
        "remainingKeyCount",
        "lastAccessed",
        "lastAccessedUser",
    )

    /**
     * This one Int adapter serves all ten count fields; the name argument only labels lookup
     * errors and does not tie the adapter to activePermissions.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "activePermissions")

    /**
     * Used for the required lastAccessed, where a JSON null is turned into an exception in
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(kotlin.String::class.java, emptySet(), "lastAccessed")

    /**
     * Used only for lastAccessedUser, the one field whose JSON null is kept rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "lastAccessedUser")

    override fun toString(): String {
        val name = "Stats"
        // The capacity matches the result length: 21 characters of prefix, 5 for Stats and 1 for
        // the closing parenthesis make 27.
        return buildString(capacity = 27) {
            append("GeneratedJsonAdapter(").append(name).append(')')
        }
    }

    /**
     * Locals start null so that a key never seen can be told apart from one that was read; if a
     * key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): Stats {
        var activePermissions: Int? = null
        var openPermissions: Int? = null
        var disabledPermissions: Int? = null
        var pendingPermissions: Int? = null
        var revokedPermissions: Int? = null
        var rejectedPermissions: Int? = null
        var totalKeyCount: Int? = null
        var availableKeyCount: Int? = null
        var maxKeyCount: Int? = null
        var remainingKeyCount: Int? = null
        var lastAccessed: String? = null
        var lastAccessedUser: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws at once, naming the field and the reader position,
                    // rather than falling through to the missing-property check.
                    activePermissions = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activePermissions", "activePermissions", reader)
                }

                1 -> {
                    openPermissions = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openPermissions", "openPermissions", reader)
                }

                2 -> {
                    disabledPermissions = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disabledPermissions", "disabledPermissions", reader)
                }

                3 -> {
                    pendingPermissions = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pendingPermissions", "pendingPermissions", reader)
                }

                4 -> {
                    revokedPermissions = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revokedPermissions", "revokedPermissions", reader)
                }

                5 -> {
                    rejectedPermissions = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rejectedPermissions", "rejectedPermissions", reader)
                }

                6 -> {
                    totalKeyCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalKeyCount", "totalKeyCount", reader)
                }

                7 -> {
                    availableKeyCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableKeyCount", "availableKeyCount", reader)
                }

                8 -> {
                    maxKeyCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxKeyCount", "maxKeyCount", reader)
                }

                9 -> {
                    remainingKeyCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remainingKeyCount", "remainingKeyCount", reader)
                }

                10 -> {
                    lastAccessed = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastAccessed", "lastAccessed", reader)
                }

                11 -> {
                    // There is no null check, so an explicit null and an absent key both leave
                    // lastAccessedUser null.
                    lastAccessedUser = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader on the next key, so
                    // unknown fields are ignored instead of failing the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required local that is still null means its key was absent, so missingProperty is
        // thrown for the first such field in this order; lastAccessedUser is passed as it is.
        return Stats(
            activePermissions = activePermissions ?: throw Util.missingProperty("activePermissions", "activePermissions", reader),
            openPermissions = openPermissions ?: throw Util.missingProperty("openPermissions", "openPermissions", reader),
            disabledPermissions = disabledPermissions ?: throw Util.missingProperty("disabledPermissions", "disabledPermissions", reader),
            pendingPermissions = pendingPermissions ?: throw Util.missingProperty("pendingPermissions", "pendingPermissions", reader),
            revokedPermissions = revokedPermissions ?: throw Util.missingProperty("revokedPermissions", "revokedPermissions", reader),
            rejectedPermissions = rejectedPermissions ?: throw Util.missingProperty("rejectedPermissions", "rejectedPermissions", reader),
            totalKeyCount = totalKeyCount ?: throw Util.missingProperty("totalKeyCount", "totalKeyCount", reader),
            availableKeyCount = availableKeyCount ?: throw Util.missingProperty("availableKeyCount", "availableKeyCount", reader),
            maxKeyCount = maxKeyCount ?: throw Util.missingProperty("maxKeyCount", "maxKeyCount", reader),
            remainingKeyCount = remainingKeyCount ?: throw Util.missingProperty("remainingKeyCount", "remainingKeyCount", reader),
            lastAccessed = lastAccessed ?: throw Util.missingProperty("lastAccessed", "lastAccessed", reader),
            lastAccessedUser = lastAccessedUser,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Stats?) {
        if (value_ == null) {
            // A null Stats is refused outright; callers that need null output wrap this adapter
            // with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written unconditionally in options order, so the output always carries all
        // twelve keys.
        writer.beginObject()
        writer.name("activePermissions")
        intAdapter.toJson(writer, value_.activePermissions)
        writer.name("openPermissions")
        intAdapter.toJson(writer, value_.openPermissions)
        writer.name("disabledPermissions")
        intAdapter.toJson(writer, value_.disabledPermissions)
        writer.name("pendingPermissions")
        intAdapter.toJson(writer, value_.pendingPermissions)
        writer.name("revokedPermissions")
        intAdapter.toJson(writer, value_.revokedPermissions)
        writer.name("rejectedPermissions")
        intAdapter.toJson(writer, value_.rejectedPermissions)
        writer.name("totalKeyCount")
        intAdapter.toJson(writer, value_.totalKeyCount)
        writer.name("availableKeyCount")
        intAdapter.toJson(writer, value_.availableKeyCount)
        writer.name("maxKeyCount")
        intAdapter.toJson(writer, value_.maxKeyCount)
        writer.name("remainingKeyCount")
        intAdapter.toJson(writer, value_.remainingKeyCount)
        writer.name("lastAccessed")
        stringAdapter.toJson(writer, value_.lastAccessed)
        writer.name("lastAccessedUser")
        // A null lastAccessedUser is handed to the nullable adapter, which accepts it.
        nullableStringAdapter.toJson(writer, value_.lastAccessedUser)
        writer.endObject()
    }
}
