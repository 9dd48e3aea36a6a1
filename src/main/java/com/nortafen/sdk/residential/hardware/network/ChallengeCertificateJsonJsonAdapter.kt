/*
 * Converts ChallengeCertificateJson to and from a JSON object with one challengeCertificate string
 * field. fromJson reads the object key by key and records in a bit mask whether the field arrived.
 * It then builds the value with the plain constructor, or, when the field was missing, with the
 * Kotlin defaults constructor so that the declared default applies. toJson writes the field for
 * every non-null value.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChallengeCertificateJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChallengeCertificateJson>() {

    private val options: JsonReader.Options = JsonReader.Options.of("challengeCertificate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "challengeCertificate")

    /**
     * Filled on the first parse that lacks the field and reused after that. Volatile lets other
     * threads see the stored constructor, and a concurrent first use only repeats the reflective
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChallengeCertificateJson>? = null

    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(").append("ChallengeCertificateJson").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ChallengeCertificateJson? {
        var challengeCertificateJson: String? = null

        // A set bit 0 means the field is still missing. The mask starts at -1 with every bit set,
        // and reading the field clears bit 0: -1 and 0xfffffffe gives 0xfffffffe.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default,
                    // and a repeated key overwrites the earlier value.
                    challengeCertificateJson = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("challengeCertificate", "challengeCertificate", reader)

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

            return ChallengeCertificateJson(
                    challengeCertificateJson!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor

            val localConstructor: Constructor<ChallengeCertificateJson> = this.constructorRef ?:
                    ChallengeCertificateJson::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                    challengeCertificateJson,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ChallengeCertificateJson?) {
        // Callers that may pass null have to wrap this adapter, because it never writes a JSON
        // null itself.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("challengeCertificate")
        stringAdapter.toJson(writer, value.challengeCertificate)
        writer.endObject()
    }
}
