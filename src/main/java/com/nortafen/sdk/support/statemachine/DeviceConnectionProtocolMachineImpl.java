/*
 * Drives a device connection through one of three chains of states: lock or unlock after a plain
 * connect, and tap to enroll or firmware upgrade after the matching authorization event. Every
 * public event method hands the call to the current state object. That state either ignores the
 * event, calls back into the delegate, or moves to another state through switchState. The later
 * states in each chain get a nested protocol machine from the delegate on entry, forward the
 * status, command and data requests to it, and hand it back for disposal on exit. An error, or a
 * disconnect once connected, is reported to the delegate and returns the machine to the
 * disconnected state.
 */
package com.nortafen.sdk.support.statemachine;

/**
 * An event that the current state does not override falls through to the empty default in the base
 * state, so an event arriving out of order is dropped without any delegate call.
 */
public class DeviceConnectionProtocolMachineImpl extends BaseStateMachine implements DeviceConnectionProtocolMachine {
    /**
     * Receives every callback made by the states, including the create and dispose calls for the
     * nested machines; it is set once in the constructor and never replaced.
     */
    private DeviceConnectionProtocolMachineDelegate delegate;
    /**
     * Current state; after construction only switchState replaces it, so each event is handled by
     * exactly one state object.
     */
    private DeviceConnectionProtocolMachineImplState state;

    /**
     * Starts disconnected and calls onEntry directly, without an onExit, because there is no
     * earlier state to leave; DisconnectedState's entry hook is empty, so construction makes no
     * delegate call.
     */
    public DeviceConnectionProtocolMachineImpl(DeviceConnectionProtocolMachineDelegate delegate) {
        this.delegate = delegate;
        state = new DisconnectedState();
        state.onEntry();
    }

    /**
     * This and every event method below hold no logic of their own: they pass the call and its
     * arguments unchanged to the current state, so the delegate call or transition that follows
     * depends only on which state is in force.
     */
    @Override
    public void error() {
        state.error();
    }

    @Override
    public void connect() {
        state.connect();
    }

    /**
     * Only DisconnectedState acts on this event, moving to the tap-to-enroll wait state; in any
     * other state it is ignored.
     */
    @Override
    public void tapToEnrollAuthorized() {
        state.tapToEnrollAuthorized();
    }

    /**
     * Likewise acted on only in DisconnectedState, where it selects the firmware upgrade chain
     * before the connect arrives.
     */
    @Override
    public void firmwareUpgradeAuthorized() {
        state.firmwareUpgradeAuthorized();
    }

    @Override
    public void disconnect() {
        state.disconnect();
    }

    /**
     * In the connected, challenge UUID and command states this makes the delegate parse status; in
     * the handler states the value goes to the nested machine instead.
     */
    @Override
    public void statusWriteRequest(int value) {
        state.statusWriteRequest(value);
    }

    @Override
    public void statusChallengeUUID() {
        state.statusChallengeUUID();
    }

    @Override
    public void commandReadRequest(int value) {
        state.commandReadRequest(value);
    }

    /**
     * Data reads and writes take effect only in the three challenge UUID states and in the handler
     * states; everywhere else they are dropped.
     */
    @Override
    public void dataReadRequest(int offset, int length) {
        state.dataReadRequest(offset, length);
    }

    @Override
    public void dataWriteRequest(int offset, int length) {
        state.dataWriteRequest(offset, length);
    }

    @Override
    public void statusChallengeUUIDComplete() {
        state.statusChallengeUUIDComplete();
    }

    @Override
    public void lockKnown() {
        state.lockKnown();
    }

    @Override
    public void lockKeyPresent() {
        state.lockKeyPresent();
    }

    /**
     * The long command carried by the begin-success events is stored by the handler state it
     * creates and later given to the nested machine; the tap-to-enroll variant ignores its
     * argument.
     */
    @Override
    public void statusTapToEnrollBeginSuccess(long command) {
        state.statusTapToEnrollBeginSuccess(command);
    }

