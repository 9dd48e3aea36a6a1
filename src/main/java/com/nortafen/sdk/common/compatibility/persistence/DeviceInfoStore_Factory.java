/*
 * Supplies DeviceInfoStore to Dagger from SharedPreferences and a Moshi instance. Both providers
 * are resolved on each get(), and the store is built through newInstance.
 */
package com.nortafen.sdk.common.compatibility.persistence;

import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoStore_Factory implements Factory<DeviceInfoStore> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Moshi> moshiProvider;

  public DeviceInfoStore_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Moshi> moshiProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public DeviceInfoStore get() {
    // Each call builds a new DeviceInfoStore from whatever the two providers return at that
    // moment.
    return newInstance(sharedPreferencesProvider.get(), moshiProvider.get());
  }

  public static DeviceInfoStore_Factory create(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Moshi> moshiProvider) {
    return new DeviceInfoStore_Factory(sharedPreferencesProvider, moshiProvider);
  }

  /**
   * Direct construction path that uses the same argument order as get().
   */
  public static DeviceInfoStore newInstance(SharedPreferences sharedPreferences, Moshi moshi) {
    return new DeviceInfoStore(sharedPreferences, moshi);
  }
}
