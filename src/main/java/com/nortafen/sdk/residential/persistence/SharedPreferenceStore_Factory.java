/*
 * Provides SharedPreferenceStore objects to Dagger: get() draws a SharedPreferences from the held
 * provider and wraps it through newInstance, so each call yields a new store over whatever
 * preferences the provider returns.
 */
package com.nortafen.sdk.residential.persistence;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferenceStore_Factory implements Factory<SharedPreferenceStore> {
  private final Provider<SharedPreferences> preferencesProvider;

  public SharedPreferenceStore_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SharedPreferenceStore get() {
    return newInstance(preferencesProvider.get());
  }

  /**
   * Static entry point that wires the factory to its provider.
   */
  public static SharedPreferenceStore_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new SharedPreferenceStore_Factory(preferencesProvider);
  }

  public static SharedPreferenceStore newInstance(SharedPreferences userSharedPrefs) {
    return new SharedPreferenceStore(userSharedPrefs);
  }
}