    @Override
    public void statusTapToEnrollBeginFailure() {
        state.statusTapToEnrollBeginFailure();
    }

    @Override
    public void firmwareUpgradeBeginSuccess(long command) {
        state.firmwareUpgradeBeginSuccess(command);
    }

    @Override
    public void statusKeyPresentBeginSuccess(long command) {
        state.statusKeyPresentBeginSuccess(command);
    }

    @Override
    public void challengeResponseCommand(long command) {
        state.challengeResponseCommand(command);
    }

    /**
     * Each handler state gives authorize its own meaning: moving on to the firmware upgrade
     * handler, notifying the delegate, returning to disconnected, or entering the challenge
     * response handler.
     */
    @Override
    public void authorize() {
        state.authorize();
    }

    @Override
    public void unauthorize() {
        state.unauthorize();
    }

    @Override
    public void firmwareUpgradeSuccess() {
        state.firmwareUpgradeSuccess();
    }

    @Override
    public void enrollSuccess() {
        state.enrollSuccess();
    }

    @Override
    public void enrollFailure() {
        state.enrollFailure();
    }

    @Override
    public void challengeDbu() {
        state.challengeDbu();
    }

    @Override
    public void keyPresentSuccess() {
        state.keyPresentSuccess();
    }

    @Override
    public void keyPresentFailure() {
        state.keyPresentFailure();
    }

    @Override
    public void requireServerVerification() {
        state.requireServerVerification();
    }

    private void switchState(DeviceConnectionProtocolMachineImplState state) {
        // Exit runs first, so a nested machine owned by the old state is disposed before the new
        // state's entry hook creates the next one.
        this.state.onExit();
        this.state = null;
        // The field is assigned before onEntry runs, so any event raised synchronously during the
        // entry hook reaches the new state rather than the one just left; a switch to the same
        // class, as in DisconnectedState.error, still runs both hooks.
        this.state = state;
        this.state.onEntry();
    }

    /**
     * Base of every state: error is the only abstract event, so each state must say how it fails,
     * while every other event defaults to doing nothing.
     */
    private abstract class DeviceConnectionProtocolMachineImplState {
        /**
         * Integer tag fixed per state class; each subclass constructor passes a different value,
         * from 0 for DisconnectedState up to 25 for ClientChallengeResponseHandlerState.
         */
        private int stateVal;
        public DeviceConnectionProtocolMachineImplState(int stateVal) {
            this.stateVal = stateVal;
        }
        public abstract void error();
        /**
         * Entry and exit hooks default to empty; only states that prepare the delegate or own a
         * nested machine override them.
         */
        public void onEntry() {
        }

        public void onExit() {
        }

        public void connect() {

        }

        public void disconnect() {

        }

        public void statusWriteRequest(int value) {

        }

        public void statusChallengeUUID() {

        }

        public void commandReadRequest(int value) {

        }

        public void dataReadRequest(int offset, int length) {

        }

        public void dataWriteRequest(int offset, int length) {

        }

        public void statusChallengeUUIDComplete() {

        }

        public void lockKnown() {

        }

        public void lockKeyPresent() {

        }

        public void statusTapToEnrollBeginSuccess(long command) {

        }

        public void statusTapToEnrollBeginFailure() {

        }

        public void firmwareUpgradeBeginSuccess(long command) {

        }

        public void statusKeyPresentBeginSuccess(long command) {

        }

        public void challengeResponseCommand(long command) {

        }

        public void authorize() {

        }

        public void unauthorize() {

        }

        public void firmwareUpgradeSuccess() {

        }

        public void enrollSuccess() {

        }

        public void enrollFailure() {

        }

        public void challengeDbu() {

        }

        public void keyPresentSuccess() {

        }

        public void keyPresentFailure() {

        }

        public void requireServerVerification() {

        }

        public void tapToEnrollAuthorized() {

        }

        public void firmwareUpgradeAuthorized() {

        }
    }

