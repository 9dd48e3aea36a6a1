/*
 * Dagger factory for the clearable session-authentication store: get() takes an SdkDataStore from
 * its provider and passes it to the module's provideSessionAuthenticationDataStore, which builds
 * the ClearableDataStore. The store produced here has the type that the session-authentication
 * DataStore factory takes as its input.
 */
package com.nortafen.sdk.residential;

import com.nortafen.sdk.common.sync.ClearableDataStore;
import com.nortafen.sdk.residential.auth.SessionAuthentication;
import com.nortafen.sdk.residential.persistence.SdkDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResidentialSdkComponent_Module_ProvideSessionAuthenticationDataStoreFactory implements Factory<ClearableDataStore<SessionAuthentication>> {
  private final Provider<SdkDataStore> dataStoreProvider;

  public ResidentialSdkComponent_Module_ProvideSessionAuthenticationDataStoreFactory(
      Provider<SdkDataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ClearableDataStore<SessionAuthentication> get() {
    return provideSessionAuthenticationDataStore(dataStoreProvider.get());
  }

  public static ResidentialSdkComponent_Module_ProvideSessionAuthenticationDataStoreFactory create(
      Provider<SdkDataStore> dataStoreProvider) {
    return new ResidentialSdkComponent_Module_ProvideSessionAuthenticationDataStoreFactory(dataStoreProvider);
  }

  public static ClearableDataStore<SessionAuthentication> provideSessionAuthenticationDataStore(
      SdkDataStore dataStore) {
    // A null result from the module method raises an error here rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(ResidentialSdkComponent.Module.provideSessionAuthenticationDataStore(dataStore));
  }
}
