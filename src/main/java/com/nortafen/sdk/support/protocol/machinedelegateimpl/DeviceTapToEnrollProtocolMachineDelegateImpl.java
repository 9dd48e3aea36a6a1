/*
 * Implements the callbacks a DeviceTapToEnrollProtocolMachine calls during tap-to-enroll, using
 * the TransportCache as the channel in both directions. Write callbacks gather the request's bytes
 * into per-enrollment fields, and read callbacks put a certificate or the device nonce into the
 * response. parseStatus reads a command byte from the request and moves the machine to its next
 * state. The four byte-array fields are the state shared across calls, and enrollStart clears
 * them, so it must run before each enrollment's writes. Only the status for the session
 * certificate write turns the gathered bytes into a shared secret and a success callback.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl;

import android.os.Bundle;

import com.nortafen.sdk.residential.persistence.SdkDataStore;
import com.nortafen.sdk.support.crypto.Secret;
import com.nortafen.sdk.support.protocol.callback.LockEnrollBeginCallback;
import com.nortafen.sdk.support.protocol.callback.LockEnrollFailedCallback;
import com.nortafen.sdk.support.protocol.callback.LockEnrollSuccessCallback;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.callback.model.LockEnrollResult;
import com.nortafen.sdk.support.protocol.delegate.CryptoDelegate;
import com.nortafen.sdk.support.protocol.delegate.DataDelegate;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.TransportCache;
import com.nortafen.sdk.support.protocol.model.certificate.HardwarePublicCertificate;
import com.nortafen.sdk.support.statemachine.DeviceTapToEnrollProtocolMachine;
import com.nortafen.sdk.support.statemachine.DeviceTapToEnrollProtocolMachineDelegate;
import com.nortafen.sdk.support.util.ByteUtil;

/**
 * Tap-to-enroll exchange: the lock writes its hardware and manufacturer certificates, reads the
 * server and device certificates, the two sides swap nonces, and the lock writes the session
 * certificate. The shared secret is then derived from the hardware certificate and both nonces.
 */
