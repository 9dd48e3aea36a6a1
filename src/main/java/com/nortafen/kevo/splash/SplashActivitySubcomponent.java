package com.nortafen.kevo.splash;

import dagger.Subcomponent;

/**
 * Dagger subcomponent for SplashActivity; it binds nothing of its own.
 */
@Subcomponent
public interface SplashActivitySubcomponent {
    void inject(SplashActivity activity);

    @Subcomponent.Builder
    interface Builder {
        /**
         * Nothing is bound, so build() needs no arguments.
         */
        SplashActivitySubcomponent build();
    }
}
