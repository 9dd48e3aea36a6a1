/*
 * Injector subcomponent for LoginFragment; its nested Factory takes the fragment instance and
 * returns the injector that fills its members.
 */
package com.nortafen.kevo.application;

import com.nortafen.kevo.user.LoginFragment;

import dagger.android.AndroidInjector;

/**
 * This is implemented by dagger.
 */
public interface ApplicationComponent_Module_ContributeLoginFragment$LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
  interface Factory extends AndroidInjector.Factory<LoginFragment> {
  }
}
