/*
 * Converts Session to and from JSON using snake_case keys. Seven string fields may be absent or
 * null and then stay null; time_offset is the single required value and goes through an Int
 * adapter. fromJson walks the object, skips unknown keys and builds the Session once the object
 * closes. toJson emits all eight keys in their declared order.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi-generated JSON adapter for [Session].
 */
public class SessionJsonAdapter(moshi: Moshi) : JsonAdapter<Session>() {
    /**
     * selectName returns a key's index in this list, so the when branches 0 through 7 must follow
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
            "hardware_certificate", "device_certificate", "current_firmware_version",
            "session_certificate", "zipcode", "time_offset", "organization_id")

    /**
     * One nullable adapter serves all seven string fields, and "name" only labels errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * The result is a boxed Int, so a JSON null comes back as null and is rejected below instead
     * of turning into zero.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "timeOffset")

    /**
     * The capacity of 29 matches "GeneratedJsonAdapter(" (21), plus "Session" (7), plus ")" (1).
     */
    public override fun toString(): String =
    buildString(29) {
        append("GeneratedJsonAdapter(").append("Session")
            append(')')
    }

    public override fun fromJson(reader: JsonReader): Session {
        reader.beginObject()
        var name: String? = null
        var hardwareCertificate: String? = null
        var deviceCertificate: String? = null
        var firmwareVersion: String? = null
        var sessionCertificate: String? = null
        var zipcode: String? = null
        // This is nullable so the code can tell an absent time_offset from a real value such as 0.
        var timeOffset: Int? = null
        var organizationId: String? = null
        while (reader.hasNext()) {
        when (reader.selectName(options)) {
            0 -> name = nullableStringAdapter.fromJson(reader)
            1 -> hardwareCertificate = nullableStringAdapter.fromJson(reader)
            2 -> deviceCertificate = nullableStringAdapter.fromJson(reader)
            3 -> firmwareVersion = nullableStringAdapter.fromJson(reader)
            4 -> sessionCertificate = nullableStringAdapter.fromJson(reader)
            5 -> zipcode = nullableStringAdapter.fromJson(reader)
            // If time_offset is present but null, this throws at once, naming both the property
            // timeOffset and the key time_offset.
            6 -> timeOffset = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("timeOffset", "time_offset", reader)
            7 -> organizationId = nullableStringAdapter.fromJson(reader)
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // The value must be consumed along with the name, or the next read would land on
                // that value instead of the next key.
                reader.skipValue()
            }
        }
        }
        reader.endObject()
        // Absent string fields simply become null here, but an absent time_offset throws
        // missingProperty.
        return Session(
        name = name,
        hardwareCertificate = hardwareCertificate,
        deviceCertificate = deviceCertificate,
        firmwareVersion = firmwareVersion,
        sessionCertificate = sessionCertificate,
        zipcode = zipcode,
        timeOffset = timeOffset ?: throw Util.missingProperty("timeOffset", "time_offset", reader),
        organizationId = organizationId
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Session?) {
        if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        // For a null string, the output depends on the writer's serializeNulls setting: either the
        // key is written with null or the key is dropped.
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("hardware_certificate")
        nullableStringAdapter.toJson(writer, value_.hardwareCertificate)
        writer.name("device_certificate")
        nullableStringAdapter.toJson(writer, value_.deviceCertificate)
        writer.name("current_firmware_version")
        nullableStringAdapter.toJson(writer, value_.firmwareVersion)
        writer.name("session_certificate")
        nullableStringAdapter.toJson(writer, value_.sessionCertificate)
        writer.name("zipcode")
        nullableStringAdapter.toJson(writer, value_.zipcode)
        writer.name("time_offset")
        intAdapter.toJson(writer, value_.timeOffset)
        writer.name("organization_id")
        nullableStringAdapter.toJson(writer, value_.organizationId)
        writer.endObject()
    }
}
