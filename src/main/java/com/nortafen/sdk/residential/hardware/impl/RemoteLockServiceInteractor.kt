/*
 * Implements the lock service by turning each lock or unlock request for a lock id into a LOCK or
 * UNLOCK gateway command, which it hands to the injected RPU command use case.
 */
package com.nortafen.sdk.residential.hardware.impl

import com.nortafen.sdk.residential.hardware.RemoteLockService
import com.nortafen.sdk.residential.hardware.command.GatewayCommandType
import com.nortafen.sdk.residential.hardware.command.RpuCommandRequestUseCase
import java.util.UUID

internal class RemoteLockServiceInteractor(private val rpuCommandRequestUseCase: RpuCommandRequestUseCase) :
    RemoteLockService {

    override fun lockDevice(lockId: UUID) {
        rpuCommandRequestUseCase.sendGatewayCommand(lockId, GatewayCommandType.LOCK)
    }

    override fun unlockDevice(lockId: UUID) {
        rpuCommandRequestUseCase.sendGatewayCommand(lockId, GatewayCommandType.UNLOCK)
    }
}
