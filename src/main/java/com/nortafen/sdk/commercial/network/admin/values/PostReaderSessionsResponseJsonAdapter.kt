/*
 * Converts PostReaderSessionsResponse to and from JSON by hand, handing the one "permission" value
 * to Moshi's adapter for Permission. Reading walks the object's names, keeps the last "permission"
 * value it sees and skips every other name. Writing always emits the "permission" name.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.nortafen.sdk.commercial.network.wallet.values.Permission

internal class PostReaderSessionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PostReaderSessionsResponse>() {
  /**
   * selectName returns the index of a matched name in this list, so the order here must match the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "permission")

  private val nullablePermissionAdapter: JsonAdapter<Permission?> =
      moshi.adapter(Permission::class.java, emptySet(), "permission")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("PostReaderSessionsResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): PostReaderSessionsResponse {
    var permission: Permission? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing or JSON null permission leaves the field null rather than failing.
        0 -> permission = nullablePermissionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PostReaderSessionsResponse(
        permission = permission,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PostReaderSessionsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("permission")
    nullablePermissionAdapter.toJson(writer, value_.permission)
    writer.endObject()
  }
}
