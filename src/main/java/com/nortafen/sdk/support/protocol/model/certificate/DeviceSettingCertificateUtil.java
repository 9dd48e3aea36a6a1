/*
 * Reads the device settings report in field 0xB7 of a certificate, whose value is itself
 * key-length-value encoded, and turns each inner entry into a DeviceSetting.
 */
package com.nortafen.sdk.support.protocol.model.certificate;

import com.nortafen.sdk.common.DeviceSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeviceSettingCertificateUtil {

	public static boolean hasSettings(UniKeyCertificate cert) {
		// device settings report map field
		byte[] data = cert.getData((byte) 0xB7);
		return data != null && data.length > 0;
	}

	public static List<DeviceSetting> parse(UniKeyCertificate cert) {
		byte[] dsrData = cert.getData((byte) 0xB7);
		Map<Byte, byte[]> parsedMap = cert.deserializer.deserializeToMap(dsrData);

		List<DeviceSetting> settingList = new ArrayList<>();
		for (Map.Entry<Byte, byte[]> entry : parsedMap.entrySet()) {
			// Byte.toUnsignedInt keeps ids above 0x7F positive; e.g. inner key 0xB7 becomes 183.
			DeviceSetting setting = new DeviceSetting(Byte.toUnsignedInt(entry.getKey()), entry.getValue());
			settingList.add(setting);
		}
		return settingList;
	}
}
