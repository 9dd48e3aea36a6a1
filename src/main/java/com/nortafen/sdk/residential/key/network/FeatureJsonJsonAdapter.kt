/*
 * Converts FeatureJson to and from a JSON object with Moshi, matching keys by index through one
 * options table and passing each value to an adapter obtained from the Moshi instance. fromJson
 * collects fields into nullable locals, so keys may come in any order, and builds the object only
 * after endObject; toJson always writes the four keys in fixed order.
 */
package com.nortafen.sdk.residential.key.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeatureJsonJsonAdapter(moshi: Moshi) : JsonAdapter<FeatureJson>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is feature, 1 available, 2
   * requiredVersion, 3 reason.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("feature", "available",
      "requiredVersion", "reason")

  /**
   * Used for both feature and reason, so a change here affects both fields.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "feature")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "available")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "requiredVersion")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("FeatureJson").append(')') }

  override fun fromJson(reader: JsonReader): FeatureJson {
    var feature: Int? = null
    var available: Boolean? = null
    var requiredVersion: String? = null
    var reason: Int? = null
    reader.beginObject()
    // A repeated key simply overwrites the value read earlier.
    while (reader.hasNext()) {
      // An explicit JSON null for a known key throws at once instead of reaching the
      // missing-property check below.
      when (reader.selectName(options)) {
        0 -> {
          // feature
          feature = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feature",
              "feature", reader)
        }
        1 -> {
          // available
          available = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available",
              "available", reader)
        }
        2 -> {
          // requiredVersion
          requiredVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requiredVersion",
              "requiredVersion", reader)
        }
        3 -> {
          // reason
          reason = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason",
              "reason", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key absent from the object throws here, e.g. {"feature":1,"available":true,"reason":0}
    // fails on requiredVersion.
    return FeatureJson(
        feature = feature ?: throw Util.missingProperty("feature", "feature", reader),
        available = available ?: throw Util.missingProperty("available", "available", reader),
        requiredVersion = requiredVersion ?: throw Util.missingProperty("requiredVersion",
            "requiredVersion", reader),
        reason = reason ?: throw Util.missingProperty("reason", "reason", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FeatureJson?) {
    // A null value cannot be written directly; callers that need null output must wrap this
    // adapter null-safely.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("feature")
    intAdapter.toJson(writer, value_.feature)
    writer.name("available")
    booleanAdapter.toJson(writer, value_.available)
    writer.name("requiredVersion")
    stringAdapter.toJson(writer, value_.requiredVersion)
    writer.name("reason")
    intAdapter.toJson(writer, value_.reason)
    writer.endObject()
  }
}
