package com.nortafen.sdk.residential.persistence

enum class BatteryChargeStatus(private val rawValue: Int) {
    /**
     * The charge status is unknown or not reported by the Lock
     */
    Unknown(0),

    /**
     * The battery is currently charging
     */
    Charging(1),

    /**
     * The battery is currently not charging
     */
    NotCharging(2);

    companion object {
        /**
         * Maps a raw value reported by the lock; any value outside 0, 1 and 2 falls back to
         * Unknown rather than throwing.
         */
        fun fromRawValue(rawValue: Int): BatteryChargeStatus {
            return when (rawValue) {
                Unknown.rawValue -> Unknown
                Charging.rawValue -> Charging
                NotCharging.rawValue -> NotCharging
                else -> Unknown
            }
        }
    }
}
