/*
 * Supplies a Single that emits a list of UUIDs, obtained from
 * ApplicationComponent.Module.providesBluetoothServiceServiceSingle with a Context and a
 * UniKeyCertificateStore. Both inputs are read from their providers on each get call. If the
 * module returns a null Single, a NullPointerException is thrown. The factory only wires the
 * inputs together; what the Single emits and when it runs are settled by the module method and by
 * whoever subscribes.
 */
package com.nortafen.kevo.application;

import android.content.Context;

import com.nortafen.sdk.residential.persistence.UniKeyCertificateStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.UUID;

import javax.inject.Provider;

public final class ApplicationComponent_Module_ProvidesBluetoothServiceServiceSingleFactory implements Factory<Single<ArrayList<UUID>>> {
  private final Provider<Context> contextProvider;

  private final Provider<UniKeyCertificateStore> uniKeyCertificateStoreProvider;

  public ApplicationComponent_Module_ProvidesBluetoothServiceServiceSingleFactory(
      Provider<Context> contextProvider,
      Provider<UniKeyCertificateStore> uniKeyCertificateStoreProvider) {
    this.contextProvider = contextProvider;
    this.uniKeyCertificateStoreProvider = uniKeyCertificateStoreProvider;
  }

  @Override
  public Single<ArrayList<UUID>> get() {
    // Arguments are evaluated left to right, so the Context provider is read before the
    // certificate store provider, and any side effects of those providers happen in that order.
    return providesBluetoothServiceServiceSingle(contextProvider.get(), uniKeyCertificateStoreProvider.get());
  }

  public static ApplicationComponent_Module_ProvidesBluetoothServiceServiceSingleFactory create(
      Provider<Context> contextProvider,
      Provider<UniKeyCertificateStore> uniKeyCertificateStoreProvider) {
    return new ApplicationComponent_Module_ProvidesBluetoothServiceServiceSingleFactory(contextProvider, uniKeyCertificateStoreProvider);
  }

  public static Single<ArrayList<UUID>> providesBluetoothServiceServiceSingle(Context context,
      UniKeyCertificateStore uniKeyCertificateStore) {
    return Preconditions.checkNotNullFromProvides(ApplicationComponent.Module.providesBluetoothServiceServiceSingle(context, uniKeyCertificateStore));
  }
}
