/*
 * Builds LockInformationDataRepository instances from two providers. One supplies a DataUpdater
 * that maps a String to a LockInformationCertResult; the other supplies a ClearableDataStore of
 * string lists. get pulls a value from each provider on every call and hands both to newInstance,
 * which calls the constructor in the same argument order.
 */
package com.nortafen.sdk.residential.legacy;

import com.nortafen.sdk.common.sync.ClearableDataStore;
import com.nortafen.sdk.common.sync.DataUpdater;
import com.nortafen.sdk.support.protocol.callback.model.LockInformationCertResult;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class LockInformationDataRepository_Factory implements Factory<LockInformationDataRepository> {
  private final Provider<DataUpdater<LockInformationCertResult, String>> dataUpdaterProvider;

  private final Provider<ClearableDataStore<List<String>>> memoryDataStoreProvider;

  public LockInformationDataRepository_Factory(
      Provider<DataUpdater<LockInformationCertResult, String>> dataUpdaterProvider,
      Provider<ClearableDataStore<List<String>>> memoryDataStoreProvider) {
    this.dataUpdaterProvider = dataUpdaterProvider;
    this.memoryDataStoreProvider = memoryDataStoreProvider;
  }

  @Override
  public LockInformationDataRepository get() {
    // Both providers are read at call time. Whether each get returns a new or a shared object
    // depends on how that provider is bound, and the repository is not cached here.
    return newInstance(dataUpdaterProvider.get(), memoryDataStoreProvider.get());
  }

  /**
   * Does the same as the constructor: it stores the two providers without resolving them.
   */
  public static LockInformationDataRepository_Factory create(
      Provider<DataUpdater<LockInformationCertResult, String>> dataUpdaterProvider,
      Provider<ClearableDataStore<List<String>>> memoryDataStoreProvider) {
    return new LockInformationDataRepository_Factory(dataUpdaterProvider, memoryDataStoreProvider);
  }

  public static LockInformationDataRepository newInstance(
      DataUpdater<LockInformationCertResult, String> dataUpdater,
      ClearableDataStore<List<String>> memoryDataStore) {
    return new LockInformationDataRepository(dataUpdater, memoryDataStore);
  }
}
