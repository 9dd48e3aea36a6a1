/*
 * Handles the server-verification step of a lock connection. updateHmac collects the lock's
 * challenge bytes, and makeNetworkCall sends them with the lock's client id and permission id to
 * the server through the data delegate. The asynchronous result stores a Base64 challenge hash and
 * advances the machine; readServerResponse then decodes that hash and passes it to the lock.
 * parseStatus turns the lock's acknowledgements into transitions, and the write methods place
 * command payloads in the transport cache. Each call records its machine in mMachine so the
 * network callback can reach it.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl;

import android.util.Base64;

import com.nortafen.sdk.support.protocol.callback.LockVerifyPermissionCallback;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.callback.model.LockVerifyPermissionResult;
import com.nortafen.sdk.support.protocol.delegate.DataDelegate;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.TransportCache;
import com.nortafen.sdk.support.statemachine.DeviceServerVerificationProtocolMachine;
import com.nortafen.sdk.support.statemachine.DeviceServerVerificationProtocolMachineDelegate;
import com.nortafen.sdk.support.util.ByteUtil;

class DeviceServerVerificationProtocolMachineDelegateImpl implements
    DeviceServerVerificationProtocolMachineDelegate {

  private DataDelegate mDataDelegate;
  private TransportCache mTransportCache;
  private ConnectionInfo mConnectionInfo;
  /**
   * Challenge bytes from the lock, appended across frames by updateHmac and sent to the server.
   */
  private byte[] mHmac;
  /**
   * Base64 challenge hash from the server result; null until the callback has run.
   */
  private String mChallengeHash;
  private LockVerifyPermissionCallback mLockVerifyPermissionCallback;
  /**
   * Machine passed to the latest call, advanced from the network callback.
   */
  private DeviceServerVerificationProtocolMachine mMachine;

  DeviceServerVerificationProtocolMachineDelegateImpl(
      DataDelegate dataDelegate,
      TransportCache transportCache,
      ConnectionInfo connectionInfo,
      UniKeyProtocolCallbackManager callbackManager) {
    mDataDelegate = dataDelegate;
    mTransportCache = transportCache;
    mConnectionInfo = connectionInfo;
  }

  @Override
  public void parseStatus(
      final DeviceServerVerificationProtocolMachine deviceServerVerificationProtocolMachine,
      int state) {
    byte[] data = mTransportCache.getRequestData();
    // Byte 3 names the command and byte 0 its status; only status 1 moves the machine, and other
    // commands are ignored.
    byte command = data[3];
    switch (command) {
      case 56:
        if (data[0] == 1) {
          deviceServerVerificationProtocolMachine.writeComplete();
        }
        break;
      case 57:
        if (data[0] == 1) {
          deviceServerVerificationProtocolMachine.authorize();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void readServerResponse(
      DeviceServerVerificationProtocolMachine deviceServerVerificationProtocolMachine) {
    mMachine = deviceServerVerificationProtocolMachine;
    // Must follow the server result, since it decodes mChallengeHash into the raw bytes sent to
    // the lock.
    byte[] challengeServerResponse = Base64.decode(mChallengeHash, Base64.DEFAULT);
    mTransportCache.setResponseData(challengeServerResponse);
  }

  @Override
  public void writeServerWaitCommand(
      DeviceServerVerificationProtocolMachine deviceServerVerificationProtocolMachine) {
    mMachine = deviceServerVerificationProtocolMachine;
    // No data to write in this write command
    byte[] response = new byte[]{};
    mTransportCache.setResponseData(response);
  }

  @Override
  public void writeServerCompleteCommand(
      DeviceServerVerificationProtocolMachine deviceServerVerificationProtocolMachine) {
    mMachine = deviceServerVerificationProtocolMachine;
    // No data to write in this write command
    byte[] response = new byte[]{};
    mTransportCache.setResponseData(response);
  }

  @Override
  public void writeChallengeCommand(
      DeviceServerVerificationProtocolMachine deviceServerVerificationProtocolMachine) {
    mMachine = deviceServerVerificationProtocolMachine;
    byte[] encryptedServicePublicCertToSendToDevice = mConnectionInfo.getMultiByteCommand();
    // The machine is authorized before the payload, which is the multi-byte command kept in the
    // connection info, is placed in the cache.
    deviceServerVerificationProtocolMachine.authorize();
    mTransportCache.setResponseData(encryptedServicePublicCertToSendToDevice);
  }

  @Override
  public void makeNetworkCall(
      DeviceServerVerificationProtocolMachine deviceServerVerificationProtocolMachine) {
    mMachine = deviceServerVerificationProtocolMachine;
    String permissionIdForALock = mDataDelegate.getUniKeyDevicePermissionId(
        mConnectionInfo.getClientId());

    // Runs when the server answers: it keeps the challenge hash for readServerResponse and then
    // advances the stored machine.
    mLockVerifyPermissionCallback = new LockVerifyPermissionCallback() {
      @Override
      public void onResult(final LockVerifyPermissionResult result) {
        mChallengeHash = result.getChallengeHash();
        mMachine.receivedServerResponse();
      }
    };
    // mHmac must already hold the full challenge gathered by updateHmac.
    mDataDelegate.verifyLockPermission(mConnectionInfo.getClientId(), permissionIdForALock, mHmac,
        mLockVerifyPermissionCallback);
  }

  @Override
  public void updateHmac(
      final DeviceServerVerificationProtocolMachine deviceServerVerificationProtocolMachine) {
    final byte[] challengeData = mTransportCache.getRequestData();
    // Appends to any bytes already received, so a challenge spread over several frames is sent
    // whole.
    mHmac = ByteUtil.appendBytes(mHmac, challengeData);
  }
}
