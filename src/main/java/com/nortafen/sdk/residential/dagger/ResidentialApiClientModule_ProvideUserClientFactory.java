/*
 * Dagger factory for UserClient. It takes application info, base Retrofit, a nonce client and
 * device identifiers, but no session store or authentication service. Each get() resolves the four
 * providers and passes them to ResidentialApiClientModule.provideUserClient. The static method
 * checks the module's result with Preconditions.checkNotNullFromProvides, turning a null into an
 * exception.
 */
package com.nortafen.sdk.residential.dagger;

import com.nortafen.sdk.ApplicationInfo;
import com.nortafen.sdk.common.DeviceIdentifiers;
import com.nortafen.sdk.residential.auth.network.UserClient;
import com.nortafen.sdk.residential.network.authorization.NonceClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ResidentialApiClientModule_ProvideUserClientFactory implements Factory<UserClient> {
  /**
   * Providers are stored so the four values are fetched only when get() runs, not when the factory
   * is built.
   */
  private final Provider<ApplicationInfo> applicationInfoProvider;

  private final Provider<Retrofit> baseRetrofitProvider;

  private final Provider<NonceClient> nonceClientProvider;

  private final Provider<DeviceIdentifiers> deviceIdentifiersProvider;

  public ResidentialApiClientModule_ProvideUserClientFactory(
      Provider<ApplicationInfo> applicationInfoProvider, Provider<Retrofit> baseRetrofitProvider,
      Provider<NonceClient> nonceClientProvider,
      Provider<DeviceIdentifiers> deviceIdentifiersProvider) {
    this.applicationInfoProvider = applicationInfoProvider;
    this.baseRetrofitProvider = baseRetrofitProvider;
    this.nonceClientProvider = nonceClientProvider;
    this.deviceIdentifiersProvider = deviceIdentifiersProvider;
  }

  @Override
  public UserClient get() {
    // Every call resolves all four providers again and calls the module afresh, and no client is
    // cached here.
    return provideUserClient(applicationInfoProvider.get(), baseRetrofitProvider.get(), nonceClientProvider.get(), deviceIdentifiersProvider.get());
  }

  public static ResidentialApiClientModule_ProvideUserClientFactory create(
      Provider<ApplicationInfo> applicationInfoProvider, Provider<Retrofit> baseRetrofitProvider,
      Provider<NonceClient> nonceClientProvider,
      Provider<DeviceIdentifiers> deviceIdentifiersProvider) {
    return new ResidentialApiClientModule_ProvideUserClientFactory(applicationInfoProvider, baseRetrofitProvider, nonceClientProvider, deviceIdentifiersProvider);
  }

  /**
   * Callers with resolved values can use this directly and get the same null check as get().
   */
  public static UserClient provideUserClient(ApplicationInfo appInfo, Retrofit baseRetrofit,
      NonceClient nonceClient, DeviceIdentifiers deviceIdentifiers) {
    return Preconditions.checkNotNullFromProvides(ResidentialApiClientModule.provideUserClient(appInfo, baseRetrofit, nonceClient, deviceIdentifiers));
  }
}
