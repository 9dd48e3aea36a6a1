/*
 * Reads and writes ReaderJson as a JSON object with seven snake_case names. It uses a shared
 * nullable String adapter for the five string fields, a Boolean adapter for "upgrade_available"
 * and the ProductJson adapter for "product". fromJson collects values into local nullable
 * variables while it scans names, then builds the object after the JSON object closes. Only
 * "upgrade_available" is checked, so every other field may be absent or null. toJson writes all
 * seven names in the declared order.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ReaderJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ReaderJson>() {
  /**
   * Indices 0 to 6 here must line up with the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "organization_id",
      "name",
      "firmware_version",
      "available_upgrade_version",
      "upgrade_available",
      "product")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isUpgradeAvailable")

  private val nullableProductJsonAdapter: JsonAdapter<ProductJson?> =
      moshi.adapter(ProductJson::class.java, emptySet(), "product")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ReaderJson").append(')')
  }

  public override fun fromJson(reader: JsonReader): ReaderJson {
    var id: ID? = null
    var organizationId: ID? = null
    var name: String? = null
    var firmwareVersion: String? = null
    var availableUpgradeVersion: String? = null
    // Held as Boolean? so that "never seen" can be told apart from false when the object is built.
    var isUpgradeAvailable: Boolean? = null
    var product: ProductJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> organizationId = nullableStringAdapter.fromJson(reader)
        2 -> name = nullableStringAdapter.fromJson(reader)
        3 -> firmwareVersion = nullableStringAdapter.fromJson(reader)
        4 -> availableUpgradeVersion = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for upgrade_available throws a JsonDataException here instead of
        // being stored.
        5 -> isUpgradeAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUpgradeAvailable", "upgrade_available", reader)

        6 -> product = nullableProductJsonAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If upgrade_available never appeared, construction fails with a JsonDataException from
    // missingProperty. For example, {"id":"a"} throws, while {"id":"a","upgrade_available":false}
    // gives a ReaderJson whose other strings are all null.
    return ReaderJson(
        id = id,
        organizationId = organizationId,
        name = name,
        firmwareVersion = firmwareVersion,
        availableUpgradeVersion = availableUpgradeVersion,
        isUpgradeAvailable = isUpgradeAvailable ?: throw Util.missingProperty("isUpgradeAvailable", "upgrade_available", reader),
        product = product,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ReaderJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("organization_id")
    nullableStringAdapter.toJson(writer, value_.organizationId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("firmware_version")
    nullableStringAdapter.toJson(writer, value_.firmwareVersion)
    writer.name("available_upgrade_version")
    nullableStringAdapter.toJson(writer, value_.availableUpgradeVersion)
    writer.name("upgrade_available")
    // The Boolean cannot be null, so the output always carries true or false here.
    booleanAdapter.toJson(writer, value_.isUpgradeAvailable)
    writer.name("product")
    nullableProductJsonAdapter.toJson(writer, value_.product)
    writer.endObject()
  }
}
