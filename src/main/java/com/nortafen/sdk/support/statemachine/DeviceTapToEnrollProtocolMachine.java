/*
 * Events accepted by the tap-to-enroll machine: device read and write requests, plus completion
 * and certificate-status signals that move it between steps.
 */
package com.nortafen.sdk.support.statemachine;

public interface DeviceTapToEnrollProtocolMachine
{
    void setDeviceConnectionProtocolMachine(DeviceConnectionProtocolMachine outer);

    void statusWriteRequest(int value);
    void commandReadRequest(int cmd);
    void dataReadRequest(int offset, int length);
    void dataWriteRequest(int offset, int length);
    void statusCertificateWriteComplete();
    void statusCertificateValid();
    void statusCertificateInvalid();
    void nonceReadComplete();
    void nonceWriteComplete();

}
