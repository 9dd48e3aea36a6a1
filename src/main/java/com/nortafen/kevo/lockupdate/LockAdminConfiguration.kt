package com.nortafen.kevo.lockupdate

class LockAdminConfiguration {
    // Only hardware type 5 connects as a central device
    fun isCentralConnection(hardwareType: Int): Boolean {
        // Every hardware type but 5, including unlisted ones, gives a peripheral connection.
        return when (hardwareType) {
            1 -> false
            7 -> false
            4 -> false
            5 -> true
            else -> false
        }
    }
}
