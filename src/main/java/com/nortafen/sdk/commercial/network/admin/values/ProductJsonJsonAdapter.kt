/*
 * Maps ProductJson to and from a JSON object with optional string fields "name" and "descriptor",
 * sharing one nullable String adapter for both. fromJson fills each field from its matching name,
 * leaves absent ones null and skips unknown names. toJson writes both names in a fixed order.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ProductJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ProductJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "name",
      "descriptor")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ProductJson").append(')')
  }

  public override fun fromJson(reader: JsonReader): ProductJson {
    var name: String? = null
    var descriptor: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Duplicate names are not rejected: a repeated "name" overwrites the earlier value.
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> descriptor = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProductJson(
        name = name,
        descriptor = descriptor,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ProductJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields still go through writer.name, and the writer's serializeNulls setting decides
    // whether a null value is emitted or dropped.
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("descriptor")
    nullableStringAdapter.toJson(writer, value_.descriptor)
    writer.endObject()
  }
}
