/*
 * Contract for sending a gateway command to a lock, with optional device settings.
 */
package com.nortafen.sdk.residential.hardware.command

import com.nortafen.sdk.common.DeviceSetting
import java.util.UUID

interface RpuCommandRequestUseCase {
    fun sendGatewayCommand(lockId: UUID, commandType: GatewayCommandType, settings: List<DeviceSetting>? = null)
}
