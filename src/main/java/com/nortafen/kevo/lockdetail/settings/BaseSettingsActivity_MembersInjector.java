package com.nortafen.kevo.lockdetail.settings;

import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore;

import dagger.MembersInjector;

public final class BaseSettingsActivity_MembersInjector implements MembersInjector<BaseSettingsActivity> {
  /**
   * Writes the package-private store field, so the field must stay non-private for this injector.
   */
  public static void injectLockAndPermissionStore(BaseSettingsActivity instance, LockAndPermissionStore lockAndPermissionStore) {
    instance.lockAndPermissionStore = lockAndPermissionStore;
  }
}
