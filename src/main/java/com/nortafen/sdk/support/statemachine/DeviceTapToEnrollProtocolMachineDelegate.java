/*
 * Callbacks the enroll machine uses to do the actual reads and writes; each receives the machine,
 * so the delegate can report completions back to it.
 */
package com.nortafen.sdk.support.statemachine;

public interface DeviceTapToEnrollProtocolMachineDelegate
{
    void parseStatus(DeviceTapToEnrollProtocolMachine machine, int status);
    void writeHardwareCertificate(DeviceTapToEnrollProtocolMachine machine, int offset, int length);
    void writeManufacturerCertificate(DeviceTapToEnrollProtocolMachine machine, int offset, int length);
    /**
     * Receives the state's fixed constant as command and the cmd from commandReadRequest as
     * encrypted.
     */
    void writeCommand(DeviceTapToEnrollProtocolMachine machine, int command, int encrypted);
    void writeDbuNonce(DeviceTapToEnrollProtocolMachine machine, int offset, int length);
    /**
     * The implementation passes the request length as encrypted.
     */
    void nullCommand(DeviceTapToEnrollProtocolMachine machine, int encrypted);
    void readServerCertificate(DeviceTapToEnrollProtocolMachine machine, int offset, int length);
    void readDeviceCertificate(DeviceTapToEnrollProtocolMachine machine, int offset, int length);
    void readDeviceNonce(DeviceTapToEnrollProtocolMachine machine, int offset, int length);
    void writeSessionCertificate(DeviceTapToEnrollProtocolMachine machine, int offset, int length);
    void enrollStart(DeviceTapToEnrollProtocolMachine machine);
}
