/*
 * Parses and writes ReaderUpdateRequest, tracking which of its two defaulted properties appeared
 * so that absent ones take the class defaults. When both names are present it calls the
 * constructor directly. Otherwise it looks up the Kotlin default-argument constructor once, caches
 * it, and passes a bit mask of the missing fields.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ReaderUpdateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ReaderUpdateRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "name",
      "firmware_version")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<ReaderUpdateRequest>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ReaderUpdateRequest").append(')')
  }

  public override fun fromJson(reader: JsonReader): ReaderUpdateRequest {
    var name: String? = null
    var firmwareVersion: String? = null
    // All bits start set. Reading "name" clears bit 0 and reading "firmware_version" clears bit 1,
    // so a bit that stays set means use the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          firmwareVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits were cleared, so both values are known.
    if (mask0 == 0xfffffffc.toInt()) {
      return ReaderUpdateRequest(
          name = name,
          firmwareVersion = firmwareVersion,
      )
    }
    // Concurrent first calls may each resolve the constructor; later calls reuse the cached one.
    // With only name present, mask0 is 0xfffffffe, and bit 1 makes firmwareVersion default.
    val localConstructor: Constructor<ReaderUpdateRequest> = this.constructorRef ?:
        ReaderUpdateRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // The init check still runs here, and a failure reaches the caller wrapped in
    // InvocationTargetException.
    return localConstructor.newInstance(
        name,
        firmwareVersion,
        mask0,
        null,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ReaderUpdateRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("firmware_version")
    nullableStringAdapter.toJson(writer, value_.firmwareVersion)
    writer.endObject()
  }
}
