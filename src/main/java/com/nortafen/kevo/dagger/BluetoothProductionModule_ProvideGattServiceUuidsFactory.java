/*
 * Supplies the GATT service UUID future to a Dagger graph in two ways: the instance's get pulls
 * the context and certificate store from its two providers, while the static method takes them
 * directly. Both routes end in BluetoothProductionModule.provideGattServiceUuids. A stored server
 * certificate gives a future that is already done, and a missing one starts the certificate
 * request first.
 */
package com.nortafen.kevo.dagger;

import android.content.Context;

import com.nortafen.sdk.residential.persistence.UniKeyCertificateStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Future;

import javax.inject.Provider;

public final class BluetoothProductionModule_ProvideGattServiceUuidsFactory implements Factory<Future<ArrayList<UUID>>> {
  private final Provider<Context> contextProvider;

  private final Provider<UniKeyCertificateStore> certificateStoreProvider;

  public BluetoothProductionModule_ProvideGattServiceUuidsFactory(
      Provider<Context> contextProvider,
      Provider<UniKeyCertificateStore> certificateStoreProvider) {
    this.contextProvider = contextProvider;
    this.certificateStoreProvider = certificateStoreProvider;
  }

  @Override
  public Future<ArrayList<UUID>> get() {
    // Each get reads both providers again and calls the module again, so nothing is cached between
    // calls.
    return provideGattServiceUuids(contextProvider.get(), certificateStoreProvider.get());
  }

  public static BluetoothProductionModule_ProvideGattServiceUuidsFactory create(
      Provider<Context> contextProvider,
      Provider<UniKeyCertificateStore> certificateStoreProvider) {
    return new BluetoothProductionModule_ProvideGattServiceUuidsFactory(contextProvider, certificateStoreProvider);
  }

  public static Future<ArrayList<UUID>> provideGattServiceUuids(Context context,
      UniKeyCertificateStore certificateStore) {
    // Throws if the module ever returns null instead of a future, so callers never receive a null
    // future.
    return Preconditions.checkNotNullFromProvides(BluetoothProductionModule.provideGattServiceUuids(context, certificateStore));
  }
}
