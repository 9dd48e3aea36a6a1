/*
 * Reads and writes ChallengeHashJson as a JSON object with one challengeHash string. While
 * fromJson scans the keys, it skips unknown ones and tracks the presence of challengeHash in
 * mask0. The final mask decides whether the direct constructor or the reflective defaults
 * constructor builds the result. toJson emits the single field.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChallengeHashJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChallengeHashJson>() {

    private val options: JsonReader.Options = JsonReader.Options.of("challengeHash")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "challengeHash")

    @Volatile
    private var constructorRef: Constructor<ChallengeHashJson>? = null

    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(").append("ChallengeHashJson").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ChallengeHashJson? {
        var challengeHashJson: String? = null

        // If the key never appears, mask0 stays -1 and bit 0 stays set. The defaults constructor
        // then substitutes the declared default for challengeHash.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null value in the JSON is rejected rather than replaced by the default.
                    challengeHashJson = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("challengeHash", "challengeHash", reader)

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
        // This holds only when bit 0 was cleared, meaning challengeHash was read, so the non-null
        // assertion below cannot fail.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters present, we can use the full-argument constructor

            return ChallengeHashJson(
                    challengeHashJson!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor

            val localConstructor: Constructor<ChallengeHashJson> = this.constructorRef ?:
                    ChallengeHashJson::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Receives null for the missing string plus mask0, and the set bit makes the
            // constructor ignore that null and use the default.
            return localConstructor.newInstance(
                    challengeHashJson,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ChallengeHashJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("challengeHash")
        stringAdapter.toJson(writer, value.challengeHash)
        writer.endObject()
    }
}
