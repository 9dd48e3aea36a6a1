/*
 * Holds the mutable state kept for one client connection: the client's id and version, the shared
 * secret, the latest nonces and status, the pending command in single-byte and multi-byte form,
 * the client certificate and a canceled-commands flag. Every setter stores the given reference as
 * is, with no copy and no check, and every getter returns that same reference. The one derived
 * update is updateFromLockInformationCert, which pulls the client nonce and version out of a lock
 * information certificate.
 */
package com.nortafen.sdk.support.protocol.model;

import com.nortafen.sdk.support.protocol.model.certificate.LockInformationCertificate;
import com.nortafen.sdk.support.protocol.model.commands.Command;

import java.util.UUID;

public class ConnectionInfo {

    private UUID mUuid;
    private String mClientVersion;
    /**
     * Kept by reference, so a caller that changes the array it passed in, or the array returned by
     * the getter, changes the stored secret too.
     */
    private byte[] mSharedSecret;
    private byte[] mLatestClientNonce;
    private byte[] mLatestServerNonce;
    private byte[] mLatestClientStatus;
    /**
     * Set separately from mSingleByteCommand. Nothing here clears one when the other is set, so
     * both can hold values at once.
     */
    private byte[] mMultiByteCommand;
    private byte[] mPublicCertificate;
    private Command mSingleByteCommand;
    /**
     * Stays false until setContainsCanceledCommands is called.
     */
    private boolean containsCanceledCommands;

    public UUID getClientId() {
        return mUuid;
    }

    public void setClientId(UUID uuid) {
        this.mUuid = uuid;
    }

    public String getClientVersion() {
        return mClientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.mClientVersion = clientVersion;
    }

    public byte[] getSharedSecret() {
        return mSharedSecret;
    }

    public void setSharedSecret(byte[] sharedSecret) {
        mSharedSecret = sharedSecret;
    }

    public byte[] getLatestClientNonce() {
        return mLatestClientNonce;
    }

    public void setLatestClientNonce(byte[] latestClientNonce) {
        mLatestClientNonce = latestClientNonce;
    }

    public byte[] getLatestServerNonce() {
        return mLatestServerNonce;
    }

    public void setLatestServerNonce(byte[] latestServerNonce) {
        mLatestServerNonce = latestServerNonce;
    }

    public byte[] getLatestClientStatus() {
        return mLatestClientStatus;
    }

    public void setLatestClientStatus(byte[] latestClientStatus) {
        mLatestClientStatus = latestClientStatus;
    }

    public byte[] getMultiByteCommand() {
        return mMultiByteCommand;
    }

    public void setMultiByteCommand(byte[] multiByteCommand) {
        mMultiByteCommand = multiByteCommand;
    }

    public Command getSingleByteCommand() {
        return mSingleByteCommand;
    }

    public void setSingleByteCommand(Command singleByteCommand) {
        mSingleByteCommand = singleByteCommand;
    }

    public void setClientPublicCertificate(byte[] clientPublicCertificate) {
        mPublicCertificate = clientPublicCertificate;
    }

    public byte[] getClientPublicCertificate() {
        return mPublicCertificate;
    }

    /**
     * The Boolean parameter is unboxed into the primitive field, so passing null throws
     * NullPointerException here.
     */
    public void setContainsCanceledCommands(Boolean canceledCommands) {
        containsCanceledCommands = canceledCommands;
    }

    public boolean containsCanceledCommand() {
        return containsCanceledCommands;
    }

    /**
     * Always replaces the latest client nonce with the value stored under the certificate's nonce
     * field, even when that value is null. The client version is only ever overwritten.
     */
    public void updateFromLockInformationCert(LockInformationCertificate lockinfo) {
        // 23 is the certificate field holding the client nonce
        setLatestClientNonce(lockinfo.getData((byte) 23));
        // A certificate with no version string leaves the earlier client version in place instead
        // of clearing it to null.
        if (lockinfo.getDeviceVersionString() != null) {
            setClientVersion(lockinfo.getDeviceVersionString());
        }
    }
}