class DeviceTapToEnrollProtocolMachineDelegateImpl implements
    DeviceTapToEnrollProtocolMachineDelegate {

  private final TransportCache transportCache;
  private final DataDelegate dataDelegate;
  private final ConnectionInfo connectionInfo;
  private final CryptoDelegate cryptoDelegate;
  private final UniKeyProtocolCallbackManager callbackManager;
  private final SdkDataStore sdkDataStore;

  /**
   * These are built up across the callbacks of one enrollment and read when the session
   * certificate status arrives; enrollStart sets all four back to null.
   */
  private byte[] hardwareCertificate;
  private byte[] deviceNonce;
  private byte[] dbuNonce;
  private byte[] sessionCertificate;

  DeviceTapToEnrollProtocolMachineDelegateImpl(TransportCache transportCache,
      DataDelegate dataDelegate, ConnectionInfo connectionInfo, CryptoDelegate cryptoDelegate,
      UniKeyProtocolCallbackManager callbackManager, SdkDataStore sdkDataStore) {
    this.transportCache = transportCache;
    this.dataDelegate = dataDelegate;
    this.connectionInfo = connectionInfo;
    this.cryptoDelegate = cryptoDelegate;
    this.callbackManager = callbackManager;
    this.sdkDataStore = sdkDataStore;
  }

  @Override
  public void enrollStart(DeviceTapToEnrollProtocolMachine machine) {
    // Without this reset, bytes from an earlier enrollment would be joined in front of the new
    // ones, and the old device nonce would be reused.
    hardwareCertificate = null;
    deviceNonce = null;
    dbuNonce = null;
    sessionCertificate = null;
  }

  @Override
  public void parseStatus(DeviceTapToEnrollProtocolMachine machine, int status) {
    byte[] data = transportCache.getRequestData();
    // The command is the fourth byte of the request, so request data shorter than four bytes
    // throws ArrayIndexOutOfBoundsException. A command that matches no case leaves the machine
    // where it is.
    byte command = data[3];

    switch (command) {
      case 33: {
        // The hardware certificate tells whether the lock may be enrolled here at all.
        Bundle bundle = new Bundle();
        // Carries whatever writeHardwareCertificate has gathered so far; before any such write the
        // value put here is null.
        bundle.putByteArray("com.nortafen.kevo.HARDWARE_CERTIFICATE_KEY", hardwareCertificate);
        callbackManager.fireCallback(LockEnrollBeginCallback.class, bundle);
        machine.statusCertificateWriteComplete();
        break;
      }
      case 34: {
        machine.statusCertificateWriteComplete();
        break;
      }
      case 36: {
        // The first request byte is the verdict. 1 moves the machine on as valid; -16 reports the
        // failure for this client id and marks the certificate invalid; any other value fires
        // nothing and changes no state.
        if (data[0] == 1) {
          machine.statusCertificateValid();
        } else if (data[0] == -16) {
          Bundle bundle = new Bundle();
          bundle.putSerializable("com.nortafen.kevo.CLIENT_ID", connectionInfo.getClientId());
          callbackManager.fireCallback(LockEnrollFailedCallback.class, bundle);
          machine.statusCertificateInvalid();
        }
        break;
      }
      case 64: {
        machine.nonceReadComplete();
        break;
      }
      case 67: {
        machine.nonceWriteComplete();
        break;
      }
      case 96: {
        // The secret is derived and stored in connectionInfo, and the success callback fired,
        // before the machine is told the write is complete.
        onSessionCertificateWritten();
        machine.statusCertificateWriteComplete();
        break;
      }
    }
  }

  @Override
  public void writeCommand(DeviceTapToEnrollProtocolMachine machine, int command, int encrypted) {
    // The state's command sits in the top byte of the command word and goes out as the last byte.
    byte[] dataOut = new byte[4];
    // For example, command 0x22001234 gives {0, 0, 0, 0x22}. The unsigned shift keeps only the top
    // eight bits, so the lower 24 are dropped, and a top byte above 0x7F becomes a negative byte.
    dataOut[3] = (byte) (command >>> 24);
    transportCache.setResponseData(dataOut);
  }

  @Override
  public void nullCommand(DeviceTapToEnrollProtocolMachine machine, int encrypted) {
    transportCache.setResponseData(new byte[]{});
  }

  @Override
  public void writeHardwareCertificate(DeviceTapToEnrollProtocolMachine machine, int offset, int length) {
    // Each call joins the bytes gathered so far with this request's data through
    // ByteUtil.appendBytes, so the certificate is put together from successive requests.
    hardwareCertificate = ByteUtil.appendBytes(hardwareCertificate, transportCache.getRequestData());
  }

  @Override
  public void writeManufacturerCertificate(DeviceTapToEnrollProtocolMachine machine, int offset, int length) {
  }

  @Override
  public void readServerCertificate(DeviceTapToEnrollProtocolMachine machine, int offset, int length) {
    transportCache.setResponseData(dataDelegate.getWebServerPublicCert());
  }

  @Override
  public void readDeviceCertificate(DeviceTapToEnrollProtocolMachine machine, int offset, int length) {
    transportCache.setResponseData(dataDelegate.getMobileDevicePublicCertificate());
  }

  @Override
  public void readDeviceNonce(DeviceTapToEnrollProtocolMachine machine, int offset, int length) {
    // One nonce per enrollment, so a repeated read gets the same 32 bytes.
    if (deviceNonce == null) {
      // These are 32 random bytes from the crypto delegate, and the same array is later paired
      // with the lock's nonce when the secret is built.
      deviceNonce = cryptoDelegate.generateRandomBytes(32);
    }
    transportCache.setResponseData(deviceNonce);
  }

  @Override
  public void writeDbuNonce(DeviceTapToEnrollProtocolMachine machine, int offset, int length) {
    // Gathered across successive writes in the same way as the certificates; the result is the
    // second member of the NonceSet used for the secret.
    dbuNonce = ByteUtil.appendBytes(dbuNonce, transportCache.getRequestData());
  }

  @Override
  public void writeSessionCertificate(DeviceTapToEnrollProtocolMachine machine, int offset, int length) {
    sessionCertificate = ByteUtil.appendBytes(sessionCertificate, transportCache.getRequestData());
  }

  /**
   * Derives the shared secret from the lock's hardware certificate and both nonces, and reports
   * the enrollment with the certificates and secret.
   */
  private void onSessionCertificateWritten() {
    // The builder gets the client id, the gathered hardware certificate and both nonces, along
    // with the data, crypto and store delegates.
    final Secret secret = new Secret.Builder(dataDelegate, cryptoDelegate, sdkDataStore)
        .setClientId(connectionInfo.getClientId())
        .setPublicHardwareCertificate(hardwareCertificate)
        .setNonceSet(new Secret.NonceSet(deviceNonce, dbuNonce))
        .build();
    connectionInfo.setSharedSecret(secret.getData());
    connectionInfo.setClientPublicCertificate(hardwareCertificate);

    // The result carries the client id and version, the hardware certificate wrapped as a
    // HardwarePublicCertificate, and the mobile device certificate, session certificate and
    // secret, each made a string by ByteUtil.encodeToString.
    callbackManager.fireCallback(LockEnrollSuccessCallback.class, new LockEnrollResult(
        connectionInfo.getClientId(),
        connectionInfo.getClientVersion(),
        ByteUtil.encodeToString(dataDelegate.getMobileDevicePublicCertificate()),
        new HardwarePublicCertificate(hardwareCertificate),
        ByteUtil.encodeToString(sessionCertificate),
        ByteUtil.encodeToString(secret.getData())));
  }
}
