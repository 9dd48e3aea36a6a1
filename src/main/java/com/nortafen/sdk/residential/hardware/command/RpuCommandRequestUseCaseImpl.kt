/*
 * Implements the gateway command use case. It packages the lock id as a string, the command's
 * integer code and any settings into an RPU command request, then passes that request to the
 * shared NetworkManager.
 */
package com.nortafen.sdk.residential.hardware.command

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.nortafen.sdk.common.DeviceSetting
import com.nortafen.sdk.residential.network.legacy.NetworkManager
import com.nortafen.sdk.residential.network.legacy.request.RPUCommandRequest
import com.nortafen.sdk.residential.network.rpu.RpuCommand
import java.util.UUID

class RpuCommandRequestUseCaseImpl(private val context: Context, private val rpuCommandJsonAdapter: JsonAdapter<RpuCommand>):
    RpuCommandRequestUseCase {

    /**
     * The settings list may be null, since the interface defaults it to null, and it is forwarded
     * unchanged.
     */
    override fun sendGatewayCommand(lockId: UUID, commandType: GatewayCommandType, settings: List<DeviceSetting>?) {
        NetworkManager.sendRequest(context, RPUCommandRequest(
            lockId.toString(),
            commandType.commandValue,
            settings,
            rpuCommandJsonAdapter
        ))
    }
}
