/*
 * Fills the five injected fields of BluetoothServiceBroadcastReceiver from Dagger providers.
 * create() or the constructor stores one provider per field. injectMembers then calls get() on
 * each provider and passes each result to a static setter that writes the receiver's
 * package-visible field directly. The static setters can also be called alone to set a single
 * field without using the providers.
 */
package com.nortafen.sdk.support.bluetooth.service;

import android.app.Notification;

import androidx.core.app.NotificationManagerCompat;

import com.nortafen.sdk.residential.network.legacy.AccountProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BluetoothServiceBroadcastReceiver_MembersInjector implements MembersInjector<BluetoothServiceBroadcastReceiver> {
  private final Provider<IBluetoothServiceClient> bluetoothServiceClientProvider;

  private final Provider<NotificationManagerCompat> notificationManagerCompatProvider;

  private final Provider<Notification> bluetoothOffNotificationProvider;

  private final Provider<Integer> notificationIdProvider;

  /**
   * Unlike the other fields, this one lacks the Provider suffix, but it still holds a
   * Provider<AccountProvider> and not the account provider itself.
   */
  private final Provider<AccountProvider> accountProvider;

  public BluetoothServiceBroadcastReceiver_MembersInjector(
      Provider<IBluetoothServiceClient> bluetoothServiceClientProvider,
      Provider<NotificationManagerCompat> notificationManagerCompatProvider,
      Provider<Notification> bluetoothOffNotificationProvider,
      Provider<Integer> notificationIdProvider, Provider<AccountProvider> accountProvider) {
    this.bluetoothServiceClientProvider = bluetoothServiceClientProvider;
    this.notificationManagerCompatProvider = notificationManagerCompatProvider;
    this.bluetoothOffNotificationProvider = bluetoothOffNotificationProvider;
    this.notificationIdProvider = notificationIdProvider;
    this.accountProvider = accountProvider;
  }

  public static MembersInjector<BluetoothServiceBroadcastReceiver> create(
      Provider<IBluetoothServiceClient> bluetoothServiceClientProvider,
      Provider<NotificationManagerCompat> notificationManagerCompatProvider,
      Provider<Notification> bluetoothOffNotificationProvider,
      Provider<Integer> notificationIdProvider, Provider<AccountProvider> accountProvider) {
    return new BluetoothServiceBroadcastReceiver_MembersInjector(bluetoothServiceClientProvider, notificationManagerCompatProvider, bluetoothOffNotificationProvider, notificationIdProvider, accountProvider);
  }

  /**
   * Calls get() afresh on every injection. Whether two receivers share an instance depends on how
   * each provider is scoped.
   */
  @Override
  public void injectMembers(BluetoothServiceBroadcastReceiver instance) {
    // Fields are set in a fixed order, and each provider's get() runs before its matching setter.
    injectBluetoothServiceClient(instance, bluetoothServiceClientProvider.get());
    injectNotificationManagerCompat(instance, notificationManagerCompatProvider.get());
    injectBluetoothOffNotification(instance, bluetoothOffNotificationProvider.get());
    injectNotificationId(instance, notificationIdProvider.get());
    injectAccountProvider(instance, accountProvider.get());
  }

  /**
   * These setters do no null checks, so whatever the provider returns is stored, including null.
   */
  public static void injectBluetoothServiceClient(BluetoothServiceBroadcastReceiver instance, IBluetoothServiceClient bluetoothServiceClient) {
    instance.bluetoothServiceClient = bluetoothServiceClient;
  }

  public static void injectNotificationManagerCompat(BluetoothServiceBroadcastReceiver instance, NotificationManagerCompat notificationManagerCompat) {
    instance.notificationManagerCompat = notificationManagerCompat;
  }

  public static void injectBluetoothOffNotification(BluetoothServiceBroadcastReceiver instance, Notification bluetoothOffNotification) {
    instance.bluetoothOffNotification = bluetoothOffNotification;
  }

  public static void injectNotificationId(BluetoothServiceBroadcastReceiver instance,
      Integer notificationId) {
    instance.notificationId = notificationId;
  }

  public static void injectAccountProvider(BluetoothServiceBroadcastReceiver instance,
      AccountProvider accountProvider) {
    instance.accountProvider = accountProvider;
  }
}
