/*
 * Dagger factory for AccountStoreBackedAccountProvider: get() pulls an AccountStore from the
 * injected provider and passes it to newInstance, which calls the package-private constructor.
 */
package com.nortafen.sdk.commercial.network;

import com.nortafen.sdk.commercial.persistence.AccountStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountStoreBackedAccountProvider_Factory
    implements Factory<AccountStoreBackedAccountProvider> {
  private final Provider<AccountStore> accountStoreProvider;

  public AccountStoreBackedAccountProvider_Factory(
      Provider<AccountStore> accountStoreProvider) {
    this.accountStoreProvider = accountStoreProvider;
  }

  @Override
  public AccountStoreBackedAccountProvider get() {
    // Asks the provider for a store and builds a new wrapper on every call; no instance is kept
    // for reuse.
    return newInstance(accountStoreProvider.get());
  }

  public static AccountStoreBackedAccountProvider_Factory create(
      Provider<AccountStore> accountStoreProvider) {
    return new AccountStoreBackedAccountProvider_Factory(accountStoreProvider);
  }

  /**
   * Static so generated component code can build the wrapper from a store it already holds.
   */
  public static AccountStoreBackedAccountProvider newInstance(
      AccountStore accountStore) {
    return new AccountStoreBackedAccountProvider(accountStore);
  }
}
