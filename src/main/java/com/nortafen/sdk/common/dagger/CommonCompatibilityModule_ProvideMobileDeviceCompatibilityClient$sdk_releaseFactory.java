/*
 * Dagger factory that creates the CompatibilityClient from a Retrofit instance. It stores the
 * Retrofit provider, resolves it on each get(), and passes the result to the module method. The
 * returned client is null-checked.
 */
package com.nortafen.sdk.common.dagger;

import com.nortafen.sdk.common.compatibility.network.CompatibilityClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CommonCompatibilityModule_ProvideMobileDeviceCompatibilityClient$sdk_releaseFactory implements Factory<CompatibilityClient> {
  private final Provider<Retrofit> unauthenticatedRetrofitProvider;

  public CommonCompatibilityModule_ProvideMobileDeviceCompatibilityClient$sdk_releaseFactory(
      Provider<Retrofit> unauthenticatedRetrofitProvider) {
    this.unauthenticatedRetrofitProvider = unauthenticatedRetrofitProvider;
  }

  @Override
  public CompatibilityClient get() {
    // The Retrofit is fetched from the provider on every call, and the client built depends
    // entirely on that instance.
    return provideMobileDeviceCompatibilityClient$sdk_release(unauthenticatedRetrofitProvider.get());
  }

  public static CommonCompatibilityModule_ProvideMobileDeviceCompatibilityClient$sdk_releaseFactory create(
      Provider<Retrofit> unauthenticatedRetrofitProvider) {
    // Wraps the provider only; no Retrofit is resolved until get().
    return new CommonCompatibilityModule_ProvideMobileDeviceCompatibilityClient$sdk_releaseFactory(unauthenticatedRetrofitProvider);
  }

  public static CompatibilityClient provideMobileDeviceCompatibilityClient$sdk_release(
      Retrofit unauthenticatedRetrofit) {
    // A null client from the module method fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(CommonCompatibilityModule.provideMobileDeviceCompatibilityClient$sdk_release(unauthenticatedRetrofit));
  }
}
