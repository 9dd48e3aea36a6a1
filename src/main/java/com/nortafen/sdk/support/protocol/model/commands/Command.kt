/*
 * Describes a protocol command by its type byte, with default hooks that never cancel and leave
 * the certificate untouched.
 */
package com.nortafen.sdk.support.protocol.model.commands

import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.certificate.UniKeyCertificate

interface Command {
    val type: Byte

    open fun shouldCancel(connectionInfo: ConnectionInfo): Boolean {
        return false
    }

    open fun populateDiqr(certificate: UniKeyCertificate, connectionInfo: ConnectionInfo) {
    }
}
