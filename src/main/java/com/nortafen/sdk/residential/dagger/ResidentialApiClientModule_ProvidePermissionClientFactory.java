/*
 * Dagger factory for PermissionClient, built from the same five inputs as the hardware client:
 * base Retrofit, nonce client, session authentication data store, authentication service and
 * device identifiers. get() resolves each provider and hands the values to
 * ResidentialApiClientModule.providePermissionClient. The static providePermissionClient runs the
 * module's result through Preconditions.checkNotNullFromProvides, so a null provision fails at
 * once instead of being injected.
 */
package com.nortafen.sdk.residential.dagger;

import com.nortafen.sdk.common.DeviceIdentifiers;
import com.nortafen.sdk.common.sync.DataStore;
import com.nortafen.sdk.residential.auth.AuthenticationService;
import com.nortafen.sdk.residential.auth.SessionAuthentication;
import com.nortafen.sdk.residential.key.network.PermissionClient;
import com.nortafen.sdk.residential.network.authorization.NonceClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ResidentialApiClientModule_ProvidePermissionClientFactory implements Factory<PermissionClient> {
  /**
   * Only providers are kept, so dependencies are looked up lazily, at each get() call rather than
   * at construction.
   */
  private final Provider<Retrofit> baseRetrofitProvider;

  private final Provider<NonceClient> nonceClientProvider;

  private final Provider<DataStore<SessionAuthentication>> sessionAuthenticationDatStoreProvider;

  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<DeviceIdentifiers> deviceIdentifiersProvider;

  public ResidentialApiClientModule_ProvidePermissionClientFactory(
      Provider<Retrofit> baseRetrofitProvider, Provider<NonceClient> nonceClientProvider,
      Provider<DataStore<SessionAuthentication>> sessionAuthenticationDatStoreProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<DeviceIdentifiers> deviceIdentifiersProvider) {
    this.baseRetrofitProvider = baseRetrofitProvider;
    this.nonceClientProvider = nonceClientProvider;
    this.sessionAuthenticationDatStoreProvider = sessionAuthenticationDatStoreProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.deviceIdentifiersProvider = deviceIdentifiersProvider;
  }

  @Override
  public PermissionClient get() {
    // Providers are queried in parameter order on every call, and the returned client is not kept.
    // A second get() therefore repeats the whole lookup and module call.
    return providePermissionClient(baseRetrofitProvider.get(), nonceClientProvider.get(), sessionAuthenticationDatStoreProvider.get(), authenticationServiceProvider.get(), deviceIdentifiersProvider.get());
  }

  public static ResidentialApiClientModule_ProvidePermissionClientFactory create(
      Provider<Retrofit> baseRetrofitProvider, Provider<NonceClient> nonceClientProvider,
      Provider<DataStore<SessionAuthentication>> sessionAuthenticationDatStoreProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<DeviceIdentifiers> deviceIdentifiersProvider) {
    // This does the same as the public constructor, so either may be used to build the factory.
    return new ResidentialApiClientModule_ProvidePermissionClientFactory(baseRetrofitProvider, nonceClientProvider, sessionAuthenticationDatStoreProvider, authenticationServiceProvider, deviceIdentifiersProvider);
  }

  /**
   * This is usable without a factory instance when the arguments are already resolved, and it
   * applies the same not-null check as get().
   */
  public static PermissionClient providePermissionClient(Retrofit baseRetrofit,
      NonceClient nonceClient, DataStore<SessionAuthentication> sessionAuthenticationDatStore,
      AuthenticationService authenticationService, DeviceIdentifiers deviceIdentifiers) {
    return Preconditions.checkNotNullFromProvides(ResidentialApiClientModule.providePermissionClient(baseRetrofit, nonceClient, sessionAuthenticationDatStore, authenticationService, deviceIdentifiers));
  }
}
