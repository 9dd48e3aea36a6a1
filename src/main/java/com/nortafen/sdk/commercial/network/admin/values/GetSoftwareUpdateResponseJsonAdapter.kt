/*
 * Reads and writes GetSoftwareUpdateResponse as a flat JSON object of four string keys. fromJson
 * collects each known key into a local variable, skips unknown keys, and builds the object after
 * endObject. toJson writes the four names in a fixed order.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GetSoftwareUpdateResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetSoftwareUpdateResponse>() {
  /**
   * The order of these names sets the indices 0 to 3 that the when in fromJson relies on, so
   * reordering one side requires reordering the other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("certificate", "image", "version",
      "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "certificate")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("GetSoftwareUpdateResponse").append(')') }

  public override fun fromJson(reader: JsonReader): GetSoftwareUpdateResponse {
    var certificate: String? = null
    var image: String? = null
    var version: String? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys return -1 and are skipped together with their values, so extra server fields
      // do not break parsing. A repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> certificate = nullableStringAdapter.fromJson(reader)
        1 -> image = nullableStringAdapter.fromJson(reader)
        2 -> version = nullableStringAdapter.fromJson(reader)
        3 -> status = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys stay null, so a payload that carries only "status" still parses, with the other
    // three fields null.
    return GetSoftwareUpdateResponse(
        certificate = certificate,
        image = image,
        version = version,
        status = status
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetSoftwareUpdateResponse?) {
    // A null input throws immediately, and only a nullSafe() wrapper lets a null value through.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Whether null properties are written as JSON null depends on the writer's serializeNulls
    // setting.
    writer.beginObject()
    writer.name("certificate")
    nullableStringAdapter.toJson(writer, value_.certificate)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
