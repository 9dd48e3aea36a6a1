/*
 * Drives a lock through query, lock and unlock commands and reports progress through weakly held
 * callbacks. Subclasses supply the hardware steps: command picks a step from the cached lock
 * state, and subclasses report results through updateLockAndCommandState. Whenever the command
 * state leaves IDLE a timer starts, and if no return to IDLE arrives within the callbacks' failure
 * delay, error 6 is reported. initialize resets to an unknown lock state, which triggers a query
 * once the worker is initialized.
 */
package com.nortafen.kevo.util;

import com.nortafen.sdk.residential.key.Hardware;
import com.nortafen.sdk.support.logging.Unilog;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public abstract class AbstractCommandWorker implements CommandWorker {
    protected volatile boolean isInitialized = false;
    private volatile Hardware.LockState lockState;
    private volatile CommandState commandState;
    /**
     * Weak reference, so the worker does not keep the callbacks' owner alive; once that owner is
     * collected, updates and errors are dropped and no timer starts.
     */
    private WeakReference<Callbacks> commandWorkerCallbacks;
    protected UUID lockId;
    private Timer timer;

    public AbstractCommandWorker(final UUID lockId, final Callbacks callbacks) {
        this.lockId = lockId;
        commandWorkerCallbacks = new WeakReference<>(callbacks);
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * Does nothing unless isInitialized is true and the command state is IDLE. Before the first
     * state update commandState is null, so isIdle is false and the switch never sees the initial
     * null lockState. Any jammed state is sent an unlock.
     */
    public void command() {
        if (isInitialized() && isIdle()) {
            switch (lockState) {
                case Unknown:
                    queryLockState();
                    break;

                case Unlocked:
                case Locked:
                    changeLockState(toggle(lockState));
                    break;

                case Jammed:
                case JammedLocked:
                case JammedUnlocked:
                    changeLockState(Hardware.LockState.Unlocked);
            }
        }
    }

    public void initialize() {
        _initialize();
        // Example: from (Locked, IDLE) this sets (Unknown, IDLE), cancels any timer and calls
        // command, which queries the lock.
        updateLockAndCommandState(Hardware.LockState.Unknown, CommandState.IDLE);
    }

    public void shutdown() {
        cancelTimer();
        _shutdown();
    }

    public void restart() {
        // The timer is cancelled before _shutdown so a pending timeout does not report against a
        // worker being torn down.
        shutdown();
        initialize();
    }

    public enum CommandState {IDLE, STARTING, ACTING, ENDING}

    public interface Callbacks {
        void onUpdate(final Hardware.LockState newState, final CommandState commandState);

        void onError(final int error);

        int getFailureDelayInMs();
    }

    protected void updateLockAndCommandState(final Hardware.LockState newLockState, final CommandState newCommandState) {
        // Passing the current pair again does nothing, so it neither restarts the timeout nor
        // notifies callbacks.
        if (lockState != newLockState || commandState != newCommandState) {
            lockState = newLockState;
            commandState = newCommandState;

            // Start or cancel timer based on if we are waiting on a lock to report back.
            if (isIdle()) {
                cancelTimer();
            } else {
                startTimer();
            }

            // If we don't know the lock state then go ahead and query it now.  Don't muck with it if it's not idle
            if (!isLockStateKnown() && isIdle()) {
                // An unknown lock state at IDLE starts a query instead of passing the unknown
                // state to the callbacks.
                command();
            } else { // Otherwise let the UI know the changes.
                refreshLockAndCommandState();
            }
        }
    }

    protected void updateCommandState(final CommandState newCommandState) {
        // Keeps the current lock state and changes only the command state.
        updateLockAndCommandState(lockState, newCommandState);
    }

    void reportError(final int error) {
        final Callbacks callbacks = commandWorkerCallbacks.get();
        if (callbacks != null) {
            callbacks.onError(error);
        }
    }

    protected abstract void queryLockState();

    protected abstract void changeLockState(final Hardware.LockState newState);

    public abstract void _initialize();

    public abstract void _shutdown();

    /**
     * command calls this only with Locked or Unlocked; any other state comes back unchanged.
     */
    private Hardware.LockState toggle(final Hardware.LockState state) {
        switch (state) {
            case Unlocked:
                return Hardware.LockState.Locked;

            case Locked:
                return Hardware.LockState.Unlocked;

            default:
                return state;
        }
    }

    boolean isLockStateKnown() {
        return lockState != Hardware.LockState.Unknown;
    }

    boolean isIdle() {
        return commandState == CommandState.IDLE;
    }

    private void startTimer() {
        if (timer != null) {
            cancelTimer();
        }

        final int failureDelayInMs;
        final Callbacks callbacks = commandWorkerCallbacks.get();

        if (callbacks != null) {
            failureDelayInMs = callbacks.getFailureDelayInMs();
        } else {
            // Without callbacks there is no delay to read, so no timeout is scheduled.
            return;
        }

        timer = new Timer();
        // java.util.Timer runs the task on its own background thread, so onError can be called off
        // the thread that started the command.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The lock did not report back in time
                reportError(6);
            }
        }, failureDelayInMs);
    }

    private void cancelTimer() {
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception ex) {
            Unilog.wtf(ex, "error: ");
        }

        // Cleared even if cancel threw, so the next startTimer creates a new Timer.
        timer = null;
    }

    private void refreshLockAndCommandState() {
        final Callbacks callbacks = commandWorkerCallbacks.get();
        if (callbacks != null) {
            callbacks.onUpdate(lockState, commandState);
        }
    }
}
