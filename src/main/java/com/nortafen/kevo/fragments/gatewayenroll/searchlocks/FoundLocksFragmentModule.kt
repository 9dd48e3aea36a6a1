/*
 * Supplies the found-locks fragment with a timer and a list adapter that starts from an empty
 * list, both created anew on each injection.
 */
package com.nortafen.kevo.fragments.gatewayenroll.searchlocks

import android.content.Context
import dagger.Module
import dagger.Provides
import java.util.ArrayList
import java.util.Timer

@Module
class FoundLocksFragmentModule {

    @Provides
    fun providesTimer(): Timer = Timer()

    @Provides
    @JvmName("providesSimpleAdapter\$residential_kwiksetProductionRelease")
    internal fun providesSimpleAdapter(context: Context): FoundLocksFragment.SimpleAdapter =
            FoundLocksFragment.SimpleAdapter(context, ArrayList())
}
