/*
 * Account type plus security-question and confirmed-email flags; EMPTY holds a blank type and both
 * flags false.
 */
package com.nortafen.sdk.residential.auth.network

data class AccountJson(
    private val accountType: String,
    private val hasSecurityQuestions: Boolean,
    private val hasConfirmedEmail: Boolean
) {
    companion object {
        val EMPTY = AccountJson("", false, false)
    }
}
