/*
 * Keeps one BluetoothProtocolMachine per device id behind synchronized methods, creating a fresh
 * one from the injected Provider when none is stored.
 */
package com.nortafen.sdk.support.bluetooth.protocol;

import java.util.HashMap;

import javax.inject.Provider;

public class BluetoothProtocolMachineManager {

    /**
     * A HashMap, so a null device id is a valid key; it is touched only inside the synchronized
     * methods.
     */
    private HashMap<String, BluetoothProtocolMachine> mDeviceIdToUniKeyProtocolMachineMap = new HashMap<>();
    protected Provider<BluetoothProtocolMachine> machineBuilderProvider;

    public BluetoothProtocolMachineManager(Provider<BluetoothProtocolMachine> machineBuilderProvider) {
        this.machineBuilderProvider = machineBuilderProvider;
    }

    public synchronized BluetoothProtocolMachine getUniKeyProtocolMachineForDeviceWithId(String deviceId) {
        BluetoothProtocolMachine uniKeyProtocolMachine = mDeviceIdToUniKeyProtocolMachineMap.get(deviceId);

        // A machine built here is not put into the map, so repeated lookups for an unknown id each
        // get a new instance until setUniKeyProtocolMachineForDeviceWithId stores one.
        if(uniKeyProtocolMachine == null) {
            uniKeyProtocolMachine = this.machineBuilderProvider.get();
        }

        return uniKeyProtocolMachine;
    }

    public synchronized void removeUniKeyProtocolMachineForDeviceWithId(String deviceId) {
        mDeviceIdToUniKeyProtocolMachineMap.remove(deviceId);
    }

    public synchronized void setUniKeyProtocolMachineForDeviceWithId(String deviceId, BluetoothProtocolMachine bluetoothProtocolMachine) {
        mDeviceIdToUniKeyProtocolMachineMap.put(deviceId, bluetoothProtocolMachine);
    }
}
