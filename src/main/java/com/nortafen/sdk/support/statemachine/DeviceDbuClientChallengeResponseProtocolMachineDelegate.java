/*
 * Callbacks that the client challenge machine makes: sending the nonce, computing and receiving
 * the HMAC, parsing status and validating the HMAC.
 */
package com.nortafen.sdk.support.statemachine;

public interface DeviceDbuClientChallengeResponseProtocolMachineDelegate {
    void sendNonce();
    void computeHmac();
    void receiveHmac();
    void parseStatus(DeviceDbuClientChallengeResponseProtocolMachine machine);
    void validateHmac(DeviceDbuClientChallengeResponseProtocolMachine machine);
}
