/*
 * Base for key settings screens that react to lock-status broadcasts sent inside the app. The
 * constructor obtains the local broadcast manager. onCreate registers one receiver with the filter
 * from configureBroadcastReceiverIntentFilter, and onDestroy unregisters it, so the receiver stays
 * active for the activity's whole life, including in the background. Each broadcast goes to
 * onBroadcastReceived; subclasses extend the handling by overriding it together with the filter.
 */
package com.nortafen.kevo.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.kevo.application.Application;
import com.nortafen.kevo.fragments.ekey.EKeySettingsFragmentInterface;
import com.nortafen.kevo.lockdetail.settings.BaseSettingsActivity;
import com.nortafen.sdk.residential.network.legacy.request.LockChangeNameRequest;
import com.nortafen.sdk.support.util.Assert;

import java.util.Objects;

public abstract class BaseEKeySettingsActivity extends BaseSettingsActivity {
    protected LocalBroadcastManager mBroadcastManager;
    /**
     * Filled with four actions in onCreate; this class does not pass it to registerReceiver, which
     * uses configureBroadcastReceiverIntentFilter instead.
     */
    protected IntentFilter mIntentFilter = new IntentFilter();
    protected BroadcastReceiver mBroadcastReceiver;
    protected EKeySettingsFragmentInterface mEKeySettingsFragment;
    protected Fragment mFragment;

    protected BaseEKeySettingsActivity() {
        // Runs in the constructor, before the base context is attached. getInstance reads the
        // context only when no instance exists yet, and the Application creates it at start.
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the theme to supply an action bar; a null one would throw here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mIntentFilter.addAction("com.nortafen.kevo.LOCK_STATUS_CHANGE_SUCCESS_BROADCAST");
        mIntentFilter.addAction("com.nortafen.kevo.LOCK_STATUS_CHANGE_FAIL_BROADCAST");
        mIntentFilter.addAction(LockChangeNameRequest.SUCCESS_BROADCAST);
        mIntentFilter.addAction(LockChangeNameRequest.FAILURE_BROADCAST);

        // This runs inside this onCreate, so a subclass's override of the filter method is called
        // before the subclass's own onCreate code that follows its super call.
        setupBroadcastReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    private void setupBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBroadcastReceived(context, intent);
            }
        };

        IntentFilter intentFilter = configureBroadcastReceiverIntentFilter();
        mBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Subclasses may override this to add actions; only actions in the returned filter ever reach
     * onBroadcastReceived.
     */
    protected IntentFilter configureBroadcastReceiverIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nortafen.kevo.LOCK_STATUS_CHANGE_SUCCESS_BROADCAST");
        intentFilter.addAction("com.nortafen.kevo.LOCK_STATUS_CHANGE_FAIL_BROADCAST");

        return intentFilter;
    }

    /**
     * Returns true when the action was handled here, so an override can call super and handle its
     * own actions only when the result is false.
     */
    protected boolean onBroadcastReceived(Context context, Intent intent) {
        String action = intent.getAction();
        Assert.notNull(action);
        if (Objects.equals(action, "com.nortafen.kevo.LOCK_STATUS_CHANGE_SUCCESS_BROADCAST")) {
            // A success restarts the whole application rather than refreshing this screen.
            Application.restart(context);
            return true;
        }
        else if (Objects.equals(action, "com.nortafen.kevo.LOCK_STATUS_CHANGE_FAIL_BROADCAST")) {
            // A failure shows a short toast and closes the progress dialog.
            Toast.makeText(context, "Failed to delete key.", Toast.LENGTH_SHORT).show();
            hideProgressDialog();
            return true;
        }

        return false;
    }

}
