/*
 * Fills LockSettingsFragment's injected fields from five providers. create or the constructor
 * stores the providers, and injectMembers pulls one value per field and hands it to a static
 * setter. The lock manager alone is wrapped in DoubleCheck.lazy, so it is not obtained until the
 * fragment first calls get on it. The static setters assign a single field each and can be called
 * on their own.
 */
package com.nortafen.kevo.lockdetail.settings;

import com.nortafen.kevo.lockupdate.LockAdminConfiguration;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.residential.persistence.SdkDataStore;
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import java.util.Optional;

import javax.inject.Provider;

public final class LockSettingsFragment_MembersInjector implements MembersInjector<LockSettingsFragment> {
  @Override
  public void injectMembers(LockSettingsFragment instance) {
    // DoubleCheck.lazy calls the provider at most once, on the first get, and caches the result
    // for later calls.
    injectLockManagerLazy(instance, DoubleCheck.lazy(lockManagerLazyProvider));
    // The other four providers are called right away, each time injectMembers runs.
    injectLockAndPermissionStore(instance, lockAndPermissionStoreProvider.get());
    // The provider yields the Optional itself; an empty one is what hides the fragment's
    // device-settings row.
    injectOptionalLockSettingsNavigation(instance, optionalLockSettingsNavigationProvider.get());
    injectSdkDataStore(instance, sdkDataStoreProvider.get());
    injectLockAdminConfiguration(instance, lockAdminConfigurationProvider.get());
  }

  private final Provider<LockManager> lockManagerLazyProvider;

  private final Provider<LockAndPermissionStore> lockAndPermissionStoreProvider;

  private final Provider<Optional<Lazy<LockSettingsNavigationStrategy>>> optionalLockSettingsNavigationProvider;

  private final Provider<SdkDataStore> sdkDataStoreProvider;

  private final Provider<LockAdminConfiguration> lockAdminConfigurationProvider;

  /**
   * The null checks run only when JVM assertions are enabled; otherwise a null provider is stored
   * without complaint.
   */
  public LockSettingsFragment_MembersInjector(
      Provider<LockManager> lockManagerLazyProvider,
      Provider<LockAndPermissionStore> lockAndPermissionStoreProvider,
      Provider<Optional<Lazy<LockSettingsNavigationStrategy>>> optionalLockSettingsNavigationProvider,
      Provider<SdkDataStore> sdkDataStoreProvider,
      Provider<LockAdminConfiguration> lockAdminConfigurationProvider) {
    assert lockManagerLazyProvider != null;
    this.lockManagerLazyProvider = lockManagerLazyProvider;
    assert lockAndPermissionStoreProvider != null;
    this.lockAndPermissionStoreProvider = lockAndPermissionStoreProvider;
    assert optionalLockSettingsNavigationProvider != null;
    this.optionalLockSettingsNavigationProvider = optionalLockSettingsNavigationProvider;
    assert sdkDataStoreProvider != null;
    this.sdkDataStoreProvider = sdkDataStoreProvider;
    assert lockAdminConfigurationProvider != null;
    this.lockAdminConfigurationProvider = lockAdminConfigurationProvider;
  }

  /**
   * Same as the constructor; the providers are kept in the order given.
   */
  public static MembersInjector<LockSettingsFragment> create(
      Provider<LockManager> lockManagerLazyProvider,
      Provider<LockAndPermissionStore> lockAndPermissionStoreProvider,
      Provider<Optional<Lazy<LockSettingsNavigationStrategy>>> optionalLockSettingsNavigationProvider,
      Provider<SdkDataStore> sdkDataStoreProvider,
      Provider<LockAdminConfiguration> lockAdminConfigurationProvider) {
    return new LockSettingsFragment_MembersInjector(
        lockManagerLazyProvider,
        lockAndPermissionStoreProvider,
        optionalLockSettingsNavigationProvider,
        sdkDataStoreProvider,
        lockAdminConfigurationProvider);
  }

  public static void injectLockManagerLazy(
      LockSettingsFragment instance, Lazy<LockManager> lockManagerLazy) {
    instance.lockManagerLazy = lockManagerLazy;
  }

  public static void injectLockAndPermissionStore(
      LockSettingsFragment instance, LockAndPermissionStore lockAndPermissionStore) {
    instance.lockAndPermissionStore = lockAndPermissionStore;
  }

  public static void injectOptionalLockSettingsNavigation(
      LockSettingsFragment instance,
      Optional<Lazy<LockSettingsNavigationStrategy>> optionalLockSettingsNavigation) {
    instance.optionalLockSettingsNavigation = optionalLockSettingsNavigation;
  }

  public static void injectSdkDataStore(LockSettingsFragment instance, SdkDataStore sdkDataStore) {
    instance.sdkDataStore = sdkDataStore;
  }

  public static void injectLockAdminConfiguration(
      LockSettingsFragment instance, LockAdminConfiguration lockAdminConfiguration) {
    instance.lockAdminConfiguration = lockAdminConfiguration;
  }
}
