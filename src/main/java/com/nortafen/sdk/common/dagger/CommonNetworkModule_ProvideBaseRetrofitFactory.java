package com.nortafen.sdk.common.dagger;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.Generated;
import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonNetworkModule_ProvideBaseRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<String> baseUrlProvider;

  public CommonNetworkModule_ProvideBaseRetrofitFactory(Provider<Moshi> moshiProvider,
      Provider<String> baseUrlProvider) {
    this.moshiProvider = moshiProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    return provideBaseRetrofit(moshiProvider.get(), baseUrlProvider.get());
  }

  public static CommonNetworkModule_ProvideBaseRetrofitFactory create(
      Provider<Moshi> moshiProvider, Provider<String> baseUrlProvider) {
    return new CommonNetworkModule_ProvideBaseRetrofitFactory(moshiProvider, baseUrlProvider);
  }

  public static Retrofit provideBaseRetrofit(Moshi moshi, String baseUrl) {
    return Preconditions.checkNotNullFromProvides(CommonNetworkModule.provideBaseRetrofit(moshi, baseUrl));
  }
}
