/*
 * Implements the dialog launcher for its own presenter and forwards its attach, resume and pause
 * to it. It shows the disconnected alert only when the connect permission is granted, launches the
 * system enable-Bluetooth request and relays its result. The nested wrapper reads the adapter
 * through the application context and, while registered, turns state-change broadcasts into a
 * disabled callback.
 */
package com.nortafen.kevo.fragments.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.nortafen.kevo.view.BluetoothDisconnectedAlertDialogBuilder;
import com.nortafen.sdk.support.permissions.PermissionManager;

public class BluetoothDisabledFragment extends Fragment implements BluetoothDialogLauncher {

    private BluetoothDialogPresenter presenter;
    private BluetoothDialogLauncher.OnBluetoothRequestCompleteListener onBluetoothRequestCompleteListener;

    public BluetoothDisabledFragment() {
        // Created once per fragment instance, so the presenter's cancel flag survives reattaching
        // to new activities.
        presenter = new BluetoothDialogPresenter(this);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result here counts as the enable request; the listener was set just before
        // the request launched, and is unset if this fragment was recreated since then.
        if (onBluetoothRequestCompleteListener != null) {
            onBluetoothRequestCompleteListener.onRequestComplete(resultCode == Activity.RESULT_OK);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new wrapper on each attach, which also resets the presenter's enabled baseline for the
        // new activity.
        presenter.onAttach(new AndroidBluetooth(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void showEnableBluetoothExplanationDialog(final OnSelectionListener listener) {
        // Without the connect permission nothing is shown and the listener is never called, so the
        // presenter's cancel flag is left unchanged.
        boolean connected =  PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getActivity(), PermissionManager.Companion.getConnectPermission());

        if (connected) {
            BluetoothDisconnectedAlertDialogBuilder.get(getActivity(), listener::onSelection).create().show();
        }
    }

    @Override
    public void showRequestEnableBluetoothDialog(final OnBluetoothRequestCompleteListener listener) {
        // Kept for onActivityResult; any result other than RESULT_OK, including backing out, is
        // reported as unsuccessful and sets the presenter's cancel flag.
        onBluetoothRequestCompleteListener = listener;
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

        if (getActivity() != null) {
            startActivityForResult(enableBtIntent, 0);
        }
    }

    private static class AndroidBluetooth implements Bluetooth {
        private final BluetoothAdapter mAdapter;
        private final Context mContext;
        private BroadcastReceiver mReceiver;

        private AndroidBluetooth(final Context context) {
            // Context can be an activity, we want to avoid leaks
            mContext = context.getApplicationContext();
            BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            mAdapter = manager.getAdapter();
        }

        @Override
        public boolean isEnabled() {
            // A null adapter, as on a device without Bluetooth, counts as disabled.
            return mAdapter != null && mAdapter.isEnabled();
        }

        @Override
        public void registerStateChangedListener(final OnStateChangedListener onStateChangedListener) {
            mReceiver = new BroadcastReceiver() {
               @Override
               public void onReceive(Context context, Intent intent) {
                   final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                   // Only STATE_OFF triggers the callback; turning on, intermediate states and a
                   // missing extra, read as ERROR, are ignored.
                   if (state == BluetoothAdapter.STATE_OFF) {
                       onStateChangedListener.onDisabled();
                   }
               }
            };
            // Registered on the application context; the presenter pairs it with
            // unregisterStateChangedListener in onPause.
            mContext.registerReceiver(mReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }

        @Override
        public void unregisterStateChangedListener() {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so this needs a matching earlier register call.
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
