/*
 * Fills an OtherEKeyActivity's dependencies: the base settings store, the activity's own store and
 * a lazily created LockManager. injectMembers sets them in that order. It takes a store from each
 * of the two store providers but wraps the lock manager provider instead of calling it.
 */
package com.nortafen.kevo.activities;

import com.nortafen.kevo.lockdetail.settings.BaseSettingsActivity_MembersInjector;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class OtherEKeyActivity_MembersInjector implements MembersInjector<OtherEKeyActivity> {
  private final Provider<LockAndPermissionStore> baseLockAndPermissionStoreProvider;

  private final Provider<LockAndPermissionStore> lockAndPermissionStoreProvider;

  private final Provider<LockManager> lockManagerProvider;

  /**
   * Keeps the three providers; none of them is called until injectMembers runs.
   */
  public OtherEKeyActivity_MembersInjector(
      Provider<LockAndPermissionStore> baseLockAndPermissionStoreProvider,
      Provider<LockAndPermissionStore> lockAndPermissionStoreProvider,
      Provider<LockManager> lockManagerProvider) {
    this.baseLockAndPermissionStoreProvider = baseLockAndPermissionStoreProvider;
    this.lockAndPermissionStoreProvider = lockAndPermissionStoreProvider;
    this.lockManagerProvider = lockManagerProvider;
  }

  /**
   * The argument order must match the constructor (base store, own store, lock manager), because
   * the two store providers share a type and a swap would still compile.
   */
  public static MembersInjector<OtherEKeyActivity> create(
      Provider<LockAndPermissionStore> baseLockAndPermissionStoreProvider,
      Provider<LockAndPermissionStore> lockAndPermissionStoreProvider,
      Provider<LockManager> lockManagerProvider) {
    return new OtherEKeyActivity_MembersInjector(baseLockAndPermissionStoreProvider, lockAndPermissionStoreProvider, lockManagerProvider);
  }

  @Override
  public void injectMembers(OtherEKeyActivity instance) {
    BaseSettingsActivity_MembersInjector.injectLockAndPermissionStore(instance, baseLockAndPermissionStoreProvider.get());
    injectLockAndPermissionStore(instance, lockAndPermissionStoreProvider.get());
    // DoubleCheck.lazy defers the provider call until the first Lazy.get() and returns that same
    // instance on later calls, so no LockManager is created during injection.
    injectLockManager(instance, DoubleCheck.lazy(lockManagerProvider));
  }

  public static void injectLockManager(OtherEKeyActivity instance,
      Lazy<LockManager> lockManager) {
    instance.lockManager = lockManager;
  }

  public static void injectLockAndPermissionStore(OtherEKeyActivity instance,
      LockAndPermissionStore lockAndPermissionStore) {
    instance.lockAndPermissionStore = lockAndPermissionStore;
  }
}
