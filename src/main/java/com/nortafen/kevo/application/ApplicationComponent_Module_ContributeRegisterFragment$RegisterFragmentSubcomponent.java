/*
 * Injector subcomponent for RegisterFragment; its nested Factory takes the fragment instance and
 * returns the injector that fills its members.
 */
package com.nortafen.kevo.application;

import com.nortafen.kevo.user.RegisterFragment;

import dagger.android.AndroidInjector;

/**
 * This is implemented by dagger.
 */
public interface ApplicationComponent_Module_ContributeRegisterFragment$RegisterFragmentSubcomponent extends AndroidInjector<RegisterFragment> {
  interface Factory extends AndroidInjector.Factory<RegisterFragment> {
  }
}
