/*
 * Reads and writes DeviceInfo with Moshi. fromJson walks the object's keys through a fixed option
 * table and hands each value to a nullable adapter taken from the Moshi instance. It also records
 * in a bit mask which defaulted fields appeared. When all three defaulted fields are present, it
 * calls the primary constructor. Otherwise it calls DeviceInfo's default-arguments constructor by
 * reflection, which is looked up once and cached in constructorRef. toJson writes all four keys in
 * a fixed order.
 */
package com.nortafen.sdk.common.compatibility.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.nortafen.sdk.common.compatibility.model.DeviceLimitation
import java.lang.reflect.Constructor

class DeviceInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceInfo>() {
    /**
     * The order of keys here gives the indexes 0 to 3 that selectName returns in fromJson, so the
     * two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("buildModelSubstring", "antennaOffset", "responseMtuMaxBytes", "limitations")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "buildModelSubstring")
    /**
     * This adapter is shared by antennaOffset and responseMtuMaxBytes, and the boxed Int class
     * lets a JSON null come through as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "antennaOffset")
    private val nullableListOfDeviceLimitationAdapter: JsonAdapter<List<DeviceLimitation>?> = moshi.adapter(Types.newParameterizedType(List::class.java, DeviceLimitation::class.java), emptySet(), "deviceLimitations")

    /**
     * The capacity of 32 is exactly the length of GeneratedJsonAdapter(DeviceInfo).
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("DeviceInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceInfo {
        var buildModelSubstring: String? = null
        var deviceLimitations: List<DeviceLimitation>? = null
        var responseMtuMaxBytes: Int? = null
        var antennaOffset: Int? = null
        // Cleared bits mark the defaulted constructor parameters that were present in the JSON
        var mask: Int = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An absent or null value leaves this null, and no bit is tracked because the
                    // parameter has no default.
                    buildModelSubstring = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    antennaOffset = nullableIntAdapter.fromJson(reader)
                    // Bit n stands for constructor parameter n, and antennaOffset is parameter 1.
                    // An explicit JSON null still clears the bit.
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    responseMtuMaxBytes = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    deviceLimitations = nullableListOfDeviceLimitationAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 has only bits 1, 2 and 3 cleared, which means every defaulted field was read.
        // For example, JSON holding only antennaOffset leaves the mask at 0xfffffffd and takes the
        // else branch.
        if (mask == 0xfffffff1.toInt()) {
            return DeviceInfo(
                buildModelSubstring = buildModelSubstring,
                antennaOffset = antennaOffset,
                responseMtuMaxBytes = responseMtuMaxBytes,
                deviceLimitations = deviceLimitations
            )
        } else {

            @Suppress("UNCHECKED_CAST")
            constructorRef = (constructorRef ?: DeviceInfo::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
            // Each parameter whose mask bit is still set gets its declared default, null here, in
            // place of the passed value. The trailing null fills the marker slot.
            return constructorRef!!.newInstance(
                buildModelSubstring,
                antennaOffset,
                responseMtuMaxBytes,
                deviceLimitations,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DeviceInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields still go through their adapters, and whether their keys appear depends on
        // the writer's serializeNulls setting.
        writer.name("buildModelSubstring")
        nullableStringAdapter.toJson(writer, value.buildModelSubstring)
        writer.name("antennaOffset")
        nullableIntAdapter.toJson(writer, value.antennaOffset)
        writer.name("responseMtuMaxBytes")
        nullableIntAdapter.toJson(writer, value.responseMtuMaxBytes)
        writer.name("limitations")
        nullableListOfDeviceLimitationAdapter.toJson(writer, value.deviceLimitations)
        writer.endObject()
    }

    /**
     * Volatile, so that a constructor stored by one thread is seen by other threads.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceInfo>? = null
}
