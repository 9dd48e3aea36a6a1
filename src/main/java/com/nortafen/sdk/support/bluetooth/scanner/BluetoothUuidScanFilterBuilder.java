/*
 * Builds a scan filter for 21-byte manufacturer data under ID 350 that carries version byte 2, a
 * given UUID and a zero flag byte, with the last three bytes free. The constructor writes pattern
 * and mask into the supplied builder, and build() later turns that builder into the filter; with a
 * null UUID nothing is written. Equality and hashing follow the UUID, so two builders for the same
 * UUID are treated as duplicates.
 */
package com.nortafen.sdk.support.bluetooth.scanner;

import android.bluetooth.le.ScanFilter;

import com.nortafen.sdk.support.bluetooth.util.HashUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class BluetoothUuidScanFilterBuilder implements BluetoothScanFilterBuilder {
    private ScanFilter.Builder mBuilder = new ScanFilter.Builder();
    private UUID mUuid;

    public BluetoothUuidScanFilterBuilder(UUID uuid, ScanFilter.Builder builder) {
        if (uuid != null) {
            setDefaultValues(uuid, builder);
        }

        mBuilder = builder;
        mUuid = uuid;
    }

    private void setDefaultValues(UUID uuid, ScanFilter.Builder builder) {
        // Layout (21 bytes, as BluetoothAdvertisementParser reads them): version byte, 16 UUID
        // bytes, an expiring flag byte, then the sequence bytes left at zero.
        ByteBuffer manufacturerData = ByteBuffer.allocate(21)
                .order(ByteOrder.BIG_ENDIAN)
                .put((byte) 2);
        // Big-endian order puts the UUID's 16 bytes at offsets 1 to 16, where the parser's two
        // getLong calls read them back.
        manufacturerData.putLong(uuid.getMostSignificantBits());
        manufacturerData.putLong(uuid.getLeastSignificantBits());
        byte expiringValue = 0;
        manufacturerData.put(expiringValue);
        // putLong(-1) writes eight 0xFF bytes, so the mask covers offsets 0 to 17 and leaves 18 to
        // 20 zero. A match needs version 2, this exact UUID and a flag byte of 0.
        byte[] manufacturerDataMask = ByteBuffer.allocate(21)
                .order(ByteOrder.BIG_ENDIAN)
                .put((byte) 0xFF)              // Version Identifier
                .putLong(-1)                   // UUID Prefix
                .putLong(-1)                   // UUID Postfix
                .put((byte) 0xFF)              // Expiring Offline Key Flag
                .array();                      // Exclude sequence number (left at zero)

        builder.setManufacturerData(350,
                                    manufacturerData.array(),
                                    manufacturerDataMask);
    }

    @Override
    public ScanFilter build() {
        return mBuilder.build();
    }

    @Override
    public boolean equals(BluetoothScanFilterBuilder other) {
        // Requires a non-null UUID here, so a builder made with null never equals another.
        return other instanceof BluetoothUuidScanFilterBuilder &&
                (mUuid != null && mUuid.equals(((BluetoothUuidScanFilterBuilder) other).mUuid));
    }

    @Override
    public int hashCode() {
        return (int) HashUtils.generateHash(7, 23, mUuid.getLeastSignificantBits(),mUuid.getMostSignificantBits());
    }

    @Override
    public int compareTo(Object o) {
        return hashCode() - o.hashCode();
    }
}
