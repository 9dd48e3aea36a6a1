/*
 * Dagger Factory for AccountManager that reads a Context and Database from its providers on each
 * get and passes them to the package-private constructor through newInstance.
 */
package com.nortafen.sdk.residential.legacy;

import android.content.Context;

import com.nortafen.sdk.common.persistence.Database;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @hide
 */

public final class AccountManager_Factory implements Factory<AccountManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Database> databaseProvider;

  public AccountManager_Factory(Provider<Context> contextProvider, Provider<Database> databaseProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AccountManager get() {
    // Every call builds a new AccountManager, which loads the stored account again; sharing one
    // instance has to come from the caller.
    return newInstance(contextProvider.get(), databaseProvider.get());
  }

  public static AccountManager_Factory create(Provider<Context> contextProvider, Provider<Database> databaseProvider) {
    return new AccountManager_Factory(contextProvider, databaseProvider);
  }

  /** Proxies {@link AccountManager#AccountManager(Context, Database)}. */
  public static AccountManager newInstance(Context context, Database database) {
    return new AccountManager(context, database);
  }
}
