package com.nortafen.sdk.support.statemachine;

/**
 * Runs nonce-then-HMAC challenge-response and reports accept, deny or error to the outer machine
 * when one is set.
 */
public class DeviceChallengeResponseProtocolMachineImpl extends BaseStateMachine implements DeviceChallengeResponseProtocolMachine {

    private DeviceConnectionProtocolMachine outer;
    private DeviceChallengeResponseProtocolMachineDelegate delegate;
    private DeviceChallengeResponseProtocolMachineImplState state;

    /**
     * targetCommand is carried into the nonce-wait state, which currently does not keep it.
     */
    public DeviceChallengeResponseProtocolMachineImpl(DeviceChallengeResponseProtocolMachineDelegate delegate, long targetCommand) {
        this.delegate = delegate;
        this.state = new ChallengeResponseStartState(targetCommand);
        this.state.onEntry();
    }

    /**
     * It may stay null; every call to outer is guarded, so results are dropped until it is set.
     */
    @Override
    public void setDeviceConnectionProtocolMachine(DeviceConnectionProtocolMachine state) {
        this.outer = state;
    }

    @Override
    public DeviceConnectionProtocolMachine getDeviceConnectionProtocolMachine() {
        return outer;
    }

    @Override
    public void error() {
        this.state.error();
    }

    @Override
    public void statusWriteRequest(int offset) {
        // The offset is dropped and every state handles status writes the same way, through
        // parseStatus.
        this.state.statusWriteRequest();
    }

    @Override
    public void commandReadRequest(int commandId) {
        // The commandId is dropped; every state answers with nullCommand.
        this.state.commandReadRequest();
    }

    @Override
    public void statusChallengeNonce() {
        this.state.statusChallengeNonce();
    }


    @Override
    public void dataWriteRequest(int dataOffset, int dataValue) {
        this.state.dataWriteRequest(dataOffset, dataValue);
    }

    @Override
    public void statusChallengeHmac() {
        this.state.statusChallengeHmac();
    }

    @Override
    public void dataReadRequest(int dataOffset, int dataLength) {
        this.state.dataReadRequest(dataOffset, dataLength);
    }

    @Override
    public void statusChallengeAccepted() {
        this.state.statusChallengeAccepted();
    }

    @Override
    public void statusChallengeDenied() {
        this.state.statusChallengeDenied();
    }

    // helper function for switching state
    private void switchState(DeviceChallengeResponseProtocolMachineImplState state) {
        this.state.onExit();

        this.state = null;
        this.state = state;

        this.state.onEntry();
    }

    // root state
    private abstract class DeviceChallengeResponseProtocolMachineImplState {

        private int stateVal;

        public DeviceChallengeResponseProtocolMachineImplState(int stateVal) {
            this.stateVal = stateVal;
        }

        // on entry
        public void onEntry(){};

        // on exit
        public void onExit(){};

        // transitions from start state to nonce wait state
        public void statusChallengeNonce(){}

        // transitions from nonce wait state to hmac wait state
        public void statusChallengeHmac(){}


        public void statusChallengeAccepted(){};

        // stays in hmac wait state
        public void dataReadRequest(int dataOffset, int dataLength){};

        public void statusChallengeDenied(){};

        public void dataWriteRequest(int dataOffset, int dataValue){}

        public abstract void statusWriteRequest();

        public abstract void commandReadRequest();

        public abstract void error();
    }

    // this is the initial challenge-response state on entry
    private class ChallengeResponseStartState extends DeviceChallengeResponseProtocolMachineImplState {

        private long command;

        public ChallengeResponseStartState(long command) {
            super(0);
            this.command = command;
        }

        @Override
        public void error() {
            if (outer != null) {
                outer.error();
            }
        }

        // called to handle the writing of the status byte
        @Override
        public void statusWriteRequest() {
            delegate.parseStatus(DeviceChallengeResponseProtocolMachineImpl.this);
        }

        // called to handle the reading of the command byte
        @Override
        public void commandReadRequest() {
            delegate.nullCommand();
        }

        // transitions to nonce-wait state
        @Override
        public void statusChallengeNonce() {
            // HMAC setup must happen before the switch, because nonce writes in the next state go
            // into updateHmac.
            delegate.hmacSetup();
            switchState(new ChallengeResponseNonceWaitState(command));
        }
    }

    // this is the state we enter in between writing the status that the nonce is needed, and writing the nonce
    private class ChallengeResponseNonceWaitState extends DeviceChallengeResponseProtocolMachineImplState {

        public ChallengeResponseNonceWaitState(long command) {
            super(1);
        }

        @Override
        public void error() {
            if (outer != null) {
                outer.error();
            }
        }

        // called to handle the writing of the status byte
        @Override
        public void statusWriteRequest() {
            delegate.parseStatus(DeviceChallengeResponseProtocolMachineImpl.this);
        }

        // called to handle the reading of the command byte
        @Override
        public void commandReadRequest() {
            delegate.nullCommand();
        }

        /**
         * Every data write is folded into the HMAC; the offset and value are not passed to the
         * delegate.
         */
        @Override
        public void dataWriteRequest(int dataOffset, int dataValue) {
            delegate.updateHmac();
        }

        // transitions to hmac-wait state
        @Override
        public void statusChallengeHmac() {
            switchState(new ChallengeResponseHmacWaitState());
        }
    }

    // this is the state we enter once the status asks for the hmac
    private class ChallengeResponseHmacWaitState extends DeviceChallengeResponseProtocolMachineImplState {

        public ChallengeResponseHmacWaitState() {
            super(2);
        }

        @Override
        public void error() {
            if (outer != null) {
                outer.error();
            }
        }

        // called to handle the writing of the status byte
        @Override
        public void statusWriteRequest() {
            delegate.parseStatus(DeviceChallengeResponseProtocolMachineImpl.this);
        }

        // called to handle the reading of the command byte
        @Override
        public void commandReadRequest() {
            delegate.nullCommand();
        }

        /**
         * The HMAC is finalized exactly once, when this state is entered, before any data read
         * returns it.
         */
        @Override
        public void onEntry() {
            delegate.finalizeHmac();
        }

        // called to handle the reading of data
        @Override
        public void dataReadRequest(int dataOffset, int dataLength) {
            delegate.readHmac();
        }

        /**
         * Accepted and denied do not change state, so repeated status writes can report the result
         * more than once.
         */
        @Override
        public void statusChallengeAccepted() {
            if (outer != null) {
                outer.authorize();
            }
        }

        @Override
        public void statusChallengeDenied() {
            if (outer != null) {
                outer.unauthorize();
            }
        }
    }
}
