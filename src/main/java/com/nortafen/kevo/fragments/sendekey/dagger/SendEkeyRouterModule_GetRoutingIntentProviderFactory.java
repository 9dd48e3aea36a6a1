/*
 * Dagger factory for SendEkeyIntentProvider that calls the module's getRoutingIntentProvider on
 * every get(). SendEkeyRouterModule returns a new NativeSendEkeyIntentProvider each time, and a
 * null return would be rejected with a NullPointerException.
 */
package com.nortafen.kevo.fragments.sendekey.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * {@link Factory} impl for the {@link SendEkeyIntentProvider}.
 */
public final class SendEkeyRouterModule_GetRoutingIntentProviderFactory implements Factory<SendEkeyIntentProvider> {
  private final SendEkeyRouterModule module;

  public SendEkeyRouterModule_GetRoutingIntentProviderFactory(SendEkeyRouterModule module) {
    this.module = module;
  }

  @Override
  public SendEkeyIntentProvider get() {
    return getRoutingIntentProvider(module);
  }

  public static SendEkeyRouterModule_GetRoutingIntentProviderFactory create(
      SendEkeyRouterModule module) {
    return new SendEkeyRouterModule_GetRoutingIntentProviderFactory(module);
  }

  public static SendEkeyIntentProvider getRoutingIntentProvider(SendEkeyRouterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getRoutingIntentProvider());
  }
}
