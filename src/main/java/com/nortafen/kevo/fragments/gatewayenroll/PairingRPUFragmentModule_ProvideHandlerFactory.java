/*
 * Dagger factory that provides the Handler made by PairingRPUFragmentModule, which
 * PairingRPUFragment uses to post its delayed search rounds. Both get and the static
 * provideHandler reject a null result from the module.
 */
package com.nortafen.kevo.fragments.gatewayenroll;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PairingRPUFragmentModule_ProvideHandlerFactory
    implements Factory<Handler> {

  private final PairingRPUFragmentModule pairingRPUFragmentModule;

  public PairingRPUFragmentModule_ProvideHandlerFactory(
      PairingRPUFragmentModule pairingRPUFragmentModule) {

    this.pairingRPUFragmentModule = pairingRPUFragmentModule;
  }

  @Override 
  public Handler get() {
    return Preconditions.checkNotNullFromProvides(provideHandler(pairingRPUFragmentModule));
  }

  public static Factory<Handler> create(PairingRPUFragmentModule pairingRPUFragmentModule) {

    return new PairingRPUFragmentModule_ProvideHandlerFactory(pairingRPUFragmentModule);
  }

  /**
   * Static form that the generated component can call directly; it throws if the module returns
   * null.
   */
  public static Handler provideHandler(PairingRPUFragmentModule module) {
    Handler handler = module.provideHandler();
    Preconditions.checkNotNullFromProvides(handler);
    return handler;
  }
}
