/*
 * Serves the peripheral side of BLE GATT by tracking which centrals are connected and routing each
 * characteristic read or write to the protocol machine the manager holds for that device's
 * address. Responses are cut to the device's allowed length before they are sent. A device counts
 * as connected only while its address is a key of the response-length map, which
 * onConnectionStateChange fills on STATE_CONNECTED and empties on disconnect; onMtuChanged and
 * sendResponse ignore addresses not in it. Certificate reads keep their own per-address byte
 * offset, which a certificate write resets and sendResponse advances. The target-command flag is
 * consumed by the next connection and, while set, makes disconnects try to reconnect through the
 * GATT server.
 */
package com.nortafen.sdk.support.bluetooth.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.nortafen.sdk.support.bluetooth.error.BluetoothIllegalStateException;
import com.nortafen.sdk.support.bluetooth.protocol.BluetoothProtocolMachine;
import com.nortafen.sdk.support.bluetooth.protocol.BluetoothProtocolMachineManager;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.WeakHashMap;

public class BluetoothGattServerCallbacks extends BluetoothGattServerCallback {

    /**
     * Class reference to BluetoothGattServer functions.
     */
    private WeakReference<GattServer> mUniKeyGattServer;

    /**
     * Class for retrieving protocol machines that interact with bluetooth
     */
    private BluetoothProtocolMachineManager mUniKeyProtocolMachineManager;

    /**
     * Read offsets into certificate data, per device address.
     */
    private HashMap<String, Integer> mDIQByteOffsets = new HashMap<>();

    /**
     * Collection of connection callbacks to notify when BLE connections change.
     */
    private WeakHashMap<BluetoothConnectionCallbacks, Boolean> mUniKeyConnectionCallbacks =
            new WeakHashMap<>();

    /**
     * Map of address : response length
     */
    private HashMap<String, Integer> mConnectedMaxResponseLengths = new HashMap<>();

    /**
     * Passed to the protocol machine on the next connection; also enables reconnect attempts.
     */
    private boolean mUseTargetCommand = false;

    /**
     * Cap on the MTU used for responses; 0 means no cap.
     */
    private int mResponseMtuMaxBytes;

    /**
     * Addresses of connected devices whose connection has been marked as pending.
     */
    private HashSet<String> mPendingConnections = new HashSet<>();

    /**
     * The GATT server is held weakly, so once it is collected sendResponse silently sends nothing.
     */
    public BluetoothGattServerCallbacks(GattServer mUniKeyGattServer,
                                        BluetoothProtocolMachineManager machineManager,
                                        int responseMtuMaxBytes) {

        this.mUniKeyProtocolMachineManager = machineManager;
        this.mUniKeyGattServer = new WeakReference<GattServer>(mUniKeyGattServer);
        this.mResponseMtuMaxBytes = responseMtuMaxBytes;

    }

    /**
     * Registering the same listener twice has no effect, and because keys are weak a listener
     * nothing else references can drop out of the map.
     */
    public synchronized void registerConnectionCallbacks(BluetoothConnectionCallbacks callback) {

        if (!mUniKeyConnectionCallbacks.containsKey(callback)) {
            mUniKeyConnectionCallbacks.put(callback, true);
        }
    }

    /**
     * Disconnects and removes the protocol machines of all connected devices and clears the connection state.
     */
    public synchronized void cleanup() {
        // Only devices in the connected map are torn down; an address whose machine the manager no
        // longer has is skipped but still cleared below.
        for (Map.Entry<String, Integer> entry : mConnectedMaxResponseLengths.entrySet()) {
            String connectedDeviceAddress = entry.getKey();
            Unilog.d("cleanup() " + connectedDeviceAddress);
            BluetoothProtocolMachine machine = mUniKeyProtocolMachineManager.getUniKeyProtocolMachineForDeviceWithId(connectedDeviceAddress);
            if (machine == null) {
                continue;
            }
            // The machine is removed from the manager before it is told of the disconnection, so
            // it is no longer found by address while handling it.
            mUniKeyProtocolMachineManager.removeUniKeyProtocolMachineForDeviceWithId(connectedDeviceAddress);
            machine.handleDisconnection(true);
        }
        mConnectedMaxResponseLengths.clear();
        mDIQByteOffsets.clear();
        mUseTargetCommand = false;
    }

    /**
     * @param useTargetCommand - value passed to the protocol machine on the next connection
     */
    public void setUseTargetCommand(boolean useTargetCommand) {
        this.mUseTargetCommand = useTargetCommand;
    }

