/*
 * Interface for a client challenge-response machine. It is linked to an outer connection machine
 * and receives device data, status and command requests, along with the challenge outcome.
 */
package com.nortafen.sdk.support.statemachine;

public interface DeviceDbuClientChallengeResponseProtocolMachine {

    void setDeviceConnectionProtocolMachine(DeviceConnectionProtocolMachine outer);

    void dataReadRequest(final int offset, final int length);
    void dataWriteRequest(final int offset, final int length);
    void statusWriteRequest(int status);
    void commandReadRequest(int index);
    void statusChallengeHmacComplete();
    void challengeAccepted();
    void challengeDenied();

}
