/*
 * Interface for a firmware upgrade machine. Device I/O requests are routed to its current stage,
 * and the header, CRC and chunk success events advance it.
 */
package com.nortafen.sdk.support.statemachine;

public interface DeviceFirmwareUpgradeProtocolMachine {
    void setDeviceConnectionProtocolMachine(DeviceConnectionProtocolMachine outer);

    void statusWriteRequest(int status);
    void commandReadRequest(int index);
    void dataReadRequest(int  offset, int length);
    void dataWriteRequest(int offset, int length);

    void writeHeaderSuccess();
    void writeCRCSuccess();
    void writeChunkSuccess();
    void firmwareImageVerifying();
}
