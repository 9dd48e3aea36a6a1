/*
 * Creates TimeSyncService from a LockInformationDataRepository taken from its provider on each get
 * call. Construction is routed through newInstance, so both paths share one constructor call.
 */
package com.nortafen.sdk.residential.legacy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeSyncService_Factory implements Factory<TimeSyncService> {
  private final Provider<LockInformationDataRepository> dataRepoProvider;

  public TimeSyncService_Factory(Provider<LockInformationDataRepository> dataRepoProvider) {
    this.dataRepoProvider = dataRepoProvider;
  }

  @Override
  public TimeSyncService get() {
    // The repository is resolved at call time; whether services share one repository depends on
    // its binding.
    return newInstance(dataRepoProvider.get());
  }

  public static TimeSyncService_Factory create(
      Provider<LockInformationDataRepository> dataRepoProvider) {
    return new TimeSyncService_Factory(dataRepoProvider);
  }

  public static TimeSyncService newInstance(LockInformationDataRepository dataRepo) {
    return new TimeSyncService(dataRepo);
  }
}
