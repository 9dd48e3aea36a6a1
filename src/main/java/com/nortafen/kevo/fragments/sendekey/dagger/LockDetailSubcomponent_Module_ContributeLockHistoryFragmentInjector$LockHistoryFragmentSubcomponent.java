/*
 * Subcomponent through which dagger.android injects LockHistoryFragment; its instances are created
 * via the nested Factory.
 */
package com.nortafen.kevo.fragments.sendekey.dagger;

import com.nortafen.kevo.lockhistory.LockHistoryFragment;

import dagger.android.AndroidInjector;

public interface LockDetailSubcomponent_Module_ContributeLockHistoryFragmentInjector$LockHistoryFragmentSubcomponent extends AndroidInjector<LockHistoryFragment> {
  interface Factory extends AndroidInjector.Factory<LockHistoryFragment> {}
}
