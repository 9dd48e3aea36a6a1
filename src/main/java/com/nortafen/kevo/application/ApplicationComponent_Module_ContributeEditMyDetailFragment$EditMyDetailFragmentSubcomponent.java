/*
 * Injects an EditMyDetailFragment; its Factory creates an injector from the fragment instance that
 * dagger.android passes in.
 */
package com.nortafen.kevo.application;

import com.nortafen.kevo.accountsettings.EditMyDetailFragment;

import dagger.android.AndroidInjector;

/**
 * This is implemented by dagger.
 */
public interface ApplicationComponent_Module_ContributeEditMyDetailFragment$EditMyDetailFragmentSubcomponent extends AndroidInjector<EditMyDetailFragment> {
  interface Factory extends AndroidInjector.Factory<EditMyDetailFragment> {
  }
}
