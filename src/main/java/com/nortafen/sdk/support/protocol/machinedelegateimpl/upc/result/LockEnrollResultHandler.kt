/*
 * Result handler that completes lock enrollment. For command type 21 it gathers the result's
 * session certificate, the client's public certificate, the shared secret and the mobile device
 * certificate, and fires the enroll success callback. For type 21 it ends the chain, and it
 * forwards only other command types.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result

import com.nortafen.sdk.support.protocol.callback.LockEnrollSuccessCallback
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager
import com.nortafen.sdk.support.protocol.callback.model.LockEnrollResult
import com.nortafen.sdk.support.protocol.delegate.DataDelegate
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.certificate.HardwarePublicCertificate
import com.nortafen.sdk.support.protocol.model.certificate.LockInformationCertificate
import com.nortafen.sdk.support.util.ByteUtil

internal class LockEnrollResultHandler(
    private val callbackManager: UniKeyProtocolCallbackManager,
    private val dataDelegate: DataDelegate,
    private val connectionInfo: ConnectionInfo
) : AbstractResultHandler() {

    override fun handleResult(resultCertificate: LockInformationCertificate) {
        if (connectionInfo.singleByteCommand.type == 21.toByte()) {
            // A null session certificate means nothing fires and the certificate is not forwarded
            // either, so the chain ends silently.
            resultCertificate.sessionCertificate?.let {
                handleLockEnrollSuccess(it)
            }
        } else {
            successor.handleResult(resultCertificate)
        }
    }

    private fun handleLockEnrollSuccess(sessionCertString: String) {
        // The client's raw public certificate is wrapped here, and the wrapped object goes into
        // the result directly.
        val hardwarePublicCertificate = HardwarePublicCertificate(connectionInfo.clientPublicCertificate)
        val deviceCertString = ByteUtil.encodeToString(dataDelegate.mobileDevicePublicCertificate)
        val hardwareCertString = ByteUtil.encodeToString(hardwarePublicCertificate.asByteArray())
        // The device certificate and the shared secret are passed as strings through
        // ByteUtil.encodeToString. The session certificate already arrives as a string.
        val sharedSecretString = ByteUtil.encodeToString(connectionInfo.sharedSecret)
        callbackManager.fireCallback(
            LockEnrollSuccessCallback::class.java,
            LockEnrollResult(
                connectionInfo.clientId,
                connectionInfo.clientVersion,
                deviceCertString,
                hardwarePublicCertificate,
                sessionCertString,
                sharedSecretString
            )
        )
    }
}
