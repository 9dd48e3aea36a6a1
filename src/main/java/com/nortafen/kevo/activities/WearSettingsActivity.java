/*
 * Runs a settings screen that turns a wearable integration on or off and shows progress while
 * wearable data syncs. onCreate looks up the views, collects the user's Admin or Owner permission
 * records, reads the stored wearables, mirrors the saved enabled flag into the switch and the
 * layout, and registers a local broadcast receiver. Sync progress arrives as integer states in
 * handleSyncEvent. State 1 shows a progress dialog with a 25-second timeout, and state 4 dismisses
 * it and redraws the screen from the integration's current flag. The hosted WearSettingsFragment
 * reads the wearables and admin records back through the WearSettingsHost getters.
 */
package com.nortafen.kevo.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.nortafen.android.data.Wearable;
import com.nortafen.android.data.WearableManager;
import com.nortafen.kevo.R;
import com.nortafen.kevo.api.AccountLookupOptions;
import com.nortafen.kevo.fragments.WearSettingsFragment;
import com.nortafen.kevo.fragments.WearSettingsHost;
import com.nortafen.kevo.integrations.WearIntegration;
import com.nortafen.kevo.util.SessionStore;
import com.nortafen.common.presentation.dialog.ProgressDialogFragment;
import com.nortafen.common.presentation.dialog.builder.ProgressDialogBuilder;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;
import com.nortafen.sdk.residential.persistence.LockInterface;
import com.nortafen.sdk.residential.persistence.impl.Permission;
import com.nortafen.support.apiandroidclient.accounts.AccountException;
import com.nortafen.support.apiandroidclient.broadcasts.RecordBroadcasts;
import com.nortafen.support.apiandroidclient.broadcasts.SyncBroadcasts;

import java.util.HashSet;
import java.util.Set;

public class WearSettingsActivity extends BaseActivity implements WearSettingsHost {
    ViewGroup contentView;
    WearSettingsFragment wearFragment;
    private TextView statusView;
    private TextView messageView;
    private Switch wearableSwitch;
    /**
     * Read once in onCreate from WearableManager and handed out as-is by getWearables, so a later
     * removeAll is not reflected here.
     */
    private Set<Wearable> wearables;

    /**
     * Created on the first startTimeout call, so cancelTimeout must tolerate it being null.
     */
    Handler timeoutHandler;
    /**
     * Holds the most recently posted timeout runnable, the only one cancelTimeout can remove.
     */
    Runnable timeoutTask;
    BroadcastReceiver syncReceiver;

    private DialogFragment progressDialog;
    private final String noWearablesDialogTag = "NO_WEARABLES_FOUND_DIALOG";

    /**
     * Rebuilt by loadAdminUsers and returned directly by getAdminRecords, so the fragment sees
     * this same set instance.
     */
    private HashSet<Permission> adminUsers = new HashSet<>();
    /**
     * The last state passed to handleSyncEvent; a completed cycle (state 4) ends by storing 0.
     */
    int syncState = 0;

    public static void launch(Activity activity) {
        Intent i = new Intent(activity, WearSettingsActivity.class);
        activity.startActivity(i);
    }

    /**
     * Saves the flag before acting. Disabling updates the UI and removes every stored wearable at
     * once. Enabling only starts a connection, with a WearConnectCallback given this activity and
     * the integration, and leaves the UI to later callbacks.
     */
    final synchronized void setWearableEnabled(Context c, boolean enabled) {

        WearIntegration wp = WearIntegration.getInstance(c);
        wp.setEnabled(enabled);
        if (!enabled) {
            applyWearableState(false);
            WearableManager manager = WearableManager.getInstance(c, new AccountLookupOptions());
            manager.removeAll(c);

        } else {
            WearIntegration.getInstance(this).connect(new WearConnectCallback(this, wp));
        }


    }

