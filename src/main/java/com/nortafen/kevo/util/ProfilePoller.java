/*
 * Refreshes the signed-in user's profile in a loop. initialize registers for the success and
 * failure broadcasts of the profile request, then starts a cycle that hands the current account to
 * the UpdateHandler and sends a new profile request five seconds later. Either broadcast starts
 * the next cycle, so one request is made per response plus the delay. shutdown unregisters the
 * receiver, which ends the loop, and a missing account calls shutdown itself.
 */
package com.nortafen.kevo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.network.legacy.NetworkManager;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;
import com.nortafen.sdk.residential.network.requests.PersistingResponseUserGetProfileRequest;

public class ProfilePoller {
    private UpdateHandler mUpdateHandler;
    /**
     * Set before each cycle and cleared when the cycle runs, so one trigger leads to at most one
     * scheduled request.
     */
    private boolean mShouldUpdateUserProfile;
    private boolean mIsInitialized;

    public ProfilePoller(final UpdateHandler updateHandler) {
        mUpdateHandler = updateHandler;
    }

    public synchronized void initialize(final Context context) {
        // Repeated initialize calls are ignored until shutdown clears the flag.
        if (!mIsInitialized) {
            String[] ACTION_STRINGS = {
                    PersistingResponseUserGetProfileRequest.SUCCESS_BROADCAST,
                    PersistingResponseUserGetProfileRequest.FAILURE_BROADCAST
            };

            final IntentFilter filter = new IntentFilter();

            for (String ACTION_STRING : ACTION_STRINGS) {
                filter.addAction(ACTION_STRING);
            }

            LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, filter);
            mShouldUpdateUserProfile = true;
            mIsInitialized = true;
            updateUserProfileWithDelay(context);
        }
    }

    public synchronized void shutdown(final Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver);
        mShouldUpdateUserProfile = false;
        mIsInitialized = false;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();

            // Failure is handled like success, so a failed request still schedules the next one.
            if (PersistingResponseUserGetProfileRequest.SUCCESS_BROADCAST.equals(action) ||
                    PersistingResponseUserGetProfileRequest.FAILURE_BROADCAST.equals(action)) {
                mShouldUpdateUserProfile = true;
                updateUserProfileWithDelay(context);
            }
        }
    };

    private synchronized void updateUserProfileWithDelay(final Context context) {
        if (mShouldUpdateUserProfile) {
            mShouldUpdateUserProfile = false;

            Account account = RUniKey.AccountManager.INSTANCE.getAccount();
            if (account == null) {
                // With no signed-in user the poller stops itself, and a later initialize is needed
                // to resume.
                shutdown(context);
                return;
            }
            String userId = account.getUserId();
            mUpdateHandler.onUpdate(account);

            // new Handler() binds to the calling thread's Looper, so initialize must be called on
            // a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // userId is fixed when the cycle is scheduled, so the request goes out for
                    // that user even if the account changes during the delay.
                    NetworkManager.sendRequest(context, new PersistingResponseUserGetProfileRequest(userId));
                }
            }, 5000);
        }
    }

    public interface UpdateHandler {
        void onUpdate(Account account);
    }
}
