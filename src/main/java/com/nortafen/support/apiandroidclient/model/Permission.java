/*
 * Gson model of one permission on a lock, either a device permission or a user key, with status
 * constants for its lifecycle and a method that writes it into ContentValues. The type field
 * decides which columns are written, so the same object maps to two different row layouts.
 */
package com.nortafen.support.apiandroidclient.model;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;
import com.nortafen.sdk.residential.network.legacy.model.KeyOwner;
import com.nortafen.sdk.residential.network.legacy.model.KeyRecipient;

public class Permission {
	public static final String STATUS_ACCEPTED = "accepted";
	public static final String STATUS_PENDING = "pending";
	public static final String STATUS_REJECTED = "rejected";
	public static final String STATUS_REVOKED = "revoked";
	public static final String DEVICE = "device";

	@SerializedName("id")
	public String _id;

	@SerializedName("name")
	public String name;

	@SerializedName("expiry")
	public String expiry;

	@SerializedName("end")
	public String end;

	@SerializedName("start")
	public String start;

	@SerializedName("certificate")
	public String certificate;

	@SerializedName("message")
	public String message;

	@SerializedName("status")
	public String status;

	@SerializedName("type")
	public String type;

	@SerializedName("grantee")
	public KeyRecipient grantee;

	@SerializedName("grantor")
	public KeyOwner grantor;

	@SerializedName("validFrom")
	public String validFrom;

	@SerializedName("validTo")
	public String validTo;

	@SerializedName("deviceDbuToken")
	public String deviceDbuToken;

	@SerializedName("deviceVerificationToken")
	public String deviceVerificationToken;

	/**
	 * Certificate, status and type are written for every permission before the branch.
	 */
	public void toContentValues(ContentValues contentValues) {
		contentValues.put("certificate", this.certificate);
		contentValues.put("status", this.status);
		contentValues.put("type", this.type);

		// A type of "device" in any letter case stores the id as permission_id, along with the
		// device tokens and the grantee and grantor ids. Any other type stores it as _id, along
		// with name, dates, message and expiry.
		if (type.equalsIgnoreCase(DEVICE)) {
			contentValues.put("permission_id", this._id);
			contentValues.put("deviceDbuToken", this.deviceDbuToken);
			contentValues.put("deviceVerificationToken", this.deviceVerificationToken);
			// This branch reads the grantee and grantor ids directly, so both objects must be set
			// for device permissions.
			contentValues.put("grantee_device_id", this.grantee.id);
			contentValues.put("grantor_user_id", this.grantor.id);
		} else {
			contentValues.put("_id", this._id);
			contentValues.put("name", this.name);
			contentValues.put("end", this.end);
			contentValues.put("start", this.start);
			contentValues.put("message", this.message);
			contentValues.put("validFrom", this.validFrom);
			contentValues.put("validTo", this.validTo);
			contentValues.put("expiry", this.expiry);

			// For non-device permissions, grantee and grantor are optional, and each one writes
			// its own columns when present.
			if (grantee != null) {
				grantee.toContentValues(contentValues);
			}

			if (grantor != null) {
				grantor.toContentValues(contentValues);
			}
		}

	}

}
