/*
 * Builds a new StartingIntentFactory on each get() from a Context, AccountManager, UniKeyDatabase
 * and PushNotificationManager. get() pulls one value from each provider at call time and hands
 * them to newInstance in constructor order. create only stores the providers, so nothing is
 * resolved until the first get().
 */
package com.nortafen.kevo.util;

import android.content.Context;

import com.nortafen.kevo.notification.push.PushNotificationManager;
import com.nortafen.sdk.common.persistence.UniKeyDatabase;
import com.nortafen.sdk.residential.legacy.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartingIntentFactory_Factory implements Factory<StartingIntentFactory> {
  /**
   * Each provider is kept rather than its value, so every get() asks it afresh and receives
   * whatever instance it returns at that moment.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<UniKeyDatabase> uniKeyDatabaseProvider;

  private final Provider<PushNotificationManager> pushNotificationManagerProvider;

  public StartingIntentFactory_Factory(
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<UniKeyDatabase> uniKeyDatabaseProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.uniKeyDatabaseProvider = uniKeyDatabaseProvider;
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
  }

  @Override
  public StartingIntentFactory get() {
    return newInstance(
        contextProvider.get(),
        accountManagerProvider.get(),
        uniKeyDatabaseProvider.get(),
        pushNotificationManagerProvider.get());
  }

  public static StartingIntentFactory_Factory create(
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<UniKeyDatabase> uniKeyDatabaseProvider,
      Provider<PushNotificationManager> pushNotificationManagerProvider) {
    return new StartingIntentFactory_Factory(
        contextProvider, accountManagerProvider, uniKeyDatabaseProvider, pushNotificationManagerProvider);
  }

  /**
   * Takes the values directly, letting code that already holds all four dependencies skip the
   * providers.
   */
  public static StartingIntentFactory newInstance(
      Context context,
      AccountManager accountManager,
      UniKeyDatabase uniKeyDatabase,
      PushNotificationManager pushNotificationManager) {
    return new StartingIntentFactory(context, accountManager, uniKeyDatabase, pushNotificationManager);
  }
}
