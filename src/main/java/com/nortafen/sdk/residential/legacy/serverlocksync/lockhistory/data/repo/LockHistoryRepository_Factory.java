/*
 * Dagger factory that assembles a LockHistoryRepository from a remote updater and a
 * sequence-number store. Both dependencies are requested through their interface types, so
 * whichever bindings the graph supplies for DataUpdater<LockHistoryCertResult,
 * LockHistoryResponse> and SequenceNumberDataStore are the ones used. create() stores the
 * providers, and each get() resolves both and builds a new repository through newInstance.
 */
package com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.repo;

import com.nortafen.sdk.common.sync.DataUpdater;
import com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.local.SequenceNumberDataStore;
import com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.remote.response.LockHistoryResponse;
import com.nortafen.sdk.support.protocol.callback.model.LockHistoryCertResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LockHistoryRepository_Factory implements Factory<LockHistoryRepository> {
  /**
   * Going by its type arguments, the updater takes a LockHistoryCertResult as input and produces a
   * LockHistoryResponse.
   */
  private final Provider<DataUpdater<LockHistoryCertResult, LockHistoryResponse>> lockHistoryRemoteDataUpdaterProvider;

  private final Provider<SequenceNumberDataStore> sequenceNumberLocalDataStoreProvider;

  public LockHistoryRepository_Factory(
      Provider<DataUpdater<LockHistoryCertResult, LockHistoryResponse>> lockHistoryRemoteDataUpdaterProvider,
      Provider<SequenceNumberDataStore> sequenceNumberLocalDataStoreProvider) {
    this.lockHistoryRemoteDataUpdaterProvider = lockHistoryRemoteDataUpdaterProvider;
    this.sequenceNumberLocalDataStoreProvider = sequenceNumberLocalDataStoreProvider;
  }

  @Override
  public LockHistoryRepository get() {
    // The updater is resolved first, then the store, and both are fetched fresh on each call.
    return newInstance(lockHistoryRemoteDataUpdaterProvider.get(), sequenceNumberLocalDataStoreProvider.get());
  }

  public static LockHistoryRepository_Factory create(
      Provider<DataUpdater<LockHistoryCertResult, LockHistoryResponse>> lockHistoryRemoteDataUpdaterProvider,
      Provider<SequenceNumberDataStore> sequenceNumberLocalDataStoreProvider) {
    return new LockHistoryRepository_Factory(lockHistoryRemoteDataUpdaterProvider, sequenceNumberLocalDataStoreProvider);
  }

  /**
   * Lets callers build a repository directly from already-built dependencies, bypassing the
   * providers.
   */
  public static LockHistoryRepository newInstance(
      DataUpdater<LockHistoryCertResult, LockHistoryResponse> lockHistoryRemoteDataUpdater,
      SequenceNumberDataStore sequenceNumberLocalDataStore) {
    return new LockHistoryRepository(lockHistoryRemoteDataUpdater, sequenceNumberLocalDataStore);
  }
}
