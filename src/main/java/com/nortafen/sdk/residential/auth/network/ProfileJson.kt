package com.nortafen.sdk.residential.auth.network

import com.squareup.moshi.JsonClass

/**
 * A user's names as the server sends them; both fields are required when parsing.
 */
@JsonClass(generateAdapter = true)
data class ProfileJson(
    val firstName: String,
    val lastName: String
) {
    companion object {
        /**
         * Placeholder profile with both names empty.
         */
        val EMPTY = ProfileJson("", "")
    }
}
