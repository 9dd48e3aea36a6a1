/*
 * Callbacks for the challenge-response machine: status parsing, null command replies, and HMAC
 * setup, update, finalization and read.
 */
package com.nortafen.sdk.support.statemachine;

public interface DeviceChallengeResponseProtocolMachineDelegate {

    void finalizeHmac();

    void hmacSetup();

    void nullCommand();

    void parseStatus(DeviceChallengeResponseProtocolMachine machine);

    void readHmac();

    void updateHmac();
}
