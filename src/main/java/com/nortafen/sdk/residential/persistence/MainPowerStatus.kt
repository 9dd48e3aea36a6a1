package com.nortafen.sdk.residential.persistence

enum class MainPowerStatus(private val rawValue: Int) {
    /**
     * The Main power status is unknown
     */
    Unknown(0),

    /**
     * The lock is directly connected to main power
     */
    Available(1),

    /**
     * The lock is disconnected from main power.
     */
    Disconnected(2);

    companion object {
        /**
         * Maps a raw value from the lock; anything other than 0, 1 or 2 falls back to Unknown.
         */
        fun fromRawValue(rawValue: Int): MainPowerStatus {
            return when (rawValue) {
                Unknown.rawValue -> Unknown
                Available.rawValue -> Available
                Disconnected.rawValue -> Disconnected
                else -> Unknown
            }
        }
    }
}
