/*
 * Dagger factory that builds Gremlins from four providers. get() resolves the context, lock store
 * and local broadcast manager right away. It wraps the lock manager provider in a Lazy, so the
 * LockManager is only looked up when Gremlins first asks for it. create() only stores the
 * providers, and newInstance() skips them so callers can pass ready-made dependencies.
 */
package com.nortafen.kevo.protocol;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each field holds a provider, not a value, so a dependency's scope is decided by whoever supplies
 * that provider.
 */
public final class Gremlins_Factory implements Factory<Gremlins> {
  private final Provider<Context> contextProvider;

  private final Provider<LockManager> lockManagerProvider;

  private final Provider<LockAndPermissionStore> lockAndPermissionStoreProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  public Gremlins_Factory(
      Provider<Context> contextProvider,
      Provider<LockManager> lockManagerProvider,
      Provider<LockAndPermissionStore> lockAndPermissionStoreProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    this.contextProvider = contextProvider;
    this.lockManagerProvider = lockManagerProvider;
    this.lockAndPermissionStoreProvider = lockAndPermissionStoreProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  @Override
  public Gremlins get() {
    // DoubleCheck.lazy gives a Lazy that calls the lock manager provider at most once and then
    // caches the result for that Lazy. Each call to get() builds a new Lazy, so the cache is per
    // Gremlins instance.
    return newInstance(
        contextProvider.get(),
        DoubleCheck.lazy(lockManagerProvider),
        lockAndPermissionStoreProvider.get(),
        localBroadcastManagerProvider.get());
  }

  /**
   * No dependency is resolved here; resolution happens only when get() is called.
   */
  public static Gremlins_Factory create(
      Provider<Context> contextProvider,
      Provider<LockManager> lockManagerProvider,
      Provider<LockAndPermissionStore> lockAndPermissionStoreProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new Gremlins_Factory(
        contextProvider, lockManagerProvider, lockAndPermissionStoreProvider, localBroadcastManagerProvider);
  }

  /**
   * The argument order must match the Gremlins constructor, which takes the lock manager as a
   * Lazy.
   */
  public static Gremlins newInstance(
      Context context,
      Lazy<LockManager> lockManager,
      LockAndPermissionStore lockStore,
      LocalBroadcastManager localBroadcastManager) {
    return new Gremlins(context, lockManager, lockStore, localBroadcastManager);
  }
}
