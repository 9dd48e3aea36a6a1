/*
 * Dagger-generated factory that builds LockListPresenter from three providers: the locks API
 * service, the lock-status Intent stream and the LockManager. get() resolves all three and calls
 * the constructor, so an unscoped binding yields a new presenter for each injection. newInstance
 * offers the same construction from ready values, and create wraps given providers in a new
 * factory.
 */
package com.nortafen.kevo.locklist;

import android.content.Intent;

import com.nortafen.sdk.residential.persistence.LockManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LockListPresenter_Factory implements Factory<LockListPresenter> {
  // Each provider is read on every get(), not cached by this factory.
  private final Provider<BroadcastReceiverLocksApiService> locksApiServiceProvider;

  private final Provider<Observable<Intent>> lockUpdateObservableProvider;

  private final Provider<LockManager> lockManagerProvider;

  public LockListPresenter_Factory(
      Provider<BroadcastReceiverLocksApiService> locksApiServiceProvider,
      Provider<Observable<Intent>> lockUpdateObservableProvider,
      Provider<LockManager> lockManagerProvider) {
    // Null checks here act only when JVM assertions are enabled.
    assert locksApiServiceProvider != null;
    this.locksApiServiceProvider = locksApiServiceProvider;
    assert lockUpdateObservableProvider != null;
    this.lockUpdateObservableProvider = lockUpdateObservableProvider;
    assert lockManagerProvider != null;
    this.lockManagerProvider = lockManagerProvider;
  }

  @Override
  public LockListPresenter get() {
    // The argument order must match the presenter constructor: service, update stream, then lock
    // manager.
    return new LockListPresenter(locksApiServiceProvider.get(), lockUpdateObservableProvider.get(), lockManagerProvider.get());
  }

  // Used by generated component code to wire the three providers together without calling get().
  public static LockListPresenter_Factory create(
      Provider<BroadcastReceiverLocksApiService> locksApiServiceProvider,
      Provider<Observable<Intent>> lockUpdateObservableProvider,
      Provider<LockManager> lockManagerProvider) {
    return new LockListPresenter_Factory(locksApiServiceProvider, lockUpdateObservableProvider, lockManagerProvider);
  }

  // Builds a presenter from already resolved values, skipping the providers entirely.
  public static LockListPresenter newInstance(BroadcastReceiverLocksApiService locksApiService,
      Observable<Intent> lockUpdateObservable, LockManager lockManager) {
    return new LockListPresenter(locksApiService, lockUpdateObservable, lockManager);
  }
}
