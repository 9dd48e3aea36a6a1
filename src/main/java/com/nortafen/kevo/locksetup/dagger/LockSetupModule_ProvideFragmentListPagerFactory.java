/*
 * A Dagger factory that builds a FragmentListPager on each get(). It pulls a fragment manager, the
 * step list and the enrollment bundle from its three providers and passes them to
 * LockSetupModule.provideFragmentListPager.
 */
package com.nortafen.kevo.locksetup.dagger;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.nortafen.kevo.views.FragmentListPager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class LockSetupModule_ProvideFragmentListPagerFactory implements Factory<FragmentListPager> {
  private final Provider<FragmentManager> fragmentManagerProvider;

  private final Provider<List<FragmentListPager.Entry>> entriesProvider;

  private final Provider<Bundle> bundleProvider;

  public LockSetupModule_ProvideFragmentListPagerFactory(Provider<FragmentManager> fragmentManagerProvider,
      Provider<List<FragmentListPager.Entry>> entriesProvider, Provider<Bundle> bundleProvider) {
    this.fragmentManagerProvider = fragmentManagerProvider;
    this.entriesProvider = entriesProvider;
    this.bundleProvider = bundleProvider;
  }

  @Override
  public FragmentListPager get() {
    // Every get() resolves all three providers again, so a new pager is created per call unless
    // the providers are scoped elsewhere.
    return provideFragmentListPager(fragmentManagerProvider.get(), entriesProvider.get(), bundleProvider.get());
  }

  public static FragmentListPager provideFragmentListPager(FragmentManager fragmentManager,
      List<FragmentListPager.Entry> entries, Bundle bundle) {
    // The static form accepts ready values. checkNotNullFromProvides throws if the module method
    // returns null, because a non-nullable @Provides result must not be null.
    return Preconditions.checkNotNullFromProvides(LockSetupModule.provideFragmentListPager(fragmentManager, entries, bundle));
  }
}
