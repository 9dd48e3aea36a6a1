/*
 * A Dagger factory for SharedPrefsLockSelectionModelDataStore that pulls a Moshi instance and
 * SharedPreferences from providers and passes both to the store's constructor on every get(). Each
 * call yields a separate store instance.
 */
package com.nortafen.kevo.locksetup.lockmodelselect;

import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPrefsLockSelectionModelDataStore_Factory implements Factory<SharedPrefsLockSelectionModelDataStore> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SharedPrefsLockSelectionModelDataStore_Factory(Provider<Moshi> moshiProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.moshiProvider = moshiProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SharedPrefsLockSelectionModelDataStore get() {
    return newInstance(moshiProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * create wraps providers for use inside a graph, while newInstance below builds the store
   * directly from ready values.
   */
  public static SharedPrefsLockSelectionModelDataStore_Factory create(
      Provider<Moshi> moshiProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SharedPrefsLockSelectionModelDataStore_Factory(moshiProvider, sharedPreferencesProvider);
  }

  public static SharedPrefsLockSelectionModelDataStore newInstance(Moshi moshi,
      SharedPreferences sharedPreferences) {
    // The arguments are passed in the same order the constructor declares: Moshi first, then
    // SharedPreferences.
    return new SharedPrefsLockSelectionModelDataStore(moshi, sharedPreferences);
  }
}
