/*
 * Listens on the local broadcast manager for the two image-download outcome actions while its view
 * exists. Success reports straight to the hosting flow, while failure first shows an alert and
 * reports failure only after that alert's button is pressed. The receiver is registered in
 * onCreateView and unregistered in onDestroyView, so outcomes that arrive while the view is gone
 * are not seen.
 */
package com.nortafen.kevo.lockupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.common.presentation.dialog.AlertDialogFragment;
import com.nortafen.kevo.R;
import com.nortafen.kevo.fragments.ResultFragment;
import com.nortafen.kevo.fragments.ResultFragmentExtKt;

/**
 * Shows a spinner while the update image downloads and reports the result once the
 * download success or failure broadcast arrives.
 */
public class UpdateDownloaderFragment extends ResultFragment implements AlertDialogFragment.AlertDialogListener {
    /**
     * The tag ties the failure alert to onAlertButtonClick, so button presses from any other alert
     * are ignored.
     */
    private final String DOWNLOAD_FAILED_ALERT_TAG = "DOWNLOAD_FAILED_ALERT_TAG";
    private LocalBroadcastManager broadcastManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.spinner, container, false);
        TextView textView = (TextView) view.findViewById(R.id.spinner_desc);
        textView.setText(R.string.downloading_update);
        textView.setVisibility(View.VISIBLE);

        // The manager is kept in a field so onDestroyView unregisters from the same instance this
        // method registered with.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nortafen.kevo.UPGRADE_IMAGE_DOWNLOADED_SUCCESS_BROADCAST");
        filter.addAction("com.nortafen.kevo.UPGRADE_IMAGE_DOWNLOADED_FAILURE_BROADCAST");
        // Registration happens on each view creation and is paired with the unregister in
        // onDestroyView, so a recreated view does not leave a second live registration.
        broadcastManager.registerReceiver(broadcastReceiver, filter);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView stops any late broadcast from touching the
        // fragment after its view has been torn down.
        broadcastManager.unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.nortafen.kevo.UPGRADE_IMAGE_DOWNLOADED_SUCCESS_BROADCAST".equals(intent.getAction())) {
                // Success needs no confirmation and reports immediately with no result data.
                reportSuccess(null);
            } else {
                // Any other registered action means the download failed
                ResultFragmentExtKt.showFailureAlertDialog(UpdateDownloaderFragment.this, R.string.update_download_failed_title, R.string.update_download_failed_message, DOWNLOAD_FAILED_ALERT_TAG);
            }
        }
    };


    @Override
    public void onAlertButtonClick(int buttonIndex, String alertTag, Bundle requestBundle) {
        // Any button on the failure alert reports failure, since buttonIndex is not checked.
        if (DOWNLOAD_FAILED_ALERT_TAG.equals(alertTag)) {
            reportFailure();
        }
    }
}
