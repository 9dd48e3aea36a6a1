/*
 * Keeps the context and certificate store bound through the factory and answers gattServiceUuids
 * by passing them to the module's provider method. The factory's create rejects null arguments
 * before building the component, so later calls can pass both values on without checks. No future
 * is kept between calls, so each call can start a new certificate request while none is stored.
 */
package com.nortafen.kevo.dagger;

import android.content.Context;

import com.nortafen.sdk.residential.persistence.UniKeyCertificateStore;

import dagger.internal.Preconditions;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Future;

/**
 * Object graph of the production Bluetooth setup: the context and certificate store bound by the
 * factory, and BluetoothProductionModule.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DaggerBluetoothProductionComponent implements BluetoothProductionComponent {
  private final Context context;

  private final UniKeyCertificateStore certificateStore;

  private DaggerBluetoothProductionComponent(Context contextParam,
      UniKeyCertificateStore certificateStoreParam) {
    this.context = contextParam;
    this.certificateStore = certificateStoreParam;
  }

  public static BluetoothProductionComponent.Factory factory() {
    return new Factory();
  }

  // Unscoped: every call asks the module again.
  @Override
  public Future<ArrayList<UUID>> gattServiceUuids() {
    return BluetoothProductionModule_ProvideGattServiceUuidsFactory.provideGattServiceUuids(context, certificateStore);
  }

  private static final class Factory implements BluetoothProductionComponent.Factory {
    @Override
    public BluetoothProductionComponent create(Context context,
        UniKeyCertificateStore certificateStore) {
      // A null context or store fails here, when the component is created, rather than at the
      // first gattServiceUuids call.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(certificateStore);
      return new DaggerBluetoothProductionComponent(context, certificateStore);
    }
  }
}
