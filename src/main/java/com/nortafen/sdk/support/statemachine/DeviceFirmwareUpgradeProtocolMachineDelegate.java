/*
 * Callbacks that the firmware upgrade machine makes. Data reads write the header, the CRC or a
 * chunk depending on the stage, and status writes are parsed.
 */
package com.nortafen.sdk.support.statemachine;

public interface DeviceFirmwareUpgradeProtocolMachineDelegate {
    void writeHeader(DeviceFirmwareUpgradeProtocolMachine machine);
    void writeCRC(DeviceFirmwareUpgradeProtocolMachine machine);
    void writeChunk(DeviceFirmwareUpgradeProtocolMachine machine);
    void parseStatus(DeviceFirmwareUpgradeProtocolMachine machine, int status);
}
