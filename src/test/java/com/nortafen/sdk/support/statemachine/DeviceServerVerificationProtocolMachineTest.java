package com.nortafen.sdk.support.statemachine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The lock asks the phone to have the server verify its challenge: steps in order, and a request out of turn. */
public class DeviceServerVerificationProtocolMachineTest {

    private final List<String> calls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type, String prefix) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    calls.add(prefix + method.getName());
                    return null;
                });
    }

    private DeviceServerVerificationProtocolMachine machine() {
        DeviceServerVerificationProtocolMachine machine = new DeviceServerVerificationProtocolMachineImpl(
                recorder(DeviceServerVerificationProtocolMachineDelegate.class, ""));
        // The outer. prefix keeps calls to the connection machine apart from delegate calls in the
        // one list.
        machine.setDeviceConnectionProtocolMachine(recorder(DeviceConnectionProtocolMachine.class, "outer."));
        return machine;
    }

    @Test
    public void verificationRunsHmacServerCallResponseThenAuthorizes() {
        DeviceServerVerificationProtocolMachine machine = machine();
        machine.dataWriteRequest(0, 16);
        machine.writeComplete();
        machine.commandReadRequest(0);
        // Records nothing itself; it turns the next command read from the wait command into the
        // complete command.
        machine.receivedServerResponse();
        machine.commandReadRequest(0);
        machine.dataReadRequest(0, 16);
        machine.authorize();
        // The second authorize records nothing: the exchange authorizes only once.
        machine.authorize();

        assertEquals(Arrays.asList("updateHmac", "makeNetworkCall", "writeServerWaitCommand",
                "writeServerCompleteCommand", "readServerResponse", "outer.authorize"), calls);
    }

    @Test
    public void requestsOutOfTurnAreErrorsAndDoNotAdvance() {
        DeviceServerVerificationProtocolMachine machine = machine();
        machine.dataReadRequest(0, 16);        // nothing to read before the HMAC is written
        machine.receivedServerResponse();      // ignored: no server call yet
        // A command read before the HMAC is written is an error too.
        machine.commandReadRequest(0);
        machine.writeComplete();
        machine.dataWriteRequest(0, 16);       // no writes while waiting for the server
        machine.authorize();                   // ignored before the response is read

        assertEquals(Arrays.asList("outer.error", "outer.error", "makeNetworkCall", "outer.error"), calls);
    }
}
