/*
 * Result handler for lock history reads. For command type 25 it sends the result's history
 * certificate, keyed by the client id string, to the history callback and ends the chain. Other
 * commands go to the successor. When the result byte is 2, another type-25 command is appended to
 * the shared command queue, so history can be fetched over successive requests.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl.upc.result

import com.nortafen.sdk.support.logging.UnikeyLogTags
import com.nortafen.sdk.support.logging.Unilog
import com.nortafen.sdk.support.protocol.callback.LockHistoryReceivedCallback
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager
import com.nortafen.sdk.support.protocol.callback.model.LockHistoryCertResult
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.certificate.LockInformationCertificate
import com.nortafen.sdk.support.protocol.model.commands.Command
import com.nortafen.sdk.support.protocol.model.commands.CommandValue
import java.util.Deque

internal class LockHistoryResultHandler(
    private val callbackManager: UniKeyProtocolCallbackManager,
    private val connectionInfo: ConnectionInfo,
    private val commandsQueue: Deque<Command>
) : AbstractResultHandler() {

    override fun handleResult(resultCertificate: LockInformationCertificate) {
        if (connectionInfo.singleByteCommand.type == 25.toByte()) {
            // The follow-up is queued before the callback fires. Deque.add appends to the tail, so
            // it runs after any commands already waiting.
            if (resultCertificate.result == 2.toByte()) {
                // Queue another lock history request
                commandsQueue.add(CommandValue(25.toByte()))
            }
            Unilog.v(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Sending off Lock History to callbacks")
            callbackManager.fireCallback(
                LockHistoryReceivedCallback::class.java, getLockHistoryCertResult(resultCertificate)
            )
        } else {
            successor.handleResult(resultCertificate)
        }
    }

    private fun getLockHistoryCertResult(resultCertificate: LockInformationCertificate): LockHistoryCertResult {
        // The client UUID is passed to the result as its string form.
        val clientIdString = connectionInfo.clientId.toString()
        return LockHistoryCertResult(clientIdString, resultCertificate.lockHistoryCert)
    }
}
