/*
 * Converts GetAdminPermissionsResponse to and from JSON with Moshi's streaming reader and writer.
 * Every field goes through one shared nullable-String adapter. Reading fills locals and builds the
 * object once the JSON object closes. Writing always emits the same seven names in a fixed order.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GetAdminPermissionsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetAdminPermissionsResponse>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson must keep this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "grantee_id",
      "grantor_id", "status", "permission_type", "certificate", "device_shared_secret")

  /**
   * One adapter serves all seven fields because every field is a nullable String, so a JSON null
   * becomes a Kotlin null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GetAdminPermissionsResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): GetAdminPermissionsResponse {
    var id: String? = null
    var granteeId: String? = null
    var grantorId: String? = null
    var status: String? = null
    var permissionType: String? = null
    var certificate: String? = null
    var sharedSecret: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options, which sends it to the skip branch. If a
      // key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> granteeId = nullableStringAdapter.fromJson(reader)
        2 -> grantorId = nullableStringAdapter.fromJson(reader)
        3 -> status = nullableStringAdapter.fromJson(reader)
        4 -> permissionType = nullableStringAdapter.fromJson(reader)
        5 -> certificate = nullableStringAdapter.fromJson(reader)
        6 -> sharedSecret = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local at null, so an empty object {} yields an instance
    // with all seven fields null.
    return GetAdminPermissionsResponse(
        id = id,
        granteeId = granteeId,
        grantorId = grantorId,
        status = status,
        permissionType = permissionType,
        certificate = certificate,
        sharedSecret = sharedSecret
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetAdminPermissionsResponse?) {
    // This adapter rejects a null top-level value, so callers must wrap it with nullSafe() to
    // accept one.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields are still passed to the writer, and the writer's serializeNulls setting decides
    // whether they show up as JSON null or are dropped with their name.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("grantee_id")
    nullableStringAdapter.toJson(writer, value_.granteeId)
    writer.name("grantor_id")
    nullableStringAdapter.toJson(writer, value_.grantorId)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("permission_type")
    nullableStringAdapter.toJson(writer, value_.permissionType)
    writer.name("certificate")
    nullableStringAdapter.toJson(writer, value_.certificate)
    writer.name("device_shared_secret")
    nullableStringAdapter.toJson(writer, value_.sharedSecret)
    writer.endObject()
  }
}
