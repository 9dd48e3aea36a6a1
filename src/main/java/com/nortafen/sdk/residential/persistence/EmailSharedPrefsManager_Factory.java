/*
 * Builds EmailSharedPrefsManager objects for Dagger: the factory holds a provider of
 * SharedPreferenceStore, and each get() asks that provider for a store and hands it to
 * newInstance, which calls the constructor directly.
 */
package com.nortafen.sdk.residential.persistence;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailSharedPrefsManager_Factory implements Factory<EmailSharedPrefsManager> {
  private final Provider<SharedPreferenceStore> userSharedPreferenceManagerProvider;

  public EmailSharedPrefsManager_Factory(
      Provider<SharedPreferenceStore> userSharedPreferenceManagerProvider) {
    this.userSharedPreferenceManagerProvider = userSharedPreferenceManagerProvider;
  }

  @Override
  public EmailSharedPrefsManager get() {
    // Each call builds a new manager; whether the underlying store is shared depends on how the
    // provider is scoped.
    return newInstance(userSharedPreferenceManagerProvider.get());
  }

  public static EmailSharedPrefsManager_Factory create(
      Provider<SharedPreferenceStore> userSharedPreferenceManagerProvider) {
    return new EmailSharedPrefsManager_Factory(userSharedPreferenceManagerProvider);
  }

  public static EmailSharedPrefsManager newInstance(
      SharedPreferenceStore userSharedPreferenceManager) {
    return new EmailSharedPrefsManager(userSharedPreferenceManager);
  }
}
