/*
 * Dagger factory that builds a LockHistoryRemoteDataUpdater from the application Context,
 * resolving the Context provider on each get() call.
 */
package com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.remote;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LockHistoryRemoteDataUpdater_Factory implements Factory<LockHistoryRemoteDataUpdater> {
  private final Provider<Context> appContextProvider;

  public LockHistoryRemoteDataUpdater_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public LockHistoryRemoteDataUpdater get() {
    // Construction happens inline with no newInstance helper, yielding a new updater per call.
    return new LockHistoryRemoteDataUpdater(appContextProvider.get());
  }

  public static LockHistoryRemoteDataUpdater_Factory create(
      Provider<Context> appContextProvider) {
    return new LockHistoryRemoteDataUpdater_Factory(appContextProvider);
  }
}
