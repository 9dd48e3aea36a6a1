/*
 * Injector subcomponent for DefaultSettingsActivity; its nested Factory returns an injector for
 * the activity instance passed to create.
 */
package com.nortafen.kevo.accountsettings;

import dagger.android.AndroidInjector;

/**
 * This is implemented by dagger.
 */
public interface AccountSettingsModule_ContributeDefaultSettingsActivity$DefaultSettingsActivitySubcomponent extends AndroidInjector<DefaultSettingsActivity> {
  interface Factory extends AndroidInjector.Factory<DefaultSettingsActivity> {
  }
}
