package com.nortafen.sdk.support.bluetooth.scanner;

import android.bluetooth.le.ScanRecord;
import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

/**
 * This parses Bluetooth advertisement manufacturer data related to Mobile Keys protocols.
 */
public class BluetoothAdvertisementParser {
    /**
     * Parses the data contained in the scan record related to mobile keys protocol
     *
     * @param scanRecord a {@link ScanRecord} containing advertising data that can be read
     * @return an {@link AdvertisementData} any information related to the mobile keys protocol can
     * be accessed through this call.
     */
    public static AdvertisementData parse(ScanRecord scanRecord) {
        AdvertisementData data = new AdvertisementData();

        SparseArray<byte[]> manufacturerData = scanRecord.getManufacturerSpecificData();

        if (manufacturerData != null && manufacturerData.size() > 0) {
            // Only the first manufacturer entry is read; any further manufacturer ids in the
            // record are ignored.
            int manufacturerId = manufacturerData.keyAt(0);
            byte[] advertisementFields = manufacturerData.get(manufacturerId);

            ByteBuffer byteBuffer = ByteBuffer.wrap(advertisementFields);

            // Any other payload length leaves the returned data with type 0, a null id and
            // sequence number 0.
            switch (advertisementFields.length) {
                //There are two lengths that are supported by this data format
                case 17:
                    data.type = 1;
                    // The 17-byte format starts straight with the UUID, big-endian as ByteBuffer
                    // defaults, with no version byte.
                    long mostSignificant = byteBuffer.getLong();
                    long leastSignificant = byteBuffer.getLong();
                    data.uuid = new UUID(mostSignificant, leastSignificant);
                    // Masking with 0xFF keeps the byte unsigned, so 0xFF reads as 255 rather than
                    // -1.
                    data.sequenceNumber = (long) (byteBuffer.get() & 0xFF);
                    break;

                case 21:
                    data.type = 2;
                    byteBuffer.get(); // Version
                    long mostSignificantMuxed = byteBuffer.getLong();
                    long leastSignificantMuxed = byteBuffer.getLong();
                    data.uuid = new UUID(mostSignificantMuxed, leastSignificantMuxed);
                    // Only the trailing sequence number is little-endian; the UUID before it was
                    // read big-endian.
                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    // Masking to 32 bits keeps the value unsigned, e.g. bytes FF FF FF FF give
                    // 4294967295 instead of -1.
                    data.sequenceNumber = (long) (byteBuffer.getInt() & 0xFFFFFFFFL);
                    break;
            }
        }

        return data;
    }

    /**
     * Stores the data acquired from {@link BluetoothAdvertisementParser#parse(ScanRecord)} This
     * should be interpreted based on the type, which will support only a couple of values.
     */
    public static class AdvertisementData {
        private int type;
        private UUID uuid;
        private long sequenceNumber;

        public AdvertisementData() {

        }

        public UUID getId() {
            return uuid;
        }

        public long getSequenceNumber() {
            return sequenceNumber;
        }
    }
}
