/*
 * Drives one device through a fixed, forward-only key-present sequence: a permission certificate
 * check, hardware and manufacturer certificate writes, a server certificate read, device HMAC and
 * device certificate reads, a nonce write, an HMAC read, and a final toggle-lock command. Each
 * public event method forwards to the current inner state object. That object either hands a byte
 * transfer to the delegate, moves on through switchState, or reports error, failure or success to
 * the outer connection machine. Raw status values always go to delegate.parseStatus, and every
 * call to switchState comes from one of the status* methods.
 */
package com.nortafen.sdk.support.statemachine;

public class DeviceKeyPresentProtocolMachineImpl extends BaseStateMachine implements DeviceKeyPresentProtocolMachine {
    /**
     * The current step receives every public event and is replaced only by switchState. It is
     * never moved backwards.
     */
    private DeviceKeyPresentProtocolMachineImplState state;
    /**
     * Performs all byte transfers and status parsing. It must be non-null before construction
     * ends, because the first step's onEntry calls it from inside the constructor.
     */
    private DeviceKeyPresentProtocolMachineDelegate delegate;
    /**
     * Each error, failure and success report is guarded by a null check, so while this is unset
     * those reports are dropped without effect.
     */
    private DeviceConnectionProtocolMachine outer;

    /**
     * Installs step 0 and runs its onEntry at once, so delegate.keyPresentStart is called before
     * setDeviceConnectionProtocolMachine can have run. Anything that step reports to outer during
     * that callback is lost.
     */
    public DeviceKeyPresentProtocolMachineImpl(DeviceKeyPresentProtocolMachineDelegate delegate, long timeoutInMillis) {
        this.delegate = delegate;
        this.state = new WaitForPermissionCertificateRequestState(timeoutInMillis);
        this.state.onEntry();
    }

    @Override
    public void setDeviceConnectionProtocolMachine(DeviceConnectionProtocolMachine outer) {
        // Later reports from the inner states go to whichever machine was set last.
        this.outer = outer;
    }

    @Override
    public void error() {
        // Every step answers error by passing it straight to outer, so this machine has no local
        // recovery path.
        this.state.error();
    }

    @Override
    public void statusWriteRequest(int value) {
        // Every step passes the raw value unchanged to delegate.parseStatus, and no transition
        // happens here.
        this.state.statusWriteRequest(value);
    }

    @Override
    public void commandReadRequest(int length) {
        // Steps that send a command write their own fixed command value here. Step 0 and step 7
        // treat a command read as a protocol error.
        this.state.commandReadRequest(length);
    }

    @Override
    public void dataReadRequest(int offset, int length) {
        // Reads are served in steps 0, 3, 4, 5 and 7. In every other step a read escalates to
        // outer.error.
        this.state.dataReadRequest(offset, length);
    }

    @Override
    public void dataWriteRequest(int offset, int length) {
        // Writes are served in steps 1, 2 and 6. In every other step a write escalates to
        // outer.error.
        this.state.dataWriteRequest(offset, length);
    }

    @Override
    public void statusValidPermissionCertificate() {
        // Only step 0 overrides this, so in every other step the base no-op ignores it.
        this.state.statusValidPermissionCertificate();
    }

    @Override
    public void statusInvalidPermissionCertificate() {
        // Only step 0 overrides this. It reports keyPresentFailure but leaves the step unchanged.
        this.state.statusInvalidPermissionCertificate();
    }

    @Override
    public void statusCertificateWriteComplete() {
        // Handled in steps 1 and 2, taking 1 to 2 and 2 to 3. It is ignored elsewhere.
        this.state.statusCertificateWriteComplete();
    }

    @Override
    public void statusCertificateValid() {
        // The same event leads to different transitions depending on the step. For example, in
        // step 3 it moves to step 4, and in step 5 it moves to step 6.
        this.state.statusCertificateValid();
    }

    @Override
    public void statusCertificateInvalid() {
        // Handled in steps 3 and 5, where it reports failure to outer without switching. It is
        // ignored elsewhere.
        this.state.statusCertificateInvalid();
    }

    @Override
    public void statusDeviceHmacReadComplete() {
        // Only step 4 overrides this, moving to step 5.
        this.state.statusDeviceHmacReadComplete();
    }

