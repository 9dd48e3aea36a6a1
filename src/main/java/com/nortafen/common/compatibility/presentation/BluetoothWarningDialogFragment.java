/*
 * Builds a non-cancellable confirmation dialog whose message is a description format string filled
 * with the app name, and forwards its OK and Cancel clicks to the hosting activity. onAttach takes
 * the host as the listener when it implements BluetoothWarningDialogListener; otherwise it logs
 * the host and dismisses the dialog. The finishOnDismiss flag is read from the arguments on first
 * creation and from the saved state after recreation. onSaveInstanceState writes it back under the
 * same key, so it survives recreation.
 */
package com.nortafen.common.compatibility.presentation;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.nortafen.common.R;

import timber.log.Timber;

public final class BluetoothWarningDialogFragment extends DialogFragment {

  private boolean finishOnDismiss = false;
  private BluetoothWarningDialogListener bluetoothWarningDialogListener;

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Uses the same key that onCreateDialog reads, so a recreated dialog picks up the value it had
    // rather than the original arguments.
    outState.putBoolean("com.nortafen.presentation.FINISH_ON_DISMISS_KEY", finishOnDismiss);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    // Saved state wins over arguments: after a configuration change the fragment's own saved
    // bundle carries the flag, and on first show only the arguments do.
    Bundle bundleToUse = (savedInstanceState == null) ? getArguments() : savedInstanceState;
    finishOnDismiss = bundleToUse.getBoolean("com.nortafen.presentation.FINISH_ON_DISMISS_KEY", false);
    FragmentActivity fragmentActivity = getActivity();

    String bluetoothWarningDescription = getString(R.string.bluetooth_warning_dialog_description);
    String applicationName = getString(R.string.app_name);
    // The description resource is a format string, and the app name fills its first placeholder.
    String message = String.format(bluetoothWarningDescription, applicationName);

    AlertDialog dialog =
        new AlertDialog.Builder(fragmentActivity)
            .setTitle(R.string.bluetooth_warning_dialog_title)
            .setMessage(message)
            .setPositiveButton(
                android.R.string.ok,
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    bluetoothWarningDialogListener.onBluetoothWarningPositiveClick(
                        BluetoothWarningDialogFragment.this);
                  }
                })
            .setNegativeButton(
                android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int id) {
                    bluetoothWarningDialogListener.onBluetoothWarningNegativeClick(
                        BluetoothWarningDialogFragment.this);
                  }
                })
            .setCancelable(false)
            .create();

    // Both the AlertDialog and the DialogFragment are made non-cancellable, so back presses and
    // outside touches cannot close it; the dialog ends through one of its two buttons.
    dialog.setCanceledOnTouchOutside(false);
    setCancelable(false);
    return dialog;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);

    // The context is the host activity; it must implement the listener because both button
    // handlers call it.
    if (context instanceof BluetoothWarningDialogListener) {
      bluetoothWarningDialogListener = (BluetoothWarningDialogListener) context;
    } else {
      Timber.tag("com.nortafen.presentation.BluetoothWarningDialogFragment").e("%s must implement BluetoothWarningDialogListener", context.toString());
      dismissAllowingStateLoss();
    }
  }

  /** The activity that creates an instance of this dialog fragment must
   * implement this interface in order to receive event callbacks.
   * Each method passes the DialogFragment in case the host needs to query it. */
  public interface BluetoothWarningDialogListener {
    void onBluetoothWarningPositiveClick(DialogFragment dialog);
    void onBluetoothWarningNegativeClick(DialogFragment dialog);
  }

}
