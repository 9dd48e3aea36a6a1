package com.nortafen.common.compatibility.bluetooth.ui.settings

/**
 * Canonical representation of compatibility settings.
 * This settings allows users to configure BLE transmit and receive options.
 *
 * @param compatibilityModeEnabled If true, enables BLE compatibility mode.
 * @param limitTransferSpeedEnabled If true, enables configuration for BLE transmit speed.
 * @param arcLevel Defines the arc level. Range is 0-30.
 * @param maxTxBytes Defines the maximum transmit bytes. Range is 22-230.
 */
data class CompatibilitySettings(
        val compatibilityModeEnabled: Boolean = false,
        val limitTransferSpeedEnabled: Boolean = false,
        val maxTxBytes: Int = 230,
        val arcLevel: Int = 0
)
