/*
 * A Dagger subcomponent whose factory builds an AndroidInjector that performs member injection
 * into BrandSelectFragment.
 */
package com.nortafen.kevo.locksetup.dagger;

import com.nortafen.kevo.locksetup.BrandSelectFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface LockSetupModule_ContributeBrandSelectFragment$BrandSelectFragmentSubcomponent extends AndroidInjector<BrandSelectFragment> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<BrandSelectFragment> {
  }
}
