/*
 * Fills a MyEKeyActivity's dependencies from two providers of the same store type. injectMembers
 * first sets the store field declared for the base settings activity, then the activity's own
 * lockDatabase field. It calls get() on each provider separately, so the two fields hold whatever
 * instance each provider returns.
 */
package com.nortafen.kevo.activities;

import com.nortafen.kevo.lockdetail.settings.BaseSettingsActivity_MembersInjector;
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyEKeyActivity_MembersInjector implements MembersInjector<MyEKeyActivity> {
  private final Provider<LockAndPermissionStore> lockAndPermissionStoreProvider;

  private final Provider<LockAndPermissionStore> lockDatabaseProvider;

  public MyEKeyActivity_MembersInjector(
      Provider<LockAndPermissionStore> lockAndPermissionStoreProvider,
      Provider<LockAndPermissionStore> lockDatabaseProvider) {
    this.lockAndPermissionStoreProvider = lockAndPermissionStoreProvider;
    this.lockDatabaseProvider = lockDatabaseProvider;
  }

  /**
   * The argument order must match the constructor's, because both providers share a type and
   * swapping them would still compile.
   */
  public static MembersInjector<MyEKeyActivity> create(
      Provider<LockAndPermissionStore> lockAndPermissionStoreProvider,
      Provider<LockAndPermissionStore> lockDatabaseProvider) {
    return new MyEKeyActivity_MembersInjector(lockAndPermissionStoreProvider, lockDatabaseProvider);
  }

  @Override
  public void injectMembers(MyEKeyActivity instance) {
    BaseSettingsActivity_MembersInjector.injectLockAndPermissionStore(instance, lockAndPermissionStoreProvider.get());
    injectLockDatabase(instance, lockDatabaseProvider.get());
  }

  /**
   * Assigns the store without any check; null is stored as given.
   */
  public static void injectLockDatabase(MyEKeyActivity instance, LockAndPermissionStore lockDatabase) {
    instance.lockDatabase = lockDatabase;
  }
}
