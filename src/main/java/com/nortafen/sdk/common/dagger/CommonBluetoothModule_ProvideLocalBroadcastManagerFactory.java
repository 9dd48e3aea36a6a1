/*
 * Dagger factory that turns a Context provider into a LocalBroadcastManager by calling the module
 * method on each get(). The factory keeps only the Context provider.
 */
package com.nortafen.sdk.common.dagger;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonBluetoothModule_ProvideLocalBroadcastManagerFactory implements Factory<LocalBroadcastManager> {
  private final Provider<Context> contextProvider;

  public CommonBluetoothModule_ProvideLocalBroadcastManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalBroadcastManager get() {
    // The Context is resolved fresh on each call and passed straight to the module method.
    return provideLocalBroadcastManager(contextProvider.get());
  }

  public static CommonBluetoothModule_ProvideLocalBroadcastManagerFactory create(
      Provider<Context> contextProvider) {
    return new CommonBluetoothModule_ProvideLocalBroadcastManagerFactory(contextProvider);
  }

  public static LocalBroadcastManager provideLocalBroadcastManager(Context context) {
    // The result is null-checked, so a null from the module method fails immediately with a
    // NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(CommonBluetoothModule.provideLocalBroadcastManager(context));
  }
}
