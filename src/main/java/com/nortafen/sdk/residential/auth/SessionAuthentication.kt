/*
 * Holds one session's certificate, identifiers, secrets, username, profile and account as an
 * immutable data class. Every field except certificate has an empty default, and the database key
 * is private.
 */
package com.nortafen.sdk.residential.auth

import com.nortafen.sdk.residential.auth.network.AccountJson
import com.nortafen.sdk.residential.auth.network.ProfileJson
import com.nortafen.sdk.support.crypto.PublicCertAndPrivateKeys

data class SessionAuthentication(
    val certificate: PublicCertAndPrivateKeys?,
    val id: String = "",
    val userId: String = "",
    val sharedSecretForCreatingAuthToken: String = "",
    private val unencryptedDatabaseKey: String = "",

    val username: String = "",
    val profile: ProfileJson = ProfileJson.EMPTY,
    val account: AccountJson = AccountJson.EMPTY
)
