/*
 * Callbacks that Ble_serverMachineImpl makes while its states handle events. Each state calls the
 * callbacks of its own phase, and writeCertificate is called from every connected phase. The
 * methods that take a Ble_serverMachine receive the calling machine, so the delegate can fire the
 * next event from inside the callback. The methods without that parameter get no such handle.
 */
package com.nortafen.sdk.support.statemachine;

public interface Ble_serverMachineDelegate {

    void disconnect(Ble_serverMachine stateMachine);

    void onConnect(Ble_serverMachine stateMachine);

    void processDIQCertificate();

    void processDSQCertificate(Ble_serverMachine stateMachine);

    void processDSWCertificate(Ble_serverMachine stateMachine);

    void processFirmwareCertificate(Ble_serverMachine stateMachine);

    void processResultCertificate(Ble_serverMachine stateMachine);

    void processSVQCertificate(Ble_serverMachine stateMachine);

    void processSVWCertificate(Ble_serverMachine stateMachine);

    void readDIQCertificate(Ble_serverMachine stateMachine);

    void readDSQCertificate(Ble_serverMachine stateMachine);

    void readDSRCertificate();

    void readDSWCertificate(Ble_serverMachine stateMachine);

    void readFirmwareNextChunkCertificate();

    void readResultDIQCertificate(Ble_serverMachine stateMachine);

    void readSVQCertificate();

    void readSVRCertificate(Ble_serverMachine stateMachine);

    void readSVWCertificate();

    void writeCertificate(Ble_serverMachine stateMachine);
}
