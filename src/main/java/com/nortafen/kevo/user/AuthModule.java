package com.nortafen.kevo.user;

import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.auth.AuthenticationService;
import com.nortafen.sdk.residential.legacy.DefaultRequestConfig;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the SDK's two sign-in stacks: the authentication service and the legacy request
 * configuration.
 */
@Module
public class AuthModule {

    /**
     * The SDK's instance, so RUniKey must be set up before it is first asked for.
     */
    @Provides
    AuthenticationService provideAuthenticationService() {
        return RUniKey.INSTANCE.getAuthenticationService();
    }

    @Provides
    DefaultRequestConfig provideDefaultRequestConfig() {
        // This module has no scope, so each injection gets a new config.
        return new DefaultRequestConfig();
    }
}
