/*
 * Builds fresh UniKeyCertificate instances from the lock UUID and connectionInfo, reading it on
 * each call so the current command type and server nonce are used.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl.upc

import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.certificate.UniKeyCertificate
import com.nortafen.sdk.support.util.UuidByteUtil
import java.util.UUID

class CertProvider(private val uuid: UUID,
                   private val connectionInfo: ConnectionInfo) {

    fun constructDefaultCertificate(): UniKeyCertificate = UniKeyCertificate().apply {
        putData(0x11.toByte(), 0x70.toByte())
        putData(0xB0.toByte(), connectionInfo.singleByteCommand.type)
        putData(0x17.toByte(), connectionInfo.latestServerNonce)
        putData(0x31.toByte(), UuidByteUtil.toBytes(uuid))
    }

    /**
     * Puts the same entries, then puts 0xB0 again with a zero byte in place of the command type.
     */
    fun constructNullCommandCertificate(): UniKeyCertificate =
        constructDefaultCertificate().apply {
            putData(0xB0.toByte(), 0x0.toByte())
        }
}
