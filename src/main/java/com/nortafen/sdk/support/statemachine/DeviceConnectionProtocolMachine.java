/*
 * Events for the outer connection protocol machine: connect and disconnect, authorization results,
 * status, data and command requests, enrollment, key presence, firmware upgrade and
 * challenge-response steps. A nested DeviceChallengeResponseProtocolMachineImpl calls its error,
 * authorize and unauthorize methods when the challenge fails, is accepted or is denied, but only
 * if an outer machine has been set.
 */
package com.nortafen.sdk.support.statemachine;

public interface DeviceConnectionProtocolMachine {

    void connect();

    void disconnect();

    void authorize();

    void unauthorize();

    void statusWriteRequest(int offset);

    void statusChallengeUUIDComplete();

    void enrollFailure();

    void enrollSuccess();

    void firmwareUpgradeAuthorized();

    void firmwareUpgradeBeginSuccess(long chunkSize);

    void firmwareUpgradeSuccess();

    void lockKeyPresent();

    void requireServerVerification();

    void statusChallengeUUID();

    void lockKnown();

    void keyPresentSuccess();

    void keyPresentFailure();

    void challengeDbu();

    void tapToEnrollAuthorized();

    void statusTapToEnrollBeginSuccess(long maxChunkSize);

    void statusTapToEnrollBeginFailure();

    void statusKeyPresentBeginSuccess(long maxChunkSize);

    void challengeResponseCommand(long challengeCommand);

    void error();

    void dataReadRequest(int offset, int length);

    void dataWriteRequest(int offset, int value);

    void commandReadRequest(int offset);
}