    /**
     * Starting state and the target of every error and disconnect; disconnect is not overridden
     * here, so a disconnect while already disconnected makes no delegate call.
     */
    private class DisconnectedState extends DeviceConnectionProtocolMachineImplState {
        public DisconnectedState() {
            super(0);
        }

        /**
         * Reports the error, then enters a fresh DisconnectedState; since this state's hooks are
         * empty, the delegate call is the only visible effect.
         */
        @Override
        public void error() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }

        @Override
        public void onEntry() {
        }

        /**
         * A connect with no earlier authorization event enters the lock or unlock chain through
         * ConnectedState.
         */
        @Override
        public void connect() {
            delegate.onConnect();
            switchState(new ConnectedState());
        }

        /**
         * The authorization events only choose the chain; the delegate hears nothing until the
         * following connect.
         */
        @Override
        public void tapToEnrollAuthorized() {
            switchState(new TapToEnrollWaitState());
        }

        @Override
        public void firmwareUpgradeAuthorized() {
            switchState(new FirmwareUpgradeWaitState());
        }
    }

    /**
     * Waits for the connection that starts tap to enroll; a disconnect here is ignored because it
     * is not overridden.
     */
    private class TapToEnrollWaitState extends DeviceConnectionProtocolMachineImplState {
        public TapToEnrollWaitState() {
            super(1);
        }

        @Override
        public void error() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }

        /**
         * The same onConnect callback as the plain path, but the next state is
         * TapToEnrollConnectedState, whose entry hook calls hmacSetup.
         */
        @Override
        public void connect() {
            delegate.onConnect();
            switchState(new TapToEnrollConnectedState());
        }
    }

    /**
     * Firmware counterpart of the tap-to-enroll wait state; only error and connect act here.
     */
    private class FirmwareUpgradeWaitState extends DeviceConnectionProtocolMachineImplState {
        public FirmwareUpgradeWaitState() {
            super(2);
        }

        @Override
        public void error() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }

        @Override
        public void connect() {
            delegate.onConnect();
            switchState(new FirmwareUpgradeConnectedState());
        }
    }

    /**
     * Matches FirmwareUpgradeConnectedState except for the hmacSetup call made on entry.
     */
    private class TapToEnrollConnectedState extends DeviceConnectionProtocolMachineImplState {
        public TapToEnrollConnectedState() {
            super(3);
        }

        @Override
        public void error() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }

        /**
         * onDisconnect is called before the switch, so the delegate is told while this state is
         * still current.
         */
        @Override
        public void disconnect() {
            delegate.onDisconnect();
            switchState(new DisconnectedState());
        }

        /**
         * The written value is dropped: parseStatus receives only this machine, and the chain
         * moves on only when an event such as statusChallengeUUID arrives through the public
         * methods.
         */
        @Override
        public void statusWriteRequest(int value) {
            delegate.parseStatus(DeviceConnectionProtocolMachineImpl.this);
        }

        /**
         * statusChallengeUUID has the same name in all three chains; which connected state
         * receives it decides which UUID exchange follows.
         */
        @Override
        public void statusChallengeUUID() {
            switchState(new TapToEnrollChallengeUUIDState());
        }

        @Override
        public void onEntry() {
            delegate.hmacSetup();
        }
    }

    /**
     * Has no entry hook, unlike its tap-to-enroll counterpart, and it ignores command reads.
     */
    private class FirmwareUpgradeConnectedState extends DeviceConnectionProtocolMachineImplState {
        public FirmwareUpgradeConnectedState() {
            super(4);
        }

        @Override
        public void error() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }

        @Override
        public void disconnect() {
            delegate.onDisconnect();
            switchState(new DisconnectedState());
        }

        @Override
        public void statusWriteRequest(int value) {
            delegate.parseStatus(DeviceConnectionProtocolMachineImpl.this);
        }

        @Override
        public void statusChallengeUUID() {
            switchState(new FirmwareUpgradeChallengeUUIDState());
        }
    }

    /**
     * Plain connected state of the lock or unlock chain; it is the only connected state that
     * answers command reads.
     */
    private class ConnectedState extends DeviceConnectionProtocolMachineImplState {
        public ConnectedState() {
            super(5);
        }

        @Override
        public void error() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }

        @Override
        public void disconnect() {
            delegate.onDisconnect();
            switchState(new DisconnectedState());
        }

        @Override
        public void statusWriteRequest(int value) {
            delegate.parseStatus(DeviceConnectionProtocolMachineImpl.this);
        }

        /**
         * A command read is answered with delegate.nullCommand, and the read value is ignored.
         */
        @Override
        public void commandReadRequest(int value) {
            delegate.nullCommand();
        }

        /**
         * Leads into the UUID exchange whose completion hands control to the lock-based dispatch.
         */
        @Override
        public void statusChallengeUUID() {
            switchState(new LockUnlockChallengeUUIDState());
        }
    }

    /**
     * UUID exchange for tap to enroll: data reads go to readDeviceUUID and data writes go to
     * writeLockUUID, with offset and length ignored; the three challenge UUID states differ only
     * in where statusChallengeUUIDComplete leads.
     */
    private class TapToEnrollChallengeUUIDState extends DeviceConnectionProtocolMachineImplState {
        public TapToEnrollChallengeUUIDState() {
            super(6);
        }

        @Override
        public void error() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }

        @Override
        public void disconnect() {
            delegate.onDisconnect();
            switchState(new DisconnectedState());
        }

        @Override
        public void statusWriteRequest(int value) {
            delegate.parseStatus(DeviceConnectionProtocolMachineImpl.this);
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            delegate.readDeviceUUID();
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            delegate.writeLockUUID();
        }

        /**
         * Completion moves on to the tap-to-enroll command state.
         */
        @Override
        public void statusChallengeUUIDComplete() {
            switchState(new TapToEnrollCommandState());
        }
    }

    /**
     * Same exchange as the tap-to-enroll version, but it finishes in FirmwareUpgradeCommandState.
     */
    private class FirmwareUpgradeChallengeUUIDState extends DeviceConnectionProtocolMachineImplState {
        public FirmwareUpgradeChallengeUUIDState() {
            super(7);
        }

        @Override
        public void error() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }

        @Override
        public void disconnect() {
            delegate.onDisconnect();
            switchState(new DisconnectedState());
        }

        @Override
        public void statusWriteRequest(int value) {
            delegate.parseStatus(DeviceConnectionProtocolMachineImpl.this);
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            delegate.readDeviceUUID();
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            delegate.writeLockUUID();
        }

        @Override
        public void statusChallengeUUIDComplete() {
            switchState(new FirmwareUpgradeCommandState());
        }
    }

    /**
     * Same exchange again, finishing in the lock-based dispatch state.
     */
    private class LockUnlockChallengeUUIDState extends DeviceConnectionProtocolMachineImplState {
        public LockUnlockChallengeUUIDState() {
            super(8);
        }

        @Override
        public void error() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }

        @Override
        public void disconnect() {
            delegate.onDisconnect();
            switchState(new DisconnectedState());
        }

        @Override
        public void statusWriteRequest(int value) {
            delegate.parseStatus(DeviceConnectionProtocolMachineImpl.this);
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            delegate.readDeviceUUID();
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            delegate.writeLockUUID();
        }

        @Override
        public void statusChallengeUUIDComplete() {
            switchState(new CommandDispatchByLockState());
        }
    }

    /**
     * Chooses the branch of the lock or unlock chain: on entry the delegate is asked to dispatch
     * by lock UUID, and the chain continues only when lockKnown or lockKeyPresent arrives.
     */
    private class CommandDispatchByLockState extends DeviceConnectionProtocolMachineImplState {
        public CommandDispatchByLockState() {
            super(9);
        }

        @Override
        public void error() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }

        @Override
        public void disconnect() {
            delegate.onDisconnect();
            switchState(new DisconnectedState());
        }

        /**
         * Runs after the state field already points here, so a lockKnown or lockKeyPresent raised
         * synchronously from dispatchByLockUUID is handled by this state.
         */
        @Override
        public void onEntry() {
            delegate.dispatchByLockUUID(DeviceConnectionProtocolMachineImpl.this);
        }

        /**
         * Known lock: waits for the pending command read before any challenge response.
         */
        @Override
        public void lockKnown() {
            switchState(new UnauthorizedReadCommandWaitState());
        }

        /**
         * Key-present lock: goes through the key-present command before any challenge response.
         */
        @Override
        public void lockKeyPresent() {
            switchState(new KeyPresentCommandState());
        }
    }

    /**
     * Command state of tap to enroll; command reads are answered by tapToEnrollCommand.
     */
    private class TapToEnrollCommandState extends DeviceConnectionProtocolMachineImplState {
        public TapToEnrollCommandState() {
            super(11);
        }

        @Override
        public void error() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }

        @Override
        public void disconnect() {
            delegate.onDisconnect();
            switchState(new DisconnectedState());
        }

        @Override
        public void statusWriteRequest(int value) {
            delegate.parseStatus(DeviceConnectionProtocolMachineImpl.this);
        }

        @Override
        public void commandReadRequest(int value) {
            delegate.tapToEnrollCommand();
        }

        /**
         * The command argument is not kept; TapToEnrollHandlerState gets its nested machine from
         * this machine alone.
         */
        @Override
        public void statusTapToEnrollBeginSuccess(long command) {
            switchState(new TapToEnrollHandlerState());
        }

        /**
         * A failure to begin both reports the error and disconnects, unlike the failure events
         * inside the handler states, which report without leaving.
         */
        @Override
        public void statusTapToEnrollBeginFailure() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }
    }

    /**
     * Only firmwareUpgradeBeginSuccess leads onward from here; otherwise the state is left only
     * through error or disconnect.
     */
    private class FirmwareUpgradeCommandState extends DeviceConnectionProtocolMachineImplState {
        public FirmwareUpgradeCommandState() {
            super(12);
        }

        @Override
        public void error() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }

        @Override
        public void disconnect() {
            delegate.onDisconnect();
            switchState(new DisconnectedState());
        }

        @Override
        public void statusWriteRequest(int value) {
            delegate.parseStatus(DeviceConnectionProtocolMachineImpl.this);
        }

        @Override
        public void commandReadRequest(int value) {
            delegate.firmwareUpgradeCommand(DeviceConnectionProtocolMachineImpl.this);
        }

        /**
         * The command from the begin event is stored in the new state and used when that state
         * creates its nested challenge response machine.
         */
        @Override
        public void firmwareUpgradeBeginSuccess(long command) {
            switchState(new FirmwareUpgradeChallengeResponseHandlerState(command));
        }
    }
    
    /**
     * Command state of the key-present branch; command reads go to keyPresentCommand.
     */
    private class KeyPresentCommandState extends DeviceConnectionProtocolMachineImplState {
        public KeyPresentCommandState() {
            super(13);
        }
        @Override
        public void error() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }
        @Override
        public void disconnect() {
            delegate.onDisconnect();
            switchState(new DisconnectedState());
        }
        @Override
        public void statusWriteRequest(int value) {
            delegate.parseStatus(DeviceConnectionProtocolMachineImpl.this);
        }
        @Override
        public void commandReadRequest(int value) {
            delegate.keyPresentCommand();
        }
        /**
         * Carries the command into KeyPresentHandlerState, which later passes the same value to
         * the challenge response or server verification state.
         */
        @Override
        public void statusKeyPresentBeginSuccess(long command) {
            switchState(new KeyPresentHandlerState(command));
        }
    }

    /**
     * Known-lock branch: a command read asks the delegate for the pending command, passing this
     * machine, and the state moves on only when challengeResponseCommand arrives.
     */
    private class UnauthorizedReadCommandWaitState extends DeviceConnectionProtocolMachineImplState {
        public UnauthorizedReadCommandWaitState() {
            super(15);
        }

        @Override
        public void error() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }

        @Override
        public void disconnect() {
            delegate.onDisconnect();
            switchState(new DisconnectedState());
        }

        @Override
        public void statusWriteRequest(int value) {
            delegate.parseStatus(DeviceConnectionProtocolMachineImpl.this);
        }

        @Override
        public void commandReadRequest(int value) {
            delegate.readPendingCommand(DeviceConnectionProtocolMachineImpl.this);
        }

        /**
         * The command is stored in the new handler and reaches its nested machine when that
         * handler is entered.
         */
        @Override
        public void challengeResponseCommand(long command) {
            switchState(new ChallengeResponseHandlerState(command));
        }
    }

    /**
     * Challenge response step of the firmware chain; status, command and data requests go to the
     * nested machine, which exists only between onEntry and onExit.
     */
    private class FirmwareUpgradeChallengeResponseHandlerState extends DeviceConnectionProtocolMachineImplState {
        private DeviceChallengeResponseProtocolMachine inner;

        private long command;

        public FirmwareUpgradeChallengeResponseHandlerState(long command) {
            super(16);
            this.command = command;
        }

        /**
         * As in every state, onError is called while this state is still current, and the switch
         * to DisconnectedState then runs onExit, which disposes the nested machine.
         */
        @Override
        public void error() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }

        @Override
        public void disconnect() {
            delegate.onDisconnect();
            switchState(new DisconnectedState());
        }

        @Override
        public void statusWriteRequest(int value) {
            inner.statusWriteRequest(value);
        }

        @Override
        public void commandReadRequest(int value) {
            inner.commandReadRequest(value);
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            inner.dataReadRequest(offset, length);
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            inner.dataWriteRequest(offset, length);
        }

        /**
         * Success moves to the firmware upgrade handler; switchState disposes this nested machine
         * before that state creates its own.
         */
        @Override
        public void authorize() {
            switchState(new FirmwareUpgradeHandlerState());
        }

        /**
         * Reports the error but stays in this state, so the nested machine stays alive and further
         * requests keep going to it until an error or disconnect.
         */
        @Override
        public void unauthorize() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
        }

        @Override
        public void onEntry() {
            // The nested machine is given this outer machine and the stored command. Creating it
            // on entry, not in the constructor, keeps its lifetime equal to the time this state is
            // current.
            inner = delegate.createDeviceChallengeResponseProtocolMachine(DeviceConnectionProtocolMachineImpl.this, command);
        }

        /**
         * Called from switchState before the next state's entry hook, so this machine and the
         * firmware upgrade machine never exist at the same time.
         */
        @Override
        public void onExit() {
            delegate.disposeDeviceChallengeResponseProtocolMachine(inner);
        }
    }
    
    /**
     * Key-present step; the command it holds is passed on to whichever state follows.
     */
    private class KeyPresentHandlerState extends DeviceConnectionProtocolMachineImplState {
        private DeviceKeyPresentProtocolMachine inner;
        private long command;
        public KeyPresentHandlerState(long command) {
            super(21);
            this.command = command;
        }

        @Override
        public void error() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }

        @Override
        public void disconnect() {
            delegate.onDisconnect();
            switchState(new DisconnectedState());
        }

        @Override
        public void statusWriteRequest(int value) {
            inner.statusWriteRequest(value);
        }

        @Override
        public void commandReadRequest(int value) {
            inner.commandReadRequest(value);
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            inner.dataReadRequest(offset, length);
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            inner.dataWriteRequest(offset, length);
        }
        
        /**
         * Success goes straight to the challenge response handler with the same command:
         * statusKeyPresentBeginSuccess(7) gives KeyPresentHandlerState(7), then
         * ChallengeResponseHandlerState(7), whose entry calls
         * createDeviceChallengeResponseProtocolMachine with 7.
         */
        @Override
        public void keyPresentSuccess() {
            switchState(new ChallengeResponseHandlerState(command));
        }

        @Override
        public void keyPresentFailure() {
            // Failure is reported but the state is kept, like unauthorize in the firmware
            // challenge response state.
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
        }

        /**
         * Inserts a server verification step; that state keeps the command and passes it on to the
         * challenge response handler once authorized.
         */
        @Override
        public void requireServerVerification() {
            switchState(new ServerVerificationHandlerState(command));
        }

        @Override
        public void onEntry() {
            inner = delegate.createDeviceKeyPresentProtocolMachine(DeviceConnectionProtocolMachineImpl.this, command);
        }

        @Override
        public void onExit() {
            delegate.disposeDeviceKeyPresentProtocolMachine(inner);
        }
    }

    /**
     * Shared last step of both lock or unlock branches: authorize and unauthorize only notify the
     * delegate and leave the state unchanged, and challengeDbu is the one event that moves on.
     */
    private class ChallengeResponseHandlerState extends DeviceConnectionProtocolMachineImplState {
        private DeviceChallengeResponseProtocolMachine inner;

        private long command;

        public ChallengeResponseHandlerState(long command) {
            super(20);
            this.command = command;
        }

        @Override
        public void error() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }

        @Override
        public void disconnect() {
            delegate.onDisconnect();
            switchState(new DisconnectedState());
        }

        @Override
        public void statusWriteRequest(int value) {
            inner.statusWriteRequest(value);
        }

        @Override
        public void commandReadRequest(int value) {
            inner.commandReadRequest(value);
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            inner.dataReadRequest(offset, length);
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            inner.dataWriteRequest(offset, length);
        }

        @Override
        public void authorize() {
            delegate.challengeResponseSuccess();
        }

        /**
         * Unlike the success callback, the failure callback receives this machine.
         */
        @Override
        public void unauthorize() {
            delegate.challengeResponseFailed(DeviceConnectionProtocolMachineImpl.this);
        }

        /**
         * Exit disposes the challenge response machine before the client challenge response
         * machine is created.
         */
        @Override
        public void challengeDbu() {
            switchState(new ClientChallengeResponseHandlerState());
        }

        @Override
        public void onEntry() {
            inner = delegate.createDeviceChallengeResponseProtocolMachine(DeviceConnectionProtocolMachineImpl.this, command);
        }

        @Override
        public void onExit() {
            delegate.disposeDeviceChallengeResponseProtocolMachine(inner);
        }
    }

    /**
     * Tap-to-enroll handler; its nested machine is created from this machine only, with no
     * command.
     */
    private class TapToEnrollHandlerState extends DeviceConnectionProtocolMachineImplState {
        private DeviceTapToEnrollProtocolMachine inner;
        public TapToEnrollHandlerState() {
            super(19);
        }

        @Override
        public void error() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }

        @Override
        public void disconnect() {
            delegate.onDisconnect();
            switchState(new DisconnectedState());
        }

        @Override
        public void statusWriteRequest(int value) {
            inner.statusWriteRequest(value);
        }

        @Override
        public void commandReadRequest(int value) {
            inner.commandReadRequest(value);
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            inner.dataReadRequest(offset, length);
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            inner.dataWriteRequest(offset, length);
        }

        /**
         * Neither outcome leaves the state: after deviceEnrolled or the error report, only an
         * error or disconnect switches away.
         */
        @Override
        public void enrollSuccess() {
            delegate.deviceEnrolled();
        }

        @Override
        public void enrollFailure() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
        }

        @Override
        public void onEntry() {
            inner = delegate.createDeviceTapToEnrollProtocolMachine(DeviceConnectionProtocolMachineImpl.this);
        }

        @Override
        public void onExit() {
            delegate.disposeDeviceTapToEnrollProtocolMachine(inner);
        }
    }

    /**
     * Firmware upgrade handler; it handles no failure event, so the state is left only through
     * error or disconnect.
     */
    private class FirmwareUpgradeHandlerState extends DeviceConnectionProtocolMachineImplState {
        private DeviceFirmwareUpgradeProtocolMachine inner;
        public FirmwareUpgradeHandlerState() {
            super(18);
        }

        @Override
        public void error() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }

        @Override
        public void disconnect() {
            delegate.onDisconnect();
            switchState(new DisconnectedState());
        }

        @Override
        public void statusWriteRequest(int value) {
            inner.statusWriteRequest(value);
        }

        @Override
        public void commandReadRequest(int value) {
            inner.commandReadRequest(value);
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            inner.dataReadRequest(offset, length);
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            inner.dataWriteRequest(offset, length);
        }

        /**
         * Notifies the delegate and stays here; the nested machine is disposed only by a later
         * switch.
         */
        @Override
        public void firmwareUpgradeSuccess() {
            delegate.firmwareUpgraded();
        }

        @Override
        public void onEntry() {
            inner = delegate.createDeviceFirmwareUpgradeProtocolMachine(DeviceConnectionProtocolMachineImpl.this);
        }

        @Override
        public void onExit() {
            delegate.disposeDeviceFirmwareUpgradeProtocolMachine(inner);
        }
    }

    /**
     * Client challenge response step; unlike the other handler states, its nested machine is
     * created without a reference to this machine.
     */
    private class ClientChallengeResponseHandlerState extends DeviceConnectionProtocolMachineImplState {
        private DeviceDbuClientChallengeResponseProtocolMachine inner;

        public ClientChallengeResponseHandlerState(){
            super(25);
        }

        @Override
        public void error() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }

        @Override
        public void disconnect() {
            delegate.onDisconnect();
            switchState(new DisconnectedState());
        }

        @Override
        public void statusWriteRequest(int value) {
            inner.statusWriteRequest(value);
        }

        @Override
        public void commandReadRequest(int value) {
            inner.commandReadRequest(value);
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            inner.dataReadRequest(offset, length);
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            inner.dataWriteRequest(offset, length);
        }

        /**
         * Both outcomes return to DisconnectedState, and that switch runs onExit to dispose the
         * nested machine; onDisconnect is not called on this path.
         */
        @Override
        public void authorize() {
            delegate.clientChallengeResponseSuccess();
            switchState(new DisconnectedState());
        }

        @Override
        public void unauthorize() {
            delegate.clientChallengeResponseFailed();
            switchState(new DisconnectedState());
        }

        @Override
        public void onEntry() {
            inner = delegate.createDeviceDbuClientChallengeResponseProtocolMachine();
        }

        @Override
        public void onExit() {
            delegate.disposeDeviceDbuClientChallengeResponseProtocolMachine(inner);
        }
    }

    /**
     * Server verification step; authorize is the only outcome handled here, and an unauthorize is
     * dropped by the base default.
     */
    private class ServerVerificationHandlerState extends DeviceConnectionProtocolMachineImplState {
        private DeviceServerVerificationProtocolMachine inner;
        /**
         * Command from the key-present step, held only so it can be passed to
         * ChallengeResponseHandlerState.
         */
        private long cmd;
        public ServerVerificationHandlerState(long cmd) {
            super(22);
            this.cmd = cmd;
        }

        @Override
        public void error() {
            delegate.onError(DeviceConnectionProtocolMachineImpl.this);
            switchState(new DisconnectedState());
        }

        @Override
        public void disconnect() {
            delegate.onDisconnect();
            switchState(new DisconnectedState());
        }

        @Override
        public void statusWriteRequest(int value) {
            inner.statusWriteRequest(value);
        }

        @Override
        public void commandReadRequest(int value) {
            inner.commandReadRequest(value);
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            inner.dataReadRequest(offset, length);
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            inner.dataWriteRequest(offset, length);
        }

        /**
         * For example, a command of 7 stored here becomes ChallengeResponseHandlerState(7); this
         * state's onExit disposes the verification machine before that state's entry creates the
         * next one.
         */
        @Override
        public void authorize() {
            switchState(new ChallengeResponseHandlerState(cmd));
        }

        @Override
        public void onEntry() {
            inner = delegate.createDeviceServerVerificationProtocolMachine(DeviceConnectionProtocolMachineImpl.this);
        }

        @Override
        public void onExit() {
            delegate.disposeDeviceServerVerificationProtocolMachine(inner);
        }
    }
}
