/*
 * Converts a Key to and from a JSON object with Moshi, handing each field to a child adapter taken
 * from the Moshi instance when the adapter is built. fromJson accepts the names in any order,
 * keeps each value in a local, and after the object closes builds a Key. It uses the primary
 * constructor when validTo was present, and otherwise a reflected constructor that applies the
 * default, found once and cached. toJson writes all eight names in a fixed order.
 */
package com.nortafen.sdk.residential.key

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KeyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Key>() {
    /**
     * Indices here are what selectName returns, so their order must match the when branches in
     * fromJson; adding or moving a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "updatableKeyInfo",
        "keyRecipient",
        "keyOwner",
        "hardware",
        "permission",
        "message",
        "validTo")

    /**
     * One String adapter serves id, message and validTo, because all three are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val updatableKeyInfoAdapter: JsonAdapter<UpdatableKeyInfo> =
        moshi.adapter(UpdatableKeyInfo::class.java, emptySet(), "updatableKeyInfo")

    /**
     * Shared by keyRecipient and keyOwner, which both accept a JSON null.
     */
    private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(),
        "keyRecipient")

    private val hardwareAdapter: JsonAdapter<Hardware> = moshi.adapter(Hardware::class.java,
        emptySet(), "hardware")

    private val nullablePermissionAdapter: JsonAdapter<Permission?> =
        moshi.adapter(Permission::class.java, emptySet(), "permission")

    /**
     * Filled lazily by fromJson; two threads may each look the constructor up, and the later write
     * simply replaces the earlier one.
     */
    @Volatile
    private var constructorRef: Constructor<Key>? = null

    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Key").append(')')
    }

    /**
     * Throws when a required field is an explicit JSON null or absent. If a name repeats, its last
     * value wins.
     */
    override fun fromJson(reader: JsonReader): Key {
        var id: String? = null
        var updatableKeyInfo: UpdatableKeyInfo? = null
        var keyRecipient: User? = null
        var keyOwner: User? = null
        var hardware: Hardware? = null
        var permission: Permission? = null
        var message: String? = null
        var validTo: String? = null
        // Starts with every bit set; bit 7 (0x80) stands for validTo, the only parameter with a
        // default, and is cleared once that field is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for names not in options, which are then skipped rather than rejected.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    updatableKeyInfo = updatableKeyInfoAdapter.fromJson(reader)
                    if (updatableKeyInfo == null) {
                        throw Util.unexpectedNull(
                            "updatableKeyInfo",
                            "updatableKeyInfo",
                            reader
                        )
                    }
                }
                // A JSON null here is kept, since the Key property is nullable.
                2 -> keyRecipient = nullableUserAdapter.fromJson(reader)
                3 -> keyOwner = nullableUserAdapter.fromJson(reader)
                4 -> {
                    hardware = hardwareAdapter.fromJson(reader)
                    if (hardware == null) {
                        throw Util.unexpectedNull("hardware", "hardware", reader)
                    }
                }
                5 -> permission = nullablePermissionAdapter.fromJson(reader)
                6 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                }
                // Unlike the other required fields, validTo may be absent, but an explicit JSON
                // null is still rejected.
                7 -> {
                    validTo = stringAdapter.fromJson(reader)
                    if (validTo == null) {
                        throw Util.unexpectedNull("validTo", "validTo", reader)
                    }
                    // Cleared bits ensures the correct constructor is chosen
                    mask0 = mask0 and 0x80.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its whole value, nested objects included, must be consumed
                    // so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        // Required-field checks run only after the object is closed, so a missing field is
        // reported only after the whole object has been read.
        reader.endObject()

        // All defaulted parameters were read, so the primary constructor can be used
        return if (mask0 == 0x80.inv()) {
            // Reached only when validTo was read, so the cast cannot see null; for example -1 and
            // 0x80.inv() gives exactly 0x80.inv().
            Key(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                updatableKeyInfo = updatableKeyInfo ?: throw Util.missingProperty(
                    "updatableKeyInfo", "updatableKeyInfo",
                    reader
                ),
                keyRecipient = keyRecipient,
                keyOwner = keyOwner,
                hardware = hardware ?: throw Util.missingProperty("hardware", "hardware", reader),
                permission = permission,
                message = message ?: throw Util.missingProperty("message", "message", reader),
                validTo = validTo as String
            )
        } else {
            // Parameters are the eight fields, then the int mask and a marker, matching the extra
            // constructor Kotlin adds for default arguments.
            val localConstructor: Constructor<Key> = this.constructorRef ?:
                    Key::class.java.getDeclaredConstructor(
                        String::class.java, UpdatableKeyInfo::class.java, User::class.java, User::class.java,
                        Hardware::class.java, Permission::class.java, String::class.java,
                        String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it
                    }
            // With mask0 still -1, bit 7 is set, so the passed null validTo is replaced by the
            // default empty string.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                updatableKeyInfo ?: throw Util.missingProperty(
                    "updatableKeyInfo", "updatableKeyInfo",
                    reader
                ),
                keyRecipient,
                keyOwner,
                hardware ?: throw Util.missingProperty("hardware", "hardware", reader),
                permission,
                message ?: throw Util.missingProperty("message", "message", reader),
                validTo,
                mask0,
                null
            )
        }
    }

    /**
     * A null Key is refused here; callers wanting null output must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Key?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("updatableKeyInfo")
        updatableKeyInfoAdapter.toJson(writer, value_.updatableKeyInfo)
        writer.name("keyRecipient")
        nullableUserAdapter.toJson(writer, value_.keyRecipient)
        writer.name("keyOwner")
        nullableUserAdapter.toJson(writer, value_.keyOwner)
        writer.name("hardware")
        hardwareAdapter.toJson(writer, value_.hardware)
        writer.name("permission")
        nullablePermissionAdapter.toJson(writer, value_.permission)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("validTo")
        stringAdapter.toJson(writer, value_.validTo)
        writer.endObject()
    }
}
