/*
 * Dagger factory that provides the IntentFilter made by PairingRPUFragmentModule.
 * PairingRPUFragment registers its broadcast receiver with that filter, so the filter decides
 * which enroll and create-request broadcasts reach the pairing page. A null result from the module
 * is rejected.
 */
package com.nortafen.kevo.fragments.gatewayenroll;

import android.content.IntentFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PairingRPUFragmentModule_ProvideIntentFilterFactory
    implements Factory<IntentFilter> {

  private final PairingRPUFragmentModule pairingRPUFragmentModule;

  public PairingRPUFragmentModule_ProvideIntentFilterFactory(
      PairingRPUFragmentModule pairingRPUFragmentModule) {

    this.pairingRPUFragmentModule = pairingRPUFragmentModule;
  }

  @Override 
  public IntentFilter get() {
    return Preconditions.checkNotNullFromProvides(provideIntentFilter(pairingRPUFragmentModule));
  }

  public static Factory<IntentFilter> create(PairingRPUFragmentModule pairingRPUFragmentModule) {

    return new PairingRPUFragmentModule_ProvideIntentFilterFactory(pairingRPUFragmentModule);
  }

  /**
   * Static form that the component can call without a factory instance; it throws if the module
   * returns null.
   */
  public static IntentFilter provideIntentFilter(PairingRPUFragmentModule module) {
    IntentFilter filter = module.provideIntentFilter();
    Preconditions.checkNotNullFromProvides(filter);
    return filter;
  }
}
