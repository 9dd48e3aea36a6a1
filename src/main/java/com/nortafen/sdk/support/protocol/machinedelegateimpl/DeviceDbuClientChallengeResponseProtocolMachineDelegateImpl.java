/*
 * Checks a DBU client's response to a challenge. sendNonce puts a fresh 32-byte random nonce in
 * the transport cache. computeHmac derives the expected HMAC from that nonce and the connection's
 * shared secret, receiveHmac gathers the client's HMAC from the request data, and validateHmac
 * compares the two and moves the state machine to accepted or denied. The nonce and both HMACs are
 * kept in fields, so sendNonce must run before computeHmac, and both HMACs must be in place before
 * validateHmac. parseStatus separately advances the machine when the challenge status reply
 * arrives.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl;

import com.nortafen.sdk.support.protocol.callback.ClientChallengeResponseFailureCallback;
import com.nortafen.sdk.support.protocol.callback.ClientChallengeResponseSuccessCallback;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.delegate.CryptoDelegate;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.TransportCache;
import com.nortafen.sdk.support.statemachine.DeviceDbuClientChallengeResponseProtocolMachine;
import com.nortafen.sdk.support.statemachine.DeviceDbuClientChallengeResponseProtocolMachineDelegate;
import com.nortafen.sdk.support.util.ByteUtil;

import java.security.MessageDigest;
import java.util.Arrays;

class DeviceDbuClientChallengeResponseProtocolMachineDelegateImpl implements
    DeviceDbuClientChallengeResponseProtocolMachineDelegate {

  private TransportCache mTransportCache;
  private ConnectionInfo mConnectionInfo;
  private UniKeyProtocolCallbackManager mCallbackManager;

  /**
   * Nonce set by sendNonce and read by computeHmac; it is null until sendNonce has run.
   */
  private byte[] mNonce;
  /**
   * HMAC received from the client, built up by receiveHmac across request frames.
   */
  private byte[] mDbuHmac;
  /**
   * HMAC expected from the client, set by computeHmac.
   */
  private byte[] mHmac;
  private CryptoDelegate mCryptoDelegate;

  public DeviceDbuClientChallengeResponseProtocolMachineDelegateImpl(
      ConnectionInfo connectionInfo,
      CryptoDelegate cryptoDelegate,
      TransportCache transportCache,
      UniKeyProtocolCallbackManager callbackManager) {
    mConnectionInfo = connectionInfo;
    mTransportCache = transportCache;
    mCallbackManager = callbackManager;
    mCryptoDelegate = cryptoDelegate;
  }

  @Override
  public void sendNonce() {
    //generating a nonce value of size 32
    mNonce = mCryptoDelegate.generateRandomBytes(32);
    // The nonce is sent as the response payload and is also kept in mNonce for computeHmac.
    mTransportCache.setResponseData(mNonce);
  }


  @Override
  public void computeHmac() {
    byte[] sharedSecret = mConnectionInfo.getSharedSecret();
    byte[] latestClientStatus = mConnectionInfo.getLatestClientStatus();
    // Works on a copy, so mNonce itself is left unchanged. Each status byte is XORed into the
    // nonce byte at the same index, so the status must be no longer than the 32-byte nonce; a
    // 4-byte status changes only nonce bytes 0 to 3 and leaves bytes 4 to 31 as sent.
    byte[] mergedNonce = Arrays.copyOf(mNonce, mNonce.length);
    for (int i = 0; i < latestClientStatus.length; i++) {
      mergedNonce[i] ^= latestClientStatus[i];
    }
    mHmac = mCryptoDelegate.computeHmac(mergedNonce, sharedSecret);
  }

  @Override
  public void receiveHmac() {
    byte[] dbuHmac = mTransportCache.getRequestData();
    // Appends each incoming frame to what was already received, so an HMAC split over several
    // frames is rebuilt in order.
    mDbuHmac = ByteUtil.appendBytes(mDbuHmac, dbuHmac);
  }

  @Override
  public void validateHmac(DeviceDbuClientChallengeResponseProtocolMachine deviceProtocolMachine) {
    // MessageDigest.isEqual also requires equal lengths, so an HMAC that has only partly arrived
    // fails the check.
    boolean isChallengeResponseValid = MessageDigest.isEqual(mDbuHmac, mHmac);
    if (isChallengeResponseValid) {
      mCallbackManager
          .fireCallback(ClientChallengeResponseSuccessCallback.class, null);
      // Client successfully authenticated.
      deviceProtocolMachine.challengeAccepted();
    } else {
      mCallbackManager
          .fireCallback(ClientChallengeResponseFailureCallback.class, null);
      // Client failed to authenticate
      deviceProtocolMachine.challengeDenied();
    }
  }

  @Override
  public void parseStatus(DeviceDbuClientChallengeResponseProtocolMachine deviceProtocolMachine) {
    byte[] mobileResponse = mTransportCache.getRequestData();

    // Byte 3 of the reply carries the subcommand and byte 0 the status; any other pair leaves the
    // machine where it is.
    byte subCommand = mobileResponse[3];
    byte status = mobileResponse[0];

    /* process challenge status response */
    if (subCommand == 6 && status
        == 1) {
      deviceProtocolMachine.statusChallengeHmacComplete();
    }
  }
}
