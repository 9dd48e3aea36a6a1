/*
 * Lets Dagger build AccountStore from two Providers. create only wraps the providers and resolves
 * neither one. Each get then asks both providers for a Context and SharedPreferences and passes
 * them to newInstance, which calls the constructor.
 */
package com.nortafen.sdk.commercial.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountStore_Factory implements Factory<AccountStore> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AccountStore_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AccountStore get() {
    // Each call builds a new AccountStore, because this factory keeps no instance.
    return newInstance(contextProvider.get(), sharedPreferencesProvider.get());
  }

  public static AccountStore_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AccountStore_Factory(contextProvider, sharedPreferencesProvider);
  }

  public static AccountStore newInstance(Context context, SharedPreferences sharedPreferences) {
    return new AccountStore(context, sharedPreferences);
  }
}
