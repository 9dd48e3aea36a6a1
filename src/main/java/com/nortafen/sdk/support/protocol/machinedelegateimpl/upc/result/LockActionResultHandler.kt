/*
 * Result handler for lock action commands. For command types 16, 19 and 20 it builds a
 * HardwareInfo snapshot from the connection and the result certificate. It fires success
 * callbacks, plus a legacy event post that depends on the certificate's serialization version and
 * on whether the lock reports the history feature. It forwards to its successor for matching and
 * non-matching commands alike.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result

import com.nortafen.sdk.residential.key.Hardware
import com.nortafen.sdk.support.protocol.callback.LockActionSuccessCallback
import com.nortafen.sdk.support.protocol.callback.PostLegacyEventCallback
import com.nortafen.sdk.support.protocol.callback.TouchToOpenSuccessCallback
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager
import com.nortafen.sdk.support.protocol.delegate.DataDelegate
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.DoorPosition
import com.nortafen.sdk.support.protocol.model.HardwareInfo
import com.nortafen.sdk.support.protocol.model.certificate.LockInformationCertificate
import java.util.UUID

internal class LockActionResultHandler(
    private val callbackManager: UniKeyProtocolCallbackManager,
    private val connectionInfo: ConnectionInfo,
    private val dataDelegate: DataDelegate
) : AbstractResultHandler() {

    override fun handleResult(resultCertificate: LockInformationCertificate) {
        val command = connectionInfo.singleByteCommand
        if (command.type == 19.toByte() || command.type == 20.toByte() || command.type == 16.toByte()) {
            val clientId = connectionInfo.clientId
            // A missing door position becomes DoorPosition.EMPTY, so HardwareInfo never receives
            // null. Lock state is mapped from the raw status through Hardware.getStateFrom.
            val hardwareInfo = HardwareInfo(
                lockId = clientId,
                deviceVersion = connectionInfo.clientVersion,
                lockState = Hardware.getStateFrom(resultCertificate.lockStatus),
                sequenceNumber = resultCertificate.sequenceNumber,
                batteryLevel = resultCertificate.batteryLevel,
                batteryChargeStatus = resultCertificate.batteryChargeStatus,
                mainPowerStatus = resultCertificate.mainPowerStatus,
                doorPosition = resultCertificate.doorPosition ?: DoorPosition.EMPTY
            )

            // Type 16 fires the touch-to-open callback first and then falls through to the general
            // success callback, so both listeners receive the same HardwareInfo.
            if (command.type == 16.toByte()) {
                callbackManager.fireCallback(TouchToOpenSuccessCallback::class.java, hardwareInfo)
            }
            callbackManager.fireCallback(LockActionSuccessCallback::class.java, hardwareInfo)

            // A null version posts nothing, a version below 3 always posts, and version 3 or above
            // posts only when lock history is not enabled. For example, version 3 with feature
            // 16384 available posts nothing, while version 2 posts regardless of features.
            resultCertificate.serializationVersion?.let {
                if (it >= 3 && !isLockHistoryEnabled(clientId)) {
                    callbackManager.fireCallback(
                        PostLegacyEventCallback::class.java,
                        hardwareInfo
                    )
                } else if (it < 3) {
                    callbackManager.fireCallback(
                            PostLegacyEventCallback::class.java,
                            hardwareInfo
                    )
                }
            }
        }
        successor.handleResult(resultCertificate)
    }

    /**
     * Returns true when any reported feature has type 16384 and is available. An empty feature
     * list yields false.
     */
    private fun isLockHistoryEnabled(uuid: UUID): Boolean {
        return dataDelegate.getLockFeatures(uuid).any { lfi ->
            lfi.type == 16384 && lfi.isAvailable
        }
    }
}
