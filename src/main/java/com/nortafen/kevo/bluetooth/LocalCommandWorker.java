/*
 * Runs lock, unlock and bolt-position requests for one lock over Bluetooth: each request loads
 * target commands into the pending-commands builder, starts a timer and starts a scan, and the
 * results come back as local broadcasts. The inner receiver is registered by _initialize and
 * removed by _shutdown. It sets the command state when a connection is made and retries the scan
 * after connection or challenge failures or an early disconnect. It also turns lock events into
 * lock state and battery data saved through the lock manager. Requests do nothing until
 * _initialize has run.
 */
package com.nortafen.kevo.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortafen.kevo.util.AbstractCommandWorker;
import com.nortafen.kevo.util.CommandTimer;
import com.nortafen.sdk.residential.key.Hardware;
import com.nortafen.sdk.residential.persistence.LockInterface;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.support.bluetooth.service.IBluetoothServiceClient;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.model.HardwareInfo;
import com.nortafen.sdk.support.protocol.model.commands.Command;
import com.nortafen.sdk.support.protocol.model.commands.CommandValue;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder;

import dagger.Lazy;

import java.util.UUID;

/**
 * This class schedules/sequences the delivery of Kevo commands.
 */
public class LocalCommandWorker extends AbstractCommandWorker {

    /**
     * Built once from fixed type bytes; 0x12 is decimal 18, the value the receiver compares
     * against on connect to tell a bolt-position query from a lock or unlock.
     */
    private final Command lockCommand;
    private final Command unlockCommand;
    private final Command getBoltPositionCommand;

    /**
     * Lazy, so the lock manager is first obtained only when battery data arrives, in
     * updateLockBatteryInfoFromIntent.
     */
    private final Lazy<LockManager> lazyDatabaseLockManager;
    /**
     * Loaded into the builder as plain commands on each _initialize and on shutdown, as opposed to
     * the target commands set per request.
     */
    private final Command[] standardCommands;
    /**
     * Sent after every targeted command: lock, unlock and bolt-position requests all pair with it.
     */
    private final Command lockHistoryCommand;
    private IntentFilter intentFilter;

    private final CommandTimer commandTimer;
    private final LocalBroadcastManager localBroadcastManager;

    private final PendingCommandsBuilder pendingCommandsBuilder;
    private final IBluetoothServiceClient bluetoothServiceClient;

    /**
     * Type byte of the first command most recently handed to the builder; the receiver reads it on
     * CONNECT to choose between ACTING and STARTING.
     */
    private byte command;

    LocalCommandWorker(
            Context context,
            UUID lockId,
            Callbacks callbacks,
            PendingCommandsBuilder pendingCommandsBuilder,
            Command[] standardCommands,
            Command lockHistoryCommand,
            Lazy<LockManager> lazyDatabaseLockManager,
            IBluetoothServiceClient bluetoothServiceClient,
            LocalBroadcastManager localBroadcastManager) {

        super(lockId, callbacks);

        this.commandTimer = new LocalCommandTimer(context);
        this.pendingCommandsBuilder = pendingCommandsBuilder;
        this.standardCommands = standardCommands;
        this.lockHistoryCommand = lockHistoryCommand;
        this.lazyDatabaseLockManager = lazyDatabaseLockManager;
        this.bluetoothServiceClient = bluetoothServiceClient;
        this.localBroadcastManager = localBroadcastManager;

        lockCommand = new CommandValue((byte) 0x13);
        unlockCommand = new CommandValue((byte) 0x14);
        getBoltPositionCommand = new CommandValue((byte) 0x12);

        // Every action added here needs a matching case in mReceiver, or it falls to the default
        // branch and is only logged.
        intentFilter = new IntentFilter();

        // Register for broadcasts on ble communication events
        intentFilter.addAction("com.nortafen.kevo.LOCK_EVENT");
        intentFilter.addAction("com.nortafen.kevo.CONNECT_BROADCAST");
        intentFilter.addAction("com.nortafen.kevo.DISCONNECT_BROADCAST");
        intentFilter.addAction("com.nortafen.kevo.ESTABLISH_CONNECTION_FAILURE_BROADCAST");
        intentFilter.addAction("com.nortafen.protocol.LOCK_GET_BOLT_POSITION_SUCCESS_BROADCAST");
        intentFilter.addAction("com.nortafen.kevo.KEY_PRESENT_SUCCESS_BROADCAST");
        intentFilter.addAction("com.nortafen.kevo.CLIENT_CHALLENGE_RESPONSE_FAILURE_BROADCAST");
    }

