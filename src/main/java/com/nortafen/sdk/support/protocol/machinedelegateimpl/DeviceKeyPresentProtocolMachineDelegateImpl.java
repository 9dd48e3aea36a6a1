/*
 * Carries out the key-present exchange with a lock on the mobile side. keyPresentStart derives a
 * new shared secret for the lock's client id and stores it in the connection info. writeCommand
 * sends a one-byte command frame and keeps a copy of it, and writeNonce gathers the lock's nonce.
 * readHmac answers with an HMAC-SHA256 over the nonce mixed with the last command, keyed by the
 * shared secret. The read methods pass certificates and stored device data to the lock through the
 * transport cache. parseStatus maps the lock's status replies onto state-machine transitions,
 * persisting the shared secret and firing the success callback when the key is committed.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl;

import android.annotation.SuppressLint;
import android.util.Base64;

import com.nortafen.sdk.residential.persistence.SdkDataStore;
import com.nortafen.sdk.support.crypto.Secret;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.callback.KeyPresentSuccessCallback;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.delegate.CryptoDelegate;
import com.nortafen.sdk.support.protocol.delegate.DataDelegate;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.TransportCache;
import com.nortafen.sdk.support.protocol.model.certificate.UniKeyCertificate;
import com.nortafen.sdk.support.statemachine.DeviceConnectionProtocolMachine;
import com.nortafen.sdk.support.statemachine.DeviceKeyPresentProtocolMachine;
import com.nortafen.sdk.support.statemachine.DeviceKeyPresentProtocolMachineDelegate;
import com.nortafen.sdk.support.util.Assert;
import com.nortafen.sdk.support.util.ByteUtil;

import java.nio.ByteBuffer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class DeviceKeyPresentProtocolMachineDelegateImpl implements
    DeviceKeyPresentProtocolMachineDelegate {

  private TransportCache transportCache;
  private ConnectionInfo unikeyDevice;
  /**
   * Outer connection machine, used only to hand off to server verification when the lock asks for
   * it.
   */
  private DeviceConnectionProtocolMachine machine;
  private UniKeyProtocolCallbackManager callbackManager;

  /**
   * Nonce received from the lock, rebuilt by writeNonce and reset in keyPresentStart.
   */
  private byte[] mNonce;
  /**
   * Last command frame written, reused by readHmac.
   */
  private byte[] mCommand;
  private byte[] mHmac;
  private DataDelegate dataDelegate;
  private final SdkDataStore sdkDataStore;

  private final Secret.Builder secretBuilder;

  DeviceKeyPresentProtocolMachineDelegateImpl(DeviceConnectionProtocolMachine machine,
      DataDelegate dataDelegate, CryptoDelegate cryptoDelegate,
      TransportCache transportCache, SdkDataStore sdkDataStore,
      ConnectionInfo unikeyDevice, UniKeyProtocolCallbackManager callbackManager,
      Secret.Builder secretBuilder) {
    this.machine = machine;
    this.dataDelegate = dataDelegate;
    this.transportCache = transportCache;
    this.sdkDataStore = sdkDataStore;
    this.unikeyDevice = unikeyDevice;
    this.callbackManager = callbackManager;
    this.secretBuilder = secretBuilder;
  }

  @Override
  public void writeCommand(DeviceKeyPresentProtocolMachine deviceKeyPresentProtocolMachine,
      long newStatus, int unused) {
    // The low 32 bits of newStatus are written big-endian, so array()[0] is their most significant
    // byte; for example, 0x42000000 gives command 0x42.
    ByteBuffer buffer = ByteBuffer.allocate(4); //using size of int to carry long.
    buffer.putInt(((int) newStatus));

    byte command = buffer.array()[0];
    byte cmdOffsetInByte = 3;

    // Four-byte frame with the command at index 3 and zeros before it, matching where parseStatus
    // reads the command in the lock's replies.
    byte[] dataOut = new byte[cmdOffsetInByte + 1];
    dataOut[cmdOffsetInByte] = command;
    this.mCommand = dataOut;
    transportCache.setResponseData(dataOut);
  }

  @Override
  public void parseStatus(final DeviceKeyPresentProtocolMachine deviceKeyPresentProtocolMachine,
      int state) {
    byte[] data = transportCache.getRequestData();
    // Byte 3 holds the command being answered and byte 0 its status; unlisted commands, and
    // statuses other than those checked, cause no transition.
    byte command = data[3];

    switch (command) {
      case 3: {
        deviceKeyPresentProtocolMachine.statusReadHmac();
        break;
      }
      case 66: {
        onCommitSharedSecretCommand(deviceKeyPresentProtocolMachine);
        break;
      }
      case 49: {
        byte status = data[0];
        transitionMachineFromValidCertCommandStatus(deviceKeyPresentProtocolMachine, status);
        break;
      }
      case 36: {
        byte status = data[0];
        if (status == 1) {
          deviceKeyPresentProtocolMachine.statusCertificateValid();
        } else if (status == -16) {
          deviceKeyPresentProtocolMachine.statusCertificateInvalid();
        }
        break;
      }
      case 33: {
        // the status of the certificate write is not checked; both certificate
        // write commands call this method so that they are treated the same by
        // the state machine
        deviceKeyPresentProtocolMachine.statusCertificateWriteComplete();
        break;
      }
      case 34: {
        deviceKeyPresentProtocolMachine.statusCertificateWriteComplete();
        break;
      }
      case 56: {
        // Moves the outer connection machine rather than the key-present machine.
        machine.requireServerVerification();
        break;
      }
      case 64:
        // Only status -14 counts as key-derivation success for this command.
        if (data[0] == -14) {
          callbackManager.fireCallback(KeyPresentSuccessCallback.class, null);
          deviceKeyPresentProtocolMachine.statusKeyDerivationSuccess();
        }
        break;
    }
  }

  private void transitionMachineFromValidCertCommandStatus(
      DeviceKeyPresentProtocolMachine deviceKeyPresentProtocolMachine, byte status) {
    // Same status convention as the certificate-valid command: 1 means valid and -16 invalid.
    if (status == 1) {
      deviceKeyPresentProtocolMachine.statusValidPermissionCertificate();
    } else if (status == -16) {
      deviceKeyPresentProtocolMachine.statusInvalidPermissionCertificate();
    }
  }

  @SuppressLint("CheckResult")
  private void onCommitSharedSecretCommand(
      DeviceKeyPresentProtocolMachine deviceKeyPresentProtocolMachine) {
    byte[] sharedSecret = unikeyDevice.getSharedSecret();
    // Stores the lock id with the Base64 (no wrap) text of the shared secret. The store's result
    // is subscribed to but not awaited, so the callback and transition below run whether or not
    // the write has finished.
    sdkDataStore.getStoreSharedSecretBetweenLockAndMobileDeviceSingle(
        unikeyDevice.getClientId(),
        Base64.encodeToString(sharedSecret, 0, sharedSecret.length,
            Base64.NO_WRAP))
        .subscribe();
    callbackManager.fireCallback(KeyPresentSuccessCallback.class, null);
    deviceKeyPresentProtocolMachine.statusKeyDerivationSuccess();
  }


  @Override
  public void keyPresentStart(
      final DeviceKeyPresentProtocolMachine deviceKeyPresentProtocolMachine) {
    // Clears any nonce and HMAC left from an earlier run so that writeNonce starts a fresh buffer.
    mHmac = null;
    mNonce = null;
    final Secret.Builder builder = this.secretBuilder;
    builder.setClientId(unikeyDevice.getClientId());
    final Secret secret = builder.build();

    Assert.that(secret.isNewlyComputed());

    final byte[] secretBytes = secret.getData();

    // Only a newly derived, non-null secret is accepted; otherwise the machine goes to error and
    // the connection's shared secret stays as it was.
    if ((secretBytes == null) || !secret.isNewlyComputed()) {
      // No secret data, or no derivation actually happened.
      deviceKeyPresentProtocolMachine.error();
    } else {
      // readHmac and the commit step both read the secret from here.
      unikeyDevice.setSharedSecret(secretBytes);
    }
  }

  @Override
  public void readPermissionCertificate(
      DeviceKeyPresentProtocolMachine deviceKeyPresentProtocolMachine, int offset,
      int length) {
    UniKeyCertificate issuedCertData = dataDelegate.getPermissionCertificateForUniKeyDevice(
        unikeyDevice.getClientId());
    transportCache.setResponseData(issuedCertData.asByteArray());
  }

  @Override
  public void readServerCertificate(
      DeviceKeyPresentProtocolMachine deviceKeyPresentProtocolMachine, int offset,
      int length) {
    byte[] issuedCertData = dataDelegate.getWebServerPublicCert();
    transportCache.setResponseData(issuedCertData);
  }

  @Override
  public void readDeviceHmac(
      DeviceKeyPresentProtocolMachine deviceKeyPresentProtocolMachine, int offset,
      int length) {
    byte[] deviceHmac = dataDelegate.getSecretBetweenDeviceAndHardwareEncryptedForHardware(
        unikeyDevice.getClientId());

    // The data is placed in the cache before the machine is told the read is complete.
    transportCache.setResponseData(deviceHmac);
    deviceKeyPresentProtocolMachine.statusDeviceHmacReadComplete();
  }

  @Override
  public void readDeviceCertificate(
      DeviceKeyPresentProtocolMachine deviceKeyPresentProtocolMachine, int offset,
      int length) {
    byte[] issuedCertData = dataDelegate.getMobileDevicePublicCertificate();
    transportCache.setResponseData(issuedCertData);
  }

  @Override
  public void writeNonce(DeviceKeyPresentProtocolMachine deviceKeyPresentProtocolMachine,
      int offset, int length) {
    byte[] nonceBytes = transportCache.getRequestData();
    // Appends each incoming part, so a nonce sent over several frames is rebuilt in order.
    mNonce = ByteUtil.appendBytes(mNonce, nonceBytes);
  }

  @Override
  public void readHmac(DeviceKeyPresentProtocolMachine deviceKeyPresentProtocolMachine,
      int offset, int length) {
    byte[] command = this.mCommand;
    byte[] sharedSecret = unikeyDevice.getSharedSecret();
    // Needs writeCommand and keyPresentStart to have run, since the command frame and the shared
    // secret feed the HMAC; the result is kept in mHmac and also sent.
    mHmac = calculateHmac(command, sharedSecret);
    transportCache.setResponseData(mHmac);
  }

  private byte[] calculateHmac(byte[] command, byte[] secret) {
    byte[] nonceBytes = this.mNonce;
    // mergedNonce is the same array as mNonce, so the XOR changes the stored nonce. With a 4-byte
    // command such as 00 00 00 42 only nonce byte 3 changes, and the nonce must be at least as
    // long as the command.
    byte[] mergedNonce = nonceBytes;
    for (int i = 0; i < command.length; i++) {
      mergedNonce[i] ^= command[i];
    }
    byte[] output = null;
    try {
      Mac mac = Mac.getInstance("HmacSHA256");
      SecretKeySpec secreteKeySpec = new SecretKeySpec(secret, mac.getAlgorithm());
      mac.init(secreteKeySpec);
      // HMAC-SHA256 gives a 32-byte result; on any exception the error is logged, null is
      // returned, and readHmac then sends that null.
      output = mac.doFinal(mergedNonce);
    } catch (Exception e) {
      Unilog.e(e);
    }

    return output;
  }

  @Override
  public void writeHardwareCertificate(
      DeviceKeyPresentProtocolMachine deviceKeyPresentProtocolMachine,
      int offset, int length) {

  }

  @Override
  public void writeManufacturerCertificate(
      DeviceKeyPresentProtocolMachine deviceKeyPresentProtocolMachine,
      int offset, int length) {

  }
}
