/*
 * Streams a firmware image to a lock and tracks the lock's acknowledgements. writeHeader sends the
 * upgrade header. writeChunk and writeCRC each take the slice of up to 256 bytes that starts at
 * the shared offset: the first sends the slice itself, the second sends its length and CRC.
 * parseStatus reads the lock's replies, takes over any position the lock reports as the new
 * offset, and drives the state machine. A verified-image reply fires the verified callback and
 * makes isFinished return true.
 */
package com.nortafen.sdk.support.protocol.machinedelegateimpl;

import com.nortafen.sdk.support.protocol.callback.LockUpgradeImageVerifiedCallback;
import com.nortafen.sdk.support.protocol.callback.LockUpgradeProgressCallback;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.callback.model.LockUpgradeImageVerifiedResult;
import com.nortafen.sdk.support.protocol.callback.model.LockUpgradeProgressResult;
import com.nortafen.sdk.support.protocol.delegate.CryptoDelegate;
import com.nortafen.sdk.support.protocol.delegate.DataDelegate;
import com.nortafen.sdk.support.protocol.model.ConnectionInfo;
import com.nortafen.sdk.support.protocol.model.TransportCache;
import com.nortafen.sdk.support.statemachine.DeviceFirmwareUpgradeProtocolMachine;
import com.nortafen.sdk.support.statemachine.DeviceFirmwareUpgradeProtocolMachineDelegate;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.UUID;