    @Override
    public void _initialize() {

        // The flag stops a second registration of the receiver when _initialize runs again, but
        // the standard commands are reset on every call.
        if (!this.isInitialized) {
            this.isInitialized = true;

            localBroadcastManager.registerReceiver(mReceiver, intentFilter);
        }

        setCommand(standardCommands);
    }

    @Override
    public void _shutdown() {

        // The scan is stopped and the standard commands restored only if initialization ran, while
        // the flag reset and unregistering happen in every case.
        if (this.isInitialized) {
            bluetoothServiceClient.stopScan();
            setCommand(standardCommands);
        }

        this.isInitialized = false;

        localBroadcastManager.unregisterReceiver(mReceiver);
    }

    @Override
    protected void queryLockState() {

        // A query reports STARTING and then asks for bolt position followed by lock history.
        updateCommandState(CommandState.STARTING);
        performCommand(getBoltPositionCommand, lockHistoryCommand);
    }

    @Override
    protected void changeLockState(Hardware.LockState newLockState) {

        // Only Locked and Unlocked send a command; for any other state no scan starts, yet the
        // state is still passed on below.
        switch (newLockState) {

            case Locked:
                performCommand(lockCommand, lockHistoryCommand);
                break;

            case Unlocked:
                performCommand(unlockCommand, lockHistoryCommand);
                break;

            default:
                break;
        }

        // Runs for every state, so the requested state is reported with STARTING before any result
        // broadcast arrives.
        updateLockAndCommandState(newLockState, CommandState.STARTING);
    }

    /**
     * Returns false and does nothing when not initialized. Otherwise the timer starts before the
     * scan, so the span until CONNECT_BROADCAST stops it includes the scan.
     */
    private boolean performCommand(Command... commands) {

        if (this.isInitialized) {
            commandTimer.startTimer();
            setTargetCommand(commands);
            // With no lock id the client runs an admin scan instead of a scan for a specific lock.
            if (lockId == null)  bluetoothServiceClient.startAdminScan();
            else bluetoothServiceClient.startScan(lockId);
            return true;

        } else {
            return false;
        }
    }

    /**
     * Leaves the target commands and the timer as they are, so the builder's current commands are
     * sent again on the next connection.
     */
    private void retryLastCommand() {
        if (this.isInitialized) {
            updateCommandState(CommandState.STARTING);

            if (lockId == null)  bluetoothServiceClient.startAdminScan();
            else bluetoothServiceClient.startScan(lockId);
        }
    }

    /**
     * An empty array leaves command unchanged but is still passed to the builder.
     */
    private synchronized void setCommand(Command... commands) {
        if (commands.length > 0) {
            command = commands[0].getType();
        }
        pendingCommandsBuilder.setCommands(commands);
    }

    private synchronized void setTargetCommand(Command... commands) {
        if (commands.length > 0) {
            command = commands[0].getType();
        }
        pendingCommandsBuilder.setTargetCommands(commands);
    }

    ///////////////////////////////////////
    //              BROADCAST RECEIVER
    //////////////////////////////////////

    //Tracks whether the last command should be retried after a disconnect
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        // Set on connect and cleared once a result arrives or a retry starts; it decides whether a
        // disconnect should retry.
        boolean isRetryNeeded;

