/*
 * Injects a FoundLocksFragment; its Factory creates an injector from the fragment instance that
 * dagger.android passes in.
 */
package com.nortafen.kevo.application;

import com.nortafen.kevo.fragments.gatewayenroll.searchlocks.FoundLocksFragment;

import dagger.android.AndroidInjector;

/**
 * This is implemented by dagger.
 */
public interface ApplicationComponent_Module_ContributeFoundLocksFragmentInjector$FoundLocksFragmentSubcomponent extends AndroidInjector<FoundLocksFragment> {
  interface Factory extends AndroidInjector.Factory<FoundLocksFragment> {
  }
}