    @Override
    public void statusReadHmac() {
        // Only step 6 overrides this, moving to step 7.
        this.state.statusReadHmac();
    }

    @Override
    public void statusKeyDerivationSuccess() {
        // Only step 7 overrides this, moving to the final step 8.
        this.state.statusKeyDerivationSuccess();
    }

    /**
     * The old step's onExit runs before the new step is installed and its onEntry runs. Since this
     * is called from inside a state's own handler, that handler must do nothing further with state
     * after the call.
     */
    private void switchState(DeviceKeyPresentProtocolMachineImplState state) {
        this.state.onExit();
        this.state = null;
        this.state = state;
        this.state.onEntry();
    }

    /**
     * error and the four transfer events are abstract, so every step must decide how to handle
     * them. The status* events default to no-ops, so a status a step does not expect is silently
     * ignored.
     */
    private abstract class DeviceKeyPresentProtocolMachineImplState {
        /**
         * The step's ordinal, from 0 to 8 in sequence order, is fixed by each subclass
         * constructor.
         */
        private int stateVal;
        public DeviceKeyPresentProtocolMachineImplState(int stateVal) {
            this.stateVal = stateVal;
        }

        public void onEntry() { }
        public void onExit() { }

        public abstract void error();
        public abstract void statusWriteRequest(int value);
        public abstract void commandReadRequest(int length);
        public abstract void dataReadRequest(int offset, int length);
        public abstract void dataWriteRequest(int offset, int length);
        public void statusValidPermissionCertificate() { }
        public void statusInvalidPermissionCertificate() { }
        public void statusCertificateWriteComplete() { }
        public void statusCertificateValid() { }
        public void statusCertificateInvalid() { }
        public void statusDeviceHmacReadComplete() { }
        public void statusReadHmac() { }
        public void statusKeyDerivationSuccess() { }
    }

    /**
     * Step 0 serves the device's read of the permission certificate. A valid status advances to
     * step 1, and an invalid one reports failure while staying here.
     */
    private class WaitForPermissionCertificateRequestState extends DeviceKeyPresentProtocolMachineImplState {
        public WaitForPermissionCertificateRequestState(long timeoutInMillis) {
            super(0);
        }

        @Override
        public void onEntry() {
            // Announces the start of the exchange to the delegate. Because this is the initial
            // step, this runs from the outer constructor and passes the machine itself.
            DeviceKeyPresentProtocolMachineImpl.this.delegate.keyPresentStart(DeviceKeyPresentProtocolMachineImpl.this);
        }

        @Override
        public void error() {
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void statusWriteRequest(int value) {
            DeviceKeyPresentProtocolMachineImpl.this.delegate.parseStatus(DeviceKeyPresentProtocolMachineImpl.this, value);
        }

        @Override
        public void commandReadRequest(int length) {
            // No command belongs to this step, so a command read is treated as a protocol error.
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            // The device pulls the permission certificate in chunks, each given by offset and
            // length.
            DeviceKeyPresentProtocolMachineImpl.this.delegate.readPermissionCertificate(DeviceKeyPresentProtocolMachineImpl.this, offset, length);
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void statusValidPermissionCertificate() {
            DeviceKeyPresentProtocolMachineImpl.this.switchState(new DbuHardwareCertificateCommandState());
        }

        @Override
        public void statusInvalidPermissionCertificate() {
            // Failure is reported without a switch, so any later events are still handled by this
            // step.
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.keyPresentFailure();
            }
        }
    }

    /**
     * Step 1 answers a command read with its fixed command value, then serves writes of the
     * hardware certificate. A write-complete status advances to step 2.
     */
    private class DbuHardwareCertificateCommandState extends DeviceKeyPresentProtocolMachineImplState {
        public DbuHardwareCertificateCommandState() {
            super(1);
        }

