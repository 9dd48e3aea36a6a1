/*
 * Shared base for settings screens: onCreate reads the lock id, lock name, permission id and
 * grantee id from the launching Intent, and the options menu offers a delete action. After the
 * user confirms, the permission is deleted through RUniKey while a progress dialog that cannot be
 * cancelled is shown. The injected LockAndPermissionStore decides whether the prompt speaks of a
 * lock or an eKey. This class never dismisses the progress dialog itself; subclasses call
 * hideProgressDialog.
 */
package com.nortafen.kevo.lockdetail.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.nortafen.common.presentation.dialog.ProgressDialogFragment;
import com.nortafen.common.presentation.dialog.builder.BaseDialogBuilder;
import com.nortafen.common.presentation.dialog.builder.ProgressDialogBuilder;
import com.nortafen.kevo.R;
import com.nortafen.kevo.activities.BaseActivity;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore;
import com.nortafen.sdk.residential.persistence.impl.Permission;

import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

public abstract class BaseSettingsActivity extends BaseActivity {

    @Inject
    LockAndPermissionStore lockAndPermissionStore;

    /**
     * These are set from Intent extras in onCreate, and any may be null except lockName, which
     * falls back to a default title.
     */
    protected UUID lockId;
    protected String lockName;
    protected String permissionId;
    protected String granteeId;
    /**
     * Kept so hideProgressDialog can dismiss what showProgressDialog showed; it stays null until
     * the first confirmed delete.
     */
    private DialogFragment progressDialogFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subclasses inject before calling this, so injected fields exist before any restored
        // fragments ask for them and per-lock bindings are not replaced.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Fails only when the Intent has no extras at all; an individual missing key just yields
        // null.
        Bundle extras = Objects.requireNonNull(intent.getExtras());
        this.lockId = (UUID) extras.getSerializable("com.nortafen.kevo.lock_id_key");
        this.lockName = extras.getString("com.nortafen.kevo.lock_name_key");
        this.permissionId = extras.getString("com.nortafen.kevo.permission_id_key");
        this.granteeId = extras.getString("com.nortafen.kevo.permission_user_id_key");
        if (this.lockName == null) {
            this.lockName = getString(R.string.lock_settings_activity_title);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.edit_delete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            showDeleteLockDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void hideProgressDialog() {
        if(progressDialogFragment != null) {
            // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
            // state, where a plain dismiss would throw.
            progressDialogFragment.dismissAllowingStateLoss();
        }
    }

    private void requestToDeleteLock() {
        RUniKey.INSTANCE.deleteKey(lockId, permissionId);
    }

    private void showDeleteLockDialog() {
        // Without both ids there is nothing to delete, so the menu action does nothing.
        if(lockId == null || permissionId == null) {
            return;
        }

        String message;
        // The store must know this permission id; a type equal to "Owner" words the prompt as
        // deleting the lock, and any other type as deleting an eKey.
        Permission permission = lockAndPermissionStore.getPermission(permissionId);
        message = "Are you sure you want to delete this " + (permission.getType().equals("Owner") ? "lock?" : "eKey?");

        new AlertDialog.Builder(this)
            .setTitle(getString(R.string.delete))
            .setMessage(message)
            .setPositiveButton(android.R.string.yes, (dialogInterface, i) -> {
                requestToDeleteLock();
                showProgressDialog();
            })
            .setNegativeButton(android.R.string.no, null)
            .setIcon(R.drawable.ic_warning_red_24dp)
            .show();
    }

    private void showProgressDialog() {
        FragmentManager fm = getSupportFragmentManager();
        String tag = "DEFAULT_PROGRESS_DIALOG_TAG";
        // The cast assumes that anything registered under this tag is a ProgressDialogFragment.
        progressDialogFragment = (ProgressDialogFragment) fm.findFragmentByTag(tag);

        // If the dialog fragment wasn't found by tag, it's not being used. Create a fresh one.
        if (progressDialogFragment == null) {
            BaseDialogBuilder dialogBuilder = new ProgressDialogBuilder();
            dialogBuilder.setMessage(getString(R.string.saving_progress_dialog_message));
            dialogBuilder.setCancelable(false);
            progressDialogFragment = dialogBuilder.create();
        }

        // If the dialog is already showing, don't re-show it
        if (!progressDialogFragment.isAdded()) {
            progressDialogFragment.show(fm, tag);
        }
    }
}
