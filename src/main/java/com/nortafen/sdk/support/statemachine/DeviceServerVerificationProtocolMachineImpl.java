/*
 * Runs a four-step server verification exchange. Each incoming device request goes to the current
 * state object, which either hands the work to the delegate or reports a protocol error to the
 * outer connection machine. The states run in a fixed line: Hmac writing, waiting on a network
 * reply, reading that reply, then challenge accepted. Only writeComplete, receivedServerResponse
 * and authorize move the machine forward. Every delegate callback receives this machine, so the
 * delegate reports progress by calling those events back on it.
 */
package com.nortafen.sdk.support.statemachine;

public class DeviceServerVerificationProtocolMachineImpl
        extends BaseStateMachine
        implements DeviceServerVerificationProtocolMachine
{
    /**
     * Base for the states. Every state must handle the four request methods, while the progress
     * events and the entry and exit hooks default to doing nothing, so an event that a state does
     * not override is ignored without any error.
     */
    private abstract class DeviceServerVerificationProtocolMachineImplState
    {
        /**
         * Numeric tag fixed by each subclass constructor, running 0 through 3 in protocol order.
         */
        private int stateVal;

        public DeviceServerVerificationProtocolMachineImplState(int stateVal)
        {
            this.stateVal = stateVal;
        }
        public abstract void statusWriteRequest(int value);
        public abstract void commandReadRequest(int cmd);
        public abstract void dataReadRequest(int offset, int length);
        public abstract void dataWriteRequest(int offset, int length);
        public void writeComplete()
        {
        }
        public void receivedServerResponse()
        {
        }
        public void authorize()
        {
        }
        public void onEntry()
        {
        }
        public void onExit()
        {
        }

    }

    /**
     * Starting state, set by the constructor. Data writes feed the Hmac through the delegate,
     * while data reads and command reads are reported as errors.
     */
    private class HmacWriteState extends DeviceServerVerificationProtocolMachineImplState
    {
        public HmacWriteState()
        {
            // 0 is HmacWrite, the starting state
            super(0);
        }

        /**
         * Status writes go to parseStatus in every state, so status handling does not depend on
         * where the protocol stands.
         */
        @Override
        public void statusWriteRequest(int value)
        {
            DeviceServerVerificationProtocolMachineImpl.this.delegate.parseStatus(DeviceServerVerificationProtocolMachineImpl.this, value);
        }

        /**
         * outer.error is reached only when outer has been set; with no outer the request is
         * dropped and the state stays as it is, and every error branch below follows the same
         * rule.
         */
        @Override
        public void commandReadRequest(int cmd)
        {
            //This is wrong, invalid command
            if(DeviceServerVerificationProtocolMachineImpl.this.outer != null)
            {
                DeviceServerVerificationProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void dataReadRequest(int offset, int length)
        {
            //This is wrong, invalid command
            if(DeviceServerVerificationProtocolMachineImpl.this.outer != null)
            {
                DeviceServerVerificationProtocolMachineImpl.this.outer.error();
            }
        }

        /**
         * Each data write triggers one updateHmac call; offset and length are not forwarded to the
         * delegate.
         */
        @Override
        public void dataWriteRequest(int offset, int length)
        {
            //Update Hmac
            DeviceServerVerificationProtocolMachineImpl.this.delegate.updateHmac(DeviceServerVerificationProtocolMachineImpl.this);
        }

        /**
         * Overrides the base no-op without the annotation. Leaving this state starts the network
         * call within this same call, because switchState runs the next state's onEntry before
         * returning.
         */
        public void writeComplete()
        {
            //Switch states; the next state makes the network request on entry
            DeviceServerVerificationProtocolMachineImpl.this.switchState(new ServerResponseWaitState());
        }

    }


    /**
     * Second state. Command reads are answered with the delegate's server-wait command while the
     * network reply is pending, and data in either direction counts as an error.
     */
    private class ServerResponseWaitState extends DeviceServerVerificationProtocolMachineImplState
    {
        public ServerResponseWaitState()
        {
            // 1 is ServerResponseWait
            super(1);
        }

        @Override
        public void statusWriteRequest(int value)
        {
            DeviceServerVerificationProtocolMachineImpl.this.delegate.parseStatus(DeviceServerVerificationProtocolMachineImpl.this, value);
        }

        @Override
        public void commandReadRequest(int cmd)
        {
            DeviceServerVerificationProtocolMachineImpl.this.delegate.writeServerWaitCommand(DeviceServerVerificationProtocolMachineImpl.this);
        }

        @Override
        public void dataReadRequest(int offset, int length)
        {
            //This is wrong, invalid command
            if(DeviceServerVerificationProtocolMachineImpl.this.outer != null)
            {
                DeviceServerVerificationProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void dataWriteRequest(int offset, int length)
        {
            //This is wrong, invalid command
            if(DeviceServerVerificationProtocolMachineImpl.this.outer != null)
            {
                DeviceServerVerificationProtocolMachineImpl.this.outer.error();
            }
        }

        /**
         * Only this state reacts to receivedServerResponse; the same event in any other state
         * reaches the base no-op and is ignored.
         */
        public void receivedServerResponse()
        {
            //Switch to reading the server response
            DeviceServerVerificationProtocolMachineImpl.this.switchState(new ServerResponseReadState());
        }

        /**
         * Runs from switchState right after the Hmac state's onExit, so one network call is made
         * for each entry into this state.
         */
        @Override
        public void onEntry()
        {
            //Get a response back from the internet for what to do
            DeviceServerVerificationProtocolMachineImpl.this.delegate.makeNetworkCall(DeviceServerVerificationProtocolMachineImpl.this);
        }

    }

    /**
     * Third state: command reads now yield the server-complete command and data reads fetch the
     * reply through readServerResponse, while data writes are an error.
     */
    private class ServerResponseReadState extends DeviceServerVerificationProtocolMachineImplState
    {
        public ServerResponseReadState()
        {
            // 2 is ServerResponseRead
            super(2);
        }

        @Override
        public void statusWriteRequest(int value)
        {
            DeviceServerVerificationProtocolMachineImpl.this.delegate.parseStatus(DeviceServerVerificationProtocolMachineImpl.this, value);
        }

        @Override
        public void commandReadRequest(int cmd)
        {
            DeviceServerVerificationProtocolMachineImpl.this.delegate.writeServerCompleteCommand(DeviceServerVerificationProtocolMachineImpl.this);
        }

        @Override
        public void dataReadRequest(int offset, int length)
        {
            DeviceServerVerificationProtocolMachineImpl.this.delegate.readServerResponse(DeviceServerVerificationProtocolMachineImpl.this);
        }

        @Override
        public void dataWriteRequest(int offset, int length)
        {
            //This is wrong, invalid command
            if(DeviceServerVerificationProtocolMachineImpl.this.outer != null)
            {
                DeviceServerVerificationProtocolMachineImpl.this.outer.error();
            }
        }

        /**
         * The first authorize only moves to ServerChallengeAcceptedState and does not notify
         * outer. For example, two authorize calls in a row here give one transition and then one
         * outer.authorize from the new state.
         */
        public void authorize()
        {
            //Switch to the challenge accepted state
            DeviceServerVerificationProtocolMachineImpl.this.switchState(new ServerChallengeAcceptedState());
        }
    }

    /**
     * Final state with no transition out, so each further authorize call reaches outer.authorize
     * again.
     */
    private class ServerChallengeAcceptedState extends DeviceServerVerificationProtocolMachineImplState
    {
        public ServerChallengeAcceptedState()
        {
            // 3 is ServerChallengeAccepted
            super(3);
        }


        @Override
        public void statusWriteRequest(int value)
        {
            DeviceServerVerificationProtocolMachineImpl.this.delegate.parseStatus(DeviceServerVerificationProtocolMachineImpl.this, value);
        }

        /**
         * Command reads in this state return the challenge command from the delegate.
         */
        @Override
        public void commandReadRequest(int cmd)
        {
            DeviceServerVerificationProtocolMachineImpl.this.delegate.writeChallengeCommand(DeviceServerVerificationProtocolMachineImpl.this);
        }

        @Override
        public void dataReadRequest(int offset, int length)
        {
            //This is wrong, invalid command
            if(DeviceServerVerificationProtocolMachineImpl.this.outer != null)
            {
                DeviceServerVerificationProtocolMachineImpl.this.outer.error();
            }
        }

        @Override
        public void dataWriteRequest(int offset, int length)
        {
            //This is wrong, invalid command
            if(DeviceServerVerificationProtocolMachineImpl.this.outer != null)
            {
                DeviceServerVerificationProtocolMachineImpl.this.outer.error();
            }
        }

        public void authorize()
        {
            //Notify
            if(DeviceServerVerificationProtocolMachineImpl.this.outer != null)
            {
                DeviceServerVerificationProtocolMachineImpl.this.outer.authorize();
            }
        }
    }

    /**
     * Connection machine that receives error and authorize; it is null until
     * setDeviceConnectionProtocolMachine runs, and every use checks for null first.
     */
    private DeviceConnectionProtocolMachine outer;
    private DeviceServerVerificationProtocolMachineDelegate delegate;
    /**
     * Current state; every public request method forwards to it, and only switchState replaces it.
     */
    private DeviceServerVerificationProtocolMachineImplState state;

    public DeviceServerVerificationProtocolMachineImpl(DeviceServerVerificationProtocolMachineDelegate delegate)
    {
        super();
        // delegate is assigned before the first state is created and entered, since the state
        // methods reach it through the enclosing instance.
        this.delegate = delegate;
        this.state = new HmacWriteState();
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
    public void writeComplete()
    {
        this.state.writeComplete();
    }

    @Override
    public void receivedServerResponse()
    {
        this.state.receivedServerResponse();
    }

    @Override
    public void authorize()
    {
        this.state.authorize();
    }

    /**
     * onExit of the old state runs before onEntry of the new one. The new state is current before
     * its onEntry runs, so the delegate calls made from ServerResponseWaitState's onEntry can
     * already reach the new state.
     */
    private void switchState(DeviceServerVerificationProtocolMachineImplState state)
    {
        this.state.onExit();
        this.state = null;
        this.state = state;
        this.state.onEntry();
    }
}
