/*
 * Assembles ResidentialSdkDataStore from six dependencies, including a Moshi instance for JSON
 * handling. Each dependency comes from its own Provider held in a field and is resolved in get.
 * newInstance receives them in the exact order the constructor expects. create mirrors the
 * constructor so the providers can be supplied without resolving them.
 */
package com.nortafen.sdk.residential.legacy;

import com.squareup.moshi.Moshi;
import com.nortafen.sdk.commercial.persistence.AccountStore;
import com.nortafen.sdk.common.persistence.UniKeyDatabase;
import com.nortafen.sdk.residential.persistence.EmailSharedPrefsManager;
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResidentialSdkDataStore_Factory implements Factory<ResidentialSdkDataStore> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<UniKeyDatabase> uniKeyDatabaseProvider;

  private final Provider<EmailSharedPrefsManager> emailSharedPrefsManagerProvider;

  private final Provider<LockAndPermissionStore> lockAndPermissionStoreProvider;

  /**
   * AccountManager has no import, so it resolves to a class in this package, not to the Android
   * framework type.
   */
  private final Provider<AccountManager> accountManagerProvider;

  public ResidentialSdkDataStore_Factory(Provider<Moshi> moshiProvider,
      Provider<AccountStore> accountStoreProvider,
      Provider<UniKeyDatabase> uniKeyDatabaseProvider,
      Provider<EmailSharedPrefsManager> emailSharedPrefsManagerProvider,
      Provider<LockAndPermissionStore> lockAndPermissionStoreProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.moshiProvider = moshiProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.uniKeyDatabaseProvider = uniKeyDatabaseProvider;
    this.emailSharedPrefsManagerProvider = emailSharedPrefsManagerProvider;
    this.lockAndPermissionStoreProvider = lockAndPermissionStoreProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public ResidentialSdkDataStore get() {
    // All six providers are resolved on every call, in field order. newInstance always constructs,
    // so repeated calls give separate data stores even if the underlying dependencies are shared
    // by their bindings.
    return newInstance(moshiProvider.get(), accountStoreProvider.get(), uniKeyDatabaseProvider.get(), emailSharedPrefsManagerProvider.get(), lockAndPermissionStoreProvider.get(), accountManagerProvider.get());
  }

  public static ResidentialSdkDataStore_Factory create(Provider<Moshi> moshiProvider,
      Provider<AccountStore> accountStoreProvider,
      Provider<UniKeyDatabase> uniKeyDatabaseProvider,
      Provider<EmailSharedPrefsManager> emailSharedPrefsManagerProvider,
      Provider<LockAndPermissionStore> lockAndPermissionStoreProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new ResidentialSdkDataStore_Factory(moshiProvider, accountStoreProvider, uniKeyDatabaseProvider, emailSharedPrefsManagerProvider, lockAndPermissionStoreProvider, accountManagerProvider);
  }

  /**
   * The constructor, fields, create, get and this method all repeat the same dependency list.
   * Adding or reordering a dependency means changing all of them together.
   */
  public static ResidentialSdkDataStore newInstance(Moshi moshi, AccountStore accountStore,
      UniKeyDatabase uniKeyDatabase, EmailSharedPrefsManager emailSharedPrefsManager,
      LockAndPermissionStore lockAndPermissionStore, AccountManager accountManager) {
    return new ResidentialSdkDataStore(moshi, accountStore, uniKeyDatabase, emailSharedPrefsManager, lockAndPermissionStore, accountManager);
  }
}
