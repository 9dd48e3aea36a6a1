/*
 * Builds a database password by appending the salt to the current account's unencrypted database
 * key. It returns null when no account is available, and it invokes the salt function again on
 * every call.
 */
package com.nortafen.sdk.common.persistence

import android.content.Context
import com.nortafen.sdk.residential.network.legacy.AccountProvider

/**
 * Generates the password dynamically
 *
 * incorporates a "salt"
 */
class PasswordProvider(private val context: Context, private val accountProvider : AccountProvider, private val salt : () -> String) {
    fun getPassword() : String? {
        val account = accountProvider.getAccount(context) ?: return null
        return account.unencryptedDatabaseKey + salt.invoke()
    }
}
