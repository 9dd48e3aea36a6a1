package com.nortafen.sdk.residential.key

import com.squareup.moshi.JsonClass

/**
 * Contains key data.
 */
@JsonClass(generateAdapter = true)
data class Key(
    /** Id of the key. */
    val id: String,
    /** Updatable key info. */
    val updatableKeyInfo: UpdatableKeyInfo,
    /** Information about the recipient [User]. */
    val keyRecipient: User?,
    /** Information about the owner [User]. */
    val keyOwner: User?,
    /** Information about the [Hardware]. */
    val hardware: Hardware,
    /** Information about the [Permission] on the [Hardware]. */
    val permission: Permission?,
    /** Message provided with the key. */
    val message: String,
    /** The time the key is valid to. */
    val validTo: String = ""
)
