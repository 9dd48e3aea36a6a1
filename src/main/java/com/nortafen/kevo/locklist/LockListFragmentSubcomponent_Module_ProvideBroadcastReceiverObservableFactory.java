/*
 * Dagger-generated factory for the Observable<Intent> binding of
 * LockListFragmentSubcomponent.Module. It holds providers for the receiver-observable factory and
 * the intent filter, resolves both on each get(), and passes them to the module's static provides
 * method. The static helper wraps that result in Dagger's not-null check, so a null from the
 * module becomes an exception here rather than a null injection.
 */
package com.nortafen.kevo.locklist;

import android.content.Intent;
import android.content.IntentFilter;

import com.nortafen.sdk.support.rxadapters.BroadcastReceiverObservableFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Observable;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LockListFragmentSubcomponent_Module_ProvideBroadcastReceiverObservableFactory
    implements Factory<Observable<Intent>> {
  /**
   * Resolved again on every get(); it is unscoped here, so each call can yield a new instance.
   */
  private final Provider<BroadcastReceiverObservableFactory> factoryProvider;

  private final Provider<IntentFilter> intentFilterProvider;

  public LockListFragmentSubcomponent_Module_ProvideBroadcastReceiverObservableFactory(
      Provider<BroadcastReceiverObservableFactory> factoryProvider,
      Provider<IntentFilter> intentFilterProvider) {
    this.factoryProvider = factoryProvider;
    this.intentFilterProvider = intentFilterProvider;
  }

  @Override
  public Observable<Intent> get() {
    // Both providers are read on every call, so each injection gets a new Observable built from a
    // new IntentFilter.
    return provideBroadcastReceiverObservable(factoryProvider.get(), intentFilterProvider.get());
  }

  public static Observable<Intent> provideBroadcastReceiverObservable(
      BroadcastReceiverObservableFactory factory, IntentFilter filter) {
    // Throws if the module returns null, since provides methods are not marked nullable.
    return Preconditions.checkNotNullFromProvides(
        LockListFragmentSubcomponent.Module.provideBroadcastReceiverObservable(factory, filter));
  }
}
