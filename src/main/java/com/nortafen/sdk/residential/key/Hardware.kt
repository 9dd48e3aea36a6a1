package com.nortafen.sdk.residential.key

import java.util.UUID

/**
 * A [Key] has its own representation of the physical lock hardware.
 * This class represents that hardware.
 */
data class Hardware(
    /** Unique identifier of the hardware. */
    val id: UUID,
    /** [LockState] of the hardware. */
    val state: LockState,
    /** Timestamp of the state. */
    val stateTime: String?,
    /** Sequence number of the hardware. */
    val sequenceNumber: Int,
    /** Firmware version of the hardware. */
    val firmwareVersion: String,
    /** Flag indicating if a firmware update is available. */
    val firmwareUpdateAvailable: Boolean
) {
    /** Possible states of a lock, each with its bolt position value. */
    enum class LockState constructor(val value: Int) {
        Unknown(0),
        Locked(1),
        Unlocked(2),
        /**
         * Each jammed value is 8 plus the matching normal value: JammedLocked 9 = 8 + Locked 1,
         * and JammedUnlocked 10 = 8 + Unlocked 2.
         */
        Jammed(8),
        JammedLocked(9),
        JammedUnlocked(10);

        val isJammed: Boolean
            get() = this == Jammed || this == JammedLocked || this == JammedUnlocked
    }

    companion object {
        /**
         * A null or unlisted bolt position maps to Unknown and never throws. For example, 3 gives
         * Unknown.
         */
        fun getStateFrom(boltPosition: Int?): LockState {
            return LockState.values().firstOrNull { it.value == boltPosition }
                ?: LockState.Unknown
        }

        /**
         * The match is on the exact, case-sensitive enum name, such as "Locked". Anything else,
         * including null, gives Unknown.
         */
        fun getLockStateFrom(stringState: String?): LockState {
            return LockState.values().firstOrNull { it.name == stringState }
                ?: LockState.Unknown
        }
    }
}
