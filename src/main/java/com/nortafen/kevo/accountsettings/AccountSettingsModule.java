/*
 * Dagger module for the account settings screens: the two @ContributesAndroidInjector methods
 * declare injector subcomponents for the two activities, and the two static @Provides methods
 * build a new, unscoped view model over the ResourceManager each time one is requested.
 */
package com.nortafen.kevo.accountsettings;

import com.nortafen.kevo.util.ResourceManager;

import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

/**
 * Injectors of the account settings screens and the view models they are given.
 */
@Module
public abstract class AccountSettingsModule {
    @ContributesAndroidInjector
    abstract DefaultSettingsActivity contributeDefaultSettingsActivity();

    @ContributesAndroidInjector
    abstract KwiksetSettingsActivity contributeKwiksetSettingsActivity();

    @Provides
    static DefaultSettingsViewModel provideDefaultSettingsViewModel(ResourceManager resourceManager) {
        return new DefaultSettingsViewModel(resourceManager);
    }

    @Provides
    static KevoSettingsViewModel provideKevoSettingsViewModel(ResourceManager resourceManager) {
        return new KevoSettingsViewModel(resourceManager);
    }
}
