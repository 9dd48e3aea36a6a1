/*
 * Combines several WorkManager worker factories into one. For a class name it returns the first
 * worker any child factory produces, or null when none can.
 */
package com.nortafen.sdk.common.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

class CompositeWorkerFactory(private val childWorkerFactories: Set<@JvmSuppressWildcards WorkerFactory>) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // mapNotNull asks every child factory, even after one has succeeded, and the set's
        // iteration order decides which worker is returned.
        return childWorkerFactories.mapNotNull {
            it.createWorker(appContext, workerClassName, workerParameters)
        }.firstOrNull()
    }

}
