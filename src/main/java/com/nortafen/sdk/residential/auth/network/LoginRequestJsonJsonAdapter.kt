/*
 * Reads and writes LoginRequestJson objects as JSON with Moshi. fromJson reads the object's fields
 * and matches each name against the options table by index. Each non-null string it reads is
 * stored and clears one bit of a mask. After the object closes, the primary constructor is used if
 * all four bits are cleared. Otherwise a reflected constructor that takes the mask is looked up
 * once, cached in constructorRef and called. toJson always writes the four fields in the same
 * order.
 */
package com.nortafen.sdk.residential.auth.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoginRequestJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoginRequestJson>() {
    /**
     * The position of each name here is the index that selectName returns, so this order must stay
     * in step with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username",
          "password", "deviceName", "deviceCertificate")

    /**
     * This one String adapter serves all four properties, both when reading and when writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
          emptySet(), "username")

    /**
     * Volatile lets a constructor cached by one thread be seen by others; if two threads race, the
     * lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<LoginRequestJson>? = null

    /**
     * The capacity 38 is 21 characters for "GeneratedJsonAdapter(", 16 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("LoginRequestJson").append(')') }

    override fun fromJson(reader: JsonReader): LoginRequestJson {
        reader.beginObject()
        // Each set bit marks a property that was not read and needs its default value.
        var mask0 = -1
        var username: String? = null
        var password: String? = null
        var deviceName: String? = null
        var deviceCertificate: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here rather than being treated as a
                    // missing field.
                    username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                        "username", reader)
                    // This clears bit 0, so a mask of -1 becomes 0xfffffffe once username has been
                    // read.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                        "password", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName",
                        "deviceName", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    deviceCertificate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceCertificate",
                        "deviceCertificate", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffff0 only when bits 0 to 3 are all cleared; if deviceCertificate
        // is missing, the mask stays 0xfffffff8 and the else branch runs.
        if (mask0 == 0xfffffff0.toInt()) {
            // All properties were read, so the primary constructor can be used.
            return LoginRequestJson(
                username = username as String,
                password = password as String,
                deviceName = deviceName as String,
                deviceCertificate = deviceCertificate as String,
            )
        } else {
            // Missing properties take their defaults through the synthetic default constructor.
            val localConstructor: Constructor<LoginRequestJson> = this.constructorRef ?:
                LoginRequestJson::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Fields that were not read are passed as null, and their set bits in the mask select
            // defaults in their place; the final null fills the marker parameter.
            return localConstructor.newInstance(
                username,
                password,
                deviceName,
                deviceCertificate,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LoginRequestJson?) {
        // A null value cannot be written here, so callers must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("deviceName")
        stringAdapter.toJson(writer, value_.deviceName)
        writer.name("deviceCertificate")
        stringAdapter.toJson(writer, value_.deviceCertificate)
        writer.endObject()
    }
}
