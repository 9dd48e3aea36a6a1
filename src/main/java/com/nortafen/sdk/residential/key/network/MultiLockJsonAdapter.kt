/*
 * Reads and writes MultiLock as a JSON object whose only known key, locks, goes to a list adapter
 * for SingleLock, while any other key is skipped.
 */
package com.nortafen.sdk.residential.key.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MultiLockJsonAdapter(moshi: Moshi) : JsonAdapter<MultiLock>() {
  private val options: JsonReader.Options = JsonReader.Options.of("locks")

  /**
   * Built from a parameterized List<SingleLock> type so each element is handled by whichever
   * SingleLock adapter Moshi supplies.
   */
  private val listOfSingleLockAdapter: JsonAdapter<List<SingleLock>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SingleLock::class.java), emptySet(),
      "locks")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("MultiLock").append(')') }

  override fun fromJson(reader: JsonReader): MultiLock {
    var locks: List<SingleLock>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null locks value throws, so an empty array is the only way to send no locks.
        0 -> {
          // locks
          locks = listOfSingleLockAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locks",
              "locks", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If locks never appeared in the object, construction fails here with a missing-property
    // error.
    return MultiLock(
        locks = locks ?: throw Util.missingProperty("locks", "locks", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MultiLock?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("locks")
    listOfSingleLockAdapter.toJson(writer, value_.locks)
    writer.endObject()
  }
}
