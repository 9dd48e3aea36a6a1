/*
 * Records touch-to-open timing as a Firebase Performance trace. startTrace opens a trace,
 * handleSuccess or handleFailure tags it with result attributes and a Result_Code metric, and
 * stopTrace closes it. The isTracing flag stops a second trace from starting while one is running.
 * The trace field is set only once a trace has started, so result handlers called before that do
 * nothing.
 */
package com.nortafen.kevo.instrumentation

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.nortafen.common.instrumentation.PerformanceMonitor
import com.nortafen.sdk.support.protocol.callback.model.UPCErrorResult
import com.nortafen.sdk.support.protocol.model.HardwareInfo
import com.nortafen.sdk.support.protocol.model.certificate.constant.ResultCode

class FirebaseTouchToOpenInstrumentation(
    private var firebasePerformance: FirebasePerformance?
) : PerformanceMonitor.Instrumentation<HardwareInfo, UPCErrorResult> {

    private lateinit var trace: Trace
    override var isTracing = false

    override fun startTrace() {
        // With a null Firebase instance no trace is ever created and isTracing stays false.
        firebasePerformance?.let {
            if (!isTracing) {
                trace = it.newTrace("TTO").apply { start() }
                isTracing = true
            }
        }
    }

    override fun stopTrace() {
        // Returns early when no trace is running, so repeated or unmatched stop calls do nothing.
        if (!isTracing) {
            return
        }

        trace.stop()

        isTracing = false
    }

    override fun handleSuccess(result: HardwareInfo?) {
        // Throws on a null result before any attribute is written.
        result!!
        // The trace is lateinit and only assigned in startTrace, so nothing is recorded if no
        // trace was ever started.
        if (!::trace.isInitialized) return
        trace.apply {
            putAttribute("Result", "SUCCESS")
            putAttribute("UUID", result.lockId.toString())
            putAttribute("Lock_State", result.lockState.name)
            putAttribute("Hardware_Version", result.deviceVersion)
            // A success is always recorded with metric value 1.
            putMetric("Result_Code", 1L)
        }
    }

    override fun handleFailure(error: UPCErrorResult?) {
        if (!::trace.isInitialized) return
        trace.apply {
            // A null error is named UNKNOWN_ERROR and gets no Result_Code metric.
            putAttribute("Result", getResultCodeName(error?.resultCode))
            error?.let {
                putMetric("Result_Code", it.resultCode.toLong())
            }
        }
    }

    /**
     * Returns a string naming the given [resultCode].
     *
     * Result code 300 does not fit in a byte, so it is named here as "INVALID_SECRET".
     */
    private fun getResultCodeName(resultCode: Int?): String {
        return when (resultCode) {
            300 -> "INVALID_SECRET"
            null -> "UNKNOWN_ERROR"
            else -> ResultCode.resultCodeToString(resultCode.toByte())
        }
    }
}
