/*
 * Operations that a BLE server state machine offers to its delegate: disconnect, the current
 * numeric state, handling of read requests, and events that move between certificate exchange
 * phases or read certificates within them.
 */
package com.nortafen.sdk.support.statemachine;

public interface Ble_serverMachine {

    void disconnect();

    void readDeviceSettingsResponseCertificate();

    void readDeviceSettingsWaitCertificate();

    void readFirmwareUpgradeCompleteResponseCertificate();

    void readNextFirmwareChunkCertificate();

    void readServerVerifiedResponseCertificate();

    void readServerVerifiedWaitCertificate();

    int getState();

    void prepareResponseForReadRequest();

    void transitionToDeviceSettings();

    void transitionToDeviceSettingsWait();

    void transitionToFirmwareUpgrade();

    void transitionToResult();

    void transitionToServerVerified();

    void transitionToServerVerifiedWait();
}
