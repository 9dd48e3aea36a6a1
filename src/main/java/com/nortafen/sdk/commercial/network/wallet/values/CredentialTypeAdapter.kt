/*
 * Converts CredentialType to and from its integer position in the enum, so reordering or inserting
 * constants changes what existing JSON numbers mean.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential.CredentialType

/**
 * JSON adapter for device credential types, serialized by ordinal.
 */
class CredentialTypeAdapter {
  @ToJson
  internal fun toJson(credentialType: CredentialType): Int {
    return credentialType.ordinal
  }

  @FromJson
  internal fun fromJson(type: Int): CredentialType {
    // Out-of-range numbers such as -1 or values().size fall back to UNKNOWN.
    return if (CredentialType.values().indices.contains(type)) {
      CredentialType.values()[type]
    } else {
      CredentialType.UNKNOWN
    }
  }
}
