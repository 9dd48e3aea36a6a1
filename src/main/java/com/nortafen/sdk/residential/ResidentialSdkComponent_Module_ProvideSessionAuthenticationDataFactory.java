/*
 * Dagger factory that exposes the clearable session-authentication store as a plain DataStore.
 * get() takes the ClearableDataStore from its provider. The static provider method calls the
 * module method but then returns its own argument, so the DataStore handed out is the same object
 * as the clearable store.
 */
package com.nortafen.sdk.residential;

import com.nortafen.sdk.common.sync.ClearableDataStore;
import com.nortafen.sdk.common.sync.DataStore;
import com.nortafen.sdk.residential.auth.SessionAuthentication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResidentialSdkComponent_Module_ProvideSessionAuthenticationDataFactory implements Factory<DataStore<SessionAuthentication>> {
  private final Provider<ClearableDataStore<SessionAuthentication>> sessionAuthDataStoreProvider;

  public ResidentialSdkComponent_Module_ProvideSessionAuthenticationDataFactory(
      Provider<ClearableDataStore<SessionAuthentication>> sessionAuthDataStoreProvider) {
    this.sessionAuthDataStoreProvider = sessionAuthDataStoreProvider;
  }

  @Override
  public DataStore<SessionAuthentication> get() {
    return provideSessionAuthenticationData(sessionAuthDataStoreProvider.get());
  }

  public static ResidentialSdkComponent_Module_ProvideSessionAuthenticationDataFactory create(
      Provider<ClearableDataStore<SessionAuthentication>> sessionAuthDataStoreProvider) {
    return new ResidentialSdkComponent_Module_ProvideSessionAuthenticationDataFactory(sessionAuthDataStoreProvider);
  }

  public static DataStore<SessionAuthentication> provideSessionAuthenticationData(
      ClearableDataStore<SessionAuthentication> sessionAuthDataStore) {
    // The module method's return value is discarded; only the call is kept, and the argument
    // itself becomes the binding.
    ResidentialSdkComponent.Module.provideSessionAuthenticationData(sessionAuthDataStore);
    // Fails if the provided clearable store is null.
    return Preconditions.checkNotNullFromProvides(sessionAuthDataStore);
  }
}
