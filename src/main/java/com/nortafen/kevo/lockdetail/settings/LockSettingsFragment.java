/*
 * Shows one lock's settings screen: its name with a rename action, its lock id, its firmware
 * version with an optional upgrade action, and an optional device-settings entry. Dependencies are
 * injected in onAttach, then onCreateView binds the rows, reads the permission id and lock id from
 * the arguments and registers a local broadcast receiver. onResume and several broadcasts re-run
 * setView, which rebuilds every row from the stored permission and its lock. An upgrade tap looks
 * up the lock's shared secret and, depending on that lookup, opens the update screen or an
 * activation dialog. The receiver and the last upgrade subscription are released in onDestroy.
 */
package com.nortafen.kevo.lockdetail.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.kevo.R;
import com.nortafen.kevo.application.Application;
import com.nortafen.kevo.lockupdate.LockAdminConfiguration;
import com.nortafen.kevo.lockupdate.LockUpdateActivity;
import com.nortafen.kevo.util.RenameEKeyDialogBuilder;
import com.nortafen.kevo.view.ConfigurableListItem;
import com.nortafen.sdk.residential.network.legacy.request.LockChangeNameRequest;
import com.nortafen.sdk.residential.persistence.LockInterface;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.residential.persistence.LockVersionInterface;
import com.nortafen.sdk.residential.persistence.SdkDataStore;
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore;
import com.nortafen.sdk.residential.persistence.impl.Permission;

import dagger.Lazy;
import dagger.android.support.AndroidSupportInjection;

import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import javax.inject.Inject;

public class LockSettingsFragment extends Fragment{

    public static final String TAG = LockSettingsFragment.class.getSimpleName();
    /**
     * Both ids come from the fragment arguments in onCreateView and are reused by the rename
     * dialog, the upgrade check, the update screen and the device-settings navigation.
     */
    private UUID lockId;
    private String permissionId;

    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Holds the subscription from the latest upgrade tap; each tap replaces it, and onDestroy
     * disposes whatever it holds.
     */
    private Disposable disposable;

    @Inject
    Lazy<LockManager> lockManagerLazy;
    @Inject
    LockAndPermissionStore lockAndPermissionStore;
    @Inject
    Optional<Lazy<LockSettingsNavigationStrategy>> optionalLockSettingsNavigation;
    @Inject
    SdkDataStore sdkDataStore;
    @Inject
    LockAdminConfiguration lockAdminConfiguration;

    private ConfigurableListItem lockNameRow;
    private ConfigurableListItem lockIdRow;
    private ConfigurableListItem softwareRow;
    private ConfigurableListItem deviceSettingsRow;

