package com.nortafen.sdk.residential.key

/**
 * A user a [Key] was issued to or by; the names may be missing for users stored without a profile.
 */
data class User(
    val id: String,
    val username: String,
    val firstName: String?,
    val lastName: String?
)
