/*
 * Drives a BLE server session through certificate exchange phases using the state pattern. Each
 * public event is forwarded to the current inner state object, whose base class ignores it unless
 * that state overrides it. States report their work to the delegate and move on through
 * switchState, which runs the old state's onExit and then the new state's onEntry. A session
 * starts in Disconnected, and connect() enters the device information query. From there the
 * machine can reach server verification, device settings, firmware upgrade and result.
 * disconnect() from any connected phase passes through a transient disconnect state and ends back
 * in Disconnected.
 */
package com.nortafen.sdk.support.statemachine;

public class Ble_serverMachineImpl extends BaseStateMachine implements Ble_serverMachine {

    /**
     * Set once in the constructor and used by every state for its callbacks.
     */
    private Ble_serverMachineDelegate delegate;
    /**
     * The current phase; every public event is routed to it, and only switchState replaces it
     * after construction.
     */
    private Ble_serverMachineImplState state;

    /**
     * Starts in DisconnectedState (state 0), whose onEntry is the inherited no-op, so construction
     * makes no delegate calls.
     */
    public Ble_serverMachineImpl(Ble_serverMachineDelegate delegate) {
        this.state = new DisconnectedState();
        this.delegate = delegate;
        this.state.onEntry();
    }

    /**
     * Returns the number fixed in the current state's constructor: 0 disconnected, 1
     * disconnecting, 2 device information query, 3 firmware upgrade, 4 server verified query, 5
     * server verified wait, 6 device settings query, 7 device settings wait, 8 result. State 1 is
     * seen only from inside the delegate's disconnect callback.
     */
    @Override
    public int getState() { return this.state.getState(); }

    /**
     * Only DisconnectedState acts on this; every other state ignores it.
     */
    public void connect() {
        this.state.connect();
    }

    @Override
    public void disconnect() {
        this.state.disconnect();
    }

    /**
     * Not part of Ble_serverMachine; every connected state answers it with
     * delegate.writeCertificate, and the two disconnected states ignore it.
     */
    public void prepareResponseForWriteRequest() {
        this.state.prepareResponseForWriteRequest();
    }

    @Override
    public void prepareResponseForReadRequest() {
        this.state.prepareResponseForReadRequest();
    }

    /**
     * Accepted only in the device information query and the server verified wait states; elsewhere
     * it is ignored.
     */
    @Override
    public void transitionToResult() {
        this.state.transitionToResult();
    }

    @Override
    public void transitionToDeviceSettings() {
        this.state.transitionToDeviceSettings();
    }

    /**
     * Accepted only in the device information query state, so server verification can only start
     * right after connecting.
     */
    @Override
    public void transitionToServerVerified() {
        this.state.transitionToServerVerified();
    }

    /**
     * Accepted in the device information query and server verified wait states.
     */
    @Override
    public void transitionToFirmwareUpgrade() {
        this.state.transitionToFirmwareUpgrade();
    }

    @Override
    public void readNextFirmwareChunkCertificate() {
        this.state.readNextFirmwareChunkCertificate();
    }

    @Override
    public void readFirmwareUpgradeCompleteResponseCertificate() {
        this.state.readFirmwareUpgradeCompleteResponseCertificate();
    }

    @Override
    public void transitionToServerVerifiedWait() {
        this.state.transitionToServerVerifiedWait();
    }

    @Override
    public void readServerVerifiedWaitCertificate() { this.state.readServerVerifiedWaitCertificate(); }

    @Override
    public void readServerVerifiedResponseCertificate() { this.state.readServerVerifiedResponseCertificate(); }

    @Override
    public void transitionToDeviceSettingsWait() {
        this.state.transitionToDeviceSettingsWait();
    }

    @Override
    public void readDeviceSettingsWaitCertificate() { this.state.readDeviceSettingsWaitCertificate(); }

    @Override
    public void readDeviceSettingsResponseCertificate() { this.state.readDeviceSettingsResponseCertificate(); }

    /**
     * The old state's onExit runs before the new state is installed, so the new state's onEntry
     * already sees getState() return the new number. An onEntry may call switchState again, and
     * the calls nest: for example, DisconnectState's onEntry switches on to DisconnectedState
     * before this call returns.
     */
    private void switchState(Ble_serverMachineImplState state) {
        this.state.onExit();
        this.state = null;
        this.state = state;
        this.state.onEntry();
    }

    /**
     * Idle state 0, used at construction and after every disconnect; it reacts only to connect().
     */
    private class DisconnectedState extends Ble_serverMachineImplState {

        public DisconnectedState() {
            super(0);
        }

