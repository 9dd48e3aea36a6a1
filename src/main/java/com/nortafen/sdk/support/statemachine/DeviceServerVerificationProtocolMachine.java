/*
 * Events accepted by the server-verification sub-machine: the outer connection machine it reports
 * to, authorization, write and server-response completions, and raw transfer requests.
 */
package com.nortafen.sdk.support.statemachine;

public interface DeviceServerVerificationProtocolMachine {
    void setDeviceConnectionProtocolMachine(DeviceConnectionProtocolMachine outer);
    void authorize();
    void writeComplete();
    void receivedServerResponse();
    void statusWriteRequest(int value);
    void commandReadRequest(int length);
    void dataReadRequest(int offset, int length);
    void dataWriteRequest(int offset, int length);
}
