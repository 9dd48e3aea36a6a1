/*
 * Runs the client side of a challenge-response exchange as a two-state machine. Each public event
 * is forwarded to the current state object, and that state calls the delegate to do the real work.
 * In the start state, device data reads send a nonce and compute an HMAC, data writes receive an
 * HMAC, and status writes are parsed. The statusChallengeHmacComplete event moves the machine into
 * validation. On entry to validation the delegate is asked to validate the HMAC. After that,
 * challengeAccepted or challengeDenied authorizes or unauthorizes the outer connection machine.
 */
package com.nortafen.sdk.support.statemachine;

public class DeviceDbuClientChallengeResponseProtocolMachineImpl extends BaseStateMachine implements DeviceDbuClientChallengeResponseProtocolMachine{

    /**
     * Set after construction through setDeviceConnectionProtocolMachine. While it is null, the
     * accept and deny events have no effect.
     */
    private DeviceConnectionProtocolMachine outer;
    private DeviceDbuClientChallengeResponseProtocolMachineDelegate delegate;



    public DeviceDbuClientChallengeResponseProtocolMachineImpl(DeviceDbuClientChallengeResponseProtocolMachineDelegate delegate){
        this.delegate = delegate;

        // The start state's onEntry is the inherited no-op. It is still called so that every
        // state, including the first, is entered the same way.
        state = new ClientChallengeResponseStartState();
        state.onEntry();
    }

    public void setDeviceConnectionProtocolMachine(DeviceConnectionProtocolMachine outer){
        this.outer = outer;
    }

    /**
     * The current state. Every public event method forwards to it, so the same event does
     * different work depending on which state is held.
     */
    private DeviceDbuClientChallengeResponseProtocolMachineImplState state;

    /*
 * I/O State Machine
 */
    private abstract class DeviceDbuClientChallengeResponseProtocolMachineImplState {
        private int stateVal;

        public DeviceDbuClientChallengeResponseProtocolMachineImplState(int stateVal){
            this.stateVal = stateVal;
        }


        public abstract void dataReadRequest(final int offset, final int length);

        public abstract void dataWriteRequest(final int offset, final int length);


        public abstract void statusWriteRequest();
        public void challengeAccepted() {}
        public void challengeDenied() {}


        public abstract void commandReadRequest();
        public void statusChallengeHmacComplete(){}
        public void onEntry(){}
        public void onExit(){}

    }

    public void dataReadRequest(final int offset, final int length) {
        state.dataReadRequest(offset, length);
    }

    public void dataWriteRequest(final int offset, final int length) {
        state.dataWriteRequest(offset, length);
    }

    /**
     * The status number is dropped here, because the state's statusWriteRequest takes no argument.
     */
    public void statusWriteRequest(int status){
        state.statusWriteRequest();
    }

    /**
     * The index is not passed on either. Neither state acts on command reads.
     */
    public void commandReadRequest(int index){
        state.commandReadRequest();
    }

    public void statusChallengeHmacComplete(){
        state.statusChallengeHmacComplete();
    }

    public void challengeAccepted(){
        state.challengeAccepted();
    }

    public void challengeDenied(){
        state.challengeDenied();
    }

    /**
     * The new state is stored before its onEntry runs. Any event the delegate raises from inside
     * onEntry, such as challengeAccepted during validateHmac, is therefore routed to the new state
     * rather than the old one.
     */
    private void switchState(DeviceDbuClientChallengeResponseProtocolMachineImplState state){
        this.state.onExit();//cleanup
        this.state = null;
        this.state = state;
        state.onEntry();
    }

    /*
     * Start:
     * Data read: send nonce and compute HMAC
     * Data write: receive HMAC
     */
    private class ClientChallengeResponseStartState extends DeviceDbuClientChallengeResponseProtocolMachineImplState {

        public ClientChallengeResponseStartState() {
            super(0);
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            delegate.sendNonce();
            delegate.computeHmac();
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            delegate.receiveHmac();
        }

        @Override
        public void statusWriteRequest() {
            delegate.parseStatus(DeviceDbuClientChallengeResponseProtocolMachineImpl.this);
        }

        @Override
        public void commandReadRequest() {/*N/A*/}

        @Override
        public void statusChallengeHmacComplete() {
            // ValidateHmacState defines no further transition. Once validation begins, data reads
            // and writes no longer reach the delegate.
            switchState(new ValidateHmacState());
        }
    }


    private class ValidateHmacState extends DeviceDbuClientChallengeResponseProtocolMachineImplState {

        public ValidateHmacState() {
            super(1);
        }

        @Override
        public void dataReadRequest(int offset, int length) {/* N/A*/}

        @Override
        public void dataWriteRequest(int offset, int length) {/* N/A*/}

        @Override
        public void statusWriteRequest() {
            delegate.parseStatus(DeviceDbuClientChallengeResponseProtocolMachineImpl.this);
        }

        @Override
        public void commandReadRequest() {/* Invalid */}

        @Override
        public void challengeAccepted() {
            if(outer != null){
                outer.authorize();
            }
        }

        @Override
        public void challengeDenied() {
            if(outer != null){
                outer.unauthorize();
            }
        }

        /**
         * Runs as soon as the machine switches here, so validation starts without waiting for
         * another device request. challengeAccepted or challengeDenied then decides the outer
         * machine's authorization.
         */
        @Override
        public void onEntry() {
            delegate.validateHmac(DeviceDbuClientChallengeResponseProtocolMachineImpl.this);
        }
    }

}
