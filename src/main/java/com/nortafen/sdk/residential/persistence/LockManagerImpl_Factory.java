/*
 * Supplies LockManagerImpl objects to Dagger by taking a Database from the held provider on each
 * get() and passing it to newInstance, which calls the constructor.
 */
package com.nortafen.sdk.residential.persistence;

import com.nortafen.sdk.common.persistence.Database;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LockManagerImpl_Factory implements Factory<LockManagerImpl> {
  private final Provider<Database> databaseProvider;

  public LockManagerImpl_Factory(Provider<Database> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LockManagerImpl get() {
    return newInstance(databaseProvider.get());
  }

  public static LockManagerImpl_Factory create(Provider<Database> databaseProvider) {
    return new LockManagerImpl_Factory(databaseProvider);
  }

  /**
   * Static path that skips the provider, for callers already holding a Database.
   */
  public static LockManagerImpl newInstance(Database database) {
    return new LockManagerImpl(database);
  }
}
