/*
 * Computes the HMAC-SHA256 answer for one challenge-response exchange with a lock, and turns the
 * lock's status bytes into machine transitions and callbacks. The state machine calls hmacSetup to
 * clear the nonce and HMAC, then updateHmac once per received chunk to build the nonce, then
 * finalizeHmac to key the HMAC with the shared secret and the multi-byte command held in
 * ConnectionInfo, then readHmac to place it in the transport cache as outgoing data. parseStatus
 * reads the latest received bytes, where byte 3 selects the kind of status, and either moves the
 * machine on or fires lock-state callbacks. A lock state seen in an earlier status is kept in
 * newLockState and reported only when the lock accepts the challenge.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl;

import com.nortafen.sdk.residential.key.Hardware;
import com.nortafen.sdk.residential.persistence.BatteryChargeStatus;
import com.nortafen.sdk.residential.persistence.MainPowerStatus;
import com.nortafen.sdk.residential.persistence.SdkDataStore;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.callback.GetLockBoltPositionCallback;
import com.nortafen.sdk.support.protocol.callback.LockActionSuccessCallback;
import com.nortafen.sdk.support.protocol.callback.PostLegacyEventCallback;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.DoorPosition;
import com.nortafen.sdk.support.protocol.model.HardwareInfo;
import com.nortafen.sdk.support.protocol.model.TransportCache;
import com.nortafen.sdk.support.statemachine.DeviceChallengeResponseProtocolMachine;
import com.nortafen.sdk.support.statemachine.DeviceChallengeResponseProtocolMachineDelegate;
import com.nortafen.sdk.support.util.ByteUtil;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implements hmac crypto algorithm
 */
class DeviceChallengeResponseProtocolMachineDelegateImpl implements DeviceChallengeResponseProtocolMachineDelegate {

    private final SdkDataStore sdkDataStore;
    /**
     * Nonce built from received chunks by updateHmac; calculateHmac later overwrites its leading
     * bytes in place with their XOR against the multi-byte command.
     */
    private byte[] mNonce;
    /**
     * HMAC-SHA256 result of 32 bytes, or null after hmacSetup or when calculateHmac fails;
     * readHmac sends whichever it holds.
     */
    private byte[] mHmac;
    /**
     * Lock state taken from byte 2 of a status, where 0 means none seen yet; hmacSetup does not
     * reset it, so it carries over between challenges on the same delegate.
     */
    private int newLockState = 0x00;
    private UniKeyProtocolCallbackManager mCallbackManager;

    private ConnectionInfo mConnectionInfo;
    private TransportCache mTransportCache;

    DeviceChallengeResponseProtocolMachineDelegateImpl(ConnectionInfo connectionInfo, SdkDataStore sdkDatastore, TransportCache tc, UniKeyProtocolCallbackManager cbm){
        this.mConnectionInfo = connectionInfo;
        this.sdkDataStore = sdkDatastore;
        this.mTransportCache = tc;
        this.mCallbackManager = cbm;
    }

    @Override
    public void hmacSetup() {
        mHmac = null;
        mNonce = null;
    }

    @Override
    public void finalizeHmac() {
        byte[] key = mConnectionInfo.getSharedSecret();
        // Must run after the last updateHmac; a missing nonce or command, or a nonce shorter than
        // the command, leaves mHmac null.
        mHmac = calculateHmac(key);
    }

    @Override
    public void updateHmac() {
        // Request data here is the chunk just received from the lock, added to the end of the
        // nonce in arrival order.
        mNonce = ByteUtil.appendBytes(mNonce, mTransportCache.getRequestData());
    }

    @Override
    public void nullCommand() {
        // A four-byte zeroed payload is sent in place of a real command.
        byte[] nullcommand = new byte[4];
        mTransportCache.setResponseData(nullcommand);
    }

    @Override
    public void readHmac() {
        mTransportCache.setResponseData(mHmac);
    }

