/*
 * Drives a firmware upgrade as a staged state machine: header, then an alternating CRC and chunk
 * cycle. Each device data read asks the delegate to write the item for the current stage. The
 * matching success event switches to the next stage. Status writes go to the delegate's
 * parseStatus with their raw value in every stage. Data writes and command reads are reported as
 * errors to the outer connection machine. Completion is signalled only when firmwareImageVerifying
 * arrives during the chunk stage.
 */
package com.nortafen.sdk.support.statemachine;

public class DeviceFirmwareUpgradeProtocolMachineImpl extends BaseStateMachine implements DeviceFirmwareUpgradeProtocolMachine {

    /**
     * The target of error and success reports. While it is null, protocol errors and completion
     * are ignored.
     */
    private DeviceConnectionProtocolMachine outer;
    private DeviceFirmwareUpgradeProtocolMachineDelegate delegate;



    public DeviceFirmwareUpgradeProtocolMachineImpl(DeviceFirmwareUpgradeProtocolMachineDelegate delegate){
        this.delegate = delegate;
        // The header state's onEntry is the inherited no-op. Calling it keeps the entry sequence
        // the same for every state.
        state = new FirmwareUpgradeHeaderState();
        state.onEntry();
    }

    public void setDeviceConnectionProtocolMachine(DeviceConnectionProtocolMachine outer){
        this.outer = outer;
    }

    private DeviceFirmwareUpgradeProtocolMachineImplState state;

    /*
 * I/O State Machine
 */
    private abstract class DeviceFirmwareUpgradeProtocolMachineImplState {
        private int stateVal;

        public DeviceFirmwareUpgradeProtocolMachineImplState(int stateVal){
            this.stateVal = stateVal;
        }


        public abstract void dataReadRequest(final int offset, final int length);

        public abstract void dataWriteRequest(final int offset, final int length);

        public abstract void statusWriteRequest(int status);

        public void writeHeaderSuccess(){}
        public void writeCRCSuccess(){}
        public void writeChunkSuccess(){}
        public void firmwareImageVerifying(){}


        public abstract void commandReadRequest(int index);
        public void onEntry(){}
        public void onExit(){}

    }

    /**
     * Unlike the client challenge machine, this one passes the raw status on to the delegate in
     * every state.
     */
    public void statusWriteRequest(int status){
        state.statusWriteRequest(status);
    }

    public void commandReadRequest(int index){
        state.commandReadRequest(index);
    }

    public void dataReadRequest(final int offset, final int length) {
        state.dataReadRequest(offset, length);
    }

    public void dataWriteRequest(final int offset, final int length) {
        state.dataWriteRequest(offset, length);
    }

    public void writeHeaderSuccess() {
        state.writeHeaderSuccess();
    }
    public void writeCRCSuccess() {
        state.writeCRCSuccess();
    }
    public void writeChunkSuccess() {
        state.writeChunkSuccess();
    }
    public void firmwareImageVerifying(){
        state.firmwareImageVerifying();
    }


    /**
     * The new state is stored before its onEntry runs, so any event raised during entry reaches
     * the new state. Each switch creates a fresh state object.
     */
    private void switchState(DeviceFirmwareUpgradeProtocolMachineImplState state){
        this.state.onExit();//cleanup
        this.state = null;
        this.state = state;
        state.onEntry();
    }



    private class FirmwareUpgradeHeaderState extends DeviceFirmwareUpgradeProtocolMachineImplState {
        public FirmwareUpgradeHeaderState() {
            super(0);
        }

        @Override
        public void statusWriteRequest(int status) {
            delegate.parseStatus(DeviceFirmwareUpgradeProtocolMachineImpl.this, status);
        }

        @Override
        public void commandReadRequest(int index) {
            // Command reads are not part of this protocol at any stage. Every state reports them
            // to the outer machine as an error.
            if(outer != null) {
                outer.error();
            }
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            delegate.writeHeader(DeviceFirmwareUpgradeProtocolMachineImpl.this);
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            if(outer != null) {
                outer.error();
            }
        }

        @Override
        public void writeHeaderSuccess() {
            // The header is written once. From here the machine only alternates between the CRC
            // and chunk states.
            switchState(new FirmwareUpgradeChunkCRCState());
        }
    }

    private class FirmwareUpgradeChunkCRCState extends DeviceFirmwareUpgradeProtocolMachineImplState {
        public FirmwareUpgradeChunkCRCState() {
            super(1);
        }

        @Override
        public void statusWriteRequest(int status) {
            delegate.parseStatus(DeviceFirmwareUpgradeProtocolMachineImpl.this, status);
        }

        @Override
        public void commandReadRequest(int index) {
            if(outer != null) {
                outer.error();
            }
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            // A data read in this state writes a CRC, never a chunk. The chunk is written only
            // after writeCRCSuccess.
            delegate.writeCRC(DeviceFirmwareUpgradeProtocolMachineImpl.this);
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            if(outer != null) {
                outer.error();
            }
        }

        @Override
        public void writeCRCSuccess() {
            switchState(new FirmwareUpgradeChunkState());
        }
    }

    private class FirmwareUpgradeChunkState extends DeviceFirmwareUpgradeProtocolMachineImplState {
        public FirmwareUpgradeChunkState() {
            super(2);
        }

        @Override
        public void statusWriteRequest(int status) {
            delegate.parseStatus(DeviceFirmwareUpgradeProtocolMachineImpl.this, status);
        }

        @Override
        public void commandReadRequest(int index) {
            if(outer != null) {
                outer.error();
            }
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            delegate.writeChunk(DeviceFirmwareUpgradeProtocolMachineImpl.this);
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            if(outer != null) {
                outer.error();
            }
        }

        @Override
        public void writeChunkSuccess() {
            // Loops back to the CRC stage. For two chunks the order is header, CRC, chunk, CRC,
            // chunk, and then firmwareImageVerifying in the chunk state reports success.
            switchState(new FirmwareUpgradeChunkCRCState());
        }

        @Override
        public void firmwareImageVerifying() {
            if(outer != null) {
                outer.firmwareUpgradeSuccess();
            }
        }
    }

}
