/*
 * Acts for the top-level connection state machine: it turns the lock's status bytes into
 * transitions, writes each outgoing command into the shared TransportCache, and builds the
 * delegate and machine for each sub-protocol. Every sub-delegate gets the same TransportCache and
 * callback manager plus the current ConnectionInfo, so the client id, shared secret and multi-byte
 * command pass between delegates through that one object. onConnect creates a fresh
 * ConnectionInfo; sub-machines built after it see the new object, while ones built before keep the
 * object they were given. The lock UUID arrives in chunks through writeLockUUID and is decoded by
 * the command methods that need it, which also load the shared secret from the Secret builder.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl;

import android.os.Bundle;
import android.os.SystemClock;

import com.nortafen.sdk.residential.persistence.SdkDataStore;
import com.nortafen.sdk.support.crypto.Secret;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.callback.LockEnrollFailedCallback;
import com.nortafen.sdk.support.protocol.callback.LockUpgradeBeginCallback;
import com.nortafen.sdk.support.protocol.callback.LockUpgradeFailedCallback;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.callback.model.LockUpgradeFailedResult;
import com.nortafen.sdk.support.protocol.delegate.CryptoDelegate;
import com.nortafen.sdk.support.protocol.delegate.DataDelegate;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.TransportCache;
import com.nortafen.sdk.support.protocol.model.commands.Command;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommands;
import com.nortafen.sdk.support.statemachine.DeviceChallengeResponseProtocolMachine;
import com.nortafen.sdk.support.statemachine.DeviceChallengeResponseProtocolMachineImpl;
import com.nortafen.sdk.support.statemachine.DeviceConnectionProtocolMachine;
import com.nortafen.sdk.support.statemachine.DeviceConnectionProtocolMachineDelegate;
import com.nortafen.sdk.support.statemachine.DeviceDbuClientChallengeResponseProtocolMachine;
import com.nortafen.sdk.support.statemachine.DeviceDbuClientChallengeResponseProtocolMachineImpl;
import com.nortafen.sdk.support.statemachine.DeviceFirmwareUpgradeProtocolMachine;
import com.nortafen.sdk.support.statemachine.DeviceFirmwareUpgradeProtocolMachineImpl;
import com.nortafen.sdk.support.statemachine.DeviceKeyPresentProtocolMachine;
import com.nortafen.sdk.support.statemachine.DeviceKeyPresentProtocolMachineImpl;
import com.nortafen.sdk.support.statemachine.DeviceServerVerificationProtocolMachine;
import com.nortafen.sdk.support.statemachine.DeviceServerVerificationProtocolMachineImpl;
import com.nortafen.sdk.support.statemachine.DeviceTapToEnrollProtocolMachine;
import com.nortafen.sdk.support.statemachine.DeviceTapToEnrollProtocolMachineImpl;
import com.nortafen.sdk.support.util.ByteUtil;
import com.nortafen.sdk.support.util.UuidByteUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class DeviceConnectionProtocolMachineDelegateImpl implements DeviceConnectionProtocolMachineDelegate {

    private DataDelegate mDataDelegate;
    private CryptoDelegate mCryptoDelegate;
    private TransportCache mTransportCache;
    private UniKeyProtocolCallbackManager mCallbackManager;

    /**
     * Builds the shared secret for a lock once its client id is set; used by dispatchByLockUUID
     * and firmwareUpgradeCommand, and handed to the key-present delegate.
     */
    private final Secret.Builder secretBuilder;
    /**
     * Commands waiting to be sent; the first entry supplies the type byte of the multi-byte
     * command.
     */
    private final PendingCommands pendingCommands;
    private final SdkDataStore sdkDataStore;

    /**
     * Null until onConnect; readPendingCommand, the enroll-failure path of parseStatus and the
     * command methods dereference it, so onConnect must run first.
     */
    private ConnectionInfo mConnectionInfo;

    /**
     * Raw lock UUID bytes gathered by writeLockUUID; only the first 16 are decoded, big-endian,
     * into the client id.
     */
    private byte[] mLockUuidBytes;
    private String mLockVersion;
    /**
     * Kept so onDisconnect can tell whether an upgrade was still running; cleared when the upgrade
     * machine is disposed.
     */
    private DeviceFirmwareUpgradeProtocolMachineDelegateImpl mFirmwareUpgradeDelegate;

    //=======================================================================
    //Delegate Methods Initializing Sub-Machines
    //=========================================================================================
    public DeviceConnectionProtocolMachineDelegateImpl(DataDelegate dataDelegate,
                                                       CryptoDelegate cryptoDelegate,
                                                       TransportCache tc,
                                                       UniKeyProtocolCallbackManager callbackManager,
                                                       PendingCommands pendingCommands,
                                                       Secret.Builder secretBuilder,
                                                       SdkDataStore sdkDatastore) {
        this.mDataDelegate = dataDelegate;
        this.mTransportCache = tc;
        this.mCryptoDelegate = cryptoDelegate;
        this.mCallbackManager = callbackManager;
        this.pendingCommands = pendingCommands;
        this.secretBuilder = secretBuilder;
        this.sdkDataStore = sdkDatastore;
    }

    @Override
    public DeviceTapToEnrollProtocolMachine createDeviceTapToEnrollProtocolMachine(
            DeviceConnectionProtocolMachine device) {
        // Each create method pairs a new delegate with a new machine and links the machine to its
        // parent so it can report back; the matching dispose method sets that link to null.
        final DeviceTapToEnrollProtocolMachineDelegateImpl delegate = new DeviceTapToEnrollProtocolMachineDelegateImpl(
                mTransportCache, mDataDelegate, mConnectionInfo, mCryptoDelegate, mCallbackManager, sdkDataStore
        );
        final DeviceTapToEnrollProtocolMachine machine = new DeviceTapToEnrollProtocolMachineImpl(delegate);
        machine.setDeviceConnectionProtocolMachine(device);
        return machine;
    }

    @Override
    public void disposeDeviceTapToEnrollProtocolMachine(DeviceTapToEnrollProtocolMachine machine) {
        machine.setDeviceConnectionProtocolMachine(null);
    }

    @Override
    public DeviceChallengeResponseProtocolMachine createDeviceChallengeResponseProtocolMachine(
            DeviceConnectionProtocolMachine device, long initialState) {
        // A new delegate per challenge, so its nonce and HMAC start empty; initialState is
        // narrowed to int for the machine.
        final DeviceChallengeResponseProtocolMachineDelegateImpl delegate =
                new DeviceChallengeResponseProtocolMachineDelegateImpl(mConnectionInfo,
                        sdkDataStore,
                        mTransportCache,
                        mCallbackManager);

        final DeviceChallengeResponseProtocolMachine machine =
                new DeviceChallengeResponseProtocolMachineImpl(delegate, (int) initialState);
        // This link is what lets the challenge-response delegate call challengeDbu on the parent
        // after a bolt report.
        machine.setDeviceConnectionProtocolMachine(device);
        return machine;
    }

    @Override
    public void disposeDeviceChallengeResponseProtocolMachine(
            DeviceChallengeResponseProtocolMachine machine) {
        machine.setDeviceConnectionProtocolMachine(null);
    }

    @Override
    public DeviceKeyPresentProtocolMachine createDeviceKeyPresentProtocolMachine(
            DeviceConnectionProtocolMachine device,
            long initialState) {
        final DeviceKeyPresentProtocolMachineDelegateImpl delegate = new DeviceKeyPresentProtocolMachineDelegateImpl(device, mDataDelegate,
                mCryptoDelegate,
                mTransportCache,
                sdkDataStore,
                mConnectionInfo,
                mCallbackManager,
                secretBuilder);

        final DeviceKeyPresentProtocolMachine machine = new DeviceKeyPresentProtocolMachineImpl(delegate,
                (int) initialState);
        machine.setDeviceConnectionProtocolMachine(device);
        return machine;
    }

    @Override
    public void disposeDeviceKeyPresentProtocolMachine(DeviceKeyPresentProtocolMachine machine) {
        machine.setDeviceConnectionProtocolMachine(null);
    }

    @Override
    public DeviceFirmwareUpgradeProtocolMachine createDeviceFirmwareUpgradeProtocolMachine(
            DeviceConnectionProtocolMachine device) {
        // Unlike the other sub-delegates, this one is also kept in a field for onDisconnect.
        mFirmwareUpgradeDelegate = new DeviceFirmwareUpgradeProtocolMachineDelegateImpl(mTransportCache,
                mDataDelegate,
                mCryptoDelegate,
                mConnectionInfo,
                mCallbackManager);
        final DeviceFirmwareUpgradeProtocolMachine machine =
                new DeviceFirmwareUpgradeProtocolMachineImpl(mFirmwareUpgradeDelegate);
        machine.setDeviceConnectionProtocolMachine(device);
        return machine;
    }

    @Override
    public void disposeDeviceFirmwareUpgradeProtocolMachine(
            DeviceFirmwareUpgradeProtocolMachine machine) {
        machine.setDeviceConnectionProtocolMachine(null);
        mFirmwareUpgradeDelegate = null;
    }

    @Override
    public DeviceServerVerificationProtocolMachine createDeviceServerVerificationProtocolMachine(
            DeviceConnectionProtocolMachine device) {
        final DeviceServerVerificationProtocolMachineDelegateImpl delegate = new DeviceServerVerificationProtocolMachineDelegateImpl(mDataDelegate,
                mTransportCache,
                mConnectionInfo,
                mCallbackManager);
        final DeviceServerVerificationProtocolMachine machine = new DeviceServerVerificationProtocolMachineImpl(delegate);
        machine.setDeviceConnectionProtocolMachine(device);
        return machine;
    }

    @Override
    public void disposeDeviceServerVerificationProtocolMachine(DeviceServerVerificationProtocolMachine machine) {
        machine.setDeviceConnectionProtocolMachine(null);
    }

    @Override
    public DeviceDbuClientChallengeResponseProtocolMachine
    createDeviceDbuClientChallengeResponseProtocolMachine() {
        // This machine is returned without a parent link being set here.
        final DeviceDbuClientChallengeResponseProtocolMachineDelegateImpl delegate =
                new DeviceDbuClientChallengeResponseProtocolMachineDelegateImpl(mConnectionInfo,
                        mCryptoDelegate,
                        mTransportCache,
                        mCallbackManager);
        final DeviceDbuClientChallengeResponseProtocolMachine machine =
                new DeviceDbuClientChallengeResponseProtocolMachineImpl(delegate);
        return machine;
    }

    @Override
    public void disposeDeviceDbuClientChallengeResponseProtocolMachine(
            DeviceDbuClientChallengeResponseProtocolMachine machine) {
        machine.setDeviceConnectionProtocolMachine(null);
    }

    //END MACHINE INITIALIZERS=================================================================


    //=========================================================================================
    //Delegates to this machine
    //=========================================================================================
    @Override
    public void onConnect() {
        // Sub-machines must be created after this so they share the new ConnectionInfo.
        mConnectionInfo = new ConnectionInfo();
    }

    @Override
    public void onDisconnect() {
        // An upgrade machine that was created and has not finished is reported as failed with
        // LockUpgradeFailedResult(-1).
        if (mFirmwareUpgradeDelegate != null) {
            if (!mFirmwareUpgradeDelegate.isFinished()) {
                mCallbackManager.fireCallback(LockUpgradeFailedCallback.class, new LockUpgradeFailedResult(-1));
            }
        }
    }

    @Override
    public void onError(DeviceConnectionProtocolMachine machine){
        // Any error reported to this delegate ends the connection.
        machine.disconnect();
    }

    @Override
    public void parseStatus(DeviceConnectionProtocolMachine machine)
    {
        // Request data holds the latest bytes received from the lock; a status needs four bytes,
        // with its kind in byte 3.
        final byte[] responseData = mTransportCache.getRequestData();
        if (responseData == null || responseData.length < 4) {
            return;
        }

        // lock version update
        switch (responseData[3]){
            // Example: received bytes {5, 4, 3, 0x9A} give the version parts in the order 3, 4, 5,
            // each byte read as unsigned; a version report returns before the status switch.
            case (byte) 0x9A:
                // lock-version is the first 3 bytes.
                final String newLockVersion = ByteUtil.unsignedByteToString(responseData[2]) + "." +
                        ByteUtil.unsignedByteToString(responseData[1]) + "." +
                        ByteUtil.unsignedByteToString(responseData[0]);
                mLockVersion = newLockVersion;
                // Guarded because mConnectionInfo stays null until onConnect.
                if (mConnectionInfo != null) {
                    mConnectionInfo.setClientVersion(newLockVersion);
                }
                return;

            default:
                break;
        }

        //statuses
        switch(responseData[3]){
            case 1:
                // Byte 0 of 0 or 1 moves the UUID exchange on; other values are ignored.
                switch(responseData[0]) {
                    case 0: machine.statusChallengeUUID(); break;
                    case 1: machine.statusChallengeUUIDComplete(); break;
                }
                return;

            case 21:
                // Any byte 0 other than 1 fails the enroll start and fires
                // LockEnrollFailedCallback with the client id in a Bundle; this reads
                // mConnectionInfo, so onConnect must have run.
                switch(responseData[0]) {
                    case 1: machine.statusTapToEnrollBeginSuccess(0L); break;
                    default:
                        machine.statusTapToEnrollBeginFailure();

                        //Enroll failed
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("com.nortafen.kevo.CLIENT_ID", mConnectionInfo.getClientId());
                        mCallbackManager.fireCallback(LockEnrollFailedCallback.class, bundle);
                        break;
                }
                return;

            case 48:
                // Status 48 starts key-present whatever byte 0 holds.
                machine.statusKeyPresentBeginSuccess(0L);
                return;
            default:
        }
    }

    //=========================================================================================
    //Command Codes
    //=========================================================================================
    @Override
    public void readDeviceUUID() {
        // The mobile device UUID from the data delegate, as bytes, is the answer to the lock's
        // UUID challenge.
        final UUID uuid = mDataDelegate.getMobileDeviceUUID();
        final byte[] bytes = UuidByteUtil.toBytes(uuid);
        mTransportCache.setResponseData(bytes);
    }

    @Override
    public void writeLockUUID() {
        // Chunks are appended in arrival order; hasLockUuid turns true once 16 bytes have built
        // up.
        mLockUuidBytes = ByteUtil.appendBytes(mLockUuidBytes, mTransportCache.getRequestData());
    }

    @Override
    public void readPendingCommand(DeviceConnectionProtocolMachine machine)
    {
        // A first pending command must exist, since getType() is read without a check.
        final Command command = pendingCommands.getFirst();

        //set multi-byte command.
        mConnectionInfo.setMultiByteCommand(new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00, command.getType()});

        //send the multi-byte command as response data.
        mTransportCache.setResponseData(mConnectionInfo.getMultiByteCommand());

        // The four-byte array {0,0,0,type} is also what calculateHmac XORs into the nonce, so the
        // type byte changes nonce byte 3 before the HMAC.
        machine.challengeResponseCommand(0L);
    }

    @Override
    public void tapToEnrollCommand() {
        // Without a full 16-byte UUID this falls back to nullCommand, which also sends an empty
        // payload.
        if (!hasLockUuid()) {
            nullCommand();
            return;
        }
        // ByteBuffer reads big-endian: bytes 00 01 .. 0F give most significant bits
        // 0x0001020304050607 and least 0x08090A0B0C0D0E0F.
        final ByteBuffer lockUuid = ByteBuffer.wrap(mLockUuidBytes, 0, 16);
        final long mostSigBits = lockUuid.getLong();
        final long leastSigBits = lockUuid.getLong();
        final UUID lockUUID = new UUID(mostSigBits, leastSigBits);

        mConnectionInfo.setClientId(lockUUID);
        final byte[] empty = new byte[0];
        //mConnectionInfo.getMultiByteCommand() is used in calculations by DeviceChallengeResponseProtocolMachineDelegateImpl.calculateHmac()
        mConnectionInfo.setMultiByteCommand(empty);
        mTransportCache.setResponseData(mConnectionInfo.getMultiByteCommand());
    }

    @Override
    public void keyPresentCommand() {
        final Command command = pendingCommands.getFirst();

        //set multi-byte command.
        mConnectionInfo.setMultiByteCommand(new byte[]{
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x00,
                command.getType()
        });

        // The command is kept only in ConnectionInfo for the HMAC step; the lock receives an empty
        // payload.
        mTransportCache.setResponseData(new byte[]{});
    }

    @Override
    public void dispatchByLockUUID(DeviceConnectionProtocolMachine machine) {
        // Without the lock UUID the connection goes to error.
        if (!hasLockUuid()) {
            machine.error();
            return;
        }
        final ByteBuffer lockUuid = ByteBuffer.wrap(mLockUuidBytes, 0, 16);
        final long mostSigBits = lockUuid.getLong();
        final long leastSigBits = lockUuid.getLong();
        final UUID lockUUID = new UUID(mostSigBits, leastSigBits);
        mConnectionInfo.setClientId(lockUUID);

        secretBuilder.setClientId(lockUUID);
        // The secret is stored in ConnectionInfo for finalizeHmac first; isNewlyComputed then
        // picks lockKeyPresent, otherwise lockKnown.
        final Secret secret = secretBuilder.build();

        byte[] sharedSecret = secret.getData();
        mConnectionInfo.setSharedSecret(sharedSecret);

        if (secret.isNewlyComputed()) {
            machine.lockKeyPresent();
        } else {
            machine.lockKnown();
        }
    }

    @Override
    public void firmwareUpgradeCommand(DeviceConnectionProtocolMachine machine) {
        // Same UUID decode as dispatchByLockUUID.
        if (!hasLockUuid()) {
            machine.error();
            return;
        }
        final ByteBuffer lockUuid = ByteBuffer.wrap(mLockUuidBytes, 0, 16);
        final long mostSigBits = lockUuid.getLong();
        final long leastSigBits = lockUuid.getLong();
        final UUID lockUUID = new UUID(mostSigBits, leastSigBits);
        mConnectionInfo.setClientId(lockUUID);

        secretBuilder.setClientId(mConnectionInfo.getClientId());
        final Secret secret = secretBuilder.build();

        byte[] sharedSecret = secret.getData();

        // Begin success and LockUpgradeBeginCallback fire before the secret is checked, so a
        // failed check is reported as LockUpgradeFailedResult(-3) after a begin.
        machine.firmwareUpgradeBeginSuccess(0L);
        mCallbackManager.fireCallback(LockUpgradeBeginCallback.class, null);

        final boolean needsPresentKey = needsKeyPresent(secret, sharedSecret);
        if (needsPresentKey) {
            // The one-second sleep blocks the calling thread before the failure is reported.
            SystemClock.sleep(1000);
            Unilog.i("precomputed shared secret for firmware upgrade command is null. Disconnecting");
            mCallbackManager.fireCallback(LockUpgradeFailedCallback.class, new LockUpgradeFailedResult(-3));
            // Sends an empty payload instead of the upgrade command.
            nullCommand();
            return;
        }

        // Stored only after the check above, for finalizeHmac to key the HMAC.
        mConnectionInfo.setSharedSecret(sharedSecret);

        // getUpgradeVersion must hold at least three dot-separated integers; fewer parts throw
        // ArrayIndexOutOfBoundsException and non-numeric parts NumberFormatException.
        String[] pieces = mDataDelegate.getUpgradeVersion().split("\\.");

        // The byte cast keeps the low 8 bits, so 300 becomes 44.
        final byte major = (byte) Integer.parseInt(pieces[0]); //Major version
        final byte minor = (byte) Integer.parseInt(pieces[1]); //Minor version
        final byte build = (byte) Integer.parseInt(pieces[2]); //Build version

        ByteBuffer bb = ByteBuffer.allocate(3);
        // Single-byte puts are not affected by byte order, so cmdBytes is simply {major, minor,
        // build}.
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(major);
        bb.put(minor);
        bb.put(build);
        final byte[] cmdBytes = bb.array();

        // Example: version "2.5.17" gives {17, 5, 2, 0x9B}; byte 3 is the value the
        // challenge-response delegate checks for in its status switch.
        final byte[] multiByteCommand = new byte[4];
        multiByteCommand[0] = cmdBytes[2]; //version bytes are sent in reverse order
        multiByteCommand[1] = cmdBytes[1];
        multiByteCommand[2] = cmdBytes[0];
        multiByteCommand[3] = (byte) 0x9B;

        mConnectionInfo.setMultiByteCommand(multiByteCommand);
        mTransportCache.setResponseData(mConnectionInfo.getMultiByteCommand());
    }

    private boolean hasLockUuid() {
        // Sixteen bytes are needed for the two longs of a UUID; ByteBuffer.wrap(bytes, 0, 16)
        // would throw on fewer.
        return mLockUuidBytes != null && mLockUuidBytes.length >= 16;
    }

    private boolean needsKeyPresent(Secret secret, byte[] sharedSecret) {
        // True for a missing or empty secret, or one just computed rather than stored.
        return sharedSecret == null || sharedSecret.length == 0 || secret.isNewlyComputed();
    }

    @Override
    public void challengeResponseFailed(final DeviceConnectionProtocolMachine machine) {
        machine.error();
    }

    @Override
    public void nullCommand() {
        //reset multi-byte command.
        mConnectionInfo.setMultiByteCommand(new byte[]{});

        // The empty command makes calculateHmac MAC the nonce unchanged, and the lock receives an
        // empty payload, unlike the four zero bytes the challenge-response delegate's nullCommand
        // sends.
        mTransportCache.setResponseData(mConnectionInfo.getMultiByteCommand());
    }

    /**
     * These hooks belong to the delegate interface; this delegate takes no action on them.
     */
    @Override
    public void challengeResponseSuccess() {
    }

    @Override
    public void deviceEnrolled() {
    }

    @Override
    public void firmwareUpgraded() {
    }

    @Override
    public void clientChallengeResponseFailed() {
    }

    @Override
    public void clientChallengeResponseSuccess() {
    }

    /**
     * The HMAC state lives in each challenge-response delegate, so there is nothing to reset here.
     */
    @Override
    public void hmacSetup() {
    }
}
