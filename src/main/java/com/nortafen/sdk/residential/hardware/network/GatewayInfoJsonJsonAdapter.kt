/*
 * Converts GatewayInfoJson to and from a JSON object with three string fields: name,
 * sessionCertificate and firmwareVersion. fromJson matches each key against options and decodes
 * its value through the shared stringAdapter. It clears one mask bit for each field it reads. The
 * mask then picks either the plain constructor or a reflective default-argument constructor, which
 * is cached in constructorRef. toJson always writes all three fields, in a fixed order.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class GatewayInfoJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GatewayInfoJson>() {
  /**
   * selectName returns a key's position in this list (0 to 2), or -1 for any other key, and the
   * when branches below rely on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "sessionCertificate",
      "firmwareVersion")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Looked up on first use and then reused. Volatile makes the write visible to other threads, and
   * a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GatewayInfoJson>? = null

  /**
   * The capacity of 37 is exactly the length of the built text: 21 + 15 + 1 characters.
   */
  override fun toString(): String =
      buildString(37) {
        append("GeneratedJsonAdapter(").append("GatewayInfoJson").append(')')
      }


  override fun fromJson(reader: JsonReader): GatewayInfoJson {
    reader.beginObject()
    var name: String? = null
    var sessionCertificate: String? = null
    var firmwareVersion: String? = null
    // All bits start set. Bit 0, 1 or 2 is cleared once name, sessionCertificate or
    // firmwareVersion is read, and a repeated key overwrites the earlier value.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws here instead of counting as an absent field.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
              "name", reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          sessionCertificate = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("sessionCertificate", "sessionCertificate", reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          firmwareVersion = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("firmwareVersion", "firmwareVersion", reader)
          mask = mask and 0x4.inv()
        }
      }
    }
    reader.endObject()
    // This test holds only when all three bits are cleared, which makes the casts below sound. For
    // an object with only name, the mask is 0xFFFFFFFE, so control falls through to the reflective
    // path.
    if (mask == 0x7.inv())
      return GatewayInfoJson(
        name = name as String,
        sessionCertificate = sessionCertificate as String,
        firmwareVersion = firmwareVersion as String)

    // Arguments for call have default values; use the constructor.
    val localConstructor: Constructor<GatewayInfoJson> =
        this.constructorRef ?: GatewayInfoJson::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }

    // Bits still set tell the constructor which arguments to replace with their declared defaults.
    // The trailing null fills the marker parameter.
    return localConstructor.newInstance(*arrayOf(name, sessionCertificate, firmwareVersion,
        mask, null))
  }

  override fun toJson(writer: JsonWriter, value_: GatewayInfoJson?) {
    if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }

    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)

    writer.name("sessionCertificate")
    stringAdapter.toJson(writer, value_.sessionCertificate)

    writer.name("firmwareVersion")
    stringAdapter.toJson(writer, value_.firmwareVersion)

    writer.endObject()
  }
}
