/*
 * Assembles the manufacturer-specific payload of a Bluetooth LE advertisement from its slow-mode
 * flag, antenna offset and six fresh random bytes. It writes these into the wrapped
 * AdvertiseData.Builder, which it configures without TX power or device name. The setters must be
 * called before build(), which reads them once.
 */
package com.nortafen.sdk.residential.hardware;

import android.bluetooth.le.AdvertiseData;

import com.nortafen.sdk.support.crypto.Crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Produces the default advertise data, carrying the slow mode marker, antenna offset
 * and a random identifier as manufacturer data.
 */
public class BluetoothDefaultAdvertiseDataBuilder implements BluetoothAdvertiseDataBuilder {

    /**
     * Supplied by the caller and reused by every build() call, so data added here accumulates on
     * the same builder.
     */
    private AdvertiseData.Builder mBuilder;
    private int mAntennaOffset;

    private boolean mSlowMode = false;
    private boolean mSlowModeCanUseArc = false;

    public BluetoothDefaultAdvertiseDataBuilder(AdvertiseData.Builder dataBuilder) {
        mBuilder = dataBuilder;
        // Leaving out TX power and device name keeps space free in the advertisement for the
        // manufacturer data.
        setDefaultDataValues(dataBuilder);
    }

    protected void setDefaultDataValues(AdvertiseData.Builder dataBuilder) {
        dataBuilder.setIncludeTxPowerLevel(false);
        dataBuilder.setIncludeDeviceName(false);
    }

    public void setAntennaOffset(int mAntennaOffset) {
        this.mAntennaOffset = mAntennaOffset;
    }

    public void setSlowMode(boolean mode) {
        mSlowMode = mode;
    }

    @Override
    public AdvertiseData build() {
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // In slow mode the fixed five-byte marker comes first in the payload.
        if (mSlowMode) {
            try {
                // slow mode marker
                byte[] blob = {0x1, 0x14, 0x0, 0x0, 0x0};
                outputStream.write(blob);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The offset and random bytes are skipped in slow mode unless mSlowModeCanUseArc is set,
        // leaving only the marker.
        if (!mSlowMode || mSlowModeCanUseArc) {
            // An offset of zero writes nothing, so a payload with no offset has no 0x4 pair.
            if (mAntennaOffset != 0) {
                // The int is cut to its low byte, so 3 becomes 0x03 and 200 becomes the byte -56
                // (0xC8).
                byte[] antennaOffsetBlob = {0x4, (byte) mAntennaOffset};
                try {
                    outputStream.write(antennaOffsetBlob);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Fresh bytes on every call, so two builds never share a payload. If they come back
            // null the section is left out.
            byte[] rpa = Crypto.generateRandomBytes(6);
            if (rpa != null) {
                byte[] rpaBlob = {0x5};
                try {
                    outputStream.write(rpaBlob);
                    outputStream.write(rpa);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Example with no slow mode and an offset of 3: 0x4, 0x3, 0x5 and the six random bytes,
        // nine bytes in all. With nothing written, no manufacturer data is added.
        if (outputStream.size() > 0) {
            byte[] manufacturerBlob = outputStream.toByteArray();
            mBuilder.addManufacturerData(350, manufacturerBlob);
        }

        return mBuilder.build();
    }
}
