/*
 * Supplies BroadcastReceiverObservableFactory instances through Dagger's Factory interface, each
 * built around a LocalBroadcastManager. The factory keeps only the provider, and get() asks that
 * provider for a manager on every call before passing it to newInstance(). Whether those managers
 * are shared therefore depends on the provider. Unlike a holder-based factory, create() returns a
 * new factory on each call.
 */
package com.nortafen.sdk.support.rxadapters;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BroadcastReceiverObservableFactory_Factory implements Factory<BroadcastReceiverObservableFactory> {
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  public BroadcastReceiverObservableFactory_Factory(
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  @Override
  public BroadcastReceiverObservableFactory get() {
    return newInstance(localBroadcastManagerProvider.get());
  }

  public static BroadcastReceiverObservableFactory_Factory create(
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new BroadcastReceiverObservableFactory_Factory(localBroadcastManagerProvider);
  }

  public static BroadcastReceiverObservableFactory newInstance(LocalBroadcastManager localBroadcastManager) {
    return new BroadcastReceiverObservableFactory(localBroadcastManager);
  }
}
