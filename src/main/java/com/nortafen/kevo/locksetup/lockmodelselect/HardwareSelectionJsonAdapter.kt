/*
 * Reads and writes HardwareSelection as a JSON object with six keys, handing each value to a Moshi
 * adapter obtained once in the constructor. fromJson collects fields into nullable locals in any
 * order and builds the object only after the closing brace. So a missing field is only detected
 * once the whole object has been read. toJson always writes all six keys in a fixed order.
 */
package com.nortafen.kevo.locksetup.lockmodelselect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HardwareSelectionJsonAdapter(moshi: Moshi) : JsonAdapter<HardwareSelection>() {
    /**
     * selectName returns the position of a matched key in this list, so this order must agree with
     * the numbered branches in fromJson.
     */
    private val options = JsonReader.Options.of("brand", "animationResId",
            "hardwareType", "productName", "instructions", "hasExternalGuide")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "brand")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "animationResId")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "hasExternalGuide")
    override fun toString(): String = "GeneratedJsonAdapter(HardwareSelection)"
    override fun fromJson(reader: JsonReader): HardwareSelection {
        reader.beginObject()
        var brand: String? = null
        var animationResId: Int? = null
        var hardwareType: Int? = null
        var productName: String? = null
        var instructions: Int? = null
        var hasExternalGuide: Boolean? = null
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // brand and productName accept JSON null or may be absent, which leaves them null.
                0 -> brand = nullableStringAdapter.fromJson(reader)
                // A JSON null for a required field fails at once, naming the field and the reader
                // path, instead of waiting for the missing-property check.
                1 -> animationResId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "animationResId", "animationResId", reader)
                2 -> hardwareType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "hardwareType", "hardwareType", reader)
                3 -> productName = nullableStringAdapter.fromJson(reader)
                4 -> instructions = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "instructions", "instructions", reader)
                5 -> hasExternalGuide = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "hasExternalGuide", "hasExternalGuide", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required field never seen throws here. For example, an object with only "brand"
        // fails on animationResId first, since the arguments are evaluated left to right.
        return HardwareSelection(brand,
                animationResId ?: throw Util.missingProperty("animationResId",
                        "animationResId", reader),
                hardwareType ?: throw Util.missingProperty("hardwareType", "hardwareType", reader),
                productName,
                instructions ?: throw Util.missingProperty("instructions", "instructions", reader),
                hasExternalGuide ?: throw Util.missingProperty("hasExternalGuide",
                        "hasExternalGuide", reader))
    }

    override fun toJson(writer: JsonWriter, value_: HardwareSelection?) {
        if (value_ == null) {
            // A null value is rejected; callers must wrap this adapter with nullSafe() to emit
            // JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brand")
        nullableStringAdapter.toJson(writer, value_.brand)
        writer.name("animationResId")
        intAdapter.toJson(writer, value_.animationResId)
        writer.name("hardwareType")
        intAdapter.toJson(writer, value_.hardwareType)
        writer.name("productName")
        nullableStringAdapter.toJson(writer, value_.productName)
        writer.name("instructions")
        intAdapter.toJson(writer, value_.instructions)
        writer.name("hasExternalGuide")
        booleanAdapter.toJson(writer, value_.hasExternalGuide)
        writer.endObject()
    }
}
