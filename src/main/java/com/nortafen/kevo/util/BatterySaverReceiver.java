/*
 * Shows a battery-saver warning only for a signed-in user with a time-limited or free permission
 * on at least one lock, while the device is in power-save mode. In every other case it cancels the
 * notification posted under NOTIFICATION_ID. Locks come from a lazily resolved lock manager, which
 * is read only after an account is found.
 */
package com.nortafen.kevo.util;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.nortafen.kevo.notification.Notification;
import com.nortafen.kevo.notification.local.BatterySaverWarningNotification;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;
import com.nortafen.sdk.residential.persistence.LockInterface;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.residential.persistence.impl.Permission;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.util.Assert;

import dagger.Lazy;

public class BatterySaverReceiver extends BroadcastReceiver {
    /**
     * Assigned once when the class loads, so every receiver instance cancels under the same id.
     */
    public static final int NOTIFICATION_ID = Notification.getUniqueId();
    private final Lazy<LockManager> lazyLockManager;

    public BatterySaverReceiver(final Lazy<LockManager> lazyLockManager) {
        this.lazyLockManager = lazyLockManager;
    }

    public void onReceive(final Context context, final Intent intent) {
        final Account account = RUniKey.AccountManager.INSTANCE.getAccount();
        if (account == null) {
            hideNotification(context);
            return;
        }

        final String userId = account.getUserId();
        boolean hasLimitedUser = false;

        // dagger.Lazy creates the lock manager on the first get and returns that same instance
        // afterward.
        for (final LockInterface li : lazyLockManager.get().getLocks()) {
            final Permission permission = li.getPermissionForUser(userId);
            Unilog.i("Found lock " + li.getName());
            if (permission == null) {
                // Locks that have no permission for this user are skipped.
                continue;
            }

            final String permissionType = permission.getType();
            if (permissionType.equals("TimeLimited")|| permissionType.equals("Free")) {
                hasLimitedUser = true;
                // One matching lock is enough, so the loop stops at the first.
                break;
            }
        }
        if (!hasLimitedUser) {
            hideNotification(context);
            return;
        }

        final PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        Assert.notNull(powerManager);
        if (powerManager != null) {
            // Example: with an account and one lock of type "Free", power save on shows the
            // warning, and power save off cancels it.
            if (powerManager.isPowerSaveMode())
                new BatterySaverWarningNotification(context).show();
            else
                hideNotification(context);
        }
    }

    void hideNotification(Context context) {
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }
}
