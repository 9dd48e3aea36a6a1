/*
 * Supplies an AuthenticationService to Dagger by calling provideAuthenticationService on the held
 * AuthModule. Each get() asks the module again, and a null result is rejected with an exception
 * instead of being handed on.
 */
package com.nortafen.kevo.user;

import com.nortafen.sdk.residential.auth.AuthenticationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideAuthenticationServiceFactory implements Factory<AuthenticationService> {
  private final AuthModule module;

  public AuthModule_ProvideAuthenticationServiceFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public AuthenticationService get() {
    return provideAuthenticationService(module);
  }

  public static AuthModule_ProvideAuthenticationServiceFactory create(AuthModule module) {
    return new AuthModule_ProvideAuthenticationServiceFactory(module);
  }

  public static AuthenticationService provideAuthenticationService(AuthModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthenticationService());
  }
}
