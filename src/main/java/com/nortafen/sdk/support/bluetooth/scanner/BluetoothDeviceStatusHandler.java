package com.nortafen.sdk.support.bluetooth.scanner;

import android.bluetooth.BluetoothDevice;

import com.nortafen.sdk.support.bluetooth.gatt.BluetoothConnectionCallbacks;

import java.util.HashMap;

/**
 * Class used to keep track of the status of a scanned device. A staged status is committed onto
 * the current status once the device has been connected to.
 */

public class BluetoothDeviceStatusHandler implements BluetoothConnectionCallbacks {
    /**
     * Keyed by the device address; a null device maps to the null key, which HashMap accepts.
     */
    private HashMap<String, DeviceStatus> deviceIdToStatusMap;

    public BluetoothDeviceStatusHandler() {
        deviceIdToStatusMap = new HashMap<>();
    }

    /**
     * Stages the status of a device. A status of 0 is also applied to the current status right
     * away.
     */
    public synchronized void stageNewStatusForDevice(BluetoothDevice device, long status) {
        DeviceStatus deviceStatus = getDeviceStatus(device);

        if (deviceStatus == null) {
            deviceStatus = new DeviceStatus();
        }

        // Zero bypasses staging and becomes current at once, so hasNewStagedStatus stays false
        // after a zero is staged.
        if (status == 0) {
            deviceStatus.currentStatus = status;
        }

        deviceStatus.stagedStatus = status;

        // Putting back on every call creates the entry for a device not seen before.
        deviceIdToStatusMap.put(getDeviceId(device), deviceStatus);
    }

    /**
     * Checks whether the device status has changed from the current status.
     *
     * @return {@code true} if the status has changed. {@code false} if no change.
     */
    public synchronized boolean hasNewStagedStatus(BluetoothDevice device) {
        DeviceStatus deviceStatus = getDeviceStatus(device);

        // A device that was never staged reports no change.
        return deviceStatus != null && deviceStatus.currentStatus != deviceStatus.stagedStatus;
    }

    @Override
    public synchronized void onConnected(BluetoothDevice device) {
        commitStagedStatusForDevice(device);
    }

    @Override
    public synchronized void onDisconnected() {

    }

    private synchronized void commitStagedStatusForDevice(BluetoothDevice device) {
        // A modifier of 0 means the staged value is committed unchanged.
        commitStagedStatusForDevice(device, 0);
    }

    /**
     * Commits the staged status of the device onto the current status.
     */
    public synchronized void commitStagedStatusForDevice(BluetoothDevice device, long modifier) {
        DeviceStatus deviceStatus = getDeviceStatus(device);

        // Devices that were never staged are left without an entry rather than getting one.
        if (deviceStatus != null) {
            deviceStatus.currentStatus = deviceStatus.stagedStatus;

            // A non-zero modifier replaces the committed value, so current can then differ from
            // staged and hasNewStagedStatus turns true.
            if (modifier != 0) {
                deviceStatus.currentStatus = modifier;
            }

            deviceIdToStatusMap.put(getDeviceId(device), deviceStatus);
        }
    }

    private String getDeviceId(BluetoothDevice device) {
        String deviceId = null;

        if (device != null) {
            deviceId = device.getAddress();
        }

        return deviceId;
    }

    private DeviceStatus getDeviceStatus(BluetoothDevice device) {
        String deviceId = getDeviceId(device);
        return deviceIdToStatusMap.get(deviceId);
    }

    /**
     * Device status that is denoted by a certain long value.
     */
    private static class DeviceStatus {
        private long currentStatus = 0;
        private long stagedStatus = 0;
    }
}
