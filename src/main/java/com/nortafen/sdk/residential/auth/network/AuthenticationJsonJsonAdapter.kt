/*
 * Reads and writes AuthenticationJson as a JSON object of four strings through one shared Moshi
 * string adapter. fromJson records which fields appeared in a bit mask. If all four appeared it
 * calls the normal constructor; otherwise it calls the Kotlin defaults constructor through
 * reflection, so absent fields get their declared defaults. That reflected constructor is looked
 * up once and cached, and toJson always writes all four fields.
 */
package com.nortafen.sdk.residential.auth.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class AuthenticationJsonJsonAdapter(moshi: Moshi) : JsonAdapter<AuthenticationJson>() {
    /**
     * The name order sets the indices selectName returns (0 deviceCertificate, 1 sharedSecret, 2
     * userId, 3 id), which the when branches below rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceCertificate",
        "sharedSecret", "userId", "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "deviceCertificate")

    /**
     * Cached defaults constructor, volatile so other threads see it; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AuthenticationJson>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AuthenticationJson").append(')') }

    override fun fromJson(reader: JsonReader): AuthenticationJson {
        var deviceCertificate: String? = null
        var sharedSecret: String? = null
        var userId: String? = null
        var id: String? = null
        // The value -1 has every bit set; reading a field clears its own bit (0x1 to 0x8), so low
        // bits still set mark fields that need defaults.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key holding JSON null is rejected, not replaced by the default.
                    deviceCertificate =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceCertificate", "deviceCertificate", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    sharedSecret =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sharedSecret", "sharedSecret", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    userId =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    id =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // Every field was read: use the primary constructor, otherwise the defaults constructor
        if (mask == 0xFFFFFFF0.toInt()) {
            // Cleared bits mean each variable was assigned a non-null value; these checks let the
            // compiler treat them as String.
            if (deviceCertificate == null) {
                throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            }
            if (sharedSecret == null) {
                throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            }
            if (userId == null) {
                throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            }
            if (id == null) {
                throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            }
            return AuthenticationJson(
                deviceCertificate = deviceCertificate,
                sharedSecret = sharedSecret,
                userId = userId,
                id = id
            )
        } else {
            var localConstructor: Constructor<AuthenticationJson>? = this.constructorRef
            if (localConstructor == null) {
                localConstructor = AuthenticationJson::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The defaults constructor fills in defaults for the fields whose mask bits are set.
            // In the 0xFFFFFFF6 case, sharedSecret and userId become empty strings, and the nulls
            // passed for them are ignored. The final null fills the marker parameter.
            return localConstructor.newInstance(deviceCertificate, sharedSecret, userId, id, mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AuthenticationJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // All four fields are written, even empty ones, so the output read back takes the
            // primary-constructor path.
            writer.beginObject()
            writer.name("deviceCertificate")
            stringAdapter.toJson(writer, value_.deviceCertificate)
            writer.name("sharedSecret")
            stringAdapter.toJson(writer, value_.sharedSecret)
            writer.name("userId")
            stringAdapter.toJson(writer, value_.userId)
            writer.name("id")
            stringAdapter.toJson(writer, value_.id)
            writer.endObject()
        }
    }
}
