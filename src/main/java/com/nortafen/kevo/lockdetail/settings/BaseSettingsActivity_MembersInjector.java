/*
 * Dagger member injector for BaseSettingsActivity that sets its single injected field,
 * lockAndPermissionStore, taking a fresh value from the provider on each injectMembers call.
 */
package com.nortafen.kevo.lockdetail.settings;

import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSettingsActivity_MembersInjector implements MembersInjector<BaseSettingsActivity> {
  private final Provider<LockAndPermissionStore> lockAndPermissionStoreProvider;

  public BaseSettingsActivity_MembersInjector(
      Provider<LockAndPermissionStore> lockAndPermissionStoreProvider) {
    this.lockAndPermissionStoreProvider = lockAndPermissionStoreProvider;
  }

  public static MembersInjector<BaseSettingsActivity> create(
      Provider<LockAndPermissionStore> lockAndPermissionStoreProvider) {
    return new BaseSettingsActivity_MembersInjector(lockAndPermissionStoreProvider);
  }

  @Override
  public void injectMembers(BaseSettingsActivity instance) {
    injectLockAndPermissionStore(instance, lockAndPermissionStoreProvider.get());
  }

  /**
   * LockSettingActivity_MembersInjector also calls this to fill the inherited field; sharing this
   * package is what gives access to the package-private field.
   */
  public static void injectLockAndPermissionStore(BaseSettingsActivity instance, LockAndPermissionStore lockAndPermissionStore) {
    instance.lockAndPermissionStore = lockAndPermissionStore;
  }
}
