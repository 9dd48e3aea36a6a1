/*
 * A Dagger factory that turns five providers into the enrollment Bundle by delegating to
 * LockSetupModule.providesEnrollmentParams. The persisted-selection store, fixed flag, cached
 * selection, cover flag and admin configuration are fetched in that order on each get() and then
 * handed over unchanged.
 */
package com.nortafen.kevo.locksetup.dagger;

import android.os.Bundle;

import com.nortafen.kevo.locksetup.lockmodelselect.HardwareSelection;
import com.nortafen.kevo.lockupdate.LockAdminConfiguration;
import com.nortafen.sdk.common.sync.ClearableDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LockSetupModule_ProvidesEnrollmentParamsFactory implements Factory<Bundle> {
  private final Provider<ClearableDataStore<HardwareSelection>> persistedHardwareSelectionProvider;

  /**
   * Both flags arrive as Boolean providers and are unboxed to the primitive parameters the module
   * method declares.
   */
  private final Provider<Boolean> isSelectionSingularAndFixedProvider;

  private final Provider<HardwareSelection> cachedHardwareSelectionProvider;

  private final Provider<Boolean> isCoverOffProvider;

  private final Provider<LockAdminConfiguration> lockAdminConfigurationProvider;

  public LockSetupModule_ProvidesEnrollmentParamsFactory(
      Provider<ClearableDataStore<HardwareSelection>> persistedHardwareSelectionProvider,
      Provider<Boolean> isSelectionSingularAndFixedProvider,
      Provider<HardwareSelection> cachedHardwareSelectionProvider,
      Provider<Boolean> isCoverOffProvider,
      Provider<LockAdminConfiguration> lockAdminConfigurationProvider) {
    this.persistedHardwareSelectionProvider = persistedHardwareSelectionProvider;
    this.isSelectionSingularAndFixedProvider = isSelectionSingularAndFixedProvider;
    this.cachedHardwareSelectionProvider = cachedHardwareSelectionProvider;
    this.isCoverOffProvider = isCoverOffProvider;
    this.lockAdminConfigurationProvider = lockAdminConfigurationProvider;
  }

  @Override
  public Bundle get() {
    // Each call runs the module method again. That means a new Bundle each time and, whenever a
    // cached selection is present, another clear of the persisted store.
    return providesEnrollmentParams(persistedHardwareSelectionProvider.get(), isSelectionSingularAndFixedProvider.get(), cachedHardwareSelectionProvider.get(), isCoverOffProvider.get(), lockAdminConfigurationProvider.get());
  }

  public static Bundle providesEnrollmentParams(
      ClearableDataStore<HardwareSelection> persistedHardwareSelection,
      boolean isSelectionSingularAndFixed, HardwareSelection cachedHardwareSelection,
      boolean isCoverOff, LockAdminConfiguration lockAdminConfiguration) {
    // checkNotNullFromProvides throws if the module ever returns null, which keeps the non-null
    // Bundle contract for injected consumers.
    return Preconditions.checkNotNullFromProvides(LockSetupModule.providesEnrollmentParams(persistedHardwareSelection, isSelectionSingularAndFixed, cachedHardwareSelection, isCoverOff, lockAdminConfiguration));
  }
}
