/*
 * Turns local lock-update broadcasts into ProgressObserver callbacks: success, progress
 * percentage, unknown error and missing-secret error. The mCanFail flag turns a lock disconnect
 * into at most one unknown-error callback between progress reports. For example, progress 40, then
 * disconnect, then disconnect gives onProgress(40) and a single onUnknownError. Success followed
 * by disconnect gives only onSuccess. createFilter lists the same five actions that onReceive
 * handles.
 */
package com.nortafen.kevo.lockupdate;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nortafen.sdk.residential.RegistrableBroadcastReceiver;

public class UpdateProgressBroadcastReceiver extends RegistrableBroadcastReceiver {

    /**
     * Whether a lock disconnect is still reported as an unknown error. Cleared once a result has
     * been reported and set again whenever progress arrives.
     */
    private boolean mCanFail = true;

    /**
     * The observer is set once in the constructor and receives every callback on the thread that
     * delivers the broadcast.
     */
    private ProgressObserver progressObserver;

    public UpdateProgressBroadcastReceiver(ProgressObserver observer) {
        this.progressObserver = observer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent without an action is dropped, since switching on a null String would throw.
        if (action == null) {
            return;
        }
        switch (action) {
            case "com.nortafen.kevo.UPGRADE_SUCCESS_BROADCAST":
                progressObserver.onSuccess();
                // Clearing the flag after success keeps a disconnect that follows the finished
                // update from also reporting an error.
                mCanFail = false;
                break;

            case "com.nortafen.kevo.UPGRADE_FAILED_UNKNOWN_ERROR_BROADCAST":
                progressObserver.onUnknownError();
                mCanFail = false;
                break;

            case "com.nortafen.kevo.LOCK_DISCONNECTED_BROADCAST":
                // A disconnect reports an error only if no result has been reported since the last
                // progress update, which prevents duplicate failure callbacks.
                if (mCanFail) {
                    progressObserver.onUnknownError();
                    mCanFail = false;
                }
                break;

            case "com.nortafen.kevo.LOCK_UPGRADE_FAILED_SS_BROADCAST":
                progressObserver.onMissingSecretError();
                mCanFail = false;
                break;

            case "com.nortafen.kevo.UPGRADE_PROGRESS_BROADCAST":
                // A missing extra yields 0, so the observer then sees zero progress.
                int progress = intent.getIntExtra("com.nortafen.kevo.UPGRADE_PROGRESS_KEY", 0);
                progressObserver.onProgress(progress);
                // Progress re-arms the flag, so a disconnect during an active update still counts
                // as a failure even after an earlier result.
                mCanFail = true;
                break;
        }
    }

    @Override
    public IntentFilter createFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nortafen.kevo.UPGRADE_SUCCESS_BROADCAST");
        filter.addAction("com.nortafen.kevo.UPGRADE_PROGRESS_BROADCAST");
        filter.addAction("com.nortafen.kevo.LOCK_UPGRADE_FAILED_SS_BROADCAST");
        filter.addAction("com.nortafen.kevo.UPGRADE_FAILED_UNKNOWN_ERROR_BROADCAST");
        filter.addAction("com.nortafen.kevo.LOCK_DISCONNECTED_BROADCAST");
        return filter;
    }

    /**
     * Implement this observer in order to get callbacks for different states of a lock update.
     */
    public interface ProgressObserver {
        void onSuccess();
        void onProgress(int progress);
        void onUnknownError();
        void onMissingSecretError();
    }

}
