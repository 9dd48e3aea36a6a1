/*
 * Converts TokenJson to and from a JSON object with access_token, expires_in and refresh_token
 * keys. Both token fields share one string adapter, and expires_in uses a primitive long adapter.
 * fromJson scans names into nullable locals and ignores unknown keys, then builds TokenJson only
 * after endObject, so every key must be present and non-null. toJson writes the three keys in the
 * same order as the option list.
 */
package com.nortafen.sdk.core.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

internal class TokenJsonJsonAdapter(moshi: Moshi) : JsonAdapter<TokenJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "expires_in",
      "refresh_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "accessToken")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "expiresIn")

  /**
   * Capacity 31 is 21 prefix characters, 9 for the class name and one parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("TokenJson").append(')') }

  override fun fromJson(reader: JsonReader): TokenJson {
    var accessToken: String? = null
    // This local is nullable so that a missing expires_in is detected instead of taking a default,
    // while a 0 read from the JSON is kept as it is.
    var expiresIn: Long? = null
    var refreshToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accessToken = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
        // A JSON null here throws at once, naming both the Kotlin property and the JSON key; a
        // missing key is caught later, at construction.
        1 -> expiresIn = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("expiresIn", "expires_in", reader)
        2 -> refreshToken = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TokenJson(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token",
            reader),
        expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TokenJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("expires_in")
    longAdapter.toJson(writer, value_.expiresIn)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.endObject()
  }
}
