package com.nortafen.sdk.residential

import android.content.Context
import android.os.Build
import com.nortafen.sdk.residential.network.DeviceSerialNumberStore

// Uses the stored device serial number, falling back to the manufacturer name.
fun makeSaltGenerator(context: Context): () -> String {
    // Evaluated on every call, so a serial number stored later replaces the manufacturer fallback.
    return {
        DeviceSerialNumberStore.initialize(context)
        val serialNumber: String = DeviceSerialNumberStore.serialNumber ?: ""
        when {
            // A null serial becomes empty above, so an unstored or blank serial both yield
            // Build.MANUFACTURER.
            !DeviceSerialNumberStore.isStored() || serialNumber.isEmpty() -> Build.MANUFACTURER
            else -> serialNumber
        }
    }
}
