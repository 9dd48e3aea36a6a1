/*
 * Builds DeviceCompatibilityService instances for Dagger from three providers: a device-info
 * service, a clearable store of DeviceInfoResult values and a Bluetooth service client. get()
 * pulls one value from each provider and passes them to newInstance, which calls the constructor
 * directly. create() only wraps the providers and resolves none of them.
 */
package com.nortafen.sdk.common.compatibility;

import com.nortafen.sdk.common.compatibility.network.DeviceInfoResult;
import com.nortafen.sdk.common.compatibility.network.DeviceInfoService;
import com.nortafen.sdk.common.sync.ClearableDataStore;
import com.nortafen.sdk.support.bluetooth.service.IBluetoothServiceClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceCompatibilityService_Factory implements Factory<DeviceCompatibilityService> {
  private final Provider<DeviceInfoService> deviceInfoServiceProvider;

  private final Provider<ClearableDataStore<DeviceInfoResult>> dataStoreProvider;

  private final Provider<IBluetoothServiceClient> bluetoothServiceClientProvider;

  /**
   * The constructor stores the providers unresolved, so no dependency is fetched until get() runs.
   */
  public DeviceCompatibilityService_Factory(
      Provider<DeviceInfoService> deviceInfoServiceProvider,
      Provider<ClearableDataStore<DeviceInfoResult>> dataStoreProvider,
      Provider<IBluetoothServiceClient> bluetoothServiceClientProvider) {
    this.deviceInfoServiceProvider = deviceInfoServiceProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.bluetoothServiceClientProvider = bluetoothServiceClientProvider;
  }

  @Override
  public DeviceCompatibilityService get() {
    // Every call asks all three providers again, so whether dependencies are shared or fresh
    // depends on how each provider is scoped. The arguments follow the service constructor's
    // order: info service, store, then Bluetooth client.
    return newInstance(deviceInfoServiceProvider.get(), dataStoreProvider.get(), bluetoothServiceClientProvider.get());
  }

  public static DeviceCompatibilityService_Factory create(
      Provider<DeviceInfoService> deviceInfoServiceProvider,
      Provider<ClearableDataStore<DeviceInfoResult>> dataStoreProvider,
      Provider<IBluetoothServiceClient> bluetoothServiceClientProvider) {
    return new DeviceCompatibilityService_Factory(deviceInfoServiceProvider, dataStoreProvider, bluetoothServiceClientProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the service without any
   * providers.
   */
  public static DeviceCompatibilityService newInstance(DeviceInfoService deviceInfoService,
      ClearableDataStore<DeviceInfoResult> dataStore, IBluetoothServiceClient bleClient) {
    return new DeviceCompatibilityService(deviceInfoService, dataStore, bleClient);
  }
}
