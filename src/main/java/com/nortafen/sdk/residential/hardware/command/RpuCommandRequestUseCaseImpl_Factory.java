/*
 * Builds RpuCommandRequestUseCaseImpl for Dagger injection. Each get call pulls a Context and an
 * RPU command JSON adapter from the two providers and passes them to newInstance, which calls the
 * constructor directly.
 */
package com.nortafen.sdk.residential.hardware.command;

import android.content.Context;

import com.squareup.moshi.JsonAdapter;
import com.nortafen.sdk.residential.network.rpu.RpuCommand;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RpuCommandRequestUseCaseImpl_Factory implements Factory<RpuCommandRequestUseCaseImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<JsonAdapter<RpuCommand>> rpuCommandJsonAdapterProvider;

  public RpuCommandRequestUseCaseImpl_Factory(Provider<Context> contextProvider,
      Provider<JsonAdapter<RpuCommand>> rpuCommandJsonAdapterProvider) {
    this.contextProvider = contextProvider;
    this.rpuCommandJsonAdapterProvider = rpuCommandJsonAdapterProvider;
  }

  @Override
  public RpuCommandRequestUseCaseImpl get() {
    return newInstance(contextProvider.get(), rpuCommandJsonAdapterProvider.get());
  }

  /**
   * Only wraps the providers; no dependency is resolved until get is called.
   */
  public static RpuCommandRequestUseCaseImpl_Factory create(Provider<Context> contextProvider,
      Provider<JsonAdapter<RpuCommand>> rpuCommandJsonAdapterProvider) {
    return new RpuCommandRequestUseCaseImpl_Factory(contextProvider, rpuCommandJsonAdapterProvider);
  }

  /**
   * Lets callers construct the use case from dependencies they have already resolved, without
   * going through the providers.
   */
  public static RpuCommandRequestUseCaseImpl newInstance(Context context,
      JsonAdapter<RpuCommand> rpuCommandJsonAdapter) {
    return new RpuCommandRequestUseCaseImpl(context, rpuCommandJsonAdapter);
  }
}
