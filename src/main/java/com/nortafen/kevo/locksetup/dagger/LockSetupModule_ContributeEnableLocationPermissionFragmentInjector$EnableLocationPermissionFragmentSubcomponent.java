/*
 * A Dagger subcomponent whose factory builds an AndroidInjector that performs member injection
 * into EnableLocationPermissionFragment when the fragment is injected.
 */
package com.nortafen.kevo.locksetup.dagger;

import com.nortafen.kevo.locksetup.EnableLocationPermissionFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface LockSetupModule_ContributeEnableLocationPermissionFragmentInjector$EnableLocationPermissionFragmentSubcomponent extends AndroidInjector<EnableLocationPermissionFragment> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<EnableLocationPermissionFragment> {
  }
}
