/*
 * Turns a protocol result byte into callbacks and reports whether it was handled. 0x04 fires
 * CommandTimeoutCallback. 0xF0 clears the client's stored shared secret and then reports an error.
 * Each other listed code reports a UPCErrorResult tagged with the current command type.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl.upc

import com.nortafen.sdk.residential.persistence.SdkDataStore
import com.nortafen.sdk.support.protocol.callback.CommandTimeoutCallback
import com.nortafen.sdk.support.protocol.callback.UPCErrorResultCallback
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager
import com.nortafen.sdk.support.protocol.callback.model.UPCErrorResult
import com.nortafen.sdk.support.protocol.model.ConnectionInfo

/**
 * Returns true when a callback was fired for the code; 0x01, 0x02 and any unlisted byte return
 * false with no side effect.
 */
internal fun notifyOnResultCode(connectionInfo: ConnectionInfo,
                                sdkDataStore: SdkDataStore,
                                callbackManager: UniKeyProtocolCallbackManager,
                                result: Byte
): Boolean = when (result) {
    0x01.toByte(), 0x02.toByte() -> false
    0x04.toByte() -> {
        callbackManager.fireCallback(
            CommandTimeoutCallback::class.java,
            Unit
        )
        true
    }
    0xF0.toByte() -> {
        // The clear is started before the error callback fires, and its Single is subscribed
        // without handling the result.
        sdkDataStore.getClearSharedSecretBetweenLockAndMobileDeviceSingle(connectionInfo.clientId)
            .subscribe()
        fireUPCErrorResultCallback(callbackManager, connectionInfo.singleByteCommand.type, result)
        true
    }
    0xF3.toByte(),
    0xF5.toByte(),
    0xF8.toByte(),
    0xFD.toByte(),
    0xFA.toByte(),
    0xF6.toByte(),
    0xF4.toByte(),
    0xFB.toByte(),
    0xFF.toByte(),
    0xF1.toByte(),
    0xF9.toByte(),
    0x03.toByte(),
    0xF2.toByte(),
    0xFC.toByte(),
    0xF7.toByte(),
    0x00.toByte() -> {
        fireUPCErrorResultCallback(callbackManager, connectionInfo.singleByteCommand.type, result)
        true
    }
    else -> false
}

/**
 * Byte.toInt sign-extends, so a result of 0xF0 arrives in resultCode as -16, not 240.
 */
private fun fireUPCErrorResultCallback(callbackManager: UniKeyProtocolCallbackManager,
                                       command: Byte?,
                                       resultCode: Byte) {
    callbackManager.fireCallback(
        UPCErrorResultCallback::class.java,
        UPCErrorResult(
            command,
            resultCode.toInt()
        )
    )
}
