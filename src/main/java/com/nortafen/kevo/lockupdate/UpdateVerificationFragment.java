/*
 * Shows a spinner with the verifying-update text and waits for one of three local broadcasts.
 * Upgrade complete reports success. Image-not-verified or unknown error hides the spinner and
 * shows a failure alert with a matching message. The receiver is registered in onCreateView and
 * unregistered in onDestroyView. A press on the tagged alert reports failure, so the screen
 * finishes through either reportSuccess or reportFailure.
 */
package com.nortafen.kevo.lockupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.common.presentation.dialog.AlertDialogFragment;
import com.nortafen.kevo.R;
import com.nortafen.kevo.fragments.ResultFragment;
import com.nortafen.kevo.fragments.ResultFragmentExtKt;

public class UpdateVerificationFragment extends ResultFragment implements AlertDialogFragment.AlertDialogListener {

    /**
     * Set in onCreateView and used again in onDestroyView, so the receiver is unregistered from
     * the same manager it was registered with.
     */
    private LocalBroadcastManager broadcastManager;
    private ProgressBar spinner;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.nortafen.kevo.UPGRADE_COMPLETE_BROADCAST".equals(action)) {
                reportSuccess(null);
            } else if ("com.nortafen.kevo.UPGRADE_FAILED_IMAGE_NOT_VERIFIED_BROADCAST".equals(action)) {
                showFailureDialog(R.string.update_lock_image_not_verified_message);
            } else if ("com.nortafen.kevo.UPGRADE_FAILED_UNKNOWN_ERROR_BROADCAST".equals(action)) {
                showFailureDialog(R.string.update_lock_unknown_error_message);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.spinner, container, false);

        TextView tv = (TextView) v.findViewById(R.id.spinner_desc);
        tv.setText(R.string.verifying_update);
        tv.setVisibility(View.VISIBLE);

        spinner = (ProgressBar) v.findViewById(R.id.spinner);

        // The manager comes from the inflater's context rather than from injection; onDestroyView
        // depends on this assignment having run.
        broadcastManager = LocalBroadcastManager.getInstance(inflater.getContext());
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.nortafen.kevo.UPGRADE_COMPLETE_BROADCAST");
        localIntentFilter.addAction("com.nortafen.kevo.UPGRADE_FAILED_IMAGE_NOT_VERIFIED_BROADCAST");
        localIntentFilter.addAction("com.nortafen.kevo.UPGRADE_FAILED_UNKNOWN_ERROR_BROADCAST");
        broadcastManager.registerReceiver(broadcastReceiver, localIntentFilter);

        return v;
    }

    @Override
    public void onDestroyView() {
        broadcastManager.unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    @Override
    public void onAlertButtonClick(int buttonAction, String tag, Bundle data) {
        // Any button on the error alert ends the flow with failure because buttonAction is not
        // checked; alerts with other tags are ignored.
        if ("ERROR_DIALOG_TAG".equals(tag)) {
            reportFailure();
        }
    }

    private void showFailureDialog(final int messageResId) {
        // Posting to the main looper keeps the spinner and dialog changes on the main thread,
        // whichever thread delivered the broadcast; the work runs after onReceive returns.
        new Handler(Looper.getMainLooper()).post(() -> {
            spinner.setVisibility(View.GONE);
            ResultFragmentExtKt.showFailureAlertDialog(UpdateVerificationFragment.this, R.string.update_lock_error_title, messageResId, "ERROR_DIALOG_TAG");
        });
    }


}
