/*
 * Supplies the pairing fragment's dependencies: an intent filter for the lock-enrollment and
 * RPU-creation success and failure broadcasts, and a message handler.
 */
package com.nortafen.kevo.fragments.gatewayenroll

import android.content.IntentFilter
import android.os.Handler
import com.nortafen.sdk.residential.network.legacy.request.RPUCreateRequest
import dagger.Module
import dagger.Provides

@Module
class PairingRPUFragmentModule {
    @Provides
    fun provideIntentFilter() = IntentFilter().apply {
        addAction("com.nortafen.kevo.ENROLL_LOCK_SUCCESS_BROADCAST")
        addAction("com.nortafen.kevo.ENROLL_LOCK_FAIL_BROADCAST")
        addAction(RPUCreateRequest.SUCCESS_BROADCAST)
        addAction(RPUCreateRequest.FAILURE_BROADCAST)
    }

    /**
     * There is no scope, so each injection gets a new Handler bound to the injecting thread's
     * looper.
     */
    @Provides
    fun provideHandler(): Handler = Handler()

}
