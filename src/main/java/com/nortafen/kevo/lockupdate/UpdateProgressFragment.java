/*
 * Drives the lock-update screen. An UpdateProgressBroadcastReceiver moves the progress bar,
 * reports success, and on failure marks the fragment failed and shows an error dialog whose button
 * reports failure. The receiver is registered in onCreateView and unregistered in onDestroyView on
 * the same broadcast manager. The central-scan flag read from the arguments decides which
 * missing-secret message is shown, and a failure recorded earlier is reported again on onResume.
 */
package com.nortafen.kevo.lockupdate;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.common.presentation.dialog.AlertDialogFragment;
import com.nortafen.kevo.R;
import com.nortafen.kevo.fragments.ResultFragment;
import com.nortafen.kevo.fragments.ResultFragmentExtKt;

public class UpdateProgressFragment extends ResultFragment implements AlertDialogFragment.AlertDialogListener {

    private LocalBroadcastManager broadcastManager;
    /**
     * Set by either error callback and never cleared, so every later onResume reports failure
     * again.
     */
    private boolean hasFailed = false;

    private ProgressBar progressBar;

    /**
     * Defaults to false when no arguments or saved state carry the central-scan key.
     */
    private boolean isCentralConnection = false;

    private final String NO_SECRET_ERROR_DIALOG_TAG = "NO_SHARED_SECRET_ERROR_DIALOG_TAG";
    private final String GENERIC_ERROR_DIALOG_TAG = "GENERIC_ERROR_DIALOG_TAG";

    @SuppressLint("StringFormatInvalid")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_progress, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.updating_progress);
        // The manager is stored so onDestroyView unregisters the receiver from the same instance
        // it was registered with.
        broadcastManager = LocalBroadcastManager.getInstance(inflater.getContext());
        updateProgressBroadcastReceiver.register(broadcastManager);

        // Arguments win over saved state. Saved state is read only when the fragment has no
        // arguments, and the flag keeps its default when both are null.
        Bundle args = getArguments() != null ? getArguments() : savedInstanceState;
        if (args != null) {
            isCentralConnection = args.getBoolean("com.nortafen.kevo.SHOULD_CENTRAL_SCAN");
        }

        TextView updateInstructions = (TextView)view.findViewById(R.id.update_instructions);
        // The instruction string takes the app name as its format argument.
        updateInstructions.setText(String.format(getString(R.string.update_instructions), getString(R.string.app_name)));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A failure flagged while the fragment was not resumed is reported here, once the fragment
        // is active again.
        if (hasFailed) {
            reportFailure();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView keeps progress callbacks from touching a
        // progressBar whose view is gone.
        updateProgressBroadcastReceiver.unregister(broadcastManager);
        super.onDestroyView();
    }


    public void showMissingSharedSecretDialog() {
        String message;
        // A central connection and a peripheral connection get different activation messages, each
        // formatted with the app name.
        if(isCentralConnection){
            message = getString(R.string.update_lock_activate_ekey_central, getString(R.string.app_name));
        } else {
            message = getString(R.string.update_lock_activate_ekey_peripheral, getString(R.string.app_name));
        }
        ResultFragmentExtKt.showFailureAlertDialog(UpdateProgressFragment.this, getString(R.string.update_lock_error_title),
                message, NO_SECRET_ERROR_DIALOG_TAG);
    }

    public void showUnknownErrorDialog() {
        ResultFragmentExtKt.showFailureAlertDialog(UpdateProgressFragment.this, R.string.update_lock_error_title, R.string.update_lock_unknown_error_message, GENERIC_ERROR_DIALOG_TAG);
    }

    /**
     * The observer is created with the fragment, so its callbacks reach this instance's
     * progressBar and dialogs.
     */
    private UpdateProgressBroadcastReceiver updateProgressBroadcastReceiver = new UpdateProgressBroadcastReceiver(new UpdateProgressBroadcastReceiver.ProgressObserver() {
        @Override
        public void onProgress(int progress) {
            progressBar.setProgress(progress);
        }

        @Override
        public void onSuccess() {
            // Success reports at once and does not go through hasFailed or a dialog.
            reportSuccess(null);
        }

        @Override
        public void onUnknownError() {
            // The flag is set before the dialog is shown, so a pause before the dialog button is
            // pressed still leads to reportFailure on resume.
            hasFailed = true;
            showUnknownErrorDialog();
        }

        @Override
        public void onMissingSecretError() {
            hasFailed = true;
            showMissingSharedSecretDialog();
        }
    });

    @Override
    public void onAlertButtonClick(int buttonIndex, String alertTag, Bundle requestBundle) {
        // Both error dialog tags lead to the same failure report, and any other tag is ignored.
        switch (alertTag) {
            case NO_SECRET_ERROR_DIALOG_TAG:
            case GENERIC_ERROR_DIALOG_TAG:
                reportFailure();
                break;
        }
    }
}
