/*
 * Converts FcmToken to and from a JSON object whose only key is "notification_token". toJson comes
 * first in the class but does not depend on fromJson. fromJson gathers the value while skipping
 * unknown keys and builds FcmToken only after the object closes.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FcmTokenJsonAdapter(moshi: Moshi) : JsonAdapter<FcmToken>() {
    private val options: JsonReader.Options = JsonReader.Options.of("notification_token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "notificationToken")

    override fun toJson(writer: JsonWriter, value_: FcmToken?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notification_token")
        this.stringAdapter.toJson(writer, value_.notificationToken)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): FcmToken {
        var notificationToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // selectName returns 0 for "notification_token" and -1 for any other key, and a
                // null value here throws JsonDataException.
                0 -> notificationToken = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationToken",
                        "notification_token", reader)
                -1 -> {
                    // Both the name and its whole value, including nested objects, are skipped so
                    // the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FcmToken(
                notificationToken = notificationToken ?: throw Util.missingProperty("notificationToken",
                        "notification_token", reader)
        )
    }

    override fun toString(): String {
        // 30 is the length of "GeneratedJsonAdapter(FcmToken)", that is 21 + 8 + 1.
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("FcmToken").append(')')
        }
    }
}
