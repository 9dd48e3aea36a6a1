/*
 * Dagger factory that builds the lock and permission store. It takes one provider for the database
 * and one for the lock manager, and both get and newInstance end in the same package-private
 * constructor.
 */
package com.nortafen.sdk.residential.persistence.impl;

import com.nortafen.sdk.common.persistence.Database;
import com.nortafen.sdk.residential.persistence.LockManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LockAndPermissionStore_Factory implements Factory<LockAndPermissionStore> {
  private final Provider<Database> databaseProvider;

  private final Provider<LockManager> lockManagerProvider;

  public LockAndPermissionStore_Factory(Provider<Database> databaseProvider,
      Provider<LockManager> lockManagerProvider) {
    this.databaseProvider = databaseProvider;
    this.lockManagerProvider = lockManagerProvider;
  }

  @Override
  public LockAndPermissionStore get() {
    // The database is fetched at once on each get. The lock manager is wrapped in
    // DoubleCheck.lazy, so it is resolved only when the store first asks for it, and that store
    // then reuses the same instance.
    return newInstance(databaseProvider.get(), DoubleCheck.lazy(lockManagerProvider));
  }

  public static LockAndPermissionStore_Factory create(Provider<Database> databaseProvider,
      Provider<LockManager> lockManagerProvider) {
    return new LockAndPermissionStore_Factory(databaseProvider, lockManagerProvider);
  }

  public static LockAndPermissionStore newInstance(Database db,
      Lazy<LockManager> lazyLockManager) {
    return new LockAndPermissionStore(db, lazyLockManager);
  }
}