    @Override
    public void parseStatus(DeviceChallengeResponseProtocolMachine machine) {
        byte[] responseData = mTransportCache.getRequestData();
        // A status needs at least four bytes, with its kind in byte 3; anything shorter is ignored
        // and is not stored as the client status.
        if (responseData == null || responseData.length < 4) {
            return;
        }
        mConnectionInfo.setLatestClientStatus(responseData);

            switch (responseData[3]) {
                case 4:
                    //challenge response
                    handleChallengeResponse(machine, responseData);
                    return;

                case 2:
                    //parse status then setup hmac
                    this.newLockState = responseData[2]; //reported to callbacks in handleChallengeResponse.
                    machine.statusChallengeNonce();
                    return;

                case 3:
                    //parse status then read back hmac
                    machine.statusChallengeHmac();
                    return;

                case 18:
                    //lock state report
                    this.newLockState = responseData[2];
                    // Byte 0 picks the bolt report: 1, 2, 9 and 10 fire
                    // GetLockBoltPositionCallback and move the parent connection machine to its
                    // DBU challenge, 5 restarts the nonce step, and any other value is ignored.
                    switch (responseData[0]) {
                        case 1:
                        case 2:
                        case 9:
                        case 10:
                            // Only client id, version and bolt state are known from this report,
                            // so -1 and Unknown fill the other fields.
                            HardwareInfo boltInfo = new HardwareInfo(
                                    mConnectionInfo.getClientId(),
                                    mConnectionInfo.getClientVersion(),
                                    Hardware.Companion.getStateFrom((int) responseData[0]),
                                    -1L, -1,
                                    BatteryChargeStatus.Unknown, MainPowerStatus.Unknown,
                                    DoorPosition.Companion.getEMPTY()
                            );
                            mCallbackManager.fireCallback(GetLockBoltPositionCallback.class, boltInfo);
                            machine.getDeviceConnectionProtocolMachine().challengeDbu();
                            return;
                        case 5:
                            machine.statusChallengeNonce();
                            return;
                        default:
                            return;
                    }

                // Matches the 0x9B value the connection delegate puts in byte 3 of the firmware
                // upgrade command; only byte 0 equal to 1 is acted on.
                case (byte) 0x9B:
                    //challenge accepted
                    if(responseData[0] == 1) {
                        machine.statusChallengeAccepted();
                    }

                    return;

                default:
            }
    }

    /**
     * Byte 0 carries the lock's verdict on the HMAC: 1 accepts, -16 (0xF0 as a signed byte)
     * denies, and any other value sends the machine to error.
     */
    private void handleChallengeResponse(DeviceChallengeResponseProtocolMachine machine, byte[] responseData){
        switch (responseData[0]){
            case 1: //accepted
                // Callbacks fire only if a non-zero lock state was stored by an earlier status;
                // byte 1 of this response is passed as the int argument of HardwareInfo.
                if (newLockState != (byte) 0x00) {
                    HardwareInfo hwInfo = new HardwareInfo(
                            mConnectionInfo.getClientId(),
                            mConnectionInfo.getClientVersion(),
                            Hardware.Companion.getStateFrom(newLockState),
                            -1L, (int) responseData[1],
                            BatteryChargeStatus.Unknown, MainPowerStatus.Unknown,
                            DoorPosition.Companion.getEMPTY()
                    );
                    mCallbackManager.fireCallback(LockActionSuccessCallback.class, hwInfo);
                    mCallbackManager.fireCallback(PostLegacyEventCallback.class, hwInfo);
                }

                machine.statusChallengeAccepted();
                return;
            case -16:
                //device failed to give a valid response
                // Remove the saved secret to avoid re-using a bad key.
                sdkDataStore.getClearSharedSecretBetweenLockAndMobileDeviceSingle(mConnectionInfo.getClientId()).subscribe();
                // The clear is started by subscribe() above, and its result is not checked before
                // the machine moves to the denied state.
                machine.statusChallengeDenied();
                return;
            default:
                machine.error();
                return;
        }
    }

    private byte[] calculateHmac(byte[] sharedSecret) {

        byte[] cmd = mConnectionInfo.getMultiByteCommand();
        // Example: with command {0,0,0,0x9B} and an 8-byte nonce, only nonce byte 3 changes, XORed
        // with 0x9B; an empty command, as tap-to-enroll sets, leaves the nonce as received.
        if (cmd == null || mNonce == null || mNonce.length < cmd.length) {
            Unilog.i("nonce is shorter than the multi-byte command");
            return null;
        }
        // The XOR is done in place, so afterwards mNonce no longer holds the bytes as received.
        for (int i = 0; i < cmd.length; i++) {
            mNonce[i] = (byte) (mNonce[i] ^ cmd[i]);
        }

        byte[] output = null;
        // Any failure, including a null or empty shared secret that SecretKeySpec rejects with
        // IllegalArgumentException, is logged and yields null.
        try {
            // Create an instance of our Mac
            Mac mac = Mac.getInstance("HmacSHA256");

            // Initialize it with a secret Key
            SecretKeySpec key = new SecretKeySpec(sharedSecret, mac.getAlgorithm());
            mac.init(key);

            // Compute the HMAC on the passed in data
            output = mac.doFinal(mNonce);
        } catch (Exception e) {
            Unilog.e(e);
        }

        return output;
    }
}
