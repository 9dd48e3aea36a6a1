package com.nortafen.kevo.fragments.ekey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;

import com.nortafen.kevo.R;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.persistence.impl.Permission;

/**
 * Settings of an anytime or admin eKey the user granted: its name, and a switch that makes it an
 * admin key or an anytime ("Guest") key.
 */
public class OtherAnytimeEkeyFragment extends EKeySettingsFragment {

    private Switch adminSwitch;

    /**
     * The type row stays busy until the activity hands back the stored permission.
     */
    private final CompoundButton.OnCheckedChangeListener adminSwitchListener = (button, isChecked) -> {
        typeRow.setActing(true);
        RUniKey.INSTANCE.editKeyPermission(lockId, permissionId, isChecked ? "Admin" : "Guest");
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_other_anytime_ekey, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Found before super.onViewCreated, which may call updatePermissionInterface, and that
        // sets this switch.
        adminSwitch = view.findViewById(R.id.ekey_admin_switch);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void updatePermissionInterface(Permission permission) {
        super.updatePermissionInterface(permission);
        if (adminSwitch != null) {
            // Showing the stored type is no change by the user
            adminSwitch.setOnCheckedChangeListener(null);
            // Compared ignoring case. Any type other than Admin shows the switch off.
            adminSwitch.setChecked("Admin".equalsIgnoreCase(permission.getType()));
            adminSwitch.setOnCheckedChangeListener(adminSwitchListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adminSwitch = null;
    }
}
