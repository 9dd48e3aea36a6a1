/*
 * Dagger factory that builds the base OkHttpClient by passing a resolved HttpLoggingInterceptor to
 * the module method. The interceptor provider is stored at construction and queried again on each
 * get().
 */
package com.nortafen.sdk.common.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class CommonCompatibilityModule_ProvideBaseOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public CommonCompatibilityModule_ProvideBaseOkHttpClientFactory(
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // A new interceptor lookup happens on every call; whether the same interceptor is reused
    // depends on that provider's scoping.
    return provideBaseOkHttpClient(httpLoggingInterceptorProvider.get());
  }

  public static CommonCompatibilityModule_ProvideBaseOkHttpClientFactory create(
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new CommonCompatibilityModule_ProvideBaseOkHttpClientFactory(httpLoggingInterceptorProvider);
  }

  public static OkHttpClient provideBaseOkHttpClient(
      HttpLoggingInterceptor httpLoggingInterceptor) {
    // A null client from the module method fails here with a NullPointerException rather than
    // reaching injection sites.
    return Preconditions.checkNotNullFromProvides(CommonCompatibilityModule.provideBaseOkHttpClient(httpLoggingInterceptor));
  }
}
