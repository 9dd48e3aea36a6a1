/*
 * Moves GetOrganizationsResponse to and from JSON by reading only the "items" key and skipping
 * every other key. Each list element is handled by the Organization adapter that Moshi resolves,
 * so this class handles only the enclosing object.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class GetOrganizationsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetOrganizationsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * The parameterized type asks Moshi for a List<Organization> adapter, which parses the array and
   * hands each element to the Organization adapter.
   */
  private val nullableListOfOrganizationAdapter: JsonAdapter<List<Organization>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Organization::class.java),
      emptySet(), "items")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GetOrganizationsResponse").append(')') }

  public override fun fromJson(reader: JsonReader): GetOrganizationsResponse {
    var items: List<Organization>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An "items": [] value gives an empty list, while "items": null gives null.
        0 -> items = nullableListOfOrganizationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "items" is absent, items stays null because the constructor has no default to fall back
    // on.
    return GetOrganizationsResponse(
        items = items
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetOrganizationsResponse?) {
    // A null top-level value is refused here, and callers that need one must use nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfOrganizationAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
