/*
 * Result handler that fires the door-open callback when the current single-byte command has type
 * 26. The callback carries the client id and the result's door position. It then always forwards
 * the certificate to its successor.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result

import com.nortafen.sdk.support.protocol.callback.DoorOpenCallback
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.certificate.LockInformationCertificate
import android.util.Pair

internal class DoorPositionCommandResultHandler(
    private val callbackManager: UniKeyProtocolCallbackManager,
    private val connectionInfo: ConnectionInfo
) : AbstractResultHandler() {

    override fun handleResult(resultCertificate: LockInformationCertificate) {
        // Any other command type skips the callback. The door position is passed in the pair as-is
        // even when it is null, unlike LockActionResultHandler, which substitutes
        // DoorPosition.EMPTY.
        if (connectionInfo.singleByteCommand.type == 26.toByte()) {
            callbackManager.fireCallback(
                    DoorOpenCallback::class.java,
                    Pair(
                        connectionInfo.clientId,
                        resultCertificate.doorPosition
                    )
            )
        }
        successor.handleResult(resultCertificate)
    }
}