        @Override
        public void error() {
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void statusWriteRequest(int value) {
            DeviceKeyPresentProtocolMachineImpl.this.delegate.parseStatus(DeviceKeyPresentProtocolMachineImpl.this, value);
        }

        @Override
        public void commandReadRequest(int length) {
            // The long constant is passed through unchanged together with the length the device
            // asked for.
            DeviceKeyPresentProtocolMachineImpl.this.delegate.
                    writeCommand(DeviceKeyPresentProtocolMachineImpl.this, 553648128L, length);
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            DeviceKeyPresentProtocolMachineImpl.this.delegate.writeHardwareCertificate(DeviceKeyPresentProtocolMachineImpl.this, offset, length);
        }

        @Override
        public void statusCertificateWriteComplete() {
            DeviceKeyPresentProtocolMachineImpl.this.switchState(new DbuManufacturerCertificateCommandState());
        }
    }

    /**
     * Step 2 has the same shape as step 1 but uses its own command value and the manufacturer
     * certificate. Write-complete advances to step 3.
     */
    private class DbuManufacturerCertificateCommandState extends DeviceKeyPresentProtocolMachineImplState {
        public DbuManufacturerCertificateCommandState() {
            super(2);
        }

        @Override
        public void error() {
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void statusWriteRequest(int value) {
            DeviceKeyPresentProtocolMachineImpl.this.delegate.parseStatus(DeviceKeyPresentProtocolMachineImpl.this, value);
        }

        @Override
        public void commandReadRequest(int length) {
            DeviceKeyPresentProtocolMachineImpl.this.delegate.
                    writeCommand(DeviceKeyPresentProtocolMachineImpl.this, 570425344L, length);
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            DeviceKeyPresentProtocolMachineImpl.this.delegate.writeManufacturerCertificate(DeviceKeyPresentProtocolMachineImpl.this, offset, length);
        }

        @Override
        public void statusCertificateWriteComplete() {
            DeviceKeyPresentProtocolMachineImpl.this.switchState(new ServerCertificateCommandState());
        }
    }

    /**
     * Step 3 sends its command value and serves reads of the server certificate. A valid status
     * moves to step 4, and an invalid one reports failure and stays.
     */
    private class ServerCertificateCommandState extends DeviceKeyPresentProtocolMachineImplState {
        public ServerCertificateCommandState() {
            super(3);
        }

        @Override
        public void error() {
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void statusWriteRequest(int value) {
            DeviceKeyPresentProtocolMachineImpl.this.delegate.parseStatus(DeviceKeyPresentProtocolMachineImpl.this, value);
        }

        @Override
        public void commandReadRequest(int length) {
            DeviceKeyPresentProtocolMachineImpl.this.delegate.
                    writeCommand(DeviceKeyPresentProtocolMachineImpl.this, 671088640L, length);
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            DeviceKeyPresentProtocolMachineImpl.this.delegate.readServerCertificate(DeviceKeyPresentProtocolMachineImpl.this, offset, length);
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void statusCertificateValid() {
            DeviceKeyPresentProtocolMachineImpl.this.switchState(new DeviceHmacCommandState());
        }

        @Override
        public void statusCertificateInvalid() {
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.keyPresentFailure();
            }
        }
    }

    /**
     * Step 4 sends its command value and serves reads of the device HMAC. The read-complete status
     * advances to step 5.
     */
    private class DeviceHmacCommandState extends DeviceKeyPresentProtocolMachineImplState {
        public DeviceHmacCommandState() {
            super(4);
        }

