/*
 * Describes a device model by a substring of its build model string, plus a list of limitations
 * that lookups scan in order, treating a missing list as empty.
 */
package com.nortafen.support.apiandroidclient.model;

import java.util.List;

public class DeviceInfo {

	private String buildModelSubstring;

	private List<DeviceLimitation> limitations;

	public boolean matchesBuildModel(String buildModel) {
		// This is a substring match, so any build model containing the stored text matches, and a
		// null build model never does.
		return buildModel != null && buildModel.contains(buildModelSubstring);
	}

	@Override
	public boolean equals(Object other) {
		if (other instanceof DeviceInfo) {
			// Equality rests on the build model substring alone; limitations are ignored.
			return this.buildModelSubstring.equals(((DeviceInfo) other).buildModelSubstring);
		} else {
			return false;
		}
	}

	public boolean hasLimitationWithType(@DeviceLimitation.Type int type) {
		return getLimitationWithType(type) != null;
	}

	public DeviceLimitation getLimitationWithType(@DeviceLimitation.Type int type) {
		if (limitations != null) {
			// The first entry in list order wins, so a later entry with a duplicate type is never
			// returned.
			for (DeviceLimitation deviceLimitation : limitations) {
				if (deviceLimitation.getType() == type) {
					return deviceLimitation;
				}
			}
		}
		return null;
	}

	public boolean hasUserVisibleLimitations() {
		if (limitations != null) {
			for (DeviceLimitation deviceLimitation : limitations) {
				if (deviceLimitation.isUserVisible()) {
					return true;
				}
			}
		}
		return false;
	}
}