    /**
     * The enabled branch builds a fresh fragment on every call and replaces whatever sits in
     * wear_content, but leaves the switch alone. The disabled branch unchecks the switch and
     * re-enables it so the user can turn it back on.
     */
    private void applyWearableState(boolean enabled) {
        if (enabled) {
            statusView.setText(R.string.on);
            messageView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);

            wearFragment = new WearSettingsFragment();
            wearFragment.setHost(this);
            getFragmentManager().beginTransaction()
                    .replace(R.id.wear_content, wearFragment)
                    .commit();
        } else {
            statusView.setText(R.string.off);
            contentView.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            String messageFormat = getString(R.string.wear_off);
            // The app name is the only format argument, filling the single placeholder in the
            // wear_off text.
            String message = String.format(messageFormat, getString(R.string.app_name));
            messageView.setText(message);
            wearableSwitch.setChecked(false);
            wearableSwitch.setEnabled(true);
        }
    }

    /**
     * Clears and refills adminUsers with one permission per lock for the signed-in user, keeping
     * it when its type is Admin or Owner in any letter case, so "owner" also qualifies. Locks
     * where the user has no record (null) are skipped. If AccountException is thrown, the loop
     * stops and whatever was collected so far stays in the set.
     */
    private void loadAdminUsers() {
        adminUsers.clear();

        try {
            Account account = SessionStore.getAccount(this);
            for (LockInterface source : RUniKey.INSTANCE.getLockManager().getLocks()) {
                Permission record = source.getPermissionForUser(account.getUserId());
                if ((record != null) && (record.getType().equalsIgnoreCase("Admin")
                        || record.getType().equalsIgnoreCase("Owner")) ) {
                    adminUsers.add(record);
                }
            }
        } catch (AccountException e) {

        }
    }

    /**
     * A dialog still registered under the tag is removed first and then shown again under the same
     * tag, so only one copy is attached. A new dialog is built non-cancelable. Every call restarts
     * the 25-second timeout.
     */
    private void showProgressDialog() {
        FragmentManager fm = getSupportFragmentManager();
        progressDialog = (ProgressDialogFragment) fm.findFragmentByTag("DEFAULT_PROGRESS_DIALOG_TAG");
        if (progressDialog == null) {
            String message = getString(R.string.wear_setup_progress_message);
            progressDialog = new ProgressDialogBuilder()
                    .setMessage(message).setCancelable(false).create();
        } else {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(progressDialog);
            ft.commit();
        }
        progressDialog.show(fm, "DEFAULT_PROGRESS_DIALOG_TAG");
        startTimeout();
    }

    /**
     * Does nothing before startTimeout has ever created the handler.
     */
    final void cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(timeoutTask);
        }
    }

    /**
     * The timeout is cancelled only when a dialog reference exists.
     */
    final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            cancelTimeout();
        }
    }

    /**
     * The dismiss listener receives this activity, so closing the error dialog hands control back
     * to it.
     */
    final void showSetupError() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.wear_setup_error_title)
                .setMessage(R.string.wear_setup_error_message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new SetupErrorDialogListener(this))
                .show();
    }

    /**
     * Hops to the UI thread, because the dialog and views may only be touched there.
     */
    final void onSetupTimeout() {
        runOnUiThread(new SetupTimeoutUiRunnable(this));
    }


    /**
     * Five actions (generic sync, wear sync finish, record success/failure) are funnelled into one
     * WearSyncReceiver bound to this activity. Being local, it only receives broadcasts sent in
     * this process, and onDestroy unregisters it.
     */
    void registerSyncReceiver() {
        IntentFilter syncFilter = new IntentFilter();
        syncFilter.addAction(SyncBroadcasts.FAILURE);
        syncFilter.addAction(SyncBroadcasts.SUCCESS);
        syncFilter.addAction("com.nortafen.wear.SYNC_FINISH_BROADCAST");
        syncFilter.addAction(RecordBroadcasts.FAILURE);
        syncFilter.addAction(RecordBroadcasts.SUCCESS);

        syncReceiver = new WearSyncReceiver(this);

        LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver, syncFilter);

    }


    /**
     * Stores the state first, even for values the switch ignores. Example: 1 shows the dialog and
     * arms the timeout, while 0, 2 and 3 only record the value. On 4 the dialog is dismissed, the
     * screen is redrawn from the integration's flag, and the recursive call with 0 resets
     * syncState.
     */
    void handleSyncEvent(int newState) {
        syncState = newState;
        switch (syncState) {
            case 0:
            case 2:
            case 3:
                break;

            case 1:
                // show progress dialog
                showProgressDialog();
                break;

            case 4:
                // done
                dismissProgressDialog();
                boolean enabled = WearIntegration.getInstance(this).isEnabled();
                applyWearableState(enabled);
                handleSyncEvent(0);
                break;
        }
    }


    @Override
    public Set<Wearable> getWearables() {
        return wearables;
    }

    @Override
    public Set<Permission> getAdminRecords() {
        return adminUsers;
    }

    /**
     * The no-argument Handler binds to the calling thread's looper. Cancelling first keeps at most
     * one pending task, so a repeated state 1 restarts the full 25000 ms (25 s) instead of
     * stacking timeouts.
     */
    void startTimeout() {
        if (timeoutHandler == null) {
            timeoutHandler = new Handler();
        } else {
            cancelTimeout();
        }
        timeoutTask = new SetupTimeoutRunnable(this);
        timeoutHandler.postDelayed(timeoutTask, 25000L);
    }

    /**
     * Views must be looked up before applyWearableState runs, since it writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wear_settings);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        contentView = (ViewGroup)findViewById(R.id.wear_content);

        messageView = (TextView)findViewById(R.id.wearable_message);
        statusView = (TextView)findViewById(R.id.wear_status_label);
        wearableSwitch = (Switch)findViewById(R.id.wearable_switch);

        loadAdminUsers();

       WearableManager manager = WearableManager.getInstance(WearSettingsActivity.this, new AccountLookupOptions());
        wearables = manager.getWearables();

        // see if we are turned on
        WearIntegration wp = WearIntegration.getInstance(this);
        boolean enabled = wp.isEnabled();
        wearableSwitch.setChecked(enabled);
        // The switch is set before its listener is attached, so the initial setChecked does not
        // fire the change handler.
        applyWearableState(enabled);

        wearableSwitch.setOnCheckedChangeListener(new WearSwitchChangeListener(this));

        // listen for sync broadcasts
        registerSyncReceiver();
    }

    /**
     * Unregistering and cancelling the timeout keep broadcasts and the delayed runnable from
     * calling back into a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);

        cancelTimeout();

    }

}