    /**
     * The bundle must carry the permission id as a String and the lock id as a UUID under the keys
     * onCreateView reads.
     */
    public static LockSettingsFragment newInstance(@NonNull Bundle bundle) {
        LockSettingsFragment fragment = new LockSettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context){
        // Injecting before super.onAttach fills the @Inject fields before the rest of the fragment
        // lifecycle can reach them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_settings, container, false);
        // Rows are bound before anything else so setView, called from onResume, finds them set.
        bindView(view);
        Bundle bundle = getArguments();
        permissionId = bundle.getString("com.nortafen.kevo.permission_id_key");
        lockId = (UUID) bundle.getSerializable("com.nortafen.kevo.lock_id_key");

        // Registered once per view creation and unregistered in onDestroy.
        setupBroadcastReceiver();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume makes the rows show current data after returning from the
        // rename dialog or the update screen.
        setView(getPermission(permissionId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        localBroadcastManager.unregisterReceiver(broadcastReceiver);
        if(disposable != null) disposable.dispose();
    }

    /**
     * Does nothing for a null permission; otherwise loads the lock for the permission's lock id
     * and rewrites the name, id, software and device-settings rows.
     */
    public void setView(Permission permission) {
        if (permission == null) {
            return;
        }

        LockInterface lock = getLock(permission.getLockId());

        // Captured once per setView so the rename dialog receives the name as it was when the row
        // was last filled.
        String superstitiousLockName = permission.getName();

        lockNameRow.setSecondaryText(permission.getName());
        // The row itself is passed to the dialog so it can change the row's state while a rename
        // is pending.
        lockNameRow.setActionIconListener(v -> RenameEKeyDialogBuilder.showDialog(v.getContext(), lockNameRow, lockId, permissionId, superstitiousLockName));
        
        lockIdRow.setSecondaryText(permission.getLockId().toString());

        LockVersionInterface lockVersion = lock.getVersion();
        // Builds the version label from its three parts, e.g. major 2, minor 1, patch 13 gives
        // "v2.1.13".
        String lockVersionString = String.format(Locale.getDefault(), "v%d.%d.%d", lockVersion.getMajor(), lockVersion.getMinor(), lockVersion.getPatch());
        // With an upgrade available, the secondary text announces the update, the version moves to
        // the tertiary line and the action icon starts the upgrade check.
        if (lockVersion.isUpgradeAvailable()) {
            softwareRow.setSecondaryText(getString(R.string.UPDATE_AVAILABLE));
            softwareRow.setTertiaryText(lockVersionString);
            softwareRow.setActionIcon(R.drawable.ic_cloud_download_light_coral_24dp);
            softwareRow.setActionIconListener(view -> onUpgradeClicked());
        } else {
            softwareRow.setSecondaryText(lockVersionString);
        }

        // The row is shown only when the lock reports feature 1024 enabled and a navigation
        // strategy is bound; otherwise it is removed from layout with GONE.
        if (lock.hasFeatureEnabled(1024) && hasLockSettings()) {
            deviceSettingsRow.setVisibility(View.VISIBLE);
            deviceSettingsRow.setActionIconListener(view -> showLockSettings(permission.getName(), lock.getHardwareType()));
        } else {
            deviceSettingsRow.setVisibility(View.GONE);
        }
    }

    /**
     * Public hook that re-reads the permission by the stored id and redraws the rows.
     */
    public void updateFragmentWithLatestPermission() {
        setView(getPermission(permissionId));
    }

    /**
     * The row is disabled for the duration of the lookup and re-enabled on either outcome.
     */
    private void onUpgradeClicked() {
        softwareRow.setEnabled(false);
        // ignoreElement drops the secret, so both a found secret and an empty Maybe complete and
        // open the update screen; only an error from the lookup shows the activation dialog.
        disposable = sdkDataStore.getSharedSecretBetweenLockAndMobileDeviceMaybe(lockId)
                .ignoreElement()
                .subscribe(() -> {
                            softwareRow.setEnabled(true);
                            goToLockUpdateActivity();
                        },
                        error -> {
                            softwareRow.setEnabled(true);
                            showActivateEKeyDialog();
                        }
                );
    }

    /**
     * @return the configured {@link IntentFilter} for the {@link #broadcastReceiver}.
     */
    private IntentFilter configureBroadcastReceiverIntentFilter() {
        // Lists every action onBroadcastReceived handles; an action added there must also be added
        // here to be delivered.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nortafen.kevo.LOCK_STATUS_CHANGE_SUCCESS_BROADCAST");
        filter.addAction("com.nortafen.kevo.LOCK_STATUS_CHANGE_FAIL_BROADCAST");
        filter.addAction(LockChangeNameRequest.SUCCESS_BROADCAST);
        filter.addAction(LockChangeNameRequest.FAILURE_BROADCAST);
        filter.addAction("com.nortafen.kevo.CLIENT_CHALLENGE_RESPONSE_SUCCESS_BROADCAST");

        return filter;
    }

    /**
     * Defines actions to take on the broadcasts configured within {@link #configureBroadcastReceiverIntentFilter()}.
     * @param context The receiver's context.
     * @param intent The received intent.
     */
    private void onBroadcastReceived(Context context, Intent intent) {
        String action = intent.getAction();

        if(action.equals("com.nortafen.kevo.LOCK_STATUS_CHANGE_SUCCESS_BROADCAST")) {
            // A successful lock status change restarts the whole application through
            // Application.restart.
            Application.restart(context);
        } else if(action.equals("com.nortafen.kevo.LOCK_STATUS_CHANGE_FAIL_BROADCAST")) {
            Toast.makeText(context, "Failed to delete key.", Toast.LENGTH_SHORT).show();
        } else if(action.equals(LockChangeNameRequest.SUCCESS_BROADCAST)) {
            Toast.makeText(context, "Your change has been saved.", Toast.LENGTH_SHORT).show();
            // After a successful rename the rows are redrawn from the stored permission, then the
            // action bar title is set from the lock's name only when the lock, its name and the
            // action bar are all non-null.
            updateFragmentWithLatestPermission();
            LockInterface lock = getLock(lockId);
            ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
            if(lock!=null && lock.getName()!=null && actionBar!=null) {
                actionBar.setTitle(lock.getName());
            }
        } else if(action.equals(LockChangeNameRequest.FAILURE_BROADCAST)) {
            Toast.makeText(context, R.string.failed_rename_key_toast_message, Toast.LENGTH_SHORT).show();
            // A failed rename ends the name row's acting state so the user can try again.
            lockNameRow.setActing(false);
        } else if(action.equals("com.nortafen.kevo.CLIENT_CHALLENGE_RESPONSE_SUCCESS_BROADCAST")) {
            // A successful client challenge response only redraws the rows from the stored
            // permission.
            updateFragmentWithLatestPermission();
        }
    }

    private void goToLockUpdateActivity() {
        Intent intent = new Intent(getActivity(), LockUpdateActivity.class);
        // Passes the lock id as a Serializable extra for the update screen.
        intent.putExtra("com.nortafen.kevo.LOCK_ID_KEY", lockId);
        requireActivity().startActivity(intent);
    }

    private Permission getPermission(String permissionId) {
        return lockAndPermissionStore.getPermission(permissionId);
    }

    private LockInterface getLock(UUID id){
        // Dagger's Lazy creates the LockManager on the first get and returns that same instance
        // afterwards.
        return lockManagerLazy.get().getLock(id);
    }

    private void bindView(View view) {
        lockNameRow = view.findViewById(R.id.edit_lock_name_row);
        lockIdRow = view.findViewById(R.id.lock_id_row);
        softwareRow = view.findViewById(R.id.software_row);
        deviceSettingsRow = view.findViewById(R.id.device_settings_row);
    }

    private void setupBroadcastReceiver() {
        // The manager is obtained from the host activity's context, so onCreateView must run while
        // the fragment is attached.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBroadcastReceived(context, intent);
            }
        };
        IntentFilter filter = configureBroadcastReceiverIntentFilter();
        localBroadcastManager.registerReceiver(broadcastReceiver, filter);
    }
    
    private boolean hasLockSettings() {
        return optionalLockSettingsNavigation.isPresent();
    }

    private void showLockSettings(String lockName, int hardwareType) {
        // Bundles the activity, the lock id and the name and hardware type captured by setView for
        // the navigation strategy.
        LockSettingsNavigationStrategy.Params params = new LockSettingsNavigationStrategy.Params(requireActivity(), lockId, lockName, hardwareType);
        optionalLockSettingsNavigation.ifPresent(nav -> nav.get().navigate(params));
    }

    private void showActivateEKeyDialog(){
        LockInterface lock = getLock(lockId);

        String msg;
        // The message depends on whether the lock's hardware type uses a central connection; both
        // variants embed the app name.
        if (lockAdminConfiguration.isCentralConnection(lock.getHardwareType())) {
            msg = getString(R.string.update_lock_activate_ekey_central, getString(R.string.app_name));
        } else {
            msg = getString(R.string.update_lock_activate_ekey_peripheral, getString(R.string.app_name));
        }

        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.update_lock_activate_ekey_title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
