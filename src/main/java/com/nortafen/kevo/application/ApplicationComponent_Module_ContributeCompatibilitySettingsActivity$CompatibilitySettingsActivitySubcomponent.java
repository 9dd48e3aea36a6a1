/*
 * Injects a CompatibilitySettingsActivity; its Factory creates an injector from the activity
 * instance that dagger.android passes in.
 */
package com.nortafen.kevo.application;

import com.nortafen.common.compatibility.bluetooth.ui.settings.CompatibilitySettingsActivity;

import dagger.android.AndroidInjector;

/**
 * This is implemented by dagger.
 */
public interface ApplicationComponent_Module_ContributeCompatibilitySettingsActivity$CompatibilitySettingsActivitySubcomponent extends AndroidInjector<CompatibilitySettingsActivity> {
  interface Factory extends AndroidInjector.Factory<CompatibilitySettingsActivity> {
  }
}