        @Override
        public void connect() {
            // onConnect runs while the machine is still in state 0, so events the delegate fires
            // from inside it reach DisconnectedState and are ignored. The move to the device
            // information query happens after the callback returns.
            delegate.onConnect(Ble_serverMachineImpl.this);
            switchState(new DeviceInformationQueryState());
        }
    }

    /**
     * Transient state 1 that only runs the delegate's disconnect and then falls back to
     * DisconnectedState.
     */
    private class DisconnectState extends Ble_serverMachineImplState {

        public DisconnectState() {
            super(1);
        }

        @Override
        public void onEntry() {
            // The delegate is called before the nested switch, so getState() returns 1 inside the
            // callback. By the time disconnect() returns to its caller, the machine is in state 0.
            delegate.disconnect(Ble_serverMachineImpl.this);
            switchState(new DisconnectedState());
        }
    }

    /**
     * State 2, entered on connect. It is the only state that can start server verification, and,
     * like the server verified wait state, it can jump straight to result, device settings or
     * firmware upgrade.
     */
    private class DeviceInformationQueryState extends Ble_serverMachineImplState {

        public DeviceInformationQueryState() {
            super(2);
        }

        @Override
        public void disconnect() {
            switchState(new DisconnectState());
        }

        @Override
        public void prepareResponseForWriteRequest() {
            delegate.writeCertificate(Ble_serverMachineImpl.this);
        }

        @Override
        public void prepareResponseForReadRequest() {
            // Processing runs first, and only the following read callback is handed the machine.
            delegate.processDIQCertificate();
            delegate.readDIQCertificate(Ble_serverMachineImpl.this);
        }

        @Override
        public void transitionToResult() {
            switchState(new ResultState());
        }

        @Override
        public void transitionToDeviceSettings() {
            switchState(new DeviceSettingsQueryState());
        }

        @Override
        public void transitionToServerVerified() {
            switchState(new ServerVerifiedQueryState());
        }

        @Override
        public void transitionToFirmwareUpgrade() {
            switchState(new FirmwareUpgradeState());
        }
    }

    /**
     * State 3; it serves firmware chunks until the upgrade complete response moves it to result.
     */
    private class FirmwareUpgradeState extends Ble_serverMachineImplState {

        public FirmwareUpgradeState() {
            super(3);
        }

        @Override
        public void disconnect() {
            switchState(new DisconnectState());
        }

        @Override
        public void prepareResponseForWriteRequest() {
            delegate.writeCertificate(Ble_serverMachineImpl.this);
        }

        @Override
        public void prepareResponseForReadRequest() {
            // Here a read request only processes, while chunk reads arrive as separate
            // readNextFirmwareChunkCertificate events.
            delegate.processFirmwareCertificate(Ble_serverMachineImpl.this);
        }

        @Override
        public void readNextFirmwareChunkCertificate() {
            delegate.readFirmwareNextChunkCertificate();
        }

        @Override
        public void readFirmwareUpgradeCompleteResponseCertificate() {
            // Completion makes no delegate call; the machine simply moves to state 8.
            switchState(new ResultState());
        }
    }

    /**
     * State 4, reachable only from the device information query; it can only advance to the server
     * verified wait state.
     */
    private class ServerVerifiedQueryState extends Ble_serverMachineImplState {

        public ServerVerifiedQueryState() {
            super(4);
        }

        @Override
        public void disconnect() {
            switchState(new DisconnectState());
        }

        @Override
        public void prepareResponseForWriteRequest() {
            delegate.writeCertificate(Ble_serverMachineImpl.this);
        }

        @Override
        public void prepareResponseForReadRequest() {
            // If processSVQCertificate fires transitionToServerVerifiedWait on the machine it is
            // given, the switch happens first. readSVQCertificate then still runs from this
            // method, with the machine already in state 5.
            delegate.processSVQCertificate(Ble_serverMachineImpl.this);
            delegate.readSVQCertificate();
        }

        @Override
        public void transitionToServerVerifiedWait() {
            switchState(new ServerVerifiedWaitState());
        }
    }

    /**
     * State 5; it handles the wait and response certificate reads and can branch to result, device
     * settings or firmware upgrade.
     */
    private class ServerVerifiedWaitState extends Ble_serverMachineImplState {

        public ServerVerifiedWaitState() {
            super(5);
        }

        @Override
        public void disconnect() {
            switchState(new DisconnectState());
        }

        @Override
        public void prepareResponseForWriteRequest() {
            delegate.writeCertificate(Ble_serverMachineImpl.this);
        }

