/*
 * Maps a byte value to the name of a byte field declared on a given class. The class is scanned by
 * reflection once, on the first lookup, and the value-to-name map is cached. Values without a
 * matching field come back as "0x" plus their hex.
 */
package com.nortafen.sdk.support.protocol.model.certificate.constant;

import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.util.ByteUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Helper class using reflection to extract human readable data from constants and the given values.
 *
 */
public class ConstantNameProvider {
	private Map<Byte, String> cache;

	private Class clazz;

	public ConstantNameProvider(Class clazz) {
		this.clazz = clazz;
	}

	public String getConstantName(byte value) {
		if (cache == null) {
			Map<Byte, String> nameCache = new HashMap<>();
			for (Field field : clazz.getDeclaredFields()) {
				boolean isConstant = (field.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) != 0;
				boolean isByteCode = (byte.class == field.getType());

				if (isConstant && isByteCode) {
					try {
						// If two fields share a value, the one scanned later replaces the earlier
						// name.
						nameCache.put((Byte) field.get(null), field.getName());
					} catch (IllegalAccessException e) {
						Unilog.wtf("Unable to access value for field: " + field.getName() +
								"via reflection. Is the field public?");
					}
				}
			}

			cache = nameCache;
		}

		String name = cache.get(value);
		return name == null ? "0x" + ByteUtil.byteToHex(value) : name;
	}
}
