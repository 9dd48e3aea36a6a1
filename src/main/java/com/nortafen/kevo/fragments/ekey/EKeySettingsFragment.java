package com.nortafen.kevo.fragments.ekey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.nortafen.kevo.R;
import com.nortafen.kevo.util.RenameEKeyDialogBuilder;
import com.nortafen.kevo.view.ConfigurableListItem;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.persistence.LockInterface;
import com.nortafen.sdk.residential.persistence.PermissionType;
import com.nortafen.sdk.residential.persistence.impl.Permission;

import java.util.UUID;

/**
 * What the six eKey settings screens share: the lock, permission and grantee ids from the
 * arguments their activity sets, and rows showing the key's name and type, filled from the stored
 * permission when shown and again on each update.
 */
abstract class EKeySettingsFragment extends Fragment implements EKeySettingsFragmentInterface {

    protected UUID lockId;
    protected String permissionId;
    protected String granteeId;
    protected ConfigurableListItem nameRow;
    protected ConfigurableListItem typeRow;
    /**
     * The last name shown, handed to the rename dialog as the current name. It stays null until a
     * permission is shown.
     */
    private String keyName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when the activity set no arguments. A missing key leaves its
        // field null.
        Bundle arguments = requireArguments();
        lockId = (UUID) arguments.getSerializable("com.nortafen.kevo.lock_id_key");
        permissionId = arguments.getString("com.nortafen.kevo.permission_id_key");
        granteeId = arguments.getString("com.nortafen.kevo.permission_user_id_key");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ekey_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameRow = view.findViewById(R.id.ekey_name_row);
        typeRow = view.findViewById(R.id.ekey_type_row);
        // Null when the lock is unknown or none of its permissions has this id. The rows then keep
        // their layout text until the activity hands a permission.
        Permission permission = findPermission();
        if (permission != null) {
            updatePermissionInterface(permission);
        }
    }

    @Override
    public void updatePermissionInterface(Permission permission) {
        // An update may come before the view exists or after it is gone
        if (nameRow == null) {
            return;
        }
        // Clears the busy state that a subclass set when it sent a change.
        nameRow.setActing(false);
        typeRow.setActing(false);
        keyName = permission.getName();
        nameRow.setSecondaryText(keyName);
        typeRow.setSecondaryText(PermissionType.toUserString(PermissionType.toKeyType(permission.getType()),
                permission.getStart(), permission.getEnd(), permission.getValidTo(), false));
    }

    /**
     * Lets the user rename the key from its name row; the activity hands the renamed permission
     * back.
     */
    protected void enableRename() {
        // keyName is read when the icon is tapped, so the dialog gets the latest name shown. Must
        // run after onViewCreated has found nameRow.
        nameRow.setActionIconListener(v -> RenameEKeyDialogBuilder.showDialog(v.getContext(), nameRow, lockId, permissionId, keyName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With nameRow null, a late updatePermissionInterface returns without touching the gone
        // views.
        nameRow = null;
        typeRow = null;
    }

    private Permission findPermission() {
        LockInterface lock = RUniKey.INSTANCE.getLock(lockId);
        if (lock != null) {
            for (Permission permission : lock.getPermissions()) {
                // Ids are compared ignoring case, and the first match wins.
                if (permission.getId().equalsIgnoreCase(permissionId)) {
                    return permission;
                }
            }
        }
        return null;
    }
}
