/*
 * A Dagger subcomponent whose factory builds an AndroidInjector that performs member injection
 * into EnrollVideoFragment for the setup flow.
 */
package com.nortafen.kevo.locksetup.dagger;

import com.nortafen.kevo.locksetup.EnrollVideoFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface LockSetupModule_ContributeEnrollVideoFragmentInjector$EnrollVideoFragmentSubcomponent extends AndroidInjector<EnrollVideoFragment> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<EnrollVideoFragment> {
  }
}
