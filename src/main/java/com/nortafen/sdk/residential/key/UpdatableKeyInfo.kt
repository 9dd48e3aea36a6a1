/*
 * Groups a key's name, type, status and a KeySchedule that may be null.
 */
package com.nortafen.sdk.residential.key

data class UpdatableKeyInfo(
        val keyName: String,
        val type: KeyType,
        val status: KeyStatus,
        val schedule: KeySchedule?
)
