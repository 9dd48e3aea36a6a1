package com.nortafen.kevo.activities;

import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore;

import dagger.Lazy;
import dagger.MembersInjector;

public final class OtherEKeyActivity_MembersInjector implements MembersInjector<OtherEKeyActivity> {
  /**
   * Injected as Lazy so the LockManager is only created when first requested.
   */
  public static void injectLockManager(OtherEKeyActivity instance,
      Lazy<LockManager> lockManager) {
    instance.lockManager = lockManager;
  }

  /**
   * Dagger setter for the lock and permission store.
   */
  public static void injectLockAndPermissionStore(OtherEKeyActivity instance,
      LockAndPermissionStore lockAndPermissionStore) {
    instance.lockAndPermissionStore = lockAndPermissionStore;
  }
}
