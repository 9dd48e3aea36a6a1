/*
 * Callbacks that a key-present machine uses. They start the exchange and parse status. They read
 * certificates and HMACs and write the nonce and certificates over given offset and length ranges.
 * They also write back a command together with a key index.
 */
package com.nortafen.sdk.support.statemachine;

public interface DeviceKeyPresentProtocolMachineDelegate {
    /*
     * Start key present
     */
    void keyPresentStart(DeviceKeyPresentProtocolMachine keyPresentProtocolMachine);

    /*
     * Read status
     */
    void parseStatus(DeviceKeyPresentProtocolMachine machine, int status);


    /**
     * Each read receives the requesting machine, so replies can be routed back to it.
     */
    void readDeviceCertificate(DeviceKeyPresentProtocolMachine machine, int offset, int length);
    void readDeviceHmac(DeviceKeyPresentProtocolMachine machine, int offset, int length);
    void readServerCertificate(DeviceKeyPresentProtocolMachine machine, int offset, int length);
    void readHmac(DeviceKeyPresentProtocolMachine machine, int offset, int length);
    void readPermissionCertificate(DeviceKeyPresentProtocolMachine machine, int offset, int length);


    /**
     * Writes take the same machine, offset and length arguments as the reads above.
     */
    void writeNonce(DeviceKeyPresentProtocolMachine machine, int offset, int length);
    void writeHardwareCertificate(DeviceKeyPresentProtocolMachine machine, int offset, int length);
    void writeManufacturerCertificate(DeviceKeyPresentProtocolMachine machine, int offset, int length);


    /*
     * Write back the command
     */
    void writeCommand(DeviceKeyPresentProtocolMachine machine, long command, int keyIndex);


}
