/*
 * Parses a certificate's binary form as a run of fields into an insertion-ordered map. Each field
 * is one key byte, a two-byte little-endian unsigned length, then that many value bytes; a
 * repeated key keeps its first position but takes the last value. The text form reuses that map
 * and prints one tab-indented line per field. Each line names the key and, for four known keys,
 * the first value byte through reflection-backed name providers; other values are shown as hex.
 */
package com.nortafen.sdk.support.protocol.model.certificate.serdes;

import com.nortafen.sdk.support.protocol.machinedelegateimpl.Commands;
import com.nortafen.sdk.support.protocol.model.certificate.constant.CertFieldTypes;
import com.nortafen.sdk.support.protocol.model.certificate.constant.Certificates;
import com.nortafen.sdk.support.protocol.model.certificate.constant.ConstantNameProvider;
import com.nortafen.sdk.support.protocol.model.certificate.constant.LockStatus;
import com.nortafen.sdk.support.protocol.model.certificate.constant.ResultCode;
import com.nortafen.sdk.support.util.ByteUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The certificate deserializer iterates through a certificate in binary format and forms entries as key-value pairs of the 
 * certificate fields.
 * Two forms of output are given: A map and a human readable.
 *
 */
public class CertificateDeserializer {

	/**
	 * Each provider scans its class lazily on first lookup and keeps its cache for the life of
	 * this deserializer.
	 */
	private ConstantNameProvider certFieldNameProvider = new ConstantNameProvider(CertFieldTypes.class);
	private ConstantNameProvider resultNameProvider = new ConstantNameProvider(ResultCode.class);
	private ConstantNameProvider commandNameProvider = new ConstantNameProvider(Commands.class);
	private ConstantNameProvider lockStatusNameProvider = new ConstantNameProvider(LockStatus.class);
	private ConstantNameProvider certificateTypeNameProvider = new ConstantNameProvider(Certificates.class);


	public Map<Byte, byte[]> deserializeToMap(byte[] serialized) {
		Map<Byte, byte[]> deserialized = new LinkedHashMap<>();

		int index = 0;
		while (index < serialized.length) {
			// copyOfRange past the end pads with zeros, so a cut-off header or value reads as zero
			// bytes instead of throwing.
			byte[] keyBytes = Arrays.copyOfRange(serialized, index, ++index);

			byte[] field_lengthBytes = Arrays.copyOfRange(serialized, index, index+2);

			Byte key = keyBytes[0];

			// field length, little endian
			int length =  Short.toUnsignedInt(ByteBuffer.wrap(field_lengthBytes).order(ByteOrder.LITTLE_ENDIAN).getShort());
			index +=2;
			byte[] data = Arrays.copyOfRange(serialized, index, index+length);
			index += length;
			deserialized.put(key,data);
		}
		return deserialized;
	}

	// For human readable output
	public String deserializeToString(byte[] serialized) {
		Map<Byte, byte[]> deserialized = deserializeToMap(serialized);

		StringBuilder sb = new StringBuilder();

		for (Byte key : deserialized.keySet())
		{
			String keyName = certFieldNameProvider.getConstantName(key);

			sb.append("\t"); 
			sb.append(keyName);
			sb.append(": ");

			byte[] data = deserialized.get(key);
			// An empty value skips the line separator, so the next field continues on the same
			// line after the colon.
			if (data.length == 0) continue;

			// to be deserialized based on field type
			String valueName = null;
			// Only these four keys get a name lookup, made on the first value byte; every other
			// field is printed as hex.
			if (key == (byte) 0xBD) {
				valueName = resultNameProvider.getConstantName(data[0]);
			} else if (key == (byte) 0xB0) {
				valueName = commandNameProvider.getConstantName(data[0]);
			} else if (key == (byte) 0xB5) {
				valueName = lockStatusNameProvider.getConstantName(data[0]);
			} else if (key == (byte) 0x11) {
				valueName = certificateTypeNameProvider.getConstantName(data[0]);
			}

			// A lookup never returns null because providers fall back to hex, so null here means a
			// key outside the four.
			sb.append(valueName != null ? valueName : ByteUtil.bytesToHex(data));
			sb.append(System.lineSeparator());
		}

		return sb.toString();
	}
}
