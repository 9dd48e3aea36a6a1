/*
 * Supplies a WebSocketProvider built from a Context by delegating to
 * ApplicationComponent.Module.provideWebSocketProvider, and turns a null result into a
 * NullPointerException.
 */
package com.nortafen.kevo.application;

import android.content.Context;

import com.nortafen.sdk.residential.network.legacy.WebSocketProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationComponent_Module_ProvideWebSocketProviderFactory implements Factory<WebSocketProvider> {
  private final Provider<Context> contextProvider;

  public ApplicationComponent_Module_ProvideWebSocketProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WebSocketProvider get() {
    // Each call fetches the Context again and asks the module for a new value, because this
    // factory keeps no result of its own.
    return provideWebSocketProvider(contextProvider.get());
  }

  public static ApplicationComponent_Module_ProvideWebSocketProviderFactory create(Provider<Context> contextProvider) {
    return new ApplicationComponent_Module_ProvideWebSocketProviderFactory(contextProvider);
  }

  /**
   * This static form gives callers that already hold a Context the same null-checked result
   * without needing a factory instance.
   */
  public static WebSocketProvider provideWebSocketProvider(Context context) {
    return Preconditions.checkNotNullFromProvides(ApplicationComponent.Module.provideWebSocketProvider(context));
  }
}
