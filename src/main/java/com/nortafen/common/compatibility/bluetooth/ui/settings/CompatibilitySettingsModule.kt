/*
 * Dagger module that builds the compatibility settings presenter from the injected
 * CompatibilityService; @JvmStatic turns the provider into a static Java method.
 */
package com.nortafen.common.compatibility.bluetooth.ui.settings

import com.nortafen.sdk.service.CompatibilityService

import dagger.Module
import dagger.Provides

/**
 * Provides the presenter of the compatibility settings screen.
 */
@Module
object CompatibilitySettingsModule {
    @Provides
    @JvmStatic
    fun providePresenter(compatibilityService: CompatibilityService): CompatibilitySettingsContract.Presenter =
        CompatibilitySettingsPresenter(compatibilityService)
}
