/*
 * Interface for the key-present machine. It takes device data, status and command requests, status
 * events from the outer connection machine, and errors. It is bound to that outer machine through
 * setDeviceConnectionProtocolMachine.
 */
package com.nortafen.sdk.support.statemachine;

public interface DeviceKeyPresentProtocolMachine {

    void setDeviceConnectionProtocolMachine(DeviceConnectionProtocolMachine outer);

    /*
     * Data / command
     */
    void dataReadRequest(final int offset, final int length);
    void dataWriteRequest(final int offset, final int length);
    void statusWriteRequest(int status);
    void commandReadRequest(int index);

    /*
     * Outer Status Events
     */
    void statusDeviceHmacReadComplete();
    void statusReadHmac();
    void statusCertificateWriteComplete();
    void statusKeyDerivationSuccess();
    void statusValidPermissionCertificate();
    void statusInvalidPermissionCertificate();
    void statusCertificateValid();
    void statusCertificateInvalid();

    void error();

}