        @Override
        public void onReceive(Context context, Intent intent) {

            switch (intent.getAction()) {

                case "com.nortafen.kevo.CONNECT_BROADCAST":
                    commandTimer.stopTimer();

                    // 18 is the get-bolt-position command type
                    if (command != 18) {
                        // Lock and unlock report ACTING once connected, while a bolt-position
                        // query stays STARTING.
                        updateCommandState(CommandState.ACTING);
                    } else {
                        updateCommandState(CommandState.STARTING);
                    }
                    // From here until a result arrives, a disconnect counts as an interrupted
                    // command.
                    isRetryNeeded = true;
                    break;

                case "com.nortafen.protocol.LOCK_GET_BOLT_POSITION_SUCCESS_BROADCAST":
                case "com.nortafen.kevo.LOCK_EVENT":
                    // A result came, so a later disconnect is expected and is not retried.
                    isRetryNeeded = false;
                    updateLockStateFromIntent(intent);
                    break;

                // Without a pending result the disconnect stops here; otherwise it falls through
                // into the retry below.
                case "com.nortafen.kevo.DISCONNECT_BROADCAST":
                    if (!isRetryNeeded) {
                        break;
                    }
                // Connection and challenge failures always retry, whatever the flag says.
                case "com.nortafen.kevo.ESTABLISH_CONNECTION_FAILURE_BROADCAST":
                case "com.nortafen.kevo.CLIENT_CHALLENGE_RESPONSE_FAILURE_BROADCAST":
                    retryLastCommand();
                    // Cleared so that a disconnect after this retry is not retried again unless a
                    // new connection sets the flag.
                    isRetryNeeded = false;
                    break;

                default:
                    Unilog.w("Unexpected value: " + intent.getAction());
            }
        }
    };

    private void updateLockStateFromIntent(Intent intent) {
        // A null lockId accepts events for any lock; otherwise the extra must equal lockId.
        Object eventLockId = intent.getSerializableExtra("com.nortafen.kevo.LOCK_ID_KEY");
        // Only handle events for this worker's lock, or any lock when none is set.
        if (lockId == null || lockId.equals(eventLockId)) {

            // -1 marks a missing extra: state and battery updates are skipped, but the target
            // commands are still reset below.
            int lockEvent = intent.getIntExtra("com.nortafen.kevo.LOCK_EVENT_KEY", -1);

            if (lockEvent != -1) {

                Hardware.LockState newLockState = null;
                // Every recognised event ends the command, so the command state reported with it
                // is always IDLE.
                CommandState commandState = CommandState.IDLE;

                // For example, event 9 maps to Jammed, while an unlisted value such as 3 leaves
                // newLockState null and reports nothing.
                switch (lockEvent) {
                    case 1:
                        newLockState = Hardware.LockState.Locked;
                        break;

                    case 2:
                        newLockState = Hardware.LockState.Unlocked;
                        break;

                    case 8:
                    case 9:
                    case 10:
                        newLockState = Hardware.LockState.Jammed;
                        break;

                    case 0:
                        newLockState = Hardware.LockState.Unknown;
                        break;
                }
                if (newLockState != null) {
                    updateLockAndCommandState(newLockState, commandState);
                }

                // Grab battery info and save to the lock
                if (lockId != null) {
                    updateLockBatteryInfoFromIntent(intent);
                    bluetoothServiceClient.startScan(lockId, true);
                }

            }
            // Any event accepted for this lock returns the targets to bolt position plus history,
            // replacing a lock or unlock that was set earlier.
            setTargetCommand(getBoltPositionCommand, lockHistoryCommand);
        }
    }

    /**
     * Does nothing if the lock is not in the manager or the intent has no hardwareInfo.
     * notifyChange runs only after all three fields are set.
     */
    private void updateLockBatteryInfoFromIntent(Intent intent) {
        final LockInterface lock = lazyDatabaseLockManager.get().getLock(lockId);
        if (lock != null) {
            final HardwareInfo hardwareInfo = intent.getParcelableExtra("hardwareInfo");
            if (hardwareInfo != null) {
                lock.setMainPowerStatus(hardwareInfo.getMainPowerStatus());
                lock.setBatteryLevel(hardwareInfo.getBatteryLevel());
                lock.setBatteryChargeStatus(hardwareInfo.getBatteryChargeStatus());
                lock.notifyChange(lock);
            }
        }
    }

    /**
     * Keeps the context because FirebaseAnalytics.getInstance needs one each time a time value is
     * reported.
     */
    private static class LocalCommandTimer extends CommandTimer {
        private Context context;
        LocalCommandTimer(Context context) {
            this.context = context;
        }

        @Override
        protected void processTime(long time) {

            // Joins the three build fields with commas, for example manufacturer "X", model "Y"
            // and product "Z" give "X,Y,Z".
            final String device = Build.MANUFACTURER + "," + Build.MODEL + "," + Build.PRODUCT;
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

            Bundle bundle = new Bundle();
            bundle.putString("device", device);
            bundle.putLong("time", time);

            firebaseAnalytics.logEvent("ble_local_connection", bundle);
        }
    }
}
