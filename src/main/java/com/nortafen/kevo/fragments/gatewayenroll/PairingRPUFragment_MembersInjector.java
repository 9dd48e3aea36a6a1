/*
 * Dagger members injector that fills PairingRPUFragment's five @Inject fields: the broadcast
 * manager, key service, lock manager, search handler and intent filter. injectMembers reads each
 * provider once per call and assigns through the static setters, which also let a caller set one
 * field with a value it already has. The fragment calls the injection in onAttach, before it uses
 * any of these fields.
 */
package com.nortafen.kevo.fragments.gatewayenroll;

import android.content.IntentFilter;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.kevo.rxadapters.RxKeyService;
import com.nortafen.sdk.residential.persistence.LockManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PairingRPUFragment_MembersInjector
    implements MembersInjector<PairingRPUFragment> {

  /**
   * One provider per injected field; each is read only when injectMembers runs, so every injection
   * gets whatever the provider returns at that time.
   */
  private final Provider<LocalBroadcastManager> broadcastManagerProvider;

  private final Provider<RxKeyService> rxKeyServiceProvider;

  private final Provider<LockManager> lockManagerProvider;

  private final Provider<Handler> searchForLocksHandlerProvider;

  private final Provider<IntentFilter> intentFilterProvider;

  public PairingRPUFragment_MembersInjector(Provider<LocalBroadcastManager> broadcastManagerProvider,
      Provider<RxKeyService> rxKeyServiceProvider, Provider<LockManager> lockManagerProvider,
      Provider<Handler> searchForLocksHandlerProvider, Provider<IntentFilter> intentFilterProvider) {
    this.broadcastManagerProvider = broadcastManagerProvider;
    this.rxKeyServiceProvider = rxKeyServiceProvider;
    this.lockManagerProvider = lockManagerProvider;
    this.searchForLocksHandlerProvider = searchForLocksHandlerProvider;
    this.intentFilterProvider = intentFilterProvider;
  }

  public static MembersInjector<PairingRPUFragment> create(
      Provider<LocalBroadcastManager> broadcastManagerProvider,
      Provider<RxKeyService> rxKeyServiceProvider, Provider<LockManager> lockManagerProvider,
      Provider<Handler> searchForLocksHandlerProvider, Provider<IntentFilter> intentFilterProvider) {
    return new PairingRPUFragment_MembersInjector(broadcastManagerProvider, rxKeyServiceProvider,
        lockManagerProvider, searchForLocksHandlerProvider, intentFilterProvider);
  }

  @Override
  public void injectMembers(PairingRPUFragment instance) {
    // All five fields are set before the fragment registers its receiver, which needs both the
    // broadcast manager and the intent filter.
    injectBroadcastManager(instance, broadcastManagerProvider.get());
    injectRxKeyService(instance, rxKeyServiceProvider.get());
    injectLockManager(instance, lockManagerProvider.get());
    injectSearchForLocksHandler(instance, searchForLocksHandlerProvider.get());
    injectIntentFilter(instance, intentFilterProvider.get());
  }

  /**
   * Setters assign package-private fields directly, which is why those fields in
   * PairingRPUFragment cannot be private.
   */
  public static void injectBroadcastManager(PairingRPUFragment instance,
      LocalBroadcastManager broadcastManager) {
    instance.broadcastManager = broadcastManager;
  }

  public static void injectRxKeyService(PairingRPUFragment instance, RxKeyService rxKeyService) {
    instance.rxKeyService = rxKeyService;
  }

  public static void injectLockManager(PairingRPUFragment instance, LockManager lockManager) {
    instance.lockManager = lockManager;
  }

  public static void injectSearchForLocksHandler(PairingRPUFragment instance,
      Handler searchForLocksHandler) {
    // This handler posts the delayed search rounds, and the fragment removes its runnable from it
    // again in onDestroyView.
    instance.searchForLocksHandler = searchForLocksHandler;
  }

  public static void injectIntentFilter(PairingRPUFragment instance, IntentFilter intentFilter) {
    instance.intentFilter = intentFilter;
  }
}
