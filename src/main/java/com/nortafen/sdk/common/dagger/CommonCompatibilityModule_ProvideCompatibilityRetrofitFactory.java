/*
 * Dagger factory that builds a Retrofit instance from an OkHttpClient and a Moshi instance. Both
 * providers are stored at construction, and both are resolved on each get() before the module
 * method is called.
 */
package com.nortafen.sdk.common.dagger;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class CommonCompatibilityModule_ProvideCompatibilityRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public CommonCompatibilityModule_ProvideCompatibilityRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before Moshi, and both are passed in the order the module method
    // declares.
    return provideCompatibilityRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static CommonCompatibilityModule_ProvideCompatibilityRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    // Only stores the providers; no client or Moshi instance is created until get() runs.
    return new CommonCompatibilityModule_ProvideCompatibilityRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideCompatibilityRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    // A null Retrofit from the module method raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(CommonCompatibilityModule.provideCompatibilityRetrofit(okHttpClient, moshi));
  }
}
