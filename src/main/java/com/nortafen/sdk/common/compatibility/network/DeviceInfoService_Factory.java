/*
 * Supplies DeviceInfoService to Dagger by pairing a CompatibilityClient with a DataStore of
 * DeviceInfoResult values. get() resolves both providers on every call and builds through
 * newInstance, while create() only stores the providers.
 */
package com.nortafen.sdk.common.compatibility.network;

import com.nortafen.sdk.common.sync.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoService_Factory implements Factory<DeviceInfoService> {
  private final Provider<CompatibilityClient> mobileDeviceCompatibilityClientProvider;

  private final Provider<DataStore<DeviceInfoResult>> dataStoreProvider;

  public DeviceInfoService_Factory(
      Provider<CompatibilityClient> mobileDeviceCompatibilityClientProvider,
      Provider<DataStore<DeviceInfoResult>> dataStoreProvider) {
    this.mobileDeviceCompatibilityClientProvider = mobileDeviceCompatibilityClientProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public DeviceInfoService get() {
    // The client is resolved before the store, and both are passed by position in the order the
    // constructor expects.
    return newInstance(mobileDeviceCompatibilityClientProvider.get(), dataStoreProvider.get());
  }

  public static DeviceInfoService_Factory create(
      Provider<CompatibilityClient> mobileDeviceCompatibilityClientProvider,
      Provider<DataStore<DeviceInfoResult>> dataStoreProvider) {
    return new DeviceInfoService_Factory(mobileDeviceCompatibilityClientProvider, dataStoreProvider);
  }

  /**
   * Builds the service directly for callers that already hold both dependencies, bypassing the
   * providers.
   */
  public static DeviceInfoService newInstance(CompatibilityClient mobileDeviceCompatibilityClient,
      DataStore<DeviceInfoResult> dataStore) {
    return new DeviceInfoService(mobileDeviceCompatibilityClient, dataStore);
  }
}
