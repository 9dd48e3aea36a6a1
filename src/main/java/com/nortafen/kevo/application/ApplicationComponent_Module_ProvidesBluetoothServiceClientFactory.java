/*
 * Supplies the IBluetoothServiceClient from
 * ApplicationComponent.Module.providesBluetoothServiceClient and rejects a null result with a
 * NullPointerException.
 */
package com.nortafen.kevo.application;

import com.nortafen.sdk.support.bluetooth.service.IBluetoothServiceClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationComponent_Module_ProvidesBluetoothServiceClientFactory implements Factory<IBluetoothServiceClient> {
  @Override
  public IBluetoothServiceClient get() {
    // Delegates on every call, so whether callers share one client depends on what the module
    // method returns.
    return providesBluetoothServiceClient();
  }

  public static ApplicationComponent_Module_ProvidesBluetoothServiceClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IBluetoothServiceClient providesBluetoothServiceClient() {
    return Preconditions.checkNotNullFromProvides(ApplicationComponent.Module.providesBluetoothServiceClient());
  }

  /**
   * The holder class is loaded only when create first reads INSTANCE, and class initialisation
   * runs once, which gives a single stateless factory.
   */
  private static final class InstanceHolder {
    static final ApplicationComponent_Module_ProvidesBluetoothServiceClientFactory INSTANCE = new ApplicationComponent_Module_ProvidesBluetoothServiceClientFactory();
  }
}
