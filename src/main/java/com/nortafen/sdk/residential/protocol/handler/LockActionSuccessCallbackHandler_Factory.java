/*
 * Supplies LockActionSuccessCallbackHandler instances to the Dagger graph from three providers.
 * Each get() builds a new handler. The vibrator and the local broadcast manager are fetched at
 * once. The lock manager provider is wrapped so that a LockManager is requested only when the
 * handler first uses it, and that handler then reuses the same instance.
 */
package com.nortafen.sdk.residential.protocol.handler;

import android.os.Vibrator;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.sdk.residential.persistence.LockManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LockActionSuccessCallbackHandler_Factory implements Factory<LockActionSuccessCallbackHandler> {
  private final Provider<Vibrator> vibratorProvider;

  private final Provider<LockManager> lockManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  public LockActionSuccessCallbackHandler_Factory(Provider<Vibrator> vibratorProvider,
      Provider<LockManager> lockManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    this.vibratorProvider = vibratorProvider;
    this.lockManagerProvider = lockManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  @Override
  public LockActionSuccessCallbackHandler get() {
    // DoubleCheck.lazy returns a Lazy that calls the provider at most once, under a lock, so
    // building the handler does not by itself create a LockManager.
    return newInstance(vibratorProvider.get(), DoubleCheck.lazy(lockManagerProvider), localBroadcastManagerProvider.get());
  }

  public static LockActionSuccessCallbackHandler_Factory create(
      Provider<Vibrator> vibratorProvider, Provider<LockManager> lockManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new LockActionSuccessCallbackHandler_Factory(vibratorProvider, lockManagerProvider, localBroadcastManagerProvider);
  }

  public static LockActionSuccessCallbackHandler newInstance(Vibrator vibrator,
      Lazy<LockManager> lockManager, LocalBroadcastManager broadcastManager) {
    return new LockActionSuccessCallbackHandler(vibrator, lockManager, broadcastManager);
  }
}
