/*
 * Supplies a DefaultRequestConfig to Dagger by delegating to
 * AuthModule.provideDefaultRequestConfig. The constructor and create() only wrap the module, and
 * every get() asks it anew.
 */
package com.nortafen.kevo.user;

import com.nortafen.sdk.residential.legacy.DefaultRequestConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideDefaultRequestConfigFactory implements Factory<DefaultRequestConfig> {
  private final AuthModule module;

  public AuthModule_ProvideDefaultRequestConfigFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public DefaultRequestConfig get() {
    return provideDefaultRequestConfig(module);
  }

  public static AuthModule_ProvideDefaultRequestConfigFactory create(AuthModule module) {
    return new AuthModule_ProvideDefaultRequestConfigFactory(module);
  }

  public static DefaultRequestConfig provideDefaultRequestConfig(AuthModule instance) {
    // A null from the module becomes a NullPointerException here, so consumers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultRequestConfig());
  }
}
