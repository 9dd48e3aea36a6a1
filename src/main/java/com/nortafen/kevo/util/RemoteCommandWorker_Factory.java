/*
 * Builds a new RemoteCommandWorker on each get(), passing the lockId and callbacks fetched at that
 * moment and wrapping the LockManager and RemoteLockService providers in Lazy handles. create only
 * stores the four providers, and newInstance builds a worker straight from values for callers that
 * already hold them.
 */
package com.nortafen.kevo.util;

import com.nortafen.sdk.residential.hardware.RemoteLockService;
import com.nortafen.sdk.residential.persistence.LockManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.UUID;

import javax.inject.Provider;

public final class RemoteCommandWorker_Factory implements Factory<RemoteCommandWorker> {
  private final Provider<LockManager> lockManagerProvider;

  private final Provider<UUID> lockIdProvider;

  private final Provider<AbstractCommandWorker.Callbacks> callbacksProvider;

  private final Provider<RemoteLockService> remoteLockServiceProvider;

  public RemoteCommandWorker_Factory(
      Provider<LockManager> lockManagerProvider,
      Provider<UUID> lockIdProvider,
      Provider<AbstractCommandWorker.Callbacks> callbacksProvider,
      Provider<RemoteLockService> remoteLockServiceProvider) {
    this.lockManagerProvider = lockManagerProvider;
    this.lockIdProvider = lockIdProvider;
    this.callbacksProvider = callbacksProvider;
    this.remoteLockServiceProvider = remoteLockServiceProvider;
  }

  @Override
  public RemoteCommandWorker get() {
    // DoubleCheck.lazy defers each service lookup until the worker first calls get() on it, then
    // returns that same instance on every later call.
    return newInstance(
        DoubleCheck.lazy(lockManagerProvider),
        lockIdProvider.get(),
        callbacksProvider.get(),
        DoubleCheck.lazy(remoteLockServiceProvider));
  }

  public static RemoteCommandWorker_Factory create(
      Provider<LockManager> lockManagerProvider,
      Provider<UUID> lockIdProvider,
      Provider<AbstractCommandWorker.Callbacks> callbacksProvider,
      Provider<RemoteLockService> remoteLockServiceProvider) {
    return new RemoteCommandWorker_Factory(
        lockManagerProvider, lockIdProvider, callbacksProvider, remoteLockServiceProvider);
  }

  public static RemoteCommandWorker newInstance(
      Lazy<LockManager> lazyLockManager,
      UUID lockId,
      AbstractCommandWorker.Callbacks callbacks,
      Lazy<RemoteLockService> lazyRemoteLockService) {
    // The worker's constructor is package-private, so code outside this package has to construct
    // it through this factory.
    return new RemoteCommandWorker(lazyLockManager, lockId, callbacks, lazyRemoteLockService);
  }
}
