/*
 * Dagger factory that supplies a Vibrator by taking a Context from its provider and passing it to
 * ProtocolCallbackHandlerModule.providesVibrationService. No not-null check is applied to the
 * module's result here, so a null would be returned as is.
 */
package com.nortafen.sdk.residential.dagger;

import android.content.Context;
import android.os.Vibrator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProtocolCallbackHandlerModule_ProvidesVibrationServiceFactory implements Factory<Vibrator> {
  private final Provider<Context> contextProvider;

  public ProtocolCallbackHandlerModule_ProvidesVibrationServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is fetched again on every call, and nothing is cached in this class.
   */
  @Override public Vibrator get() {
    return providesVibrationService(contextProvider.get());
  }

  public static ProtocolCallbackHandlerModule_ProvidesVibrationServiceFactory create(Provider<Context> contextProvider) {
    return new ProtocolCallbackHandlerModule_ProvidesVibrationServiceFactory(contextProvider);
  }

  public static Vibrator providesVibrationService(Context context) {
    return ProtocolCallbackHandlerModule.providesVibrationService(context);
  }
}
