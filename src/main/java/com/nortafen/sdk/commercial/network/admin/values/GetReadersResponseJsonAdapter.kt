/*
 * Parses GetReadersResponse, which has a default for its single property, so fromJson tracks
 * whether "items" was present. When the key appears it calls the constructor directly. When the
 * key is missing it calls the defaults-aware constructor through reflection and caches that
 * constructor. Writing always emits "items" only.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetReadersResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetReadersResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  private val nullableListOfReaderJsonAdapter: JsonAdapter<List<ReaderJson>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReaderJson::class.java),
      emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<GetReadersResponse>? = null

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("GetReadersResponse").append(')') }

  public override fun fromJson(reader: JsonReader): GetReadersResponse {
    var items: List<ReaderJson>? = null
    // Bit 0 set means "items" has not been read yet. Starting at -1 (all bits set) marks every
    // parameter as needing its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            items = nullableListOfReaderJsonAdapter.fromJson(reader)
            // Clearing bit 0 turns -1 into -2 (0xfffffffe). This also happens for an explicit
            // "items": null.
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
    // A mask of -2 means every parameter was supplied, so the plain constructor can be called
    // without reflection.
    if (mask0 == 0xfffffffe.toInt()) {
      return GetReadersResponse(
          items = items
      )
    }
    // For input {}, mask0 stays -1, and passing it with a null marker tells Kotlin's defaults
    // constructor to use the declared default for items.
    val localConstructor: Constructor<GetReadersResponse> = this.constructorRef ?:
        GetReadersResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        items,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetReadersResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfReaderJsonAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
