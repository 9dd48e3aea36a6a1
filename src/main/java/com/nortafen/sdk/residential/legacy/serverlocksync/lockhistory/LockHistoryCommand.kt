/*
 * Builds the lock-history command (type 25) for a certificate exchange with a lock. shouldCancel
 * drops the command when the stored lock lacks the history feature flag. populateDiqr asks
 * LockHistoryService for the lock's stored sequence numbers and writes the history number into the
 * certificate. That write happens only when the Maybe emits a value, so the certificate gains the
 * fields only when a stored row exists.
 */
package com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory

import android.annotation.SuppressLint
import com.nortafen.sdk.residential.persistence.LockManager
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.certificate.UniKeyCertificate
import com.nortafen.sdk.support.protocol.model.commands.Command
import com.nortafen.sdk.support.util.ByteUtil
import javax.inject.Provider

class LockHistoryCommand(
    private val lockManagerProvider: Provider<LockManager>,
    private val lockHistoryService: LockHistoryService
) : Command {

    override val type: Byte
        get() = 25

    override fun toString(): String {
        return "Type: $type"
    }

    override fun shouldCancel(connectionInfo: ConnectionInfo): Boolean {
        // A lock absent from LockManager yields null, and null == false is false, so the command
        // is cancelled only for a known lock whose flag is off.
        val clientId = connectionInfo.clientId
        // 16384 is the lock history feature flag
        return lockManagerProvider.get().getLock(clientId.toString())
            ?.hasFeatureEnabled(16384) == false
    }

    @SuppressLint("CheckResult")
    override fun populateDiqr(certificate: UniKeyCertificate, connectionInfo: ConnectionInfo) {
        val clientId = connectionInfo.clientId

        // The subscription is not kept, and an empty Maybe puts nothing into the certificate.
        // copyOf(4) keeps the first four of the long's eight bytes; which end of the number these
        // are depends on ByteUtil's byte order.
        lockHistoryService.getSequenceNumbersMaybe(clientId)
            .subscribe { (_, historySequenceNumber) ->
                val bytes =
                    ByteUtil.longToByteArray(historySequenceNumber.toLong()).copyOf(4)

                certificate.putData(0xBC.toByte(), bytes)
                certificate.putData(0xB0.toByte(), type)
            }
    }
}
