/*
 * Sends commands to the Bluetooth service as explicit intents, each naming a command through its
 * action string and carrying any arguments as extras, instead of calling into the service
 * directly. The configuration sits in a static field: the constructor sets it, updateDeviceInfo
 * replaces it, and package code reads it through getConfiguration. Sequence numbers reported to
 * onResult are cached per lock and attached to later scan requests for that lock. A scan therefore
 * carries a nonzero sequence number only after onResult has seen a usable value for that lock;
 * otherwise it sends 0.
 */
package com.nortafen.sdk.support.bluetooth.service;

import android.content.Context;
import android.content.Intent;

import com.nortafen.sdk.common.compatibility.model.DeviceCompatibilityInfo;
import com.nortafen.sdk.common.ext.ContextExtKt;
import com.nortafen.sdk.support.bluetooth.util.IntentBuilder;
import com.nortafen.sdk.support.protocol.callback.GetLockBoltPositionCallback;
import com.nortafen.sdk.support.protocol.callback.LockActionSuccessCallback;
import com.nortafen.sdk.support.protocol.model.HardwareInfo;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BluetoothServiceClient implements IBluetoothServiceClient, LockActionSuccessCallback, GetLockBoltPositionCallback {
    /**
     * Static, so it is shared by every instance. Each new client overwrites it, and the most
     * recent constructor or updateDeviceInfo call decides what getConfiguration returns.
     */
    private static BluetoothServiceConfiguration sConfiguration;

    private static IntentBuilder sIntentBuilder = new IntentBuilder();

    private final Context context;
    /**
     * Holds the last usable sequence number per lock. onResult writes it and startScan reads it. A
     * concurrent map lets those calls run on different threads without extra locking.
     */
    private final Map<UUID, Long> lockSequenceNumberMap = new ConcurrentHashMap<>();

    BluetoothServiceClient(Context context, BluetoothServiceConfiguration configuration) {
        this.context = context;
        sConfiguration = configuration;
    }

    @Override
    public void startAdvertising() {
        Intent intent = buildForegroundServiceIntent(context);
        intent.setAction("com.nortafen.support.bluetooth.service.action.START_ADVERTISING");
        // Unlike the other commands, this one goes through startForegroundService. Android then
        // expects the started service to call startForeground within its time limit.
        context.startForegroundService(intent);
    }

    @Override
    public void stopAdvertising() {
        Intent intent = buildForegroundServiceIntent(context);
        intent.setAction("com.nortafen.support.bluetooth.service.action.STOP_ADVERTISING");
        ContextExtKt.startServiceSafe(context, intent);
    }

    /**
     * Scan for standard, non-admin BLE advertisements that come from a lock
     * @param lockID the lock id to scan for.
     */
    @Override
    public void startScan(final UUID lockID) {
        startScan(lockID, false);
    }

    /**
     * Scan for standard, non-admin BLE advertisements that come from a lock
     * @param lockID the lock id to scan for.
     * @param waitForNewData wait for new data to update the access control state of the scanned device.
     */
    @Override
    public void startScan(final UUID lockID, boolean waitForNewData) {
        // A lock with no cached entry scans with 0. For example, after onResult reports 42 for
        // lock A, startScan(A) sends 42, while an unseen lock B sends 0.
        startScan(lockID, waitForNewData, lockSequenceNumberMap.getOrDefault(lockID, 0L));
    }

    @SuppressWarnings("Java8MapApi")
    private void startScan(final UUID lockID, boolean waitForNewData, Long sequenceNumber) {
        Intent intent = buildForegroundServiceIntent(context);
        intent.putExtra("com.nortafen.support.bluetooth.service.key.WAIT_FOR_NEW_DATA", waitForNewData);
        // The lock id travels as its string form. A null lockID throws a NullPointerException
        // here, before any intent is sent.
        intent.putExtra("com.nortafen.support.bluetooth.service.key.LOCK_UUID", lockID.toString());
        intent.putExtra("com.nortafen.support.bluetooth.service.key.SEQUENCE_NUMBER", sequenceNumber);
        intent.setAction("com.nortafen.support.bluetooth.service.action.START_SCAN");
        ContextExtKt.startServiceSafe(context, intent);
    }

    /**
     * Scan for admin mode BLE advertisements that come from a lock
     */
    @Override
    public void startAdminScan() {
        Intent intent = buildForegroundServiceIntent(context);
        intent.setAction("com.nortafen.support.bluetooth.service.action.START_ADMIN_SCAN");
        ContextExtKt.startServiceSafe(context, intent);
    }

    @Override
    public void stopScan() {
        Intent intent = buildForegroundServiceIntent(context);
        intent.setAction("com.nortafen.support.bluetooth.service.action.STOP_SCAN");

        ContextExtKt.startServiceSafe(context, intent);
    }

    static BluetoothServiceConfiguration getConfiguration() {
        return sConfiguration;
    }

    /**
     * Every command targets BluetoothService. Only the action and the extras tell the commands
     * apart.
     */
    private Intent buildForegroundServiceIntent(Context context) {
        return sIntentBuilder.build(context, BluetoothService.class);
    }

    @Override
    public void updateDeviceInfo(DeviceCompatibilityInfo info) {
        // The static configuration is replaced before the intent is sent. Code that reads
        // getConfiguration while handling the update therefore already sees the new device info.
        BluetoothServiceConfiguration.Builder builder = sConfiguration.toBuilder();
        builder.setDeviceInfo(info);
        sConfiguration = builder.build();
        
        Intent intent = buildForegroundServiceIntent(context);
        intent.setAction("com.nortafen.support.bluetooth.service.ACTION_UPDATE_DEVICE_INFO");

        ContextExtKt.startServiceSafe(context, intent);
    }

    @Override
    public void onResult(HardwareInfo info) {
        UUID lockId = info.getLockId();
        long sequenceNumber = info.getSequenceNumber();

        // A value of -1 means no sequence number and is not stored, so any earlier number for that
        // lock stays in use. For example, 42 followed by -1 leaves 42 cached.
        if (sequenceNumber != -1){
            lockSequenceNumberMap.put(lockId, sequenceNumber);
        }
    }
}
