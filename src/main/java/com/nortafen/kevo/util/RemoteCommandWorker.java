/*
 * Tracks a remote lock or unlock command through the lock's observable data rather than through
 * the remote call. _initialize registers this worker with the lock found by lockId in LockManager,
 * and _shutdown unregisters it; in between, onChange maps each reported command status to a lock
 * state and CommandState. changeLockState sends the request through RemoteLockService and marks it
 * STARTING, while queryLockState pushes the lock's current data back through onChange.
 */
package com.nortafen.kevo.util;

import com.nortafen.sdk.residential.ObservableInterface;
import com.nortafen.sdk.residential.ObserverInterface;
import com.nortafen.sdk.residential.hardware.RemoteLockService;
import com.nortafen.sdk.residential.key.Hardware;
import com.nortafen.sdk.residential.persistence.LockCommandInterface;
import com.nortafen.sdk.residential.persistence.LockInterface;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.residential.persistence.impl.LockStatus;

import dagger.Lazy;

import java.util.UUID;

public class RemoteCommandWorker extends AbstractCommandWorker implements ObserverInterface<LockInterface> {
    /**
     * Both services are Lazy, so each is resolved only when a method first calls get() on it.
     */
    private final Lazy<LockManager> lazyLockManager;
    private final Lazy<RemoteLockService> lazyRemoteLockService;

    RemoteCommandWorker(Lazy<LockManager> lazyLockManager, UUID lockId, Callbacks callbacks,
                               Lazy<RemoteLockService> lazyRemoteLockService) {
        super(lockId, callbacks);
        this.lazyLockManager = lazyLockManager;
        this.lazyRemoteLockService = lazyRemoteLockService;
    }

    @Override
    public void _initialize() {
        // The flag is set before the lookup, so a lock missing at this point is not looked up
        // again until _shutdown clears the flag.
        if (!isInitialized) {
            isInitialized = true;
            ObservableInterface lock = lazyLockManager.get().getLock(lockId);
            if (lock != null) {
                lock.registerObserver(this);
            }
        }
    }

    @Override
    public void _shutdown() {
        ObservableInterface lock = lazyLockManager.get().getLock(lockId);
        if (lock != null) {
            lock.unregisterObserver(this);
        }
        // Clearing the flag lets a later _initialize register the observer again.
        isInitialized = false;
    }

    /**
     * Marks the command as starting and re-notifies observers with the lock's current data.
     */
    @Override
    protected void queryLockState() {
        updateCommandState(CommandState.STARTING);
        ObservableInterface lock = lazyLockManager.get().getLock(lockId);
        lock.notifyChange(lock);
    }

    /**
     * Send a lock or unlock change.
     *
     * @param lockState The new lock state requested type.
     */
    @Override
    protected void changeLockState(Hardware.LockState lockState) {
        switch (lockState) {
            case Locked:
                lazyRemoteLockService.get().lockDevice(lockId);
                break;
            case Unlocked:
                lazyRemoteLockService.get().unlockDevice(lockId);
                break;
        }
        // Any other requested state sends nothing but is still recorded as STARTING; progress
        // after this arrives only through onChange.
        updateLockAndCommandState(lockState, CommandState.STARTING);
    }

    @Override
    public void onChange(LockInterface changedObject) {
        LockStatus lockStatus = changedObject.getStatus();
        UUID changedObjectId = UUID.fromString(changedObject.getId());

        if (changedObjectId.equals(lockId) && lockStatus != null) {
            Hardware.LockState newState = lockStatus.getStatus();
            LockCommandInterface command = lockStatus.getCommand();

            int commandStatus;
            // A stale command is treated like no command, except that its presence always lets the
            // state reset to IDLE, even while busy.
            if (command == null || command.isStale()) {
                // Don't update state if in busy state without an associated command
                if (isIdle() || !isLockStateKnown() || command != null) {
                    updateLockAndCommandState(newState, CommandState.IDLE);
                }

                return;
            }

            // From here the lock state recorded is the command's target type, not the reported
            // newState.
            Hardware.LockState commandState = command.getType();
            if (commandState == Hardware.LockState.Unknown) {
                return;
            }

            commandStatus = command.getStatus();

            // While jammed, only a command status of 6 is handled
            if (newState.isJammed() && commandStatus != 6) {
                return;
            }

            // Example: status 2 gives STARTING, 4 gives ACTING, 5 gives IDLE, 6 gives IDLE plus an
            // error report, and 7 gives ENDING; 0, negatives and values above 7 change nothing.
            if (commandStatus > 0 && commandStatus < 4) {
                updateLockAndCommandState(commandState, CommandState.STARTING);
            } else if (commandStatus == 4) {
                updateLockAndCommandState(commandState, CommandState.ACTING);
            } else if (commandStatus == 5) {
                updateLockAndCommandState(commandState, CommandState.IDLE);
            } else if (commandStatus == 6) {
                updateLockAndCommandState(commandState, CommandState.IDLE);
                reportError(commandStatus);
            } else if (commandStatus == 7) {
                updateLockAndCommandState(commandState, CommandState.ENDING);
            }
        }
    }
}
