/*
 * Maps CommandJson to and from a JSON object holding one integer command. Parsing records in mask0
 * whether command was read and then picks the direct constructor or the cached defaults
 * constructor. Writing emits command as a JSON number.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommandJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommandJson>() {

    private val options: JsonReader.Options = JsonReader.Options.of("command")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "command")

    @Volatile
    private var constructorRef: Constructor<CommandJson>? = null

    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(").append("CommandJson").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CommandJson? {
        // Starts at 0 instead of null, but the mask alone decides whether the default constructor
        // runs.
        var commandJson0: Int? = 0

        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null or non-integer value such as 1.5 fails here rather than being
                    // defaulted or truncated.
                    commandJson0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("command", "command", reader)

                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters present, we can use the full-argument constructor

            return CommandJson(
                    commandJson0!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor

            val localConstructor: Constructor<CommandJson> = this.constructorRef ?:
                    CommandJson::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                    commandJson0,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CommandJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("command")
        intAdapter.toJson(writer, value.command)
        writer.endObject()
    }
}
