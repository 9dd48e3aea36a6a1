/*
 * Builds ResidentialUniKeyMobileDevice from four dependencies, each from its own provider. The
 * dependencies are a PendingCommandsBuilder, an IBluetoothServiceClient, a DataDelegateImpl and a
 * UniKeyProtocolCallbackManager. get resolves the providers in that order each time and hands the
 * results to newInstance, which calls the constructor in the same order. Nothing is cached, so
 * each get creates a new device object.
 */
package com.nortafen.sdk.residential.legacy;

import com.nortafen.sdk.support.bluetooth.service.IBluetoothServiceClient;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResidentialUniKeyMobileDevice_Factory implements Factory<ResidentialUniKeyMobileDevice> {
  private final Provider<PendingCommandsBuilder> pendingCommandsBuilderProvider;

  private final Provider<IBluetoothServiceClient> bluetoothServiceClientProvider;

  /**
   * The delegate is requested as the concrete DataDelegateImpl class, not an interface, so its
   * binding must supply exactly that class.
   */
  private final Provider<DataDelegateImpl> dataDelegateProvider;

  private final Provider<UniKeyProtocolCallbackManager> callbackManagerProvider;

  public ResidentialUniKeyMobileDevice_Factory(
      Provider<PendingCommandsBuilder> pendingCommandsBuilderProvider,
      Provider<IBluetoothServiceClient> bluetoothServiceClientProvider,
      Provider<DataDelegateImpl> dataDelegateProvider,
      Provider<UniKeyProtocolCallbackManager> callbackManagerProvider) {
    this.pendingCommandsBuilderProvider = pendingCommandsBuilderProvider;
    this.bluetoothServiceClientProvider = bluetoothServiceClientProvider;
    this.dataDelegateProvider = dataDelegateProvider;
    this.callbackManagerProvider = callbackManagerProvider;
  }

  @Override
  public ResidentialUniKeyMobileDevice get() {
    // If any provider's get throws, no device is created and the exception reaches the caller.
    return newInstance(pendingCommandsBuilderProvider.get(), bluetoothServiceClientProvider.get(), dataDelegateProvider.get(), callbackManagerProvider.get());
  }

  public static ResidentialUniKeyMobileDevice_Factory create(
      Provider<PendingCommandsBuilder> pendingCommandsBuilderProvider,
      Provider<IBluetoothServiceClient> bluetoothServiceClientProvider,
      Provider<DataDelegateImpl> dataDelegateProvider,
      Provider<UniKeyProtocolCallbackManager> callbackManagerProvider) {
    return new ResidentialUniKeyMobileDevice_Factory(pendingCommandsBuilderProvider, bluetoothServiceClientProvider, dataDelegateProvider, callbackManagerProvider);
  }

  /**
   * Taking plain objects, newInstance lets other wiring build the device without going through
   * providers.
   */
  public static ResidentialUniKeyMobileDevice newInstance(
      PendingCommandsBuilder pendingCommandsBuilder,
      IBluetoothServiceClient bluetoothServiceClient, DataDelegateImpl dataDelegate,
      UniKeyProtocolCallbackManager callbackManager) {
    return new ResidentialUniKeyMobileDevice(pendingCommandsBuilder, bluetoothServiceClient, dataDelegate, callbackManager);
  }
}
