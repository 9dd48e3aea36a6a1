/*
 * A Dagger factory that obtains the support FragmentManager from the provided AppCompatActivity
 * through LockSetupModule.supportFragmentManager, rejecting a null result.
 */
package com.nortafen.kevo.locksetup.dagger;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LockSetupModule_SupportFragmentManagerFactory implements Factory<FragmentManager> {
  private final Provider<AppCompatActivity> activityProvider;

  public LockSetupModule_SupportFragmentManagerFactory(Provider<AppCompatActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public FragmentManager get() {
    // The activity is fetched from its provider on every get(), so the manager always belongs to
    // whichever activity that provider currently returns.
    return supportFragmentManager(activityProvider.get());
  }

  public static FragmentManager supportFragmentManager(AppCompatActivity activity) {
    return Preconditions.checkNotNullFromProvides(LockSetupModule.supportFragmentManager(activity));
  }
}
