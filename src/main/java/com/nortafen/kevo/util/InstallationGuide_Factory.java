/*
 * Builds InstallationGuide objects from a context provider and a data store provider. Each get
 * call reads both providers and returns a new InstallationGuide. newInstance does the same with
 * values passed in directly, reaching the package-private constructor because it shares the
 * package.
 */
package com.nortafen.kevo.util;

import android.content.Context;

import com.nortafen.kevo.locksetup.lockmodelselect.HardwareSelection;
import com.nortafen.sdk.common.sync.DataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstallationGuide_Factory implements Factory<InstallationGuide> {
  private final Provider<Context> contextProvider;

  private final Provider<DataStore<HardwareSelection>> lockSelectionModelDataStoreProvider;

  public InstallationGuide_Factory(Provider<Context> contextProvider,
      Provider<DataStore<HardwareSelection>> lockSelectionModelDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.lockSelectionModelDataStoreProvider = lockSelectionModelDataStoreProvider;
  }

  @Override
  public InstallationGuide get() {
    return newInstance(contextProvider.get(), lockSelectionModelDataStoreProvider.get());
  }

  public static InstallationGuide newInstance(Context context,
      DataStore<HardwareSelection> lockSelectionModelDataStore) {
    return new InstallationGuide(context, lockSelectionModelDataStore);
  }
}
