/*
 * Injector subcomponent for WelcomeActivity; its nested Factory receives the activity instance and
 * returns the injector that fills its members.
 */
package com.nortafen.kevo.application;

import com.nortafen.kevo.activities.WelcomeActivity;

import dagger.android.AndroidInjector;

/**
 * This is implemented by dagger.
 */
public interface ApplicationComponent_Module_ContributeWelcomeActivity$WelcomeActivitySubcomponent extends AndroidInjector<WelcomeActivity> {
  interface Factory extends AndroidInjector.Factory<WelcomeActivity> {
  }
}
