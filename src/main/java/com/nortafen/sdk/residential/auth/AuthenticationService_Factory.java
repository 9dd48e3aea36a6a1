/*
 * Dagger factory for AuthenticationService. It holds providers for the user client, device name,
 * session store and UniKey database, and get() pulls one value from each in constructor order and
 * passes them to newInstance. create and newInstance are static entry points, and newInstance can
 * call the protected constructor because it sits in the same package.
 */
package com.nortafen.sdk.residential.auth;

import com.nortafen.sdk.common.persistence.UniKeyDatabase;
import com.nortafen.sdk.common.sync.ClearableDataStore;
import com.nortafen.sdk.residential.auth.network.UserClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationService_Factory implements Factory<AuthenticationService> {
  private final Provider<UserClient> userClientProvider;

  /**
   * Supplies the device name that AuthenticationService sends with login and registration
   * requests.
   */
  private final Provider<String> deviceNameProvider;

  private final Provider<ClearableDataStore<SessionAuthentication>> sessionAuthenticationClearableDataStoreProvider;

  private final Provider<UniKeyDatabase> uniKeyDatabaseProvider;

  public AuthenticationService_Factory(Provider<UserClient> userClientProvider,
      Provider<String> deviceNameProvider,
      Provider<ClearableDataStore<SessionAuthentication>> sessionAuthenticationClearableDataStoreProvider,
      Provider<UniKeyDatabase> uniKeyDatabaseProvider) {
    this.userClientProvider = userClientProvider;
    this.deviceNameProvider = deviceNameProvider;
    this.sessionAuthenticationClearableDataStoreProvider = sessionAuthenticationClearableDataStoreProvider;
    this.uniKeyDatabaseProvider = uniKeyDatabaseProvider;
  }

  @Override
  public AuthenticationService get() {
    // Each provider is queried again on every get() call, and a new AuthenticationService is built
    // each time.
    return newInstance(userClientProvider.get(), deviceNameProvider.get(), sessionAuthenticationClearableDataStoreProvider.get(), uniKeyDatabaseProvider.get());
  }

  public static AuthenticationService_Factory create(Provider<UserClient> userClientProvider,
      Provider<String> deviceNameProvider,
      Provider<ClearableDataStore<SessionAuthentication>> sessionAuthenticationClearableDataStoreProvider,
      Provider<UniKeyDatabase> uniKeyDatabaseProvider) {
    return new AuthenticationService_Factory(userClientProvider, deviceNameProvider, sessionAuthenticationClearableDataStoreProvider, uniKeyDatabaseProvider);
  }

  public static AuthenticationService newInstance(UserClient userClient, String deviceName,
      ClearableDataStore<SessionAuthentication> sessionAuthenticationClearableDataStore,
      UniKeyDatabase uniKeyDatabase) {
    // Works only from this package because the AuthenticationService constructor is protected.
    return new AuthenticationService(userClient, deviceName, sessionAuthenticationClearableDataStore, uniKeyDatabase);
  }
}
