package com.nortafen.sdk.residential.auth

/**
 * Profile information a new user registers with.
 */
data class UserProfile(
    val firstName: String,
    val lastName: String
)