        @Override
        public void prepareResponseForReadRequest() {
            delegate.processSVWCertificate(Ble_serverMachineImpl.this);
        }

        @Override
        public void readServerVerifiedWaitCertificate() {
            delegate.readSVWCertificate();
        }

        @Override
        public void readServerVerifiedResponseCertificate() {
            // Only the response read receives the machine, so the delegate can fire from there one
            // of the three transitions this state accepts.
            delegate.readSVRCertificate(Ble_serverMachineImpl.this);
        }

        @Override
        public void transitionToResult() {
            switchState(new ResultState());
        }

        @Override
        public void transitionToDeviceSettings() {
            switchState(new DeviceSettingsQueryState());
        }

        @Override
        public void transitionToFirmwareUpgrade() {
            switchState(new FirmwareUpgradeState());
        }
    }

    /**
     * State 6, reachable from state 2 or state 5; it advances only to the device settings wait
     * state.
     */
    private class DeviceSettingsQueryState extends Ble_serverMachineImplState {

        public DeviceSettingsQueryState() {
            super(6);
        }

        @Override
        public void disconnect() {
            switchState(new DisconnectState());
        }

        @Override
        public void prepareResponseForWriteRequest() {
            delegate.writeCertificate(Ble_serverMachineImpl.this);
        }

        @Override
        public void prepareResponseForReadRequest() {
            // Both callbacks receive the machine, and processing runs before reading.
            delegate.processDSQCertificate(Ble_serverMachineImpl.this);
            delegate.readDSQCertificate(Ble_serverMachineImpl.this);
        }

        @Override
        public void transitionToDeviceSettingsWait() {
            switchState(new DeviceSettingsWaitState());
        }
    }

    /**
     * State 7; the device settings response ends this phase.
     */
    private class DeviceSettingsWaitState extends Ble_serverMachineImplState {

        public DeviceSettingsWaitState() {
            super(7);
        }

        @Override
        public void disconnect() {
            switchState(new DisconnectState());
        }

        @Override
        public void prepareResponseForWriteRequest() {
            delegate.writeCertificate(Ble_serverMachineImpl.this);
        }

        @Override
        public void prepareResponseForReadRequest() {
            delegate.processDSWCertificate(Ble_serverMachineImpl.this);
        }

        @Override
        public void readDeviceSettingsWaitCertificate() {
            delegate.readDSWCertificate(Ble_serverMachineImpl.this);
        }

        @Override
        public void readDeviceSettingsResponseCertificate() {
            // readDSRCertificate gets no machine handle, and the move to result follows
            // unconditionally once it returns.
            delegate.readDSRCertificate();
            switchState(new ResultState());
        }
    }

    /**
     * State 8, the last phase; it keeps answering reads and writes, and its only way out is
     * disconnect.
     */
    private class ResultState extends Ble_serverMachineImplState {

        public ResultState() {
            super(8);
        }

        @Override
        public void disconnect() {
            switchState(new DisconnectState());
        }

        @Override
        public void prepareResponseForReadRequest() {
            // As in the device information query, processing comes before reading, but here both
            // calls receive the machine.
            delegate.processResultCertificate(Ble_serverMachineImpl.this);
            delegate.readResultDIQCertificate(Ble_serverMachineImpl.this);
        }

        @Override
        public void prepareResponseForWriteRequest() {
            delegate.writeCertificate(Ble_serverMachineImpl.this);
        }
    }

    /**
     * Every event defaults to doing nothing, so an event a state does not override is silently
     * dropped rather than rejected; stateVal is the number getState reports.
     */
    private class Ble_serverMachineImplState {

        private int stateVal;

        public Ble_serverMachineImplState(int stateVal) {
            this.stateVal = stateVal;
        }

        public int getState() { return stateVal; }

        public void connect() {}

        public void disconnect() {}

        public void onEntry() {}

        public void onExit() {}

        public void prepareResponseForReadRequest() {}

        public void prepareResponseForWriteRequest() {}

        public void readDeviceSettingsResponseCertificate() {}

        public void readDeviceSettingsWaitCertificate() {}

        public void readFirmwareUpgradeCompleteResponseCertificate() {}

        public void readNextFirmwareChunkCertificate() {}

        public void readServerVerifiedResponseCertificate() {}

        public void readServerVerifiedWaitCertificate() {}

        public void transitionToDeviceSettings() {}

        public void transitionToDeviceSettingsWait() {}

        public void transitionToFirmwareUpgrade() {}

        public void transitionToResult() {}

        public void transitionToServerVerified() {}

        public void transitionToServerVerifiedWait() {}
    }
}
