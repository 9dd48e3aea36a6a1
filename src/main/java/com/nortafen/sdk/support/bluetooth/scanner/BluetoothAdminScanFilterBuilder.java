/*
 * Builds a scan filter that accepts advertisements whose manufacturer data under ID 350 starts
 * with byte 3, whatever the 16 bytes after it hold. The constructor writes this pattern into the
 * caller's ScanFilter.Builder, and build() later produces the filter from that same builder. Every
 * instance describes the same filter, so equality, hash and ordering treat all instances alike.
 */
package com.nortafen.sdk.support.bluetooth.scanner;

import android.bluetooth.le.ScanFilter;

import com.nortafen.sdk.support.bluetooth.util.HashUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BluetoothAdminScanFilterBuilder implements BluetoothScanFilterBuilder {
    private ScanFilter.Builder mBuilder = new ScanFilter.Builder();

    public BluetoothAdminScanFilterBuilder(ScanFilter.Builder builder) {
        setDefaultValues(builder);

        mBuilder = builder;
    }

    private void setDefaultValues(ScanFilter.Builder builder) {
        // 17 bytes, the version byte 3 then two zero longs, matching the 17-byte mask below.
        ByteBuffer manufacturerData = ByteBuffer.allocate(17);
        manufacturerData.put((byte) 3);
        manufacturerData.putLong(0L);
        manufacturerData.putLong(0L);
        // Only the leading version byte is matched
        byte[] manufacturerDataMask = ByteBuffer.allocate(17)
                .order(ByteOrder.BIG_ENDIAN)
                .put((byte) 0xFF) // Version Identifier
                .putLong(0)
                .putLong(0)
                .array();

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
        // Any two instances count as duplicates, since none carries its own parameters.
        return other instanceof BluetoothAdminScanFilterBuilder;
    }

    @Override
    public int hashCode() {
        // A constant, so compareTo between two instances returns 0.
        return (int) HashUtils.generateHash(12L, 37L);
    }

    @Override
    public int compareTo(Object o) {
        return hashCode() - o.hashCode();
    }
}
