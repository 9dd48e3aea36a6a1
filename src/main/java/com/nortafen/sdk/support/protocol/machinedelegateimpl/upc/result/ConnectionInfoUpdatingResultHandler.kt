/*
 * Result handler that copies the lock information certificate into the connection info, then
 * always forwards the certificate.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result

import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.certificate.LockInformationCertificate

internal class ConnectionInfoUpdatingResultHandler(
    private val connectionInfo: ConnectionInfo
) : AbstractResultHandler() {

    override fun handleResult(resultCertificate: LockInformationCertificate) {
        // This runs before forwarding, so any later handler that shares this ConnectionInfo sees
        // the updated fields.
        connectionInfo.updateFromLockInformationCert(resultCertificate)
        successor.handleResult(resultCertificate)
    }
}
