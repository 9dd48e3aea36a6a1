/*
 * Subcomponent through which dagger.android injects LockEkeysFragment; its instances are created
 * via the nested Factory.
 */
package com.nortafen.kevo.fragments.sendekey.dagger;

import com.nortafen.kevo.lockdetail.ekeys.LockEkeysFragment;

import dagger.android.AndroidInjector;

public interface LockDetailSubcomponent_Module_ContributeLockEkeysFragmentInjector$LockEkeysFragmentSubcomponent extends AndroidInjector<LockEkeysFragment> {
  interface Factory extends AndroidInjector.Factory<LockEkeysFragment> {}
}
