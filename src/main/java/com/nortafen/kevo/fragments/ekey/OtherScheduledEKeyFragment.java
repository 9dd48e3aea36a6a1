/*
 * Adds an edit-schedule action to the type row of a scheduled key the user granted. The last
 * permission passed to updatePermissionInterface is kept and fills in the dialog. The dialog's OK
 * button sends the schedule it reads to RUniKey.editKeySchedule, and the type row shows work in
 * progress until the activity's next update resets it.
 */
package com.nortafen.kevo.fragments.ekey;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.nortafen.kevo.R;
import com.nortafen.kevo.sendekey.scheduledekey.SetScheduledEkeyFragment;
import com.nortafen.kevo.util.TimeLimitedUtil;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.persistence.impl.Permission;

/**
 * Settings of a scheduled eKey the user granted: its name and its schedule, which the user may
 * change.
 */
public class OtherScheduledEKeyFragment extends EKeySettingsFragment {

    private Permission permission;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // typeRow is only set by super.onViewCreated, so this line has to come after that call.
        typeRow.setActionIconListener(v -> showEditScheduleDialog());
    }

    @Override
    public void updatePermissionInterface(Permission permission) {
        // Stored before the super call, so the dialog sees the newest permission even when super
        // returns early because the view is gone.
        this.permission = permission;
        super.updatePermissionInterface(permission);
    }

    private void showEditScheduleDialog() {
        final View scheduleView = getLayoutInflater().inflate(R.layout.fragment_set_scheduled_ekey, null);
        // The dialog's own OK button takes the place of the layout's continue button.
        scheduleView.findViewById(R.id.continue_btn).setVisibility(View.GONE);
        SetScheduledEkeyFragment.bindSchedule(scheduleView,
                permission == null ? null : TimeLimitedUtil.getScheduledDataBundle(permission));

        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.edit_schedule)
                .setView(scheduleView)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String[] schedule = SetScheduledEkeyFragment.readSchedule(scheduleView);
                    // When no schedule is read, a toast is shown and nothing is sent; the dialog
                    // still closes, as it does after any positive button.
                    if (schedule == null) {
                        Toast.makeText(getContext(), R.string.schedule_no_days, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The row stays marked busy until updatePermissionInterface reaches the base
                    // class, which sets acting back to false.
                    typeRow.setActing(true);
                    RUniKey.INSTANCE.editKeySchedule(lockId, permissionId, schedule[0], schedule[1]);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
