/*
 * Dagger subcomponent that injects a BrandSelectFragment; its nested Factory creates the
 * AndroidInjector for a given fragment instance.
 */
package com.nortafen.kevo.help.dagger;

import com.nortafen.kevo.locksetup.BrandSelectFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface InstallationGuideModule_ContributeBrandSelectFragment$BrandSelectFragmentSubcomponent extends AndroidInjector<BrandSelectFragment> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<BrandSelectFragment> {}
}
