/*
 * Supplies LockInformationRemoteDataUpdater objects. Each get call reads a Context from the
 * provider and passes it to the constructor through newInstance.
 */
package com.nortafen.sdk.residential.legacy;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LockInformationRemoteDataUpdater_Factory implements Factory<LockInformationRemoteDataUpdater> {
  private final Provider<Context> appContextProvider;

  public LockInformationRemoteDataUpdater_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public LockInformationRemoteDataUpdater get() {
    // The context is resolved when get runs, not when the factory is created, so the provider must
    // be able to supply it by then.
    return newInstance(appContextProvider.get());
  }

  public static LockInformationRemoteDataUpdater_Factory create(
      Provider<Context> appContextProvider) {
    return new LockInformationRemoteDataUpdater_Factory(appContextProvider);
  }

  public static LockInformationRemoteDataUpdater newInstance(Context appContext) {
    return new LockInformationRemoteDataUpdater(appContext);
  }
}
