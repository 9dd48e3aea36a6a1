/*
 * Dependency-injection factory that builds a BluetoothServiceClient from a context provider and a
 * configuration provider. Each get call asks both providers for values and makes a new client, and
 * every new client overwrites the client class's shared static configuration.
 */
package com.nortafen.sdk.support.bluetooth.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothServiceClient_Factory implements Factory<BluetoothServiceClient> {
  private final Provider<Context> contextProvider;

  private final Provider<BluetoothServiceConfiguration> bluetoothServiceConfigurationProvider;

  public BluetoothServiceClient_Factory(Provider<Context> contextProvider,
      Provider<BluetoothServiceConfiguration> bluetoothServiceConfigurationProvider) {
    this.contextProvider = contextProvider;
    this.bluetoothServiceConfigurationProvider = bluetoothServiceConfigurationProvider;
  }

  @Override
  public BluetoothServiceClient get() {
    // Calls newInstance, so the injected path and direct callers build the client the same way.
    return newInstance(contextProvider.get(), bluetoothServiceConfigurationProvider.get());
  }

  public static BluetoothServiceClient_Factory create(Provider<Context> contextProvider,
      Provider<BluetoothServiceConfiguration> bluetoothServiceConfigurationProvider) {
    return new BluetoothServiceClient_Factory(contextProvider, bluetoothServiceConfigurationProvider);
  }

  public static BluetoothServiceClient newInstance(Context context,
      BluetoothServiceConfiguration bluetoothServiceConfiguration) {
    return new BluetoothServiceClient(context, bluetoothServiceConfiguration);
  }
}
