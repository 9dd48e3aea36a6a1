package com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result

import com.nortafen.sdk.support.protocol.callback.LockInformationCertReceivedCallback
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager
import com.nortafen.sdk.support.protocol.callback.model.LockInformationCertResult
import com.nortafen.sdk.support.protocol.delegate.DataDelegate
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.certificate.LockInformationCertificate
import java.util.UUID

/**
 * Handles the LockInformationResult for LockInformationCertificates.  This result is regardless
 * of what final command in the series was requested. Will create the result and fire
 * the [LockInformationCertReceivedCallback].
 *
 * If the Lock does not support this feature, will not attempt to create results
 * or fire callbacks.
 */
internal class LockInformationResultHandler(
    private val callbackManager: UniKeyProtocolCallbackManager,
    private val connectionInfo: ConnectionInfo,
    private val dataDelegate: DataDelegate
) : AbstractResultHandler() {

    /**
     * Runs for every command type, and always forwards; the callback fires only when the version
     * is 3 or above and lock history is available.
     */
    override fun handleResult(resultCertificate: LockInformationCertificate) {
        resultCertificate.serializationVersion?.let {
            if (it >= 3 && isLockHistoryEnabled(connectionInfo.clientId)) {
                callbackManager.fireCallback(
                    LockInformationCertReceivedCallback::class.java,
                    createLockInformationCertResult(resultCertificate)
                )
            }
        }
        successor.handleResult(resultCertificate)
    }

    private fun createLockInformationCertResult(resultCertificate: LockInformationCertificate): LockInformationCertResult {
        val clientIdString = connectionInfo.clientId.toString()
        // This changes the certificate in place, so handlers later in the chain receive it already
        // stripped.
        resultCertificate.stripHMAC256()
        return LockInformationCertResult(
                clientIdString,
                resultCertificate.asBase64EncodedString()
        )
    }

    private fun isLockHistoryEnabled(uuid: UUID): Boolean {
        return dataDelegate.getLockFeatures(uuid).any { lfi ->
            lfi.type == 16384 && lfi.isAvailable
        }
    }
}
