/*
 * Converts LockInfoJson to and from a JSON object with Moshi. Reading matches each key against a
 * fixed options table and decodes its value into a nullable local slot. The object is built only
 * after the closing brace, once every slot is filled. Writing always emits all ten keys in one
 * fixed order. A JSON null value, a missing key, or a null object to write each throws.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LockInfoJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LockInfoJson>() {
  /**
   * The position of each name is the index selectName returns, so it must match the branch numbers
   * in fromJson; for example, "timeOffset" is ninth, which is index 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("clientId", "name", "brand",
      "description", "deviceCert", "hardwareCert", "sessionCert", "lockVersion", "timeOffset",
      "zipcode")

  /**
   * One String adapter, looked up with no qualifier annotations, serves all nine string
   * properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clientId")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "timeOffset")

  /**
   * Capacity 34 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 12
   * for "LockInfoJson" and 1 for ")".
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LockInfoJson").append(')') }

  /**
   * A null slot means "not seen yet". Keys may come in any order, and a key given twice keeps its
   * last value because each branch reassigns.
   */
  override fun fromJson(reader: JsonReader): LockInfoJson {
    var clientId: String? = null
    var name: String? = null
    var brand: String? = null
    var description: String? = null
    var deviceCert: String? = null
    var hardwareCert: String? = null
    var sessionCert: String? = null
    var lockVersion: String? = null
    var timeOffset: Double? = null
    var zipcode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 for a name not in the table.
      when (reader.selectName(options)) {
        // A JSON null here fails at once with unexpectedNull, not later as a missing property.
        0 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
            "clientId", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand",
            reader)
        3 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        4 -> deviceCert = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceCert",
            "deviceCert", reader)
        5 -> hardwareCert = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("hardwareCert", "hardwareCert", reader)
        6 -> sessionCert = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionCert",
            "sessionCert", reader)
        7 -> lockVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lockVersion",
            "lockVersion", reader)
        8 -> timeOffset = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeOffset",
            "timeOffset", reader)
        9 -> zipcode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zipcode",
            "zipcode", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards the whole value, nested objects or arrays included, so the reader lands on
          // the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A slot that is still null means its key never appeared. The first such property in argument
    // order throws, so input lacking both clientId and zipcode reports clientId.
    return LockInfoJson(
        clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        deviceCert = deviceCert ?: throw Util.missingProperty("deviceCert", "deviceCert", reader),
        hardwareCert = hardwareCert ?: throw Util.missingProperty("hardwareCert", "hardwareCert",
            reader),
        sessionCert = sessionCert ?: throw Util.missingProperty("sessionCert", "sessionCert",
            reader),
        lockVersion = lockVersion ?: throw Util.missingProperty("lockVersion", "lockVersion",
            reader),
        timeOffset = timeOffset ?: throw Util.missingProperty("timeOffset", "timeOffset", reader),
        zipcode = zipcode ?: throw Util.missingProperty("zipcode", "zipcode", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LockInfoJson?) {
    if (value_ == null) {
      // Nullable writing needs this adapter wrapped with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in constructor order, with timeOffset written through the double adapter.
    writer.beginObject()
    writer.name("clientId")
    stringAdapter.toJson(writer, value_.clientId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("brand")
    stringAdapter.toJson(writer, value_.brand)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("deviceCert")
    stringAdapter.toJson(writer, value_.deviceCert)
    writer.name("hardwareCert")
    stringAdapter.toJson(writer, value_.hardwareCert)
    writer.name("sessionCert")
    stringAdapter.toJson(writer, value_.sessionCert)
    writer.name("lockVersion")
    stringAdapter.toJson(writer, value_.lockVersion)
    writer.name("timeOffset")
    doubleAdapter.toJson(writer, value_.timeOffset)
    writer.name("zipcode")
    stringAdapter.toJson(writer, value_.zipcode)
    writer.endObject()
  }
}