    /**
     * Only later onMtuChanged calls use the new cap; lengths already stored for connected devices
     * keep their old values.
     */
    public void updateResponseMtuBytes(int updatedMtu) {
        this.mResponseMtuMaxBytes = updatedMtu;
    }

    /**
     *
     * @param device - object for bluetooth device
     * @return true if the device is connected and its connection was marked as pending
     */
    public Boolean pendConnection(BluetoothDevice device) {

        // A null device or address cannot be pended and yields false.
        if (device == null) {
            return false;
        } else {
            String deviceAddress = device.getAddress();
            if (deviceAddress == null) {
                return false;
            }

            // Only a connected device can be pended; the mark makes its next disconnect call
            // handleDisconnection(false) and, with the target-command flag set, reconnect.
            if (mConnectedMaxResponseLengths.containsKey(deviceAddress)) {
                Unilog.d(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "connection to device " +
                        deviceAddress + "is pending");
                mPendingConnections.add(deviceAddress);
                return true;
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConnectionStateChange(final BluetoothDevice device,
                                        final int status, final int newState) {
        Unilog.d("onConnectionStateChange() called with: device = [" + device +
                "], status = [" + status + "], newState = [" + newState + "] " + this);

        // A null device leaves the address null, which is still passed to the manager lookup.
        String deviceAddress = null;
        if (device != null) {
            deviceAddress = device.getAddress();
        }

        BluetoothProtocolMachine machine = mUniKeyProtocolMachineManager.getUniKeyProtocolMachineForDeviceWithId(deviceAddress);
        // Events for an address with no registered protocol machine are ignored entirely,
        // including connection changes.
        if (machine == null) {
            return;
        }

        switch (newState) {
            case BluetoothProfile.STATE_CONNECTED:

                // A repeated STATE_CONNECTED for a known address is dropped, so listeners and the
                // machine see each connection once.
                if (mConnectedMaxResponseLengths.containsKey(deviceAddress)) {
                    // already connected
                    return;
                }

                notifyConnectionCallbacks(device, true);

                mUniKeyProtocolMachineManager.setUniKeyProtocolMachineForDeviceWithId(deviceAddress, machine);

                // The flag applies to this one connection and is cleared right after.
                machine.handleConnection(mUseTargetCommand);
                mUseTargetCommand = false;
                // Starts at 22 bytes, the default ATT MTU of 23 minus one, matching the
                // mtu-minus-one rule in onMtuChanged until the MTU is renegotiated.
                mConnectedMaxResponseLengths.put(deviceAddress, 23 - 1);
                // The pending mark is removed only here, so it survives a disconnect until the
                // next STATE_CONNECTED for this address.
                mPendingConnections.remove(deviceAddress);
                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                // Disconnect for a device that never reached connected while the flag is set:
                // retry via maybeReconnect. If the retry returns false, clear the flag and report
                // an establish failure; listeners are not notified in either case.
                if (!mConnectedMaxResponseLengths.containsKey(deviceAddress) && mUseTargetCommand) {
                    if (mUniKeyGattServer.get().maybeReconnect(device)) {
                        break;
                    } else {
                        //Device was never connected and reconnection failed
                        mUseTargetCommand = false;
                        machine.handleEstablishConnectionFailure();
                        break;
                    }
                } else if (!mConnectedMaxResponseLengths.containsKey(deviceAddress)){
                    return;
                }

                // Listeners hear of the disconnect before the per-device state is removed.
                notifyConnectionCallbacks(device, false);

                mUniKeyProtocolMachineManager.removeUniKeyProtocolMachineForDeviceWithId(deviceAddress);
                mConnectedMaxResponseLengths.remove(deviceAddress);
                mDIQByteOffsets.remove(deviceAddress);
                // A pended connection is closed with handleDisconnection(false) and, if the flag
                // is set, reconnected. A connect failure clears the flag and reports an establish
                // failure to the same machine.
                if (mPendingConnections.contains(deviceAddress)) {
                    machine.handleDisconnection(false);
                    if (mUseTargetCommand) {
                        try {
                            mUniKeyGattServer.get().connect(device);
                        } catch (BluetoothIllegalStateException ise) {

                            Unilog.v(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE, ise, "error");

                            mUseTargetCommand = false;

                            machine.handleEstablishConnectionFailure();
                            break;
                        }
                    }
                } else {
                    // An ordinary disconnect passes true to the machine.
                    machine.handleDisconnection(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onServiceAdded(int status, BluetoothGattService service) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCharacteristicReadRequest(final BluetoothDevice device, final int requestId,
                                            final int offset,
                                            final BluetoothGattCharacteristic characteristic) {
        Unilog.d(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE,"read request " + characteristic.getUuid());

        String deviceAddress = null;
        if (device != null) {
            deviceAddress = device.getAddress();
        }

        BluetoothProtocolMachine machine = mUniKeyProtocolMachineManager.getUniKeyProtocolMachineForDeviceWithId(deviceAddress);
        if (machine == null) {
            return;
        }

        // Only the upper 64 bits of the UUID are compared, so any characteristic sharing them with
        // a known one is handled as that one.
        int updatedOffset = offset;
        long requestedCharUUID = characteristic.getUuid().getMostSignificantBits();

        // Certificate reads ignore the client's offset and use the stored per-device one, starting
        // at 0.
        if (requestedCharUUID == BluetoothGattCharacteristics.UNIKEY_CHAR_CERTIFICATE.getMostSignificantBits()) {
            // certificate reads continue from the stored offset rather than the requested one
            if (!mDIQByteOffsets.containsKey(deviceAddress)) {
                mDIQByteOffsets.put(deviceAddress, 0);
            }

            updatedOffset = mDIQByteOffsets.get(deviceAddress);
        }

        // a fresh response is prepared only for the first read of a sequence
        if (updatedOffset == 0) {
            if (requestedCharUUID == BluetoothGattCharacteristics.UNIKEY_CHAR_COMMAND.getMostSignificantBits()) {

                machine.prepareResponseForCommandReadRequest();

            } else if (requestedCharUUID == BluetoothGattCharacteristics.UNIKEY_CHAR_DATA_STREAM.getMostSignificantBits()) {

                machine.prepareResponseForDataReadRequest();

            } else if (requestedCharUUID == BluetoothGattCharacteristics.UNIKEY_CHAR_CERTIFICATE.getMostSignificantBits()) {

                machine.readCertificateData();

            }
        }

        try {
            // Sends whatever response the machine currently holds, starting at the chosen offset;
            // only certificate reads advance the stored offset.
            sendResponse(device, requestId, updatedOffset, machine.getResponse(),
                    requestedCharUUID == BluetoothGattCharacteristics.UNIKEY_CHAR_CERTIFICATE.getMostSignificantBits());
        } catch (BluetoothIllegalStateException ise) {
            // On failure the request is only logged and gets no response.
            Unilog.wtf(UnikeyLogTags.BLUETOOTH_FAILURE, ise, "error");
        }

    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onCharacteristicWriteRequest(final BluetoothDevice device, final int requestId,
                                             final BluetoothGattCharacteristic characteristic,
                                             final boolean preparedWrite, final boolean responseNeeded,
                                             final int offset, final byte[] value) {
        Unilog.d(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE,"write request " + characteristic.getUuid());


        String deviceAddress = null;
        if (device != null) {
            deviceAddress = device.getAddress();
        }

        BluetoothProtocolMachine machine = mUniKeyProtocolMachineManager.getUniKeyProtocolMachineForDeviceWithId(deviceAddress);
        if (machine == null) {
            return;
        }

        // Writes to DATA_STREAM, STATUS and CERTIFICATE go to the machine; writes to COMMAND or
        // unknown characteristics reach no machine method but are still acknowledged below.
        final long requestedCharacteristicUUID = characteristic.getUuid().getMostSignificantBits();

        if (requestedCharacteristicUUID ==
                BluetoothGattCharacteristics.UNIKEY_CHAR_DATA_STREAM.getMostSignificantBits()) {
            machine.prepareResponseForDataWriteRequest(value);
        } else if (requestedCharacteristicUUID ==
                BluetoothGattCharacteristics.UNIKEY_CHAR_STATUS.getMostSignificantBits()) {
            machine.prepareResponseForStatusWriteRequest(value);
        } else if (requestedCharacteristicUUID ==
                BluetoothGattCharacteristics.UNIKEY_CHAR_CERTIFICATE.getMostSignificantBits()) {
            // Resetting the offset makes the next certificate read start a fresh sequence and call
            // readCertificateData.
            mDIQByteOffsets.put(deviceAddress, 0);
            machine.writeCertificateData(value);
        }

        int responseOffset = offset;

        // a non-zero requested offset is answered with an invalid offset
        if (responseOffset != 0) {
            // Because the value passed is null, sendResponse turns this negative offset into 0
            // with an empty payload, so every write acknowledgement goes out at offset 0 whatever
            // was requested.
            responseOffset = Integer.MIN_VALUE;
        }

        if (responseNeeded) {
            try {
                sendResponse(device, requestId, responseOffset, null, false);
            } catch (BluetoothIllegalStateException ise) {
                Unilog.wtf(UnikeyLogTags.BLUETOOTH_FAILURE, ise, "error");
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDescriptorReadRequest(final BluetoothDevice device, final int requestId, final int offset,
                                        final BluetoothGattDescriptor descriptor) {

    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onDescriptorWriteRequest(final BluetoothDevice device, final int requestId,
                                         final BluetoothGattDescriptor descriptor, final boolean preparedWrite,
                                         final boolean responseNeeded, final int offset, final byte[] value) {

    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onExecuteWrite(final BluetoothDevice device, final int requestId,
                               final boolean execute) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMtuChanged(final BluetoothDevice device, final int mtu) {
        // A null device is ignored.
        if (device == null) { return; }

        int newMtu = mtu;

        // For example, with a cap of 185 a negotiated MTU of 517 becomes 185 and is stored as 184;
        // a cap of 0 leaves 517, stored as 516.
        if (this.mResponseMtuMaxBytes != 0 && newMtu > this.mResponseMtuMaxBytes) {
            newMtu = this.mResponseMtuMaxBytes;
        }

        String deviceAddress = device.getAddress();
        // An MTU change for a device not yet connected is lost, and STATE_CONNECTED later stores
        // the default 22.
        if (!mConnectedMaxResponseLengths.containsKey(deviceAddress)) {
            return;
        }
        // One byte less than the MTU is allowed per response, the same rule as the 23 - 1 default.
        mConnectedMaxResponseLengths.put(deviceAddress, newMtu - 1);
    }

    /**
     * Sends the part of the value starting at the offset, truncated to the device's max response length.
     *
     * @param setOffset whether to advance the stored certificate offset by the bytes sent
     */
    private synchronized void sendResponse(final BluetoothDevice device,
                                           final int requestId,
                                           final int offset,
                                           final byte[] value, final boolean setOffset)
            throws BluetoothIllegalStateException {
        // A collected GATT server or unknown device means no response is sent at all.
        GattServer gattServer = mUniKeyGattServer.get();
        if (gattServer == null) { return; }

        if (device == null) { return; }
        String deviceAddress = device.getAddress();

        if (!mConnectedMaxResponseLengths.containsKey(deviceAddress)) { return; }

        byte[] response = value;
        int updatedOffset = offset;

        // A null value, negative offset or offset at or past the end gives an empty payload at
        // offset 0. For example, offset 50 on a 50-byte value sends nothing.
        if (response == null || updatedOffset < 0 || updatedOffset >= response.length) {
            response = null;
            updatedOffset = 0;
        } else {
            // The payload is the tail from the offset; the offset sent with it is the requested
            // one.
            response = Arrays.copyOfRange(response, updatedOffset, response.length);
        }

        int maxResponseLengthForDevice = mConnectedMaxResponseLengths.get(deviceAddress);

        // The tail is cut to the device's limit. For example, a 50-byte value at offset 22 leaves
        // 28 bytes, trimmed to 22 when the limit is 22.
        if (response != null && response.length > maxResponseLengthForDevice) {
            response = Arrays.copyOf(response, maxResponseLengthForDevice);
        }

        if (response == null) {
            response = new byte[0];
        }

        gattServer.sendResponse(device, requestId, updatedOffset,
                response);



        // The stored offset advances by the bytes actually sent, so an empty payload leaves it
        // unchanged. Nothing happens if no offset entry exists for the address.
        if (setOffset && mDIQByteOffsets.containsKey(deviceAddress)) {
            int originalOffset = mDIQByteOffsets.get(deviceAddress);

            int newOffset = originalOffset + response.length;
            mDIQByteOffsets.put(deviceAddress, newOffset);
        }
    }

    /**
     * Notifies all connection listeners about the current connection state.
     */
    private synchronized void notifyConnectionCallbacks(BluetoothDevice device, boolean deviceConnected) {

        // Listeners collected from the weak map are simply absent. Connect events pass the device;
        // disconnect events pass nothing.
        for (BluetoothConnectionCallbacks connectionCallbacks : mUniKeyConnectionCallbacks.keySet()) {
            if (connectionCallbacks != null) {
                if (deviceConnected) {
                    connectionCallbacks.onConnected(device);
                } else {
                    connectionCallbacks.onDisconnected();
                }
            }
        }

    }
}
