/*
 * Acts as one link in the result-handler chain. When the connection's current single-byte command
 * type equals 0x12, it combines the lock's result certificate with the connection's client id and
 * version into a HardwareInfo and fires it to GetLockBoltPositionCallback listeners. It then
 * forwards the certificate to its successor whether or not the type matched.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result

import com.nortafen.sdk.residential.key.Hardware
import com.nortafen.sdk.support.protocol.callback.GetLockBoltPositionCallback
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.DoorPosition
import com.nortafen.sdk.support.protocol.model.HardwareInfo
import com.nortafen.sdk.support.protocol.model.certificate.LockInformationCertificate
import java.util.UUID

internal class LockStatusQueryResultHandler(
    private val callbackManager: UniKeyProtocolCallbackManager,
    private val connectionInfo: ConnectionInfo
) : AbstractResultHandler() {
    override fun handleResult(resultCertificate: LockInformationCertificate) {
        if (connectionInfo.singleByteCommand.type == 0x12.toByte()) {
            handleLockStatusQuery(resultCertificate)
        }
        // Forwarding happens for every command type, so the handlers after this one still see
        // lock-status results.
        successor.handleResult(resultCertificate)
    }

    private fun handleLockStatusQuery(resultCertificate: LockInformationCertificate) {
        val clientId: UUID = connectionInfo.clientId
        val clientVersion: String = connectionInfo.clientVersion
        val lockState = Hardware.getStateFrom(resultCertificate.lockStatus)
        val sequenceNumber = resultCertificate.sequenceNumber
        val batteryLevel = resultCertificate.batteryLevel
        val batteryChargeStatus = resultCertificate.batteryChargeStatus
        val mainPowerStatus = resultCertificate.mainPowerStatus
        // A null door position becomes DoorPosition.EMPTY, so HardwareInfo's non-null field and
        // its parcel writing never receive null.
        val doorPosition = resultCertificate.doorPosition ?: DoorPosition.EMPTY
        // clientId fills lockId and clientVersion fills deviceVersion; arguments are positional,
        // so their order must match HardwareInfo's constructor.
        val hardwareInfo = HardwareInfo(
            clientId,
            clientVersion,
            lockState,
            sequenceNumber,
            batteryLevel,
            batteryChargeStatus,
            mainPowerStatus,
            doorPosition
        )
        callbackManager.fireCallback(GetLockBoltPositionCallback::class.java, hardwareInfo)
    }
}
