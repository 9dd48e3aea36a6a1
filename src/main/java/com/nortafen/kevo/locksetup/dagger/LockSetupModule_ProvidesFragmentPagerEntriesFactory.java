/*
 * A Dagger factory for the ordered list of setup steps. It gathers the cached selection, the fixed
 * flag, the product-selection handler, the location-permission handler, an optional progress
 * handler and the lock manager, then delegates to LockSetupModule.providesFragmentPagerEntries.
 * The providers are stored at construction and read only inside get(), so the list's contents
 * depend on their values at the moment of each call.
 */
package com.nortafen.kevo.locksetup.dagger;

import com.nortafen.kevo.locksetup.BaseLockSetupActivity;
import com.nortafen.kevo.locksetup.lockmodelselect.HardwareSelection;
import com.nortafen.kevo.productselection.ProductSelectionResultHandler;
import com.nortafen.kevo.views.FragmentListPager;
import com.nortafen.sdk.residential.persistence.LockManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;
import java.util.Optional;

import javax.inject.Provider;

public final class LockSetupModule_ProvidesFragmentPagerEntriesFactory implements Factory<List<FragmentListPager.Entry>> {
  private final Provider<HardwareSelection> cachedHardwareSelectionProvider;

  private final Provider<Boolean> isSelectionSingularAndFixedProvider;

  private final Provider<ProductSelectionResultHandler> productSelectionResultHandlerProvider;

  /**
   * This handler is always attached to the location permission step, which the module adds in
   * every flow.
   */
  private final Provider<BaseLockSetupActivity.FragmentResultHandler> enableLocationPermissionFragmentResultHandlerProvider;

  /**
   * When this Optional is empty, the module gives the progress step the same default handler as
   * the plain steps.
   */
  private final Provider<Optional<BaseLockSetupActivity.FragmentResultHandler>> progressFragmentResultHandlerOptionalProvider;

  private final Provider<LockManager> lockManagerProvider;

  public LockSetupModule_ProvidesFragmentPagerEntriesFactory(
      Provider<HardwareSelection> cachedHardwareSelectionProvider,
      Provider<Boolean> isSelectionSingularAndFixedProvider,
      Provider<ProductSelectionResultHandler> productSelectionResultHandlerProvider,
      Provider<BaseLockSetupActivity.FragmentResultHandler> enableLocationPermissionFragmentResultHandlerProvider,
      Provider<Optional<BaseLockSetupActivity.FragmentResultHandler>> progressFragmentResultHandlerOptionalProvider,
      Provider<LockManager> lockManagerProvider) {
    this.cachedHardwareSelectionProvider = cachedHardwareSelectionProvider;
    this.isSelectionSingularAndFixedProvider = isSelectionSingularAndFixedProvider;
    this.productSelectionResultHandlerProvider = productSelectionResultHandlerProvider;
    this.enableLocationPermissionFragmentResultHandlerProvider = enableLocationPermissionFragmentResultHandlerProvider;
    this.progressFragmentResultHandlerOptionalProvider = progressFragmentResultHandlerOptionalProvider;
    this.lockManagerProvider = lockManagerProvider;
  }

  @Override
  public List<FragmentListPager.Entry> get() {
    // Resolving lockManagerProvider here means the module checks the current locks on every get().
    // The pairing step can therefore appear or vanish between two calls if locks are added or
    // removed in between.
    return providesFragmentPagerEntries(cachedHardwareSelectionProvider.get(), isSelectionSingularAndFixedProvider.get(), productSelectionResultHandlerProvider.get(), enableLocationPermissionFragmentResultHandlerProvider.get(), progressFragmentResultHandlerOptionalProvider.get(), lockManagerProvider.get());
  }

  public static List<FragmentListPager.Entry> providesFragmentPagerEntries(
      HardwareSelection cachedHardwareSelection, boolean isSelectionSingularAndFixed,
      ProductSelectionResultHandler productSelectionResultHandler,
      BaseLockSetupActivity.FragmentResultHandler enableLocationPermissionFragmentResultHandler,
      Optional<BaseLockSetupActivity.FragmentResultHandler> progressFragmentResultHandlerOptional,
      LockManager lockManager) {
    // The static form lets callers pass ready values. checkNotNullFromProvides rejects a null list
    // from the module.
    return Preconditions.checkNotNullFromProvides(LockSetupModule.providesFragmentPagerEntries(cachedHardwareSelection, isSelectionSingularAndFixed, productSelectionResultHandler, enableLocationPermissionFragmentResultHandler, progressFragmentResultHandlerOptional, lockManager));
  }
}
