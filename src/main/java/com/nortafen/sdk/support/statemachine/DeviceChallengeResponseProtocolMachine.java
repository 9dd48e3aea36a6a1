/*
 * Events for a challenge-response exchange nested inside a DeviceConnectionProtocolMachine. The
 * outer machine is attached through the setter and is told about errors and about whether the
 * challenge was accepted.
 */
package com.nortafen.sdk.support.statemachine;

public interface DeviceChallengeResponseProtocolMachine {

    void setDeviceConnectionProtocolMachine(DeviceConnectionProtocolMachine outer);

    DeviceConnectionProtocolMachine getDeviceConnectionProtocolMachine();
    void error();

    void commandReadRequest(int commandId);
    void dataReadRequest(int dataOffset, int dataLength);

    void statusWriteRequest(int offset);
    void statusChallengeDenied();
    void statusChallengeAccepted();
    void statusChallengeHmac();
    void statusChallengeNonce();

    void dataWriteRequest(int dataOffset, int dataValue);

}
