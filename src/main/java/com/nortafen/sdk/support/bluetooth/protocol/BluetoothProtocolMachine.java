package com.nortafen.sdk.support.bluetooth.protocol;

/**
 * Interface representing a protocol that can be used to communicate with a device over Bluetooth.
 */
public interface BluetoothProtocolMachine {
    void writeCertificateData(byte[] payload);
    /**
     * Connection events from the transport are forwarded to the machine.
     */
    void handleConnection(boolean isConnectingToDevice);
    void handleDisconnection(Boolean fireCallback);
    void handleEstablishConnectionFailure();
    void prepareResponseForDataWriteRequest(byte[] payload);
    void prepareResponseForDataReadRequest();
    void prepareResponseForCommandReadRequest();
    void prepareResponseForStatusWriteRequest(byte[] payload);
    void readCertificateData();
    /**
     * Returns the bytes prepared by the last prepareResponseFor call.
     */
    byte[] getResponse();
}
