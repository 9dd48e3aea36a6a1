/*
 * Listens for web-socket messages and, when one reports a successful lock command by the signed-in
 * user, shows a one-time dialog over the foreground activity. Activity lifecycle callbacks track
 * that activity: it is set on resume and cleared on pause. The lock manager resolves the lock
 * name. A dialog is only shown if the message passes JSON parsing, status, account and lock
 * checks, and if a suitable activity is resumed.
 */
package com.nortafen.kevo.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.nortafen.kevo.lockdetail.LockDetailActivity;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.network.legacy.WebSocket;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;
import com.nortafen.sdk.residential.persistence.LockInterface;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.util.Assert;

import dagger.Lazy;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

class RemoteLockStatusNotifierService implements WebSocket.StringReceiver, Application.ActivityLifecycleCallbacks {

    /**
     * Held weakly, so get() may return null once the activity is collected. It is null between a
     * pause and the next resume.
     */
    private WeakReference<Activity> currentActivity;
    /**
     * Kept so a second notification is suppressed while the first dialog is still showing.
     */
    private AlertDialog updateStatusDialog;
    private final Lazy<LockManager> lazyDatabaseManager;

    RemoteLockStatusNotifierService(Context context, Lazy<LockManager> lazyDatabaseManager) {
        context = context.getApplicationContext();
        this.lazyDatabaseManager = lazyDatabaseManager;
    }

    /**
     * Messages without messageData or command are ignored. optInt returns 0 for a missing status,
     * so such messages are dropped as well.
     */
    @Override public void onReceive(String msg) {
        JSONObject json;
        try {
            json = new JSONObject(msg);
        } catch (JSONException e) {
            Unilog.wtf(e, "Couldn't parse JSON!");
            return;
        }

        // When we get a message about LockCommands
        JSONObject messageData = json.optJSONObject("messageData");
        if (messageData == null) return;

        JSONObject command = messageData.optJSONObject("command");
        if (command == null) return;

        // If is success message, get the message details
        if (command.optInt("status") != 5) return; // SUCCESS

        int type = command.optInt("type");
        // optString yields an empty string when a key is missing, so a message without userId
        // matches no account.
        String lockId = messageData.optString("lockId");
        String userId = command.optString("userId");

        Account account = RUniKey.AccountManager.INSTANCE.getAccount();
        Assert.notNull(account);

        // for null safety
        if (account == null) return;
        // Resolved lazily, so the lock manager is first created on the first qualifying message.
        LockInterface lockInterface = lazyDatabaseManager.get().getLock(lockId);
        // Notify if the account matches the message user
        if (lockInterface != null && account.getUserId().equals(userId)) {
            notifyLockUpdate(lockInterface.getName(), type);
        }
    }

    private void notifyLockUpdate(String lockName, int type) {
        // No activity is in the foreground while paused
        if (currentActivity == null) return;
        Activity activity = currentActivity.get();
        if (activity == null) return;
        // No dialog appears over the lock detail screen.
        if (activity instanceof LockDetailActivity) return;
        if (updateStatusDialog != null && updateStatusDialog.isShowing()) return;

        String action = "";
        // For example, type 1 for lock "Front" produces the title "Lock Successful" and the text
        // about locking "Front". Any other type leaves action empty, giving the title "
        // Successful".
        if (type == 2) {
            action = "Unlock";
        } else if (type == 1) {
            action = "Lock";
        }
        String title = action + " Successful";
        String message = "Your request to " + action.toLowerCase() + " \"" + lockName + "\" has been completed.";
        // The dialog is built and shown on the UI thread, since onReceive may be called from
        // another thread.
        activity.runOnUiThread(() -> {
            updateStatusDialog = new AlertDialog.Builder(activity).setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
            updateStatusDialog.show();
        });
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
    @Override public void onActivityPaused(Activity activity) {
        currentActivity = null;
    }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
