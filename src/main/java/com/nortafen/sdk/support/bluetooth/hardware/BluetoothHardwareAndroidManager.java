/*
 * Builds the hardware wrappers from the system BluetoothManager obtained through a Context, and
 * checks the advertise permission. Both factory methods always return a wrapper, wrapping null
 * when no manager is available, so callers test isEnabled rather than null.
 */
package com.nortafen.sdk.support.bluetooth.hardware;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.nortafen.sdk.support.bluetooth.gatt.BluetoothGattServerCallbacks;
import com.nortafen.sdk.support.permissions.PermissionManager;

public class BluetoothHardwareAndroidManager implements BluetoothHardwareManager {
    private BluetoothManager mManager;
    private Context mContext;

    public BluetoothHardwareAndroidManager(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
            mManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
        }
    }

    @Override
    public BluetoothHardwareAdapter getAdapter() {
        if (mManager != null) {
            return new BluetoothHardwareAndroidAdapter(mManager.getAdapter());
        } else {
            return new BluetoothHardwareAndroidAdapter(null);
        }
    }

    @TargetApi(Build.VERSION_CODES.S)
    @Override
    public BluetoothHardwareGattServer openGattServer(BluetoothGattServerCallbacks callbacks) {
        if (mManager != null) {
            // The stored application context is passed, so the server is not tied to the Context
            // given to the constructor.
            return new BluetoothHardwareAndroidGattServer(mManager.openGattServer(mContext, callbacks));
        } else {
            return new BluetoothHardwareAndroidGattServer(null);
        }
    }

    @Override
    public boolean hasBluetoothPermissions() {
        // Needs a non-null constructor Context, since mContext stays null otherwise; the
        // permission name comes from PermissionManager.
        int permissionResult = mContext.checkSelfPermission(PermissionManager.Companion.getAdvertisePermission());
        return permissionResult == PackageManager.PERMISSION_GRANTED;
    }
}
