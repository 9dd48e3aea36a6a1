/*
 * Sets the push notification manager field on an FCMNotificationService that already exists, for
 * Dagger field injection. Each injectMembers call fetches a manager from the provider and passes
 * it to the static setter.
 */
package com.nortafen.kevo.notification.push;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FCMNotificationService_MembersInjector implements MembersInjector<FCMNotificationService> {
  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  public FCMNotificationService_MembersInjector(
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
  }

  public static MembersInjector<FCMNotificationService> create(
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    return new FCMNotificationService_MembersInjector(pushNotificationManagerProvider);
  }

  @Override
  public void injectMembers(FCMNotificationService instance) {
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
  }

  public static void injectPushNotificationManager(FCMNotificationService instance,
      PushNotificationManager pushNotificationManager) {
    // Assigning the field directly only works while the field stays non-private and in this
    // package.
    instance.pushNotificationManager = pushNotificationManager;
  }
}
