/*
 * Shows settings for one eKey permission, choosing the fragment by the permission's type. onCreate
 * injects the store, then setupFragment reads the permission and installs one of three fragments,
 * passing the lock, permission and grantee ids as arguments. Rename broadcasts are added to the
 * base class's filter. On either rename outcome, permissionUpdated reloads the permission and
 * pushes it into the installed fragment.
 */
package com.nortafen.kevo.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nortafen.kevo.R;
import com.nortafen.kevo.fragments.ekey.MyAnytimeEkeyFragment;
import com.nortafen.kevo.fragments.ekey.MyGuestEKeyFragment;
import com.nortafen.kevo.fragments.ekey.MyScheduledEKeyFragment;
import com.nortafen.sdk.residential.network.legacy.request.LockChangeNameRequest;
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore;
import com.nortafen.sdk.residential.persistence.impl.Permission;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class MyEKeyActivity extends BaseEKeySettingsActivity {

    @Inject LockAndPermissionStore lockDatabase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come before setupFragment, which reads the injected lockDatabase.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_myekey);
        setupFragment();
    }

    void setupFragment() {
        // Relies on the inherited lockId, permissionId and granteeId already being set; a null
        // type makes the string switch throw NullPointerException.
        String permissionType = lockDatabase.getPermission(permissionId).getType();
        Bundle bundle = new Bundle();

        bundle.putSerializable("com.nortafen.kevo.lock_id_key", lockId);
        bundle.putString("com.nortafen.kevo.permission_id_key", permissionId);
        bundle.putString("com.nortafen.kevo.permission_user_id_key", granteeId);

        // The type strings map as follows: Guest to the anytime fragment, TimeLimited to the
        // scheduled one and Free to the guest one. mFragment and mEKeySettingsFragment refer to
        // the same object.
        switch (permissionType) {
            case "Guest":
                mFragment = new MyAnytimeEkeyFragment();
                mEKeySettingsFragment = (MyAnytimeEkeyFragment) mFragment;
                break;
            case "TimeLimited":
                mFragment = new MyScheduledEKeyFragment();
                mEKeySettingsFragment = (MyScheduledEKeyFragment) mFragment;
                break;
            case "Free":
                mFragment = new MyGuestEKeyFragment();
                mEKeySettingsFragment = (MyGuestEKeyFragment) mFragment;
                break;
            default:
                // An unknown type returns before any transaction, so no fragment is installed and
                // both fields keep their previous values.
                return;
        }
        mFragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replacing into the window's content container puts the fragment in place of whatever
        // that container holds.
        fragmentTransaction.replace(android.R.id.content, mFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected IntentFilter configureBroadcastReceiverIntentFilter() {
        // Extends the base filter rather than replacing it, so the base class still receives its
        // own actions.
        IntentFilter broadcastIntentFilter = super.configureBroadcastReceiverIntentFilter();
        broadcastIntentFilter.addAction(LockChangeNameRequest.SUCCESS_BROADCAST);
        broadcastIntentFilter.addAction(LockChangeNameRequest.FAILURE_BROADCAST);
        return broadcastIntentFilter;
    }

    @Override
    protected boolean onBroadcastReceived(Context context, Intent intent) {
        // Lets the base class handle its actions first; a true result means the broadcast is
        // consumed and nothing below runs.
        if (super.onBroadcastReceived(context, intent)) {
            return true;
        }
        String action = intent.getAction();
        if (action.equals(LockChangeNameRequest.SUCCESS_BROADCAST)) {
            permissionUpdated();
        } else if (action.equals(LockChangeNameRequest.FAILURE_BROADCAST)) {
            Toast.makeText(context, R.string.failed_rename_key_toast_message, Toast.LENGTH_SHORT).show();
            permissionUpdated();
        }
        return false;
    }
    /**
     * Reads the latest permission from the store and hands it to the fragment chosen in
     * setupFragment, so it depends on setupFragment having installed one.
     */
    public void permissionUpdated() {
        Permission ekey = lockDatabase.getPermission(permissionId);
        mEKeySettingsFragment.updatePermissionInterface(ekey);
    }
}
