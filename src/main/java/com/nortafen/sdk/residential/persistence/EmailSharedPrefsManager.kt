/*
 * Stores and reads the user's email address under one fixed key in a SharedPreferenceStore.
 */
package com.nortafen.sdk.residential.persistence

class EmailSharedPrefsManager(
        private val userSharedPreferenceManager: SharedPreferenceStore
) {
    fun storeEmail(emailAddress: String) {
        userSharedPreferenceManager.setData("com.nortafen.USER_EMAIL_PREF", emailAddress)
    }

    fun getEmail(): String {
        return userSharedPreferenceManager.getData("com.nortafen.USER_EMAIL_PREF")
    }
}