class DeviceFirmwareUpgradeProtocolMachineDelegateImpl implements
    DeviceFirmwareUpgradeProtocolMachineDelegate {

  private TransportCache mTransportCache;
  private DataDelegate mDataDelegate;
  private CryptoDelegate mCryptoDelegate;
  /**
   * Byte position in the image where the next slice starts; writeChunk advances it, and
   * parseStatus overwrites it with positions the lock reports.
   */
  private int offset = 0;
  /**
   * Set once the lock reports the image verified; nothing here clears it.
   */
  private boolean mIsUpgraded = false;
  private ConnectionInfo mConnectionInfo;
  private UniKeyProtocolCallbackManager mCallbackManager;


  public DeviceFirmwareUpgradeProtocolMachineDelegateImpl(TransportCache transportCache,
      DataDelegate dataDelegate, CryptoDelegate cryptoDelegate, ConnectionInfo connectionInfo,
      UniKeyProtocolCallbackManager callbackManager) {
    mDataDelegate = dataDelegate;
    mTransportCache = transportCache;
    mCryptoDelegate = cryptoDelegate;
    mConnectionInfo = connectionInfo;
    mCallbackManager = callbackManager;
  }

  @Override
  public void parseStatus(final DeviceFirmwareUpgradeProtocolMachine deviceProtocolMachine,
      int size) {
    byte[] currentChunkStatus = mTransportCache.getRequestData();
    // Views the first four reply bytes; wrap shares the array, so the later put writes into the
    // request data itself.
    ByteBuffer byteBuffer = ByteBuffer.wrap(currentChunkStatus, 0, 4);
    int status = 0;
    byte subCommand = currentChunkStatus[3];
    switch (subCommand) {
      // Header acknowledgement: only status byte 1 advances the machine.
      case -105:
        status = currentChunkStatus[0];
        if (status == 1) {
          deviceProtocolMachine.writeHeaderSuccess();
        }
        break;

      // Chunk acknowledgement: byte 3 is cleared so that bytes 0 to 2 read as a little-endian
      // position. For example, bytes 00 01 00 give 256, which becomes the new offset; a zero keeps
      // the offset that writeChunk already set.
      case -104:
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put(3, (byte) '\0');
        status = byteBuffer.getInt();
        if (status > 0) {
          offset = status;
        }
        deviceProtocolMachine.writeChunkSuccess();
        break;

      // CRC acknowledgement, decoded the same way as the chunk reply.
      case -99:
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put(3, (byte) '\0');
        status = byteBuffer.getInt();
        if (status > 0) {
          offset = status;
        }
        deviceProtocolMachine.writeCRCSuccess();
        break;

      // Image verified: reports the lock id, upgrade version and permission id before moving the
      // machine on.
      case -98:
        UUID lockId = mConnectionInfo.getClientId();
        String permissionIdForALock = mDataDelegate.getUniKeyDevicePermissionId(lockId);
        LockUpgradeImageVerifiedResult result = new LockUpgradeImageVerifiedResult(
            lockId.toString(),
            mDataDelegate.getUpgradeVersion(), permissionIdForALock);
        mCallbackManager.fireCallback(LockUpgradeImageVerifiedCallback.class, result);
        mIsUpgraded = true;
        deviceProtocolMachine.firmwareImageVerifying();
        break;
    }
  }

  @Override
  public void writeHeader(final DeviceFirmwareUpgradeProtocolMachine deviceProtocolMachine) {
    byte[] upgradeHeader = mDataDelegate.getUpgradeHeader();
    mTransportCache.setResponseData(upgradeHeader);
  }

  @Override
  public void writeChunk(final DeviceFirmwareUpgradeProtocolMachine deviceProtocolMachine) {
    int maxChunkSize = 256;
    byte[] chunk = null;
    int end = 0;

    byte[] upgradeImage = mDataDelegate.getUpgradeImage();
    if (upgradeImage != null) {
      // Clamps the slice to the end of the image; for a 600-byte image at offset 512 the end is
      // 600 and the chunk holds 88 bytes.
      if ((offset + maxChunkSize) > upgradeImage.length) {
        end = upgradeImage.length;
      } else {
        end = offset + maxChunkSize;
      }
      chunk = Arrays.copyOfRange(upgradeImage, offset, end);
      // Advances by the full 256 even for a short last chunk; parseStatus may replace this with
      // the position the lock reports.
      offset += maxChunkSize;

      // Progress is the percentage of the image covered up to this chunk's end, rounded down: 256
      // of 600 bytes gives 42, and 600 of 600 gives 100.
      int progress = (100 * end) / mDataDelegate.getUpgradeImage().length;
      mCallbackManager.fireCallback(LockUpgradeProgressCallback.class,
          new LockUpgradeProgressResult(progress));
    }

    // With no image the payload is null.
    mTransportCache.setResponseData(chunk);
  }

  @Override
  public void writeCRC(final DeviceFirmwareUpgradeProtocolMachine deviceProtocolMachine) {
    int maxChunkSize = 256;
    byte[] chunk = null;
    int end = 0;

    byte[] upgradeImage = mDataDelegate.getUpgradeImage();
    if (upgradeImage != null) {
      if ((offset + maxChunkSize) > upgradeImage.length) {
        end = upgradeImage.length;
      } else {
        end = offset + maxChunkSize;
      }
      chunk = Arrays.copyOfRange(upgradeImage, offset, end);
      // Takes the same clamped slice at the current offset as writeChunk but leaves offset
      // unchanged; only the slice's length and CRC are sent.
      byte[] CRCChunk = getCRCChunk(chunk, offset, end);

      chunk = CRCChunk;
    }

    mTransportCache.setResponseData(chunk);
  }

  /**
   * Builds the 4-byte CRC payload: the slice length, then the CRC of the slice bytes, each as a
   * little-endian 16-bit value. For an 88-byte slice the first two bytes are 58 00; start and end
   * only supply the length.
   */
  private byte[] getCRCChunk(byte[] bytes, int start, int end) {
    short calculatedCrc = mCryptoDelegate.computeCRC(bytes);
    ByteBuffer byteBuffer = ByteBuffer.allocate(4);
    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    byteBuffer.putShort((short) (end - start));
    byteBuffer.putShort(calculatedCrc);
    return byteBuffer.array();
  }

  /**
   * True once a verified-image reply has been parsed.
   */
  public boolean isFinished() {
    return mIsUpgraded;
  }
}
