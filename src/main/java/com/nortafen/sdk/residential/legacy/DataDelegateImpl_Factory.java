/*
 * Dagger Factory that holds one Provider per constructor argument of DataDelegateImpl. Each get()
 * resolves every provider except the LockManager one and builds a new DataDelegateImpl, handing
 * LockManager over as a Lazy so it is only resolved when the delegate first asks for it. create is
 * equivalent to the constructor, and newInstance lets callers build the delegate directly from
 * ready values.
 */
package com.nortafen.sdk.residential.legacy;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.sdk.common.persistence.Database;
import com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.LockHistoryService;
import com.nortafen.sdk.residential.network.legacy.AccountProvider;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.residential.persistence.UniKeyCertificateStore;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @hide
 * */

public final class DataDelegateImpl_Factory implements Factory<DataDelegateImpl> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the callback manager that the new delegate shares with time sync, lock history and
   * its server-verification receiver.
   */
  private final Provider<UniKeyProtocolCallbackManager> managerProvider;

  private final Provider<AccountProvider> accountProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<TimeSyncService> timeSyncServiceProvider;

  private final Provider<LockHistoryService> lockHistoryServiceProvider;

  private final Provider<UniKeyCertificateStore> uniKeyCertificateStoreProvider;

  private final Provider<Database> databaseProvider;

  /**
   * Never called in get(); it is only wrapped, so LockManager creation waits for the delegate's
   * first Lazy.get().
   */
  private final Provider<LockManager> lockManagerProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get().
   */
  public DataDelegateImpl_Factory(
      Provider<Context> contextProvider,
      Provider<UniKeyProtocolCallbackManager> managerProvider,
      Provider<AccountProvider> accountProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<TimeSyncService> timeSyncServiceProvider,
      Provider<LockHistoryService> lockHistoryServiceProvider,
      Provider<UniKeyCertificateStore> uniKeyCertificateStoreProvider,
      Provider<Database> databaseProvider,
      Provider<LockManager> lockManagerProvider) {
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
    this.accountProvider = accountProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.timeSyncServiceProvider = timeSyncServiceProvider;
    this.lockHistoryServiceProvider = lockHistoryServiceProvider;
    this.uniKeyCertificateStoreProvider = uniKeyCertificateStoreProvider;
    this.databaseProvider = databaseProvider;
    this.lockManagerProvider = lockManagerProvider;
  }

  @Override
  public DataDelegateImpl get() {
    // Each call yields a separate DataDelegateImpl, whose constructor immediately initialises time
    // sync and lock history with the callback manager obtained here, so two get() calls run that
    // initialisation twice.
    return newInstance(
        contextProvider.get(),
        managerProvider.get(),
        accountProvider.get(),
        localBroadcastManagerProvider.get(),
        timeSyncServiceProvider.get(),
        lockHistoryServiceProvider.get(),
        uniKeyCertificateStoreProvider.get(),
        databaseProvider.get(),
        DoubleCheck.lazy(lockManagerProvider));
  }

  /**
   * Static alternative to the constructor, taking the providers in the same order.
   */
  public static DataDelegateImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<UniKeyProtocolCallbackManager> managerProvider,
      Provider<AccountProvider> accountProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<TimeSyncService> timeSyncServiceProvider,
      Provider<LockHistoryService> lockHistoryServiceProvider,
      Provider<UniKeyCertificateStore> uniKeyCertificateStoreProvider,
      Provider<Database> databaseProvider,
      Provider<LockManager> lockManagerProvider) {
    return new DataDelegateImpl_Factory(
        contextProvider,
        managerProvider,
        accountProvider,
        localBroadcastManagerProvider,
        timeSyncServiceProvider,
        lockHistoryServiceProvider,
        uniKeyCertificateStoreProvider,
        databaseProvider,
        lockManagerProvider);
  }

  /** Proxies {@link DataDelegateImpl#DataDelegateImpl(Context, UniKeyProtocolCallbackManager, AccountProvider, LocalBroadcastManager, TimeSyncService, LockHistoryService, UniKeyCertificateStore, Database, Lazy)}. */
  public static DataDelegateImpl newInstance(
      Context context,
      UniKeyProtocolCallbackManager callbackManager,
      AccountProvider accountProvider,
      LocalBroadcastManager localBroadcastManager,
      TimeSyncService timeSyncService,
      LockHistoryService lockHistoryService,
      UniKeyCertificateStore uniKeyCertificateStore,
      Database database,
      Lazy<LockManager> lockManager) {
    // Arguments pass straight through in constructor order; the delegate still needs init() before
    // it listens for broadcasts.
    return new DataDelegateImpl(
        context,
        callbackManager,
        accountProvider,
        localBroadcastManager,
        timeSyncService,
        lockHistoryService,
        uniKeyCertificateStore,
        database,
        lockManager);
  }
}
