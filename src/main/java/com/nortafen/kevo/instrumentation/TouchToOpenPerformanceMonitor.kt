package com.nortafen.kevo.instrumentation

import com.nortafen.common.instrumentation.PerformanceMonitor
import com.nortafen.sdk.support.logging.Unilog
import com.nortafen.sdk.support.protocol.callback.TouchToOpenBeginCallback
import com.nortafen.sdk.support.protocol.callback.TouchToOpenSuccessCallback
import com.nortafen.sdk.support.protocol.callback.UPCErrorResultCallback
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager
import com.nortafen.sdk.support.protocol.callback.model.UPCErrorResult
import com.nortafen.sdk.support.protocol.model.HardwareInfo

class TouchToOpenPerformanceMonitor(
        override val instrumentation: PerformanceMonitor.Instrumentation<HardwareInfo, UPCErrorResult>
) : PerformanceMonitor<HardwareInfo, UPCErrorResult> {

    private lateinit var callbackManager: UniKeyProtocolCallbackManager
    private var isSessionActive = false
    private val ttoBeginCallback: TouchToOpenBeginCallback = TouchToOpenBeginCallback { onOperationBegin() }
    private val lockActionSuccessCallback: TouchToOpenSuccessCallback = TouchToOpenSuccessCallback { onOperationSuccess(it) }

    private val upcErrorResultCallback: UPCErrorResultCallback = UPCErrorResultCallback { onOperationFailed(it) }


    /**
     * Store the callback manager used for TTO session tracking
     */
    fun init(callbackManager: UniKeyProtocolCallbackManager) {
        // Must be called before startMonitoring or any session callback, since callbackManager is
        // lateinit and throws when unset.
        this.callbackManager = callbackManager
    }

    /**
     * Start listening for monitoring callbacks
     */
    override fun startMonitoring() {
        // Start callback loop by listening to the sdk for the beginning of a TTO session
        callbackManager.addCallback(ttoBeginCallback)
    }

    /**
     * Begin a touch-to-open trace
     */
    override fun startSession() {
        instrumentation.startTrace()
    }

    /**
     * Stop the touch-to-open trace, mark the session inactive
     * and stop listening for the session's result callbacks
     */
    override fun endSession() {
        isSessionActive = false
        instrumentation.stopTrace()
        // The begin callback stays registered, so each new touch-to-open session starts another
        // trace.
        callbackManager.removeCallback(lockActionSuccessCallback)
        callbackManager.removeCallback(upcErrorResultCallback)
    }

    /**
     * Callback from the [TouchToOpenBeginCallback]
     * Called when a touch-to-open session begins
     */
    override fun onOperationBegin() {
        // The flag is set before the result callbacks are added so a result arriving right away is
        // not dropped.
        isSessionActive = true
        callbackManager.addCallback(lockActionSuccessCallback)
        callbackManager.addCallback(upcErrorResultCallback)
        startSession()
    }

    /**
     * Callback from the [lockActionSuccessCallback]
     * Called when the [HardwareInfo] is received after a completed touch-to-open session.
     */
    override fun onOperationSuccess(result: HardwareInfo?) {
        // Result callbacks outside an active session are ignored, so a late or duplicate result
        // cannot touch a finished trace.
        if (!isSessionActive) return
        instrumentation.handleSuccess(result)
        // endSession clears the session flag and removes the result callbacks, leaving only the
        // begin callback registered for the next session.
        endSession()
    }

    /**
     * Callback from [upcErrorResultCallback]
     * Called when an error is received from the lock
     */
    override fun onOperationFailed(error: UPCErrorResult?) {
        if (!isSessionActive) return
        // Command type 16 is the touch-to-open operation
        if (error?.commandType != 16.toByte()) Unilog.wtf(IllegalStateException("Failure callback from non TTO operation: ${error?.commandType}"))
        // The failure is still recorded and the session ended even when the command type is not
        // touch-to-open.
        instrumentation.handleFailure(error)
        endSession()
    }
}
