/*
 * Maps Capability to and from CapabilityJson by turning the enums into their lowercase serialized
 * names and back.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Locale

class CapabilityJsonAdapter {
  @FromJson
  fun fromJson(capabilityJson: CapabilityJson): Capability {
    // "card_data" uppercased with Locale.ROOT becomes CARD_DATA, and any unlisted value makes
    // valueOf throw.
    return Capability(
      Capability.Type.valueOf(capabilityJson.type.uppercase(Locale.ROOT)),
      Capability.Availability.valueOf(capabilityJson.status.uppercase(Locale.ROOT))
    )
  }

  @ToJson
  fun toJson(capability: Capability): CapabilityJson {
    return CapabilityJson(
      type = capability.type.toString(),
      status = capability.status.toString()
    )
  }
}
