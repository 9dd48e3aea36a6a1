/*
 * Walks a device through seven enrollment steps in a fixed order. Each request goes to the current
 * state object, which answers through the delegate. Two certificates are written first, then the
 * server and device certificates are read and checked, a device nonce is read, a Dbu nonce is
 * written, and last a session certificate is written. Command reads ask the delegate to write a
 * constant fixed for each state, and a data request in the direction a state does not use gets
 * nullCommand. Completion and certificate-status events drive the transitions.
 */
package com.nortafen.sdk.support.statemachine;

/**
 * The state machine implementation that ensures we carry out commands in the right order.
 */
public class DeviceTapToEnrollProtocolMachineImpl
        extends BaseStateMachine
        implements DeviceTapToEnrollProtocolMachine
{
    /**
     * Base for the seven states. Each state must handle the four request methods, while the
     * certificate, nonce and entry and exit events default to no-ops, so an event arriving in a
     * state that does not expect it is ignored.
     */
    private abstract class DeviceTapToEnrollProtocolMachineImplState
    {
        /**
         * Numeric tag from 0 to 6, set by each subclass in the order of the steps.
         */
        private int stateVal;

        public DeviceTapToEnrollProtocolMachineImplState(int stateVal)
        {
            this.stateVal = stateVal;
        }
        public abstract void statusWriteRequest(int value);
        public abstract void commandReadRequest(int cmd);
        public abstract void dataReadRequest(int offset, int length);
        public abstract void dataWriteRequest(int offset, int length);
        public void statusCertificateWriteComplete()
        {
        }
        public void statusCertificateValid()
        {
        }
        public void statusCertificateInvalid()
        {
        }
        public void onEntry()
        {
        }
        public void onExit()
        {
        }
        public void nonceReadComplete()
        {
        }
        public void nonceWriteComplete()
        {
        }
    }

    /**
     * Final state with no transition out, so each statusCertificateWriteComplete here calls
     * outer.enrollSuccess again.
     */
    private class SessionCertificateCommandState extends DeviceTapToEnrollProtocolMachineImplState
    {
        // 6 is SessionCertificate
        public SessionCertificateCommandState() { super(6); }


        @Override
        public void statusWriteRequest(int value)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.parseStatus(DeviceTapToEnrollProtocolMachineImpl.this, value);
        }

        /**
         * Every state passes its own fixed constant as the command and the received cmd as the
         * argument named encrypted.
         */
        @Override
        public void commandReadRequest(int cmd)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.writeCommand(DeviceTapToEnrollProtocolMachineImpl.this, 0x60000000, cmd);
        }

        /**
         * Reads are not part of this step. The delegate gets nullCommand with the requested length
         * as its second argument, which is how every state answers the direction it does not use.
         */
        @Override
        public void dataReadRequest(int offset, int length)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.nullCommand(DeviceTapToEnrollProtocolMachineImpl.this, length);
        }

        @Override
        public void dataWriteRequest(int offset, int length)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.writeSessionCertificate(DeviceTapToEnrollProtocolMachineImpl.this, offset, length);
        }

        /**
         * Overrides the base without the annotation. Success is reported only from this state,
         * once the session certificate write completes.
         */
        public void statusCertificateWriteComplete()
        {
            if(outer != null)
            {
                outer.enrollSuccess();
            }
        }
    }

    /**
     * Sixth state, entered after the device nonce read. Data writes carry the Dbu nonce through
     * writeDbuNonce, and a nonceWriteComplete moves on to the session certificate.
     */
    private class DbuNonceCommandState extends DeviceTapToEnrollProtocolMachineImplState
    {
        // 5 is DbuNonce
        public DbuNonceCommandState() { super(5); }

        @Override
        public void statusWriteRequest(int value)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.parseStatus(DeviceTapToEnrollProtocolMachineImpl.this, value);
        }

        @Override
        public void commandReadRequest(int cmd)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.writeCommand(DeviceTapToEnrollProtocolMachineImpl.this, 0x43000000, cmd);
        }

        @Override
        public void dataReadRequest(int offset, int length)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.nullCommand(DeviceTapToEnrollProtocolMachineImpl.this, length);
        }

        @Override
        public void dataWriteRequest(int offset, int length)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.writeDbuNonce(DeviceTapToEnrollProtocolMachineImpl.this, offset, length);
        }

        /**
         * nonceWriteComplete is acted on only here; the same event in any other state reaches the
         * base no-op.
         */
        @Override
        public void nonceWriteComplete()
        {
            DeviceTapToEnrollProtocolMachineImpl.this.switchState(new SessionCertificateCommandState());
        }
    }

    /**
     * Fifth state and the first step without a certificate. Data reads return the device nonce,
     * and nonceReadComplete is the only event that leaves it.
     */
    private class DeviceNonceCommandState extends DeviceTapToEnrollProtocolMachineImplState
    {
        // 4 is DeviceNonce
        public DeviceNonceCommandState() { super(4); }

        @Override
        public void statusWriteRequest(int value)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.parseStatus(DeviceTapToEnrollProtocolMachineImpl.this, value);
        }

        @Override
        public void commandReadRequest(int cmd)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.writeCommand(DeviceTapToEnrollProtocolMachineImpl.this, 0x40000000, cmd);
        }

        @Override
        public void dataReadRequest(int offset, int length)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.readDeviceNonce(DeviceTapToEnrollProtocolMachineImpl.this, offset, length);
        }

        @Override
        public void dataWriteRequest(int offset, int length)
        {
            // Data writes in this state are answered with nullCommand. Only nonceReadComplete advances the
            // state, so a nonceWriteComplete that arrives here is ignored.
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.nullCommand(DeviceTapToEnrollProtocolMachineImpl.this, length);
        }

        @Override
        public void nonceReadComplete()
        {
            DeviceTapToEnrollProtocolMachineImpl.this.switchState(new DbuNonceCommandState());

        }
    }

    /**
     * Fourth state, reached once the server certificate is valid. Data reads deliver the device
     * certificate, and the certificate status decides between the nonce steps and failure.
     */
    private class DeviceCertificateCommandState extends DeviceTapToEnrollProtocolMachineImplState
    {
        // 3 is DeviceCertificate
        public DeviceCertificateCommandState()
        {
            // 3 is DeviceCertificate
            super(3);
        }

        @Override
        public void statusWriteRequest(int value)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.parseStatus(DeviceTapToEnrollProtocolMachineImpl.this, value);
        }

        @Override
        public void commandReadRequest(int cmd)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.writeCommand(DeviceTapToEnrollProtocolMachineImpl.this, 0x29000000, cmd);
        }

        @Override
        public void dataReadRequest(int offset, int length)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.readDeviceCertificate(DeviceTapToEnrollProtocolMachineImpl.this, offset, length);
        }

        @Override
        public void dataWriteRequest(int offset, int length)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.nullCommand(DeviceTapToEnrollProtocolMachineImpl.this, length);
        }

        @Override
        public void statusCertificateValid()
        {
            DeviceTapToEnrollProtocolMachineImpl.this.switchState(new DeviceNonceCommandState());
        }

        /**
         * An invalid certificate reports enrollFailure but does not change state, so the machine
         * stays here; a later statusCertificateValid would still move on to the device nonce step.
         */
        @Override
        public void statusCertificateInvalid()
        {
            if(outer != null)
            {
                outer.enrollFailure();
            }
        }
    }

    /**
     * Third state and the first read step: data reads return the server certificate and data
     * writes get nullCommand.
     */
    private class ServerCertificateCommandState extends DeviceTapToEnrollProtocolMachineImplState
    {
        public ServerCertificateCommandState()
        {
            // 2 is ServerCertificate
            super(2);
        }

        @Override
        public void statusWriteRequest(int value)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.parseStatus(DeviceTapToEnrollProtocolMachineImpl.this, value);
        }

        @Override
        public void commandReadRequest(int cmd)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.writeCommand(DeviceTapToEnrollProtocolMachineImpl.this, 0x28000000, cmd);
        }

        @Override
        public void dataReadRequest(int offset, int length)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.readServerCertificate(DeviceTapToEnrollProtocolMachineImpl.this, offset, length);
        }

        @Override
        public void dataWriteRequest(int offset, int length)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.nullCommand(DeviceTapToEnrollProtocolMachineImpl.this, length);
        }

        /**
         * Example: the hardware write completes, the manufacturer write completes, and then a
         * valid server certificate leaves the machine in DeviceCertificateCommandState.
         */
        @Override
        public void statusCertificateValid()
        {
            DeviceTapToEnrollProtocolMachineImpl.this.switchState(new DeviceCertificateCommandState());
        }

        @Override
        public void statusCertificateInvalid()
        {
            if(outer != null)
            {
                outer.enrollFailure();
            }
        }
    }

    /**
     * Second state, entered when the hardware certificate write completes; data writes send the
     * manufacturer certificate.
     */
    private class DbuManufacturerCertificateCommandState extends DeviceTapToEnrollProtocolMachineImplState
    {
        public DbuManufacturerCertificateCommandState()
        {
            // 1 is ManufacturerCertificate
            super(1);
        }

        @Override
        public void statusWriteRequest(int value)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.parseStatus(DeviceTapToEnrollProtocolMachineImpl.this, value);
        }

        @Override
        public void commandReadRequest(int cmd)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.writeCommand(DeviceTapToEnrollProtocolMachineImpl.this, 0x22000000, cmd);
        }

        @Override
        public void dataReadRequest(int offset, int length)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.nullCommand(DeviceTapToEnrollProtocolMachineImpl.this, length);
        }

        @Override
        public void dataWriteRequest(int offset, int length)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.writeManufacturerCertificate(DeviceTapToEnrollProtocolMachineImpl.this, offset, length);
        }

        /**
         * statusCertificateWriteComplete advances states 0 and 1 and signals success in state 6.
         * States 2 through 5 do not override it, so it is ignored there.
         */
        @Override
        public void statusCertificateWriteComplete()
        {
            DeviceTapToEnrollProtocolMachineImpl.this.switchState(new ServerCertificateCommandState());
        }
    }

    /**
     * Starting state. The constructor enters it directly, so enrollStart runs while the machine is
     * still being built, before outer can have been set.
     */
    private class DbuHardwareCertificateCommandState extends DeviceTapToEnrollProtocolMachineImplState
    {
        public DbuHardwareCertificateCommandState()
        {
            // 0 is HardwareCertificate
            super(0);
        }

        @Override
        public void statusWriteRequest(int value)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.parseStatus(DeviceTapToEnrollProtocolMachineImpl.this, value);
        }

        @Override
        public void commandReadRequest(int cmd)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.writeCommand(DeviceTapToEnrollProtocolMachineImpl.this, 0x21000000, cmd);
        }

        @Override
        public void dataReadRequest(int offset, int length)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.nullCommand(DeviceTapToEnrollProtocolMachineImpl.this, length);
        }

        @Override
        public void dataWriteRequest(int offset, int length)
        {
            DeviceTapToEnrollProtocolMachineImpl.this.delegate.writeHardwareCertificate(DeviceTapToEnrollProtocolMachineImpl.this, offset, length);
        }

        @Override
        public void statusCertificateWriteComplete()
        {
            DeviceTapToEnrollProtocolMachineImpl.this.switchState(new DbuManufacturerCertificateCommandState());
        }

        /**
         * This is the only onEntry override. switchState never re-enters it, because no transition
         * leads back to this state.
         */
        @Override
        public void onEntry()
        {
            delegate.enrollStart(DeviceTapToEnrollProtocolMachineImpl.this);
        }
    }

    /**
     * Receives enrollSuccess and enrollFailure; it is null until
     * setDeviceConnectionProtocolMachine runs, and both uses check for null, so results reported
     * before then are dropped.
     */
    private DeviceConnectionProtocolMachine outer;
    private DeviceTapToEnrollProtocolMachineDelegate delegate;
    /**
     * Current state; every public method forwards to it, and only switchState replaces it.
     */
    private DeviceTapToEnrollProtocolMachineImplState state;

    public DeviceTapToEnrollProtocolMachineImpl(DeviceTapToEnrollProtocolMachineDelegate delegate)
    {
        super();
        // delegate must be set before onEntry below, because the first state's onEntry calls
        // delegate.enrollStart.
        this.delegate = delegate;
        this.state = new DbuHardwareCertificateCommandState();
        this.state.onEntry();
    }

    @Override
    public void setDeviceConnectionProtocolMachine(DeviceConnectionProtocolMachine outer)
    {
        this.outer = outer;
    }

    @Override
    public void statusWriteRequest(int value)
    {
        this.state.statusWriteRequest(value);
    }

    @Override
    public void commandReadRequest(int cmd)
    {
        this.state.commandReadRequest(cmd);
    }

    @Override
    public void dataReadRequest(int offset, int length)
    {
        this.state.dataReadRequest(offset, length);
    }

    @Override
    public void dataWriteRequest(int offset, int length)
    {
        this.state.dataWriteRequest(offset, length);
    }

    @Override
    public void statusCertificateWriteComplete()
    {
        this.state.statusCertificateWriteComplete();
    }

    @Override
    public void statusCertificateValid()
    {
        this.state.statusCertificateValid();
    }

    @Override
    public void statusCertificateInvalid()
    {
        this.state.statusCertificateInvalid();
    }

    @Override
    public void nonceReadComplete()
    {
        this.state.nonceReadComplete();
    }

    @Override
    public void nonceWriteComplete()
    {
        this.state.nonceWriteComplete();
    }

    /**
     * onExit of the old state runs before onEntry of the new one. No state here overrides onExit,
     * and the only onEntry work belongs to the starting state, which the constructor enters rather
     * than this method.
     */
    private void switchState(DeviceTapToEnrollProtocolMachineImplState state)
    {
        this.state.onExit();
        this.state = null;
        this.state = state;
        this.state.onEntry();
    }
}
