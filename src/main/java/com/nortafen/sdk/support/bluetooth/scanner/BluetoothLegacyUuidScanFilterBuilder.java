/*
 * Builds a scan filter that matches manufacturer data under ID 24065 carrying a given UUID in its
 * first 16 bytes, in the 17-byte layout that BluetoothAdvertisementParser reads as a UUID plus one
 * trailing byte. The constructor writes the pattern into the supplied builder, and build()
 * produces the filter from it later; a null UUID leaves the builder untouched. Equality and
 * hashing are keyed on the UUID so duplicate filters can be detected.
 */
package com.nortafen.sdk.support.bluetooth.scanner;

import android.bluetooth.le.ScanFilter;

import com.nortafen.sdk.support.bluetooth.util.HashUtils;

import java.nio.ByteBuffer;
import java.util.UUID;

public class BluetoothLegacyUuidScanFilterBuilder implements BluetoothScanFilterBuilder {
    private ScanFilter.Builder mBuilder = new ScanFilter.Builder();
    private UUID mUuid;

    public BluetoothLegacyUuidScanFilterBuilder(UUID uuid, ScanFilter.Builder builder) {
        if (uuid != null) {
            setDefaultValues(uuid, builder);
        }

        mBuilder = builder;
        mUuid = uuid;
    }

    private void setDefaultValues(UUID uuid, ScanFilter.Builder builder) {
        ByteBuffer manufacturerData = ByteBuffer.allocate(17);
        // ByteBuffer defaults to big-endian, so the UUID goes out as its 16 bytes in canonical
        // order, as the parser's two getLong calls read them.
        manufacturerData.putLong(uuid.getMostSignificantBits());
        manufacturerData.putLong(uuid.getLeastSignificantBits());
        byte expiring = 0;
        manufacturerData.put(expiring);
        // Create byte mask where most significant bits are 0xFF but last byte is zeroed
        ByteBuffer manufacturerDataMask = ByteBuffer.allocate(17);
        for (int i = 0; i < 16; i++) {
            manufacturerDataMask.put((byte) 0xFF);
        }
        // A zero mask byte lets the trailing byte, which the parser reads as a sequence number,
        // take any value.
        manufacturerDataMask.put((byte) 0);

        byte[] maskBytes = manufacturerDataMask.array();

        builder.setManufacturerData(24065,
                                    manufacturerData.array(),
                                    maskBytes);
    }

    @Override
    public ScanFilter build() {
        return mBuilder.build();
    }

    @Override
    public boolean equals(BluetoothScanFilterBuilder other) {
        // A null UUID never equals anything, not even another builder made with null.
        return other instanceof BluetoothLegacyUuidScanFilterBuilder &&
                (mUuid != null && mUuid.equals(((BluetoothLegacyUuidScanFilterBuilder) other).mUuid));
    }

    @Override
    public int hashCode() {
        return (int) HashUtils.generateHash(17, 31, mUuid.getLeastSignificantBits(),mUuid.getMostSignificantBits());
    }

    @Override
    public int compareTo(Object o) {
        return hashCode() - o.hashCode();
    }
}
