/*
 * Dagger factory for RxKeyService. The six provider fields hold each dependency source. Every call
 * to get() asks all six providers for a value and passes the results in a fixed order to
 * newInstance, which calls the RxKeyService constructor. Nothing is wrapped in a Lazy, so all
 * dependencies are resolved as soon as an instance is built. create() only stores the providers
 * and resolves nothing.
 */
package com.nortafen.kevo.rxadapters;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.kevo.network.Session;
import com.nortafen.sdk.residential.auth.AuthenticationService;
import com.nortafen.sdk.residential.legacy.DefaultRequestConfig;
import com.nortafen.sdk.residential.legacy.ResidentialSdkDataStore;
import com.nortafen.sdk.residential.persistence.SharedPreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RxKeyService_Factory implements Factory<RxKeyService> {
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<DefaultRequestConfig> defaultRequestConfigProvider;

  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<ResidentialSdkDataStore> sdkDataStoreProvider;

  private final Provider<Session> sessionProvider;

  /**
   * This provider supplies a SharedPreferenceStore, and its value goes in as the constructor's
   * last argument.
   */
  private final Provider<SharedPreferenceStore> devicePushTokenStoreProvider;

  public RxKeyService_Factory(
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<DefaultRequestConfig> defaultRequestConfigProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<ResidentialSdkDataStore> sdkDataStoreProvider,
      Provider<Session> sessionProvider,
      Provider<SharedPreferenceStore> devicePushTokenStoreProvider) {
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.defaultRequestConfigProvider = defaultRequestConfigProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.sdkDataStoreProvider = sdkDataStoreProvider;
    this.sessionProvider = sessionProvider;
    this.devicePushTokenStoreProvider = devicePushTokenStoreProvider;
  }

  @Override
  public RxKeyService get() {
    // The providers are called in field order on every get(). Whether the same objects are shared
    // between RxKeyService instances depends on the providers' scopes, not on this factory.
    return newInstance(
        localBroadcastManagerProvider.get(),
        defaultRequestConfigProvider.get(),
        authenticationServiceProvider.get(),
        sdkDataStoreProvider.get(),
        sessionProvider.get(),
        devicePushTokenStoreProvider.get());
  }

  /**
   * This only wraps the providers, so it is cheap. Resolution errors surface later, when get() is
   * called.
   */
  public static RxKeyService_Factory create(
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<DefaultRequestConfig> defaultRequestConfigProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<ResidentialSdkDataStore> sdkDataStoreProvider,
      Provider<Session> sessionProvider,
      Provider<SharedPreferenceStore> devicePushTokenStoreProvider) {
    return new RxKeyService_Factory(
        localBroadcastManagerProvider,
        defaultRequestConfigProvider,
        authenticationServiceProvider,
        sdkDataStoreProvider,
        sessionProvider,
        devicePushTokenStoreProvider);
  }

  /**
   * Callers can use this to build an RxKeyService from ready objects without any providers. The
   * parameter order matches the constructor below.
   */
  public static RxKeyService newInstance(
      LocalBroadcastManager localBroadcastManager,
      DefaultRequestConfig requestConfig,
      AuthenticationService authenticationService,
      ResidentialSdkDataStore sdkDataStore,
      Session session,
      SharedPreferenceStore devicePushTokenStore) {
    return new RxKeyService(
        localBroadcastManager,
        requestConfig,
        authenticationService,
        sdkDataStore,
        session,
        devicePushTokenStore);
  }
}
