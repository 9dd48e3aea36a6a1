package com.nortafen.sdk.support.bluetooth.service;

import android.app.Notification;

import androidx.core.app.NotificationManagerCompat;

import com.nortafen.sdk.residential.network.legacy.AccountProvider;

import dagger.MembersInjector;

public final class BluetoothServiceBroadcastReceiver_MembersInjector implements MembersInjector<BluetoothServiceBroadcastReceiver> {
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
