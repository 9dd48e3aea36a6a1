package com.nortafen.sdk.residential.network

import android.content.Context
import android.os.Build

/**
 * Keeps the device serial number first seen, so a value derived from it stays the same when the
 * system later stops reporting the serial.
 */
object DeviceSerialNumberStore {

    private const val PREFERENCES_NAME = "com.nortafen.sdk.DEVICE_SERIAL_NUMBER_STORE"
    private const val SERIAL_NUMBER_KEY = "com.nortafen.sdk.DEVICE_SERIAL_NUMBER"

    /**
     * The stored serial number, or null before initialize or when none was ever stored.
     */
    var serialNumber: String? = null
        private set

    /**
     * Stores the serial the system reports, unless one is stored already or the system reports
     * none, and loads the stored one.
     */
    @Suppress("DEPRECATION")
    fun initialize(context: Context) {
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // Once a serial is stored, it is never replaced. A system that withholds the serial
        // reports Build.UNKNOWN, which is never stored.
        if (!preferences.contains(SERIAL_NUMBER_KEY) && Build.SERIAL != Build.UNKNOWN) {
            // apply writes in the background, but the preferences object shows the value at once,
            // so the read below sees it.
            preferences.edit().putString(SERIAL_NUMBER_KEY, Build.SERIAL).apply()
        }
        serialNumber = preferences.getString(SERIAL_NUMBER_KEY, null)
    }

    /**
     * False until initialize has run.
     */
    fun isStored(): Boolean = serialNumber != null
}
