/*
 * Provides the SDK's WorkManager, configured with the SDK's own worker factory, and the
 * constraints applied to scheduled work.
 */
package com.nortafen.sdk.common.dagger

import android.content.Context

import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.impl.WorkManagerImpl

import dagger.Module
import dagger.Provides

@Module
abstract class WorkManagerModule {

    companion object {
        @Provides
        @SPScope
        @JvmStatic
        fun provideWorkManager(context: Context, workerFactory: WorkerFactory): WorkManager {
            // Set up once per process with the SDK's worker factory; a rebuilt graph reuses it.
            if (WorkManagerImpl.getInstance() == null) {
                // WorkManager.initialize throws if the process is already initialized, which the
                // null check avoids.
                WorkManager.initialize(context, Configuration.Builder().setWorkerFactory(workerFactory).build())
            }
            return WorkManager.getInstance(context)
        }

        @Provides
        @SPScope
        @JvmStatic
        fun provideConstraints(): Constraints {
            // Work waits until a network connection exists and the battery is not low; both must
            // hold at once.
            return Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .build()
        }
    }
}
