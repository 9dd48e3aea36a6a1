package com.nortafen.kevo.notification.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nortafen.sdk.residential.legacy.KevoLockVerifyPermissionRequest;
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore;
import com.nortafen.sdk.residential.persistence.impl.Permission;

import java.util.Date;

/**
 * Shows a notification when a key verification failure broadcast arrives, dropping broadcasts that
 * come too close together.
 */
public class KeyVerificationFailureBroadcastReceiver extends BroadcastReceiver {
    /**
     * Filter on which to receive broadcasts.
     */
    public static IntentFilter filter =
            new IntentFilter(KevoLockVerifyPermissionRequest.FAILURE_BROADCAST);

    /**
     * Time of the last received failure broadcast, in milliseconds.
     */
    private static long currTimeMs = 0;

    private final LockAndPermissionStore lockAndPermissionStore;

    /**
     * Setup the receiver, this has to be instantiated outside of this
     * class and registered for BR's.
     * @param lockAndPermissionStore A lock and permission store that has
     *                               permissions.
     */
    public KeyVerificationFailureBroadcastReceiver(LockAndPermissionStore lockAndPermissionStore) {
        this.lockAndPermissionStore = lockAndPermissionStore;
    }

    /**
     * Determine if we should display a notification given a debouncing framework.
     * Do this to not spam the user with new notifications.
     * @return true if notification should show, else false.
     */
    private static boolean shouldDisplayNotificationWithDebounce() {
        long last = currTimeMs;
        // The timestamp is updated even for broadcasts that get dropped, so a steady stream less
        // than 5 s apart stays silent.
        currTimeMs = new Date().getTime();

        // allow notification only if more than 5s passed since the last broadcast.
        if((currTimeMs - 5000) > last) {
            return true;
        }

        return false;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Debounce the intents.
        if(!shouldDisplayNotificationWithDebounce())
            return;

        // Get our intent data.
        String permissionId = intent.getStringExtra("permissionId");
        // A missing substatusCode reads as 0.
        int statusCode = intent.getIntExtra("substatusCode", 0);

        // The permission id may be null when the extra is missing; how the store handles that is
        // left to it.
        Permission permission = lockAndPermissionStore.getPermission(permissionId);

        // Create the notification.
        ServerVerifiedEKeyNotification.Factory.create(context, statusCode, permission).show();
    }
}
