/*
 * Creates KeyService for Dagger. Each get call resolves the data store and permission client from
 * their providers and passes them to newInstance.
 */
package com.nortafen.sdk.residential.key;

import com.nortafen.sdk.residential.key.network.PermissionClient;
import com.nortafen.sdk.residential.persistence.SdkDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyService_Factory implements Factory<KeyService> {
  private final Provider<SdkDataStore> sdkDataStoreProvider;

  private final Provider<PermissionClient> permissionClientProvider;

  public KeyService_Factory(Provider<SdkDataStore> sdkDataStoreProvider,
      Provider<PermissionClient> permissionClientProvider) {
    this.sdkDataStoreProvider = sdkDataStoreProvider;
    this.permissionClientProvider = permissionClientProvider;
  }

  @Override
  public KeyService get() {
    return newInstance(sdkDataStoreProvider.get(), permissionClientProvider.get());
  }

  /**
   * Reaches KeyService's protected constructor, which is visible here because this class shares
   * its package.
   */
  public static KeyService newInstance(SdkDataStore sdkDataStore,
      PermissionClient permissionClient) {
    return new KeyService(sdkDataStore, permissionClient);
  }
}
