/*
 * Top-level login response made of authentication, profile and account objects; all three are
 * required.
 */
package com.nortafen.sdk.residential.auth.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthenticationResponseJson constructor(
    val authentication: AuthenticationJson,
    val profile: ProfileJson,
    val account: AccountJson,
)
