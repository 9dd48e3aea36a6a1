/*
 * Maps gateway command types to their integer codes, with a reverse lookup.
 */
package com.nortafen.sdk.residential.hardware.command

enum class GatewayCommandType(val commandValue: Int) {
    UNDEFINED(0x0),
    LOCK(0x1),
    UNLOCK(0x2),
    BOLT_POSITION_QUERY(0x4),
    DEVICE_STATE_UPDATE(0x5),
    DEVICE_STATE_QUERY(0x6),
    TIME_SYNC(0x8),
    QUERY_HISTORY(0x00000010);

    companion object {
        /**
         * A linear scan returns null for unmatched codes; for example, 16 gives QUERY_HISTORY and
         * 3 gives null.
         */
        fun fromValue(commandValue: Int): GatewayCommandType? = GatewayCommandType.values().find { it.commandValue == commandValue }
    }
}
