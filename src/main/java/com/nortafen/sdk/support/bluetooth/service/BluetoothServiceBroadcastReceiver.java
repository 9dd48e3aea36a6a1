/*
 * Reacts to Bluetooth adapter state broadcasts. When the adapter turns on, it removes the
 * Bluetooth-off notification and asks the service client to start advertising. When the adapter
 * turns off, it posts that notification and asks the client to stop advertising. This happens only
 * when the account provider returns an account for the context, and intermediate states such as
 * turning on or off are ignored. super.onReceive performs the Dagger injection, so it must run
 * before any injected field is read.
 */
package com.nortafen.sdk.support.bluetooth.service;

import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.nortafen.sdk.residential.network.legacy.AccountProvider;
import com.nortafen.sdk.support.logging.Unilog;

import javax.inject.Inject;

import dagger.android.DaggerBroadcastReceiver;

public class BluetoothServiceBroadcastReceiver extends DaggerBroadcastReceiver {

  @Inject IBluetoothServiceClient bluetoothServiceClient;
  @Inject NotificationManagerCompat notificationManagerCompat;
  @Inject Notification bluetoothOffNotification;
  @Inject Integer notificationId;
  @Inject AccountProvider accountProvider;

  @Override
  public void onReceive(Context context, Intent intent) {
    super.onReceive(context, intent);

    String action = intent.getAction();

    if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action) && accountProvider.getAccount(context) != null) {
      // If the extra is missing, -1 matches no case and the broadcast is ignored.
      final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

      switch (state) {
        case BluetoothAdapter.STATE_ON:
          onBluetoothEnabled();
          break;
        case BluetoothAdapter.STATE_OFF:
          onBluetoothDisabled();
          break;
      }
    }
  }

  private void onBluetoothEnabled() {
    // Clear notification
    notificationManagerCompat.cancel(notificationId);
    try {
      // Errors are logged and not rethrown, so a failed start does not bring back the notification
      // that was just cancelled.
      bluetoothServiceClient.startAdvertising();
    } catch (Exception e) {
      Unilog.e(e);
    }
  }

  private void onBluetoothDisabled() {
    // Send notification
    notificationManagerCompat.notify(notificationId, bluetoothOffNotification);
    try {
      bluetoothServiceClient.stopAdvertising();
    } catch (Exception e) {
      Unilog.e(e);
    }
  }
}
