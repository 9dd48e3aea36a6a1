/*
 * Forwards GATT server calls to a platform BluetoothGattServer that may be null; isEnabled only
 * checks for one, and every method except getServices is guarded by it, so a missing server turns
 * calls into no-ops or false results.
 */
package com.nortafen.sdk.support.bluetooth.hardware;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;

import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.util.ByteUtil;

import java.util.List;

public class BluetoothHardwareAndroidGattServer implements BluetoothHardwareGattServer {
    private BluetoothGattServer gattServer;

    BluetoothHardwareAndroidGattServer(BluetoothGattServer gattServer) {
        this.gattServer = gattServer;
    }

    @Override
    public void sendResponse(BluetoothDevice device, int requestId, int offset, byte[] response) {
        if (isEnabled()) {
            try {
                // Status is always GATT_SUCCESS; the caller chooses only the request id, offset
                // and payload.
                gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, response);
            } catch (NullPointerException exception) {
                // A NullPointerException from the platform is not rethrown; the device, request
                // details and hex-encoded response are logged at verbose level.
                String message = String.format("Device:%s\nrequestId:%s\nstatus:%s\noffset:%s" +
                                "\nresponse:%s",
                        device, requestId, BluetoothGatt.GATT_SUCCESS, offset, ByteUtil.bytesToHex(response));
                Unilog.v(BluetoothHardwareAndroidGattServer.class.getSimpleName(), message,
                        exception);
            }
        }
    }

    @Override
    public boolean connect(BluetoothDevice device) {
        // autoConnect false asks for a direct connection rather than waiting in the background for
        // the device to appear.
        return isEnabled() && gattServer.connect(device, false);
    }

    @Override
    public void close() {
        if (isEnabled()) {
            gattServer.close();
        }
    }

    @Override
    public boolean addService(BluetoothGattService service) {
        return isEnabled() && gattServer.addService(service);
    }

    @Override
    public boolean isEnabled() {
        return gattServer != null;
    }

    @Override
    public List<BluetoothGattService> getServices() {
        return gattServer.getServices();
    }
}
