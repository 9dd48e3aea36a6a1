package com.nortafen.common.instrumentation

/**
 * Result and Error type the outcome of a monitored operation, passed to handleSuccess or
 * handleFailure.
 */
interface PerformanceMonitor<Result, Error> {
    /**
     * Instruments are responsible for instrumenting performance.
     * @param Result the successful result. May be `Nothing`
     * @param Error the failure result
     */
    interface Instrumentation<Result, Error> {
        val isTracing: Boolean
        fun startTrace()
        fun handleSuccess(result: Result?)
        fun handleFailure(error: Error?)
        fun stopTrace()
    }

    val instrumentation: Instrumentation<Result, Error>

    fun startMonitoring()
    fun startSession()
    fun endSession()
    fun onOperationBegin()
    fun onOperationSuccess(result: Result?)
    fun onOperationFailed(error: Error?)
}
