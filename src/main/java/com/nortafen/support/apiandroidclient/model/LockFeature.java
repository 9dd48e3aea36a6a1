/*
 * Gson model of one lock feature with its numeric type, availability, reason and required version,
 * and a method that copies all four into ContentValues.
 */
package com.nortafen.support.apiandroidclient.model;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class LockFeature {

	private static final String TRUE = "true";

	@SerializedName("feature")
	private int feature;

	@SerializedName("available")
	private String available;

	@SerializedName("reason")
	private String reason;

	@SerializedName("requiredVersion")
	private String requiredVersion;

	public int getType() {
		return this.feature;
	}

	public boolean isAvailable() {
		// Availability arrives as a string, and only "true" in any letter case counts, so null,
		// "false" or "1" give false.
		return TRUE.equalsIgnoreCase(this.available);
	}

	public void toContentValues(ContentValues contentValues) {
		contentValues.put("reason", this.reason);
		contentValues.put("feature", this.feature);
		contentValues.put("available", this.available);
		contentValues.put("requiredVersion", this.requiredVersion);
	}

}
