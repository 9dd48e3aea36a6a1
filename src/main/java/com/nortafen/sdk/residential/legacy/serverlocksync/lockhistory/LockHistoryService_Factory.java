/*
 * Dagger factory that builds a LockHistoryService from a LockHistoryRepository and a LockManager.
 * create() only stores the providers, and each get() resolves both and constructs a fresh service
 * through newInstance. newInstance can also be called directly with ready-made dependencies.
 */
package com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory;

import com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.repo.LockHistoryRepository;
import com.nortafen.sdk.residential.persistence.LockManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LockHistoryService_Factory implements Factory<LockHistoryService> {
  private final Provider<LockHistoryRepository> dataRepoProvider;

  private final Provider<LockManager> lockManagerProvider;

  public LockHistoryService_Factory(
      Provider<LockHistoryRepository> dataRepoProvider,
      Provider<LockManager> lockManagerProvider) {
    this.dataRepoProvider = dataRepoProvider;
    this.lockManagerProvider = lockManagerProvider;
  }

  @Override
  public LockHistoryService get() {
    // Each call resolves both providers anew, so no service instance is cached at this level.
    return newInstance(dataRepoProvider.get(), lockManagerProvider.get());
  }

  public static LockHistoryService_Factory create(
      Provider<LockHistoryRepository> dataRepoProvider,
      Provider<LockManager> lockManagerProvider) {
    return new LockHistoryService_Factory(dataRepoProvider, lockManagerProvider);
  }

  public static LockHistoryService newInstance(
      LockHistoryRepository dataRepo, LockManager lockManager) {
    return new LockHistoryService(dataRepo, lockManager);
  }
}
