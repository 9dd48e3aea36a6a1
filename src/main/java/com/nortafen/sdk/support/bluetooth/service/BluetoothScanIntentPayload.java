/*
 * Reads a scan request's options from an intent's extras: the lock UUID, whether to wait for new
 * advertisement data, and a sequence number. The flag and the number are read only when the UUID
 * key is present. With a null bundle or no UUID, the UUID stays null, the flag stays false and the
 * sequence number reads as 0.
 */
package com.nortafen.sdk.support.bluetooth.service;

import android.os.Bundle;

import java.util.UUID;

class BluetoothScanIntentPayload {
  private UUID uuid;
  private boolean waitForNewData;
  private Long sequenceNumber;

  private BluetoothScanIntentPayload() {
  }

  public static BluetoothScanIntentPayload parse(Bundle bundle) {
    BluetoothScanIntentPayload payload = new BluetoothScanIntentPayload();

    if (bundle != null) {
      String uuidString = bundle.getString("com.nortafen.support.bluetooth.service.key.LOCK_UUID", null);

      if (uuidString != null) {
        // UUID.fromString throws IllegalArgumentException if the string is not in UUID form.
        payload.uuid = UUID.fromString(uuidString);
        // By default, return the first scan result; set to true to wait for additional advertisements
        payload.waitForNewData = bundle.getBoolean("com.nortafen.support.bluetooth.service.key.WAIT_FOR_NEW_DATA", false);

        // Bundle.getLong without a default returns 0 when the key is absent, which matches the
        // "not given" value of 0 used by getSequenceNumber().
        payload.sequenceNumber = bundle.getLong("com.nortafen.support.bluetooth.service.key.SEQUENCE_NUMBER");
      }
    }

    return payload;
  }

  UUID getUuid() {
    return uuid;
  }

  boolean waitForNewData() {
    return waitForNewData;
  }

  long getSequenceNumber() {
    return sequenceNumber == null ? 0 : sequenceNumber;
  }
}
