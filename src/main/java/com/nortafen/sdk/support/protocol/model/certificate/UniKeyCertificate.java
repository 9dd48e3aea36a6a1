/*
 * Holds a certificate as an insertion-ordered map from one-byte field key to value bytes. The
 * deserializer fills it from raw bytes, and the serializer turns it back into bytes on each
 * asByteArray call. The type and result getters read the first byte of a field. Writers replace a
 * key's value in place, and the key keeps its original position in the serialized order.
 */
package com.nortafen.sdk.support.protocol.model.certificate;

import com.nortafen.sdk.support.protocol.model.certificate.serdes.CertificateDeserializer;
import com.nortafen.sdk.support.protocol.model.certificate.serdes.CertificateSerializer;
import com.nortafen.sdk.support.util.ByteUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Class encapsulates Certificate binary object structure and provides Serialization and Deserialization of data as well as
 * reading and modifying fields of certificate.
 *
 */
public class UniKeyCertificate {

	CertificateDeserializer deserializer = new CertificateDeserializer();
	private Map<Byte, byte[]> mData = new LinkedHashMap<>();
	private CertificateSerializer serializer = new CertificateSerializer();

	public UniKeyCertificate(byte[] rawBytes) {
		if (rawBytes != null) {
			mData = deserializer.deserializeToMap(rawBytes);
		}
	}

	public UniKeyCertificate() {
		this(null);
	}

	public int getCertificateType() {
		// certificate type field
		byte[] data = getData((byte) 0x11);
		if (data == null) return 0;

		// The byte is sign-extended, so a type of 0x80 yields -128.
		return data[0];
	}

	public byte getResult() {
		// device result code field
		byte[] data = getData((byte) 0xBD);
		if (data == null) return 0;

		return data[0];
	}

	public byte[] putData(byte key, byte dataByte) {
		return mData.put(key, new byte[]{dataByte});
	}

	@Override
	public String toString() {
		return ByteUtil.bytesToHex(asByteArray());
	}

	public byte[] putData(byte key, byte[] data) {
		// An empty array is not stored and null is returned, leaving any previous value for the
		// key in place.
		return data.length != 0 ? mData.put(key, data) : null;
	}

	public byte[] getData(byte key) {
		return mData.get(key);
	}

	public byte[] removeData(byte key) {
		return mData.remove(key);
	}

	public byte[] asByteArray() {
		return serializer.serialize(mData);
	}

}
