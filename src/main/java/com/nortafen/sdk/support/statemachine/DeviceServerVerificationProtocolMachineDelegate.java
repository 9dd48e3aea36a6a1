/*
 * Callbacks the server-verification sub-machine uses to act. Each receives the calling machine and
 * covers updating the HMAC, writing the challenge and server wait and complete commands, reading
 * the server response, making a network call, or parsing status.
 */
package com.nortafen.sdk.support.statemachine;

public interface DeviceServerVerificationProtocolMachineDelegate {
    void updateHmac(DeviceServerVerificationProtocolMachine machine);
    void writeChallengeCommand(DeviceServerVerificationProtocolMachine machine);
    void writeServerWaitCommand(DeviceServerVerificationProtocolMachine machine);
    void writeServerCompleteCommand(DeviceServerVerificationProtocolMachine machine);
    void readServerResponse(DeviceServerVerificationProtocolMachine machine);
    void makeNetworkCall(DeviceServerVerificationProtocolMachine machine);
    void parseStatus(DeviceServerVerificationProtocolMachine machine, int value);
}
