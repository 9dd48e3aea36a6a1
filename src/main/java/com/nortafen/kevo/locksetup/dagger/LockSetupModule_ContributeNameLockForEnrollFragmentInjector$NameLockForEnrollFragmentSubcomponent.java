/*
 * A Dagger subcomponent whose factory builds an AndroidInjector that performs member injection
 * into NameLockForEnrollFragment for the setup flow.
 */
package com.nortafen.kevo.locksetup.dagger;

import com.nortafen.kevo.locksetup.NameLockForEnrollFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface LockSetupModule_ContributeNameLockForEnrollFragmentInjector$NameLockForEnrollFragmentSubcomponent extends AndroidInjector<NameLockForEnrollFragment> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<NameLockForEnrollFragment> {
  }
}
