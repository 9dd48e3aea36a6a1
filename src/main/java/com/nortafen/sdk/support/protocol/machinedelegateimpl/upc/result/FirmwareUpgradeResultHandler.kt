/*
 * Result handler that reports an upgrade image as verified when a firmware upgrade object was
 * supplied at construction. It fires a callback carrying the client id as a string, the delegate's
 * upgrade version and the device's permission id. It forwards to its successor in every case.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result

import com.nortafen.sdk.support.protocol.callback.LockUpgradeImageVerifiedCallback
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager
import com.nortafen.sdk.support.protocol.callback.model.LockUpgradeImageVerifiedResult
import com.nortafen.sdk.support.protocol.delegate.DataDelegate
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.FirmwareUpgrade
import com.nortafen.sdk.support.protocol.model.certificate.LockInformationCertificate

internal class FirmwareUpgradeResultHandler(
    private val callbackManager: UniKeyProtocolCallbackManager,
    private val dataDelegate: DataDelegate,
    private val connectionInfo: ConnectionInfo,
    private val firmwareUpgrade: FirmwareUpgrade?
) : AbstractResultHandler() {

    override fun handleResult(resultCertificate: LockInformationCertificate) {
        // The firmwareUpgrade value itself is never read. Only whether it is present decides
        // whether the callback fires, and the command type plays no part.
        firmwareUpgrade?.let {
            val result = LockUpgradeImageVerifiedResult(
                connectionInfo.clientId.toString(),
                dataDelegate.upgradeVersion,
                dataDelegate.getUniKeyDevicePermissionId(connectionInfo.clientId)
            )

            callbackManager.fireCallback(LockUpgradeImageVerifiedCallback::class.java, result)
        }
        // Forwarding happens whether or not the callback fired, so later handlers still see the
        // certificate.
        successor.handleResult(resultCertificate)
    }
}
