/*
 * Dagger factory for the BluetoothServiceConfiguration binding. It holds five providers: advertise
 * and scan settings builders, a protocol machine, the SDK Configuration and the GATT service UUID
 * list. On each get() it resolves four of them and hands the protocol machine provider through
 * unresolved, then delegates to the module method. The result is null-checked before it is
 * returned.
 */
package com.nortafen.sdk.common.dagger;

import com.nortafen.sdk.Configuration;
import com.nortafen.sdk.residential.hardware.BluetoothDefaultAdvertiseSettingsBuilder;
import com.nortafen.sdk.residential.hardware.BluetoothDefaultScanSettingsBuilder;
import com.nortafen.sdk.support.bluetooth.protocol.BluetoothProtocolMachine;
import com.nortafen.sdk.support.bluetooth.service.BluetoothServiceConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;
import java.util.UUID;

import javax.inject.Provider;

public final class CommonBluetoothModule_ProvideUKBServiceConfigurationSingleFactory implements Factory<BluetoothServiceConfiguration> {
  private final Provider<BluetoothDefaultAdvertiseSettingsBuilder> advertiseSettingsBuilderProvider;

  private final Provider<BluetoothDefaultScanSettingsBuilder> scanSettingsBuilderProvider;

  /**
   * This one is stored and forwarded as a Provider, unlike the other four dependencies, which are
   * resolved to values.
   */
  private final Provider<BluetoothProtocolMachine> machineProvider;

  private final Provider<Configuration> configurationProvider;

  private final Provider<List<UUID>> gattServiceUUIDProvider;

  public CommonBluetoothModule_ProvideUKBServiceConfigurationSingleFactory(
      Provider<BluetoothDefaultAdvertiseSettingsBuilder> advertiseSettingsBuilderProvider,
      Provider<BluetoothDefaultScanSettingsBuilder> scanSettingsBuilderProvider,
      Provider<BluetoothProtocolMachine> machineProvider,
      Provider<Configuration> configurationProvider,
      Provider<List<UUID>> gattServiceUUIDProvider) {
    this.advertiseSettingsBuilderProvider = advertiseSettingsBuilderProvider;
    this.scanSettingsBuilderProvider = scanSettingsBuilderProvider;
    this.machineProvider = machineProvider;
    this.configurationProvider = configurationProvider;
    this.gattServiceUUIDProvider = gattServiceUUIDProvider;
  }

  @Override
  public BluetoothServiceConfiguration get() {
    // The argument order must match the module method: advertise builder, scan builder, machine
    // provider, configuration, then UUID list. Because machineProvider is not called here,
    // building a configuration does not build a BluetoothProtocolMachine.
    return provideUKBServiceConfigurationSingle(advertiseSettingsBuilderProvider.get(), scanSettingsBuilderProvider.get(), machineProvider, configurationProvider.get(), gattServiceUUIDProvider.get());
  }

  /**
   * Wraps the five providers without resolving any of them; resolution waits until get().
   */
  public static CommonBluetoothModule_ProvideUKBServiceConfigurationSingleFactory create(
      Provider<BluetoothDefaultAdvertiseSettingsBuilder> advertiseSettingsBuilderProvider,
      Provider<BluetoothDefaultScanSettingsBuilder> scanSettingsBuilderProvider,
      Provider<BluetoothProtocolMachine> machineProvider,
      Provider<Configuration> configurationProvider,
      Provider<List<UUID>> gattServiceUUIDProvider) {
    return new CommonBluetoothModule_ProvideUKBServiceConfigurationSingleFactory(advertiseSettingsBuilderProvider, scanSettingsBuilderProvider, machineProvider, configurationProvider, gattServiceUUIDProvider);
  }

  /**
   * Static entry point for callers that already hold resolved values; the machine must still be
   * given as a Provider.
   */
  public static BluetoothServiceConfiguration provideUKBServiceConfigurationSingle(
      BluetoothDefaultAdvertiseSettingsBuilder advertiseSettingsBuilder,
      BluetoothDefaultScanSettingsBuilder scanSettingsBuilder,
      Provider<BluetoothProtocolMachine> bluetoothProtocolMachineProvider,
      Configuration configuration, List<UUID> gattServiceUUIDs) {
    // A null from the module method becomes an immediate NullPointerException instead of a null
    // injected into dependents.
    return Preconditions.checkNotNullFromProvides(CommonBluetoothModule.provideUKBServiceConfigurationSingle(advertiseSettingsBuilder, scanSettingsBuilder, bluetoothProtocolMachineProvider, configuration, gattServiceUUIDs));
  }
}
