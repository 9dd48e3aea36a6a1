/*
 * Ends the user's session. Unless the stimulus is 1 it logs out, then stops Bluetooth advertising,
 * clears all notifications and push callbacks, and restarts the application with the stimulus
 * passed along in the extras.
 */
package com.nortafen.kevo.network;

import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import com.nortafen.kevo.application.Application;
import com.nortafen.kevo.notification.push.PushNotificationManager;
import com.nortafen.sdk.residential.auth.AuthenticationService;
import com.nortafen.sdk.support.bluetooth.service.IBluetoothServiceClient;

public class Session {

    private final AuthenticationService authenticationService;
    private final IBluetoothServiceClient bluetoothServiceClient;
    private final Context context;
    private final NotificationManagerCompat notificationManagerCompat;
    private final PushNotificationManager pushNotificationManager;

    /**
     * Package-private, so code outside this package gets a Session through the factory.
     */
    Session(AuthenticationService authenticationService,
            IBluetoothServiceClient bluetoothServiceClient,
            Context context,
            NotificationManagerCompat notificationManagerCompat,
            PushNotificationManager pushNotificationManager) {
        this.authenticationService = authenticationService;
        this.bluetoothServiceClient = bluetoothServiceClient;
        this.context = context;
        this.notificationManagerCompat = notificationManagerCompat;
        this.pushNotificationManager = pushNotificationManager;
    }

    public void end(int logoutStimulus) {

        // end(1) skips logout but still does every later step; end(0) or any other value logs out
        // first.
        if (logoutStimulus != 1) {
            authenticationService.logout();
        }

        Bundle extras = new Bundle();
        // The stimulus is passed to the restarted application under this key.
        extras.putInt("com.nortafen.kevo.LOGOUT_STIMULUS_KEY",logoutStimulus);

        bluetoothServiceClient.stopAdvertising();
        notificationManagerCompat.cancelAll();
        pushNotificationManager.clearCallbacks();

        Application.restart(context, extras);
    }
}
