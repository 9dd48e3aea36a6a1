/*
 * Dagger factory for the named push token SharedPreferenceStore. get pulls the unnamed store from
 * the provider and routes it through PushNotificationModule, which returns the same store it was
 * given.
 */
package com.nortafen.kevo.notification.push;

import com.nortafen.sdk.residential.persistence.SharedPreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushNotificationModule_ProvidePushTokenSharedPreferenceStoreFactory implements Factory<SharedPreferenceStore> {
  private final Provider<SharedPreferenceStore> sharedPreferenceStoreProvider;

  public PushNotificationModule_ProvidePushTokenSharedPreferenceStoreFactory(
      Provider<SharedPreferenceStore> sharedPreferenceStoreProvider) {
    this.sharedPreferenceStoreProvider = sharedPreferenceStoreProvider;
  }

  @Override
  public SharedPreferenceStore get() {
    return providePushTokenSharedPreferenceStore(sharedPreferenceStoreProvider.get());
  }

  public static PushNotificationModule_ProvidePushTokenSharedPreferenceStoreFactory create(
      Provider<SharedPreferenceStore> sharedPreferenceStoreProvider) {
    return new PushNotificationModule_ProvidePushTokenSharedPreferenceStoreFactory(sharedPreferenceStoreProvider);
  }

  public static SharedPreferenceStore providePushTokenSharedPreferenceStore(
      SharedPreferenceStore pushTokenSharedPrefsStore) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null store from the provider fails here instead of reaching whoever injects it.
    return Preconditions.checkNotNullFromProvides(PushNotificationModule.providePushTokenSharedPreferenceStore(pushTokenSharedPrefsStore));
  }
}
