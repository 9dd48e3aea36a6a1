package com.nortafen.sdk.support.statemachine;

/**
 * Callbacks a connection state machine uses to perform I/O and to build and dispose of its
 * sub-machines. Most callbacks that receive the machine can report results back to it.
 */
public interface DeviceConnectionProtocolMachineDelegate {

    /*
     * Read the device UUID
     */
    void readDeviceUUID();
    /*
     * Write the lock UUID
     */
    void writeLockUUID();
    /*
     * Setup HMAC
     */
    void hmacSetup();

    /*
     * Read the pending command from the device
     */
    void readPendingCommand(DeviceConnectionProtocolMachine machine);

    /*
     * No command was queued
     */
    void nullCommand();

    /*
     * Key present command
     */
    void keyPresentCommand();

    /*
     * Tap to enroll command
     */
    void tapToEnrollCommand();

    /*
     * Firmware upgrade command
     */
    void firmwareUpgradeCommand(DeviceConnectionProtocolMachine machine);


    /*
     * Create or get the keypresent state machine
     */
    DeviceKeyPresentProtocolMachine createDeviceKeyPresentProtocolMachine(DeviceConnectionProtocolMachine outer,  long nonce);

    /**
     * Pairs with createDeviceKeyPresentProtocolMachine; the caller hands back the instance it got
     * from it.
     */
    void disposeDeviceKeyPresentProtocolMachine(DeviceKeyPresentProtocolMachine keyPresentProtocolMachine);


    /*
     * Create or get the challenge response state machine
     */
    DeviceChallengeResponseProtocolMachine createDeviceChallengeResponseProtocolMachine(DeviceConnectionProtocolMachine outer,  long nonce);

    /*
     * Challenge response succeeded
     */
    void challengeResponseSuccess();

    /*
     * Challenge response failed
     */
    void challengeResponseFailed(DeviceConnectionProtocolMachine machine);


    /*
     * Client Challenge response succeeded
     */
    void clientChallengeResponseSuccess();

    /*
     * Client Challenge response failed
     */
    void clientChallengeResponseFailed();

    /*
     * Dispose of challenge response
     */
    void disposeDeviceChallengeResponseProtocolMachine(DeviceChallengeResponseProtocolMachine challengeResponseProtocolMachine);


    /*
     * Tap to enroll machine
     */
    DeviceTapToEnrollProtocolMachine createDeviceTapToEnrollProtocolMachine(DeviceConnectionProtocolMachine outer);


    /*
     * Server Verification machine
     */
    DeviceServerVerificationProtocolMachine createDeviceServerVerificationProtocolMachine(DeviceConnectionProtocolMachine outer);


    /*
     * Enrolled succeeded
     */
    void deviceEnrolled();

    /*
     * Firmware Upgrade
     */
    DeviceFirmwareUpgradeProtocolMachine createDeviceFirmwareUpgradeProtocolMachine(DeviceConnectionProtocolMachine outer);

    /**
     * Called once a firmware upgrade sub-machine has finished; pairs with
     * createDeviceFirmwareUpgradeProtocolMachine.
     */
    void firmwareUpgraded();

    /*
     * Client challenge response machine
     */
    DeviceDbuClientChallengeResponseProtocolMachine createDeviceDbuClientChallengeResponseProtocolMachine();

    /*
     * Read status
     */
    void parseStatus(DeviceConnectionProtocolMachine machine);

    /*
     * Errors
     */
    void onError(DeviceConnectionProtocolMachine machine);

    /**
     * Receives the calling machine so the handler can route the connection by the lock UUID it
     * holds.
     */
    void dispatchByLockUUID(DeviceConnectionProtocolMachine machine);

    /*
     * Disposal
     */
    void disposeDeviceServerVerificationProtocolMachine(DeviceServerVerificationProtocolMachine machine);
    /**
     * Each dispose method pairs with the matching create method above and takes back the instance
     * it returned.
     */
    void disposeDeviceFirmwareUpgradeProtocolMachine(DeviceFirmwareUpgradeProtocolMachine machine);
    void disposeDeviceTapToEnrollProtocolMachine(DeviceTapToEnrollProtocolMachine machine);
    void disposeDeviceDbuClientChallengeResponseProtocolMachine(DeviceDbuClientChallengeResponseProtocolMachine machine);
    /**
     * Connection lifecycle notifications, separate from the protocol steps above.
     */
    void onConnect();
    void onDisconnect();
}
