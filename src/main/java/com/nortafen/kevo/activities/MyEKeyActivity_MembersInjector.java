package com.nortafen.kevo.activities;

import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore;

import dagger.MembersInjector;

/**
 * Dagger setter for the lock and permission store.
 */
public final class MyEKeyActivity_MembersInjector implements MembersInjector<MyEKeyActivity> {
  public static void injectLockDatabase(MyEKeyActivity instance, LockAndPermissionStore lockDatabase) {
    instance.lockDatabase = lockDatabase;
  }
}
