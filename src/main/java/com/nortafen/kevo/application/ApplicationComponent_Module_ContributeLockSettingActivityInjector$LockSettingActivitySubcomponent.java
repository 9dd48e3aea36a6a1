/*
 * Injects a LockSettingActivity; its Factory creates an injector from the activity instance that
 * dagger.android passes in.
 */
package com.nortafen.kevo.application;

import com.nortafen.kevo.lockdetail.settings.LockSettingActivity;

import dagger.android.AndroidInjector;

/**
 * This is implemented by dagger.
 */
public interface ApplicationComponent_Module_ContributeLockSettingActivityInjector$LockSettingActivitySubcomponent extends AndroidInjector<LockSettingActivity> {
  interface Factory extends AndroidInjector.Factory<LockSettingActivity> {
  }
}
