/*
 * Fills ResetLockCalibrationActivity's two injected fields from providers. create or the
 * constructor stores the providers, and injectMembers calls each provider once per injection and
 * hands the value to a static setter that assigns one field.
 */
package com.nortafen.kevo.lockdetail.settings;

import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.residential.persistence.SdkDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetLockCalibrationActivity_MembersInjector implements MembersInjector<ResetLockCalibrationActivity> {
  @Override
  public void injectMembers(ResetLockCalibrationActivity instance) {
    // The data store is set before the lock manager; both providers are called on every
    // injectMembers call.
    injectSdkDataStore(instance, sdkDataStoreProvider.get());
    injectLockManager(instance, lockManagerProvider.get());
  }

  private final Provider<SdkDataStore> sdkDataStoreProvider;

  private final Provider<LockManager> lockManagerProvider;

  public ResetLockCalibrationActivity_MembersInjector(
      Provider<SdkDataStore> sdkDataStoreProvider, Provider<LockManager> lockManagerProvider) {
    // These checks run only when JVM assertions are enabled.
    assert sdkDataStoreProvider != null;
    this.sdkDataStoreProvider = sdkDataStoreProvider;
    assert lockManagerProvider != null;
    this.lockManagerProvider = lockManagerProvider;
  }

  public static MembersInjector<ResetLockCalibrationActivity> create(
      Provider<SdkDataStore> sdkDataStoreProvider, Provider<LockManager> lockManagerProvider) {
    return new ResetLockCalibrationActivity_MembersInjector(
        sdkDataStoreProvider, lockManagerProvider);
  }

  /**
   * Assigns the activity's package-private field directly, so that field must not become private.
   */
  public static void injectSdkDataStore(
      ResetLockCalibrationActivity instance, SdkDataStore sdkDataStore) {
    instance.sdkDataStore = sdkDataStore;
  }

  public static void injectLockManager(
      ResetLockCalibrationActivity instance, LockManager lockManager) {
    instance.lockManager = lockManager;
  }
}
