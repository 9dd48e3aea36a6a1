/*
 * Exposes the platform Vibrator to Dagger through a static provider in the companion object, which
 * the module includes; the result is nullable because getSystemService may return null.
 */
package com.nortafen.sdk.residential.dagger

import android.content.Context
import android.os.Vibrator
import dagger.Module
import dagger.Provides

@Module(includes = [
    ProtocolCallbackHandlerModule.Companion::class
])
abstract class ProtocolCallbackHandlerModule{
    companion object {

        @Provides
        @JvmStatic
        fun providesVibrationService(context: Context): Vibrator? {
            return context.getSystemService(Vibrator::class.java)
        }
    }
}
