/*
 * Maps CredentialStatus to lowercase JSON strings and back, and reads a JSON null as UNKNOWN.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential.CredentialStatus
import java.util.Locale

class CredentialStatusAdapter {
  @FromJson
  fun fromJson(status: String?): CredentialStatus {
    return status?.let {
      // A non-null string that matches no constant after uppercasing makes valueOf throw instead
      // of returning UNKNOWN.
      CredentialStatus.valueOf(it.uppercase(Locale.US))
    } ?: CredentialStatus.UNKNOWN
  }

  @ToJson
  fun toJson(credentialStatus: CredentialStatus): String {
    return credentialStatus.toString().lowercase(Locale.US)
  }
}