        @Override
        public void error() {
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void statusWriteRequest(int value) {
            DeviceKeyPresentProtocolMachineImpl.this.delegate.parseStatus(DeviceKeyPresentProtocolMachineImpl.this, value);
        }

        @Override
        public void commandReadRequest(int length) {
            DeviceKeyPresentProtocolMachineImpl.this.delegate.
                    writeCommand(DeviceKeyPresentProtocolMachineImpl.this, 704643072L, length);
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            DeviceKeyPresentProtocolMachineImpl.this.delegate.readDeviceHmac(DeviceKeyPresentProtocolMachineImpl.this, offset, length);
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void statusDeviceHmacReadComplete() {
            DeviceKeyPresentProtocolMachineImpl.this.switchState(new DeviceCertificateCommandState());
        }
    }

    /**
     * Step 5 sends its command value and serves reads of the device certificate. A valid status
     * moves to step 6, and an invalid one reports failure and stays.
     */
    private class DeviceCertificateCommandState extends DeviceKeyPresentProtocolMachineImplState {
        public DeviceCertificateCommandState() {
            super(5);
        }

        @Override
        public void error() {
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void statusWriteRequest(int value) {
            DeviceKeyPresentProtocolMachineImpl.this.delegate.parseStatus(DeviceKeyPresentProtocolMachineImpl.this, value);
        }

        @Override
        public void commandReadRequest(int length) {
            DeviceKeyPresentProtocolMachineImpl.this.delegate.
                    writeCommand(DeviceKeyPresentProtocolMachineImpl.this, 687865856L, length);
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            DeviceKeyPresentProtocolMachineImpl.this.delegate.readDeviceCertificate(DeviceKeyPresentProtocolMachineImpl.this, offset, length);
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void statusCertificateValid() {
            DeviceKeyPresentProtocolMachineImpl.this.switchState(new PreAuthChallengeResponseWaitState());
        }

        @Override
        public void statusCertificateInvalid() {
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.keyPresentFailure();
            }
        }
    }

    /**
     * Step 6 sends its command value and serves writes of the nonce. The read-HMAC status advances
     * to step 7.
     */
    private class PreAuthChallengeResponseWaitState extends DeviceKeyPresentProtocolMachineImplState {
        public PreAuthChallengeResponseWaitState() {
            super(6);
        }

        @Override
        public void error() {
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void statusWriteRequest(int value) {
            DeviceKeyPresentProtocolMachineImpl.this.delegate.parseStatus(DeviceKeyPresentProtocolMachineImpl.this, value);
        }

        @Override
        public void commandReadRequest(int length) {
            DeviceKeyPresentProtocolMachineImpl.this.delegate.
                    writeCommand(DeviceKeyPresentProtocolMachineImpl.this, 1140850688L, length);
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            DeviceKeyPresentProtocolMachineImpl.this.delegate.writeNonce(DeviceKeyPresentProtocolMachineImpl.this, offset, length);
        }

        @Override
        public void statusReadHmac() {
            DeviceKeyPresentProtocolMachineImpl.this.switchState(new ReadHmacWaitState());
        }
    }

    /**
     * Step 7 sends no command and serves reads of the HMAC. A key-derivation success status
     * advances to the final step.
     */
    private class ReadHmacWaitState extends DeviceKeyPresentProtocolMachineImplState {
        public ReadHmacWaitState() {
            super(7);
        }

        @Override
        public void error() {
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void statusWriteRequest(int value) {
            DeviceKeyPresentProtocolMachineImpl.this.delegate.parseStatus(DeviceKeyPresentProtocolMachineImpl.this, value);
        }

        @Override
        public void commandReadRequest(int length) {
            // A command read is an error here because this step only expects data reads.
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            DeviceKeyPresentProtocolMachineImpl.this.delegate.readHmac(DeviceKeyPresentProtocolMachineImpl.this, offset, length);
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void statusKeyDerivationSuccess() {
            DeviceKeyPresentProtocolMachineImpl.this.switchState(new ToggleLockCommandState());
        }
    }

    /**
     * Step 8 is the final step. It overrides no status handler, so nothing switches away from it
     * and the machine stays here.
     */
    private class ToggleLockCommandState extends DeviceKeyPresentProtocolMachineImplState {
        public ToggleLockCommandState() {
            super(8);
        }

        @Override
        public void error() {
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void statusWriteRequest(int value) {
            DeviceKeyPresentProtocolMachineImpl.this.delegate.parseStatus(DeviceKeyPresentProtocolMachineImpl.this, value);
        }

        @Override
        public void commandReadRequest(int length) {
            // The command is written before success is reported, so outer sees success only after
            // the delegate has received the command. A repeated command read writes the command
            // again and reports success again.
            DeviceKeyPresentProtocolMachineImpl.this.delegate.
                    writeCommand(DeviceKeyPresentProtocolMachineImpl.this, 268435456L, length);

            // This is where we transition to the outer state.
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.keyPresentSuccess();
            }
        }

        @Override
        public void dataReadRequest(int offset, int length) {
            // No data transfer belongs to this step, so both reads and writes escalate to
            // outer.error.
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void dataWriteRequest(int offset, int length) {
            if (DeviceKeyPresentProtocolMachineImpl.this.outer != null) {
                DeviceKeyPresentProtocolMachineImpl.this.outer.error();
            }
        }
    }
}
