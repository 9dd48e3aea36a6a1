/*
 * Supplies the remote lock service to the dependency graph by handing back the SDK's shared
 * instance rather than building a new one.
 */
package com.nortafen.kevo.application.dagger

import com.nortafen.sdk.residential.RUniKey
import com.nortafen.sdk.residential.hardware.RemoteLockService
import dagger.Module
import dagger.Provides

@Module
abstract class CommandWorkerModule {

    @Module
    companion object {

        @Provides
        @JvmStatic
        fun providesRemoteLockService(): RemoteLockService {
            return RUniKey.remoteLockService
        }

    }
}
