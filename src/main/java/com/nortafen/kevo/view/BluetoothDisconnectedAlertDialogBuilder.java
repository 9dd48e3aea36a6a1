package com.nortafen.kevo.view;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.nortafen.kevo.R;

/**
 * Builds the dialog shown when Bluetooth is off: it asks the user to turn Bluetooth on and tells
 * the listener whether the user accepted.
 */
public class BluetoothDisconnectedAlertDialogBuilder {

    public interface OnSelectionListener {
        void onSelection(boolean accepted);
    }

    /**
     * The listener must not be null; a button press calls it.
     */
    public static AlertDialog.Builder get(Context context, final OnSelectionListener listener) {
        // The dialog is not cancelable, so back and outside taps cannot close it without the
        // listener hearing a choice. The builder is returned unshown so callers can still change
        // it.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.bluetooth_disconnected_title)
                .setMessage(R.string.bluetooth_disconnected_message)
                .setCancelable(false)
                .setPositiveButton(R.string.bluetooth_disconnected_turn_on, (dialog, which) -> listener.onSelection(true))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onSelection(false));
    }
}
