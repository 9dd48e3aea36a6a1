/*
 * Dagger factory that makes a SimpleAdapter by taking a Context from contextProvider and passing
 * it to the module's providesSimpleAdapter$residential_kwiksetProductionRelease method.
 */
package com.nortafen.kevo.fragments.gatewayenroll.searchlocks;

import android.content.Context;

import com.nortafen.kevo.fragments.gatewayenroll.searchlocks.FoundLocksFragment.SimpleAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * {@link Factory} impl for providing a {@link SimpleAdapter} instance.
 */
public final class FoundLocksFragmentModule_ProvidesSimpleAdapter$residential_kwiksetProductionReleaseFactory implements Factory<SimpleAdapter> {
  private final FoundLocksFragmentModule module;

  private final Provider<Context> contextProvider;

  public FoundLocksFragmentModule_ProvidesSimpleAdapter$residential_kwiksetProductionReleaseFactory(
      FoundLocksFragmentModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SimpleAdapter get() {
    // The context is fetched again on every get(), so any reuse depends on the provider passed to
    // create.
    return providesSimpleAdapter$residential_kwiksetProductionRelease(module, contextProvider.get());
  }

  public static FoundLocksFragmentModule_ProvidesSimpleAdapter$residential_kwiksetProductionReleaseFactory create(
      FoundLocksFragmentModule module, Provider<Context> contextProvider) {
    return new FoundLocksFragmentModule_ProvidesSimpleAdapter$residential_kwiksetProductionReleaseFactory(module, contextProvider);
  }

  public static SimpleAdapter providesSimpleAdapter$residential_kwiksetProductionRelease(
      FoundLocksFragmentModule instance, Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get() never hands back a null adapter.
    return Preconditions.checkNotNullFromProvides(instance.providesSimpleAdapter$residential_kwiksetProductionRelease(context));
  }
}
