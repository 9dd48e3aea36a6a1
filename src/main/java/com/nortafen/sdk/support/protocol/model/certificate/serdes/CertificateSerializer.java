/*
 * Writes an ordered map of fields back to the key, two-byte little-endian length, value layout in
 * the map's iteration order, skipping null values. Each field is built in its own buffer, then all
 * are copied into one array sized from their total.
 */
package com.nortafen.sdk.support.protocol.model.certificate.serdes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The certificate serializer parses a certificate in form of key-value pairs to a certificate in binary format.
 *
 */
public class CertificateSerializer {

	int FIELD_KEY_BYTE_LENGTH = 1;
	int DATA_LENGTH_BYTE_SIZE = 2;

	public byte[] serialize(Map<Byte, byte[]> data) {
		Set<Byte> keys = data.keySet();

		// final collection
		List<byte[]> finalData = new ArrayList<>();
		int totalAllocatedSize = 0;

		for (Byte key : keys) {
			byte[] value = data.get(key);

			if (value == null) {
				continue;
			}

			// e.g. a 3-byte value under key 0x22 becomes 22 03 00 followed by the three bytes.
			short valueSize = (short) value.length;
			byte keyByte = (byte) (key & 0xff);

			ByteBuffer singleFieldByteBuffer =
					ByteBuffer.allocate(FIELD_KEY_BYTE_LENGTH + DATA_LENGTH_BYTE_SIZE + valueSize);

			singleFieldByteBuffer.put(keyByte);
			singleFieldByteBuffer.put(
					ByteBuffer.allocate(DATA_LENGTH_BYTE_SIZE)
							.order(ByteOrder.LITTLE_ENDIAN)
							.putShort(valueSize).array());
			// The value bytes are copied unchanged; byte order affects only multi-byte puts.
			singleFieldByteBuffer.put(
					ByteBuffer.allocate(valueSize).order(ByteOrder.LITTLE_ENDIAN).put(value).array());
			totalAllocatedSize += singleFieldByteBuffer.array().length;

			finalData.add(singleFieldByteBuffer.array());
		}

		ByteBuffer finalFieldBuffer = ByteBuffer.allocate(totalAllocatedSize);

		for (byte[] f : finalData) {
			finalFieldBuffer.put(f);
		}

		return finalFieldBuffer.array();
	}
}
