/*
 * Sends a remote command for one lock and announces the server's reply inside the app.
 * createConnection serializes the command type and optional device settings to JSON and targets
 * the user's lock commands path. handleResponse reads the new command's id and status from a
 * successful reply and sends them with the lock id as a local broadcast, which listeners can
 * filter by RPU_COMMAND_STATUS_UPDATE_BROADCAST.
 */
package com.nortafen.sdk.residential.network.legacy.request

import android.content.Context
import android.content.Intent

import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.squareup.moshi.JsonAdapter
import com.nortafen.sdk.common.DeviceSetting
import com.nortafen.sdk.residential.network.common.model.DeviceState
import com.nortafen.sdk.residential.network.legacy.UniKeyConnection
import com.nortafen.sdk.residential.network.legacy.header.AuthenticatedHeaderProvider
import com.nortafen.sdk.residential.network.legacy.response.KevoResponse
import com.nortafen.sdk.residential.network.rpu.RpuCommand
import com.nortafen.sdk.support.logging.Unilog

import java.util.Base64
import java.util.UUID

import org.json.JSONObject

class RPUCommandRequest(
    private val lockId: String,
    private val commandType: Int,
    private val settings: List<DeviceSetting>?,
    private val rpuCommandJsonAdapter : JsonAdapter<RpuCommand>
) : UniKeyRequest<JSONObject>() {

    /**
     * handleResponse stores the command id as a String, the status as an Int and the lock id as a
     * UUID under these extra keys.
     */
    companion object {
        const val RPU_COMMAND_STATUS_UPDATE_BROADCAST: String = "com.nortafen.kevo.RPU_COMMAND_STATUS_UPDATE_BROADCAST"
        const val RPU_COMMAND_ID_KEY: String = "com.nortafen.kevo.RPU_COMMAND_ID_KEY"
        const val RPU_STATUS_KEY: String = "com.nortafen.kevo.RPU_STATUS_KEY"
        const val LOCK_ID_KEY: String = "com.nortafen.kevo.LOCK_ID_KEY"
        private val responseFailBroadcastString = createFailureBroadcastString("RPUCommandRequest")
        private val responseSuccessBroadcastString = createSuccessBroadcastString("RPUCommandRequest")
    }

    override fun createConnection(context: Context): UniKeyConnection {
        return try {
            // For example, user u1 and lock L7 give /Users/u1/Locks/L7/Commands, which is also
            // passed to the connection as its path.
            val command = "/Users/${getUserId(context)}/Locks/${lockId}/Commands"
            // Null settings give a null deviceStates list rather than an empty one.
            val rpuCommand = RpuCommand(command = commandType, deviceStates = settings?.toDeviceStates())
            val json = rpuCommandJsonAdapter.toJson(rpuCommand)
            UniKeyConnection(
                context,
                command,
                json,
                1,
                AuthenticatedHeaderProvider(requestConfig, context),
                requestConfig
            )
        } catch (e: Exception) {
            // The exception is rethrown after logging, so the caller still sees the failure.
            Unilog.wtf("Failed to create a connection", e)
            throw e
        }
    }

    private fun List<DeviceSetting>.toDeviceStates(): List<DeviceState> {
        return map { setting ->
            val settingType = setting.settingType
            // Each setting's raw bytes become standard padded Base64; for example, the bytes 1, 2,
            // 3 become "AQID".
            val base64 = Base64.getEncoder().encodeToString(setting.data)
            DeviceState(settingType, base64)
        }
    }

    override fun handleResponse(context: Context, response: KevoResponse<JSONObject>?) {
        // A null or unsuccessful response sends no broadcast.
        if (response != null && response.success) {
            try {
                val payload = response.payload
                // If lockId is not in UUID form, or the payload lacks id or status, the catch
                // below logs the error and no broadcast goes out; a null payload instead yields
                // null id and status extras.
                val intent = Intent(RPU_COMMAND_STATUS_UPDATE_BROADCAST).apply {
                    putExtras(bundleOf(
                        RPU_COMMAND_ID_KEY to payload?.getString("id"),
                        RPU_STATUS_KEY to payload?.getInt("status"),
                        LOCK_ID_KEY to UUID.fromString(lockId)
                    ))
                }
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            } catch (e : Exception) {
                Unilog.wtf("Unable to parse create RPU command response!", e)
            }
        }
    }

}
