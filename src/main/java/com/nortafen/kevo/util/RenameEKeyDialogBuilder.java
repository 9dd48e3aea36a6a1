/*
 * Shows a rename dialog for an eKey, prefilled with the given name, and on OK sends the typed name
 * to RUniKey.INSTANCE.editKeyName for that lock and permission. The OK listener marks the list
 * entry as acting before sending the request, while Cancel only dismisses the dialog.
 */
package com.nortafen.kevo.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.nortafen.kevo.R;
import com.nortafen.kevo.view.ConfigurableListItem;
import com.nortafen.sdk.residential.RUniKey;

import java.util.UUID;

public class RenameEKeyDialogBuilder {

    public static void showDialog(Context context, final ConfigurableListItem entry, final UUID lockId, final String permissionId, String lockName) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                entry.setActing(true);
                AlertDialog alertDialog = (AlertDialog) dialog;
                // The field is read from the dialog passed to the listener, which is the same
                // AlertDialog built below.
                EditText editText = (EditText) alertDialog.findViewById(R.id.edit_ekey_name_field);
                String keyName = editText.getText().toString();
                RenameEKeyDialogBuilder.requestKeyNameChange(alertDialog.getContext(), lockId, keyName, permissionId);
            }
        };

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(R.layout.dialog_edit_ekey_name)
                .setTitle(R.string.edit_name)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();

        // The layout given to setView is inflated when the dialog is shown, so the field can only
        // be found and filled after show().
        if (dialog.isShowing()) {
            EditText editText = (EditText) dialog.findViewById(R.id.edit_ekey_name_field);
            editText.setText(lockName);
        }
    }

    private static void requestKeyNameChange(Context context, UUID lockId, String keyName, String permissionId) {
        // An empty or null name falls back to the default_key_name string, so a key is never
        // renamed to blank here.
        if (TextUtils.isEmpty(keyName)) {
            keyName = context.getString(R.string.default_key_name);
        }

        RUniKey.INSTANCE.editKeyName(lockId, keyName, permissionId);
    }
}
