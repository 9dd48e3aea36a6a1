/*
 * Lets Dagger inject the two help activities, and gives each injection a new view model built from
 * the shared ResourceManager.
 */
package com.nortafen.kevo.help;

import com.nortafen.kevo.util.ResourceManager;

import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

/**
 * Injectors of the help screens and the view models they are given.
 */
@Module
public abstract class HelpModule {
    @ContributesAndroidInjector
    abstract DefaultHelpActivity contributeDefaultHelpActivity();

    @ContributesAndroidInjector
    abstract KwiksetHelpActivity contributeKwiksetHelpActivity();

    /**
     * Unscoped, so every injection of this type gets its own view model.
     */
    @Provides
    static DefaultHelpViewModel provideDefaultHelpViewModel(ResourceManager resourceManager) {
        return new DefaultHelpViewModel(resourceManager);
    }

    @Provides
    static KwiksetHelpViewModel provideKwiksetHelpViewModel(ResourceManager resourceManager) {
        return new KwiksetHelpViewModel(resourceManager);
    }
}
