/*
 * Converts NetworkPermission values to and from JSON objects with Moshi. fromJson reads the object
 * in one pass. It matches each key against a prebuilt options table, and the table position
 * decides which local variable receives the value; the result is built only after the object is
 * closed. toJson writes all sixteen names in the same order as that table. The JSON names
 * deviceDbuToken and deviceVerificationToken are paired with the two differently named secret
 * properties of NetworkPermission.
 */
package com.nortafen.sdk.residential.key.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] implementation parsing and formatting from and to standard JSON.
 */
class NetworkPermissionJsonAdapter(moshi: Moshi): JsonAdapter<NetworkPermission>() {
    /**
     * selectName returns a name's index in this list, and the when branches in fromJson are
     * numbered to match. For example, "grantor" at index 4 lands in branch 4, so reordering or
     * inserting a name without renumbering the branches sends values into the wrong variables.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "certificate", "message", "name", "grantor", "grantee", "type", "status",
            "start", "end", "deviceDbuToken", "deviceVerificationToken", "expiry", "validFrom", "validTo",
            "created")

    /**
     * Only id uses the non-null String adapter, so a JSON null for id is rejected instead of being
     * stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Shared by all thirteen optional string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "certificate")
    /**
     * Shared by grantor and grantee, which may be absent or null.
     */
    private val nullableUserJsonAdapter: JsonAdapter<UserJson?> = moshi.adapter(UserJson::class.java,
        emptySet(), "grantor")

    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("NetworkPermission").append(')')
        }
    }

    /**
     * Every field starts as null, and a repeated key overwrites the earlier value, so duplicates
     * keep the last one. Missing optional keys stay null.
     */
    override fun fromJson(reader: JsonReader): NetworkPermission {
        reader.beginObject()
        var id: String? = null
        var certificate: String? = null
        var message: String? = null
        var name: String? = null
        var grantor: UserJson? = null
        var grantee: UserJson? = null
        var type: String? = null
        var status: String? = null
        var start: String? = null
        var end: String? = null
        var deviceDbuToken: String? = null
        var deviceVerificationToken: String? = null
        var expiry: String? = null
        var validFrom: String? = null
        var validTo: String? = null
        var created: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader aligned even when an
                    // unknown key holds a nested object or array.
                    reader.skipValue()
                }
                // An explicit null id fails here at once with unexpectedNull. An absent id is only
                // detected when the result is built.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> certificate = nullableStringAdapter.fromJson(reader)
                2 -> message = nullableStringAdapter.fromJson(reader)
                3 -> name = nullableStringAdapter.fromJson(reader)
                4 -> grantor = nullableUserJsonAdapter.fromJson(reader)
                5 -> grantee = nullableUserJsonAdapter.fromJson(reader)
                6 -> type = nullableStringAdapter.fromJson(reader)
                7 -> status = nullableStringAdapter.fromJson(reader)
                8 -> start = nullableStringAdapter.fromJson(reader)
                9 -> end = nullableStringAdapter.fromJson(reader)
                10 -> deviceDbuToken = nullableStringAdapter.fromJson(reader)
                11 -> deviceVerificationToken = nullableStringAdapter.fromJson(reader)
                12 -> expiry = nullableStringAdapter.fromJson(reader)
                13 -> validFrom = nullableStringAdapter.fromJson(reader)
                14 -> validTo = nullableStringAdapter.fromJson(reader)
                15 -> created = nullableStringAdapter.fromJson(reader)
            }
        }
        // The object must be fully consumed before construction, so a missing id is reported after
        // the whole object has been read.
        reader.endObject()
        // Throws missingProperty when no id key appeared. The two token keys are renamed here to
        // the secret properties.
        return NetworkPermission(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            certificate = certificate,
            message = message,
            name = name,
            grantor = grantor,
            grantee = grantee,
            type = type,
            status = status,
            start = start,
            end = end,
            secretBetweenDeviceAndHardwareEncryptedForMobileDevice = deviceDbuToken,
            secretBetweenDeviceAndHardwareEncryptedForHardware = deviceVerificationToken,
            expiry = expiry,
            validFrom = validFrom,
            validTo = validTo,
            created = created
        )
    }

    /**
     * A null value throws instead of writing JSON null. Callers that need nulls must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: NetworkPermission?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("certificate")
        nullableStringAdapter.toJson(writer, value_.certificate)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("grantor")
        nullableUserJsonAdapter.toJson(writer, value_.grantor)
        writer.name("grantee")
        nullableUserJsonAdapter.toJson(writer, value_.grantee)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("start")
        nullableStringAdapter.toJson(writer, value_.start)
        writer.name("end")
        nullableStringAdapter.toJson(writer, value_.end)
        // These two JSON names must match the options table so that written output reads back into
        // the same properties.
        writer.name("deviceDbuToken")
        nullableStringAdapter.toJson(writer, value_.secretBetweenDeviceAndHardwareEncryptedForMobileDevice)
        writer.name("deviceVerificationToken")
        nullableStringAdapter.toJson(writer, value_.secretBetweenDeviceAndHardwareEncryptedForHardware)
        writer.name("expiry")
        nullableStringAdapter.toJson(writer, value_.expiry)
        writer.name("validFrom")
        nullableStringAdapter.toJson(writer, value_.validFrom)
        writer.name("validTo")
        nullableStringAdapter.toJson(writer, value_.validTo)
        writer.name("created")
        nullableStringAdapter.toJson(writer, value_.created)
        writer.endObject()
    }
}
