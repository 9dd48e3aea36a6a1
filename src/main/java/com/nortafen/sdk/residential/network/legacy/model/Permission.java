/*
 * Gson model of a permission that toContentValues flattens into one ContentValues row, with the
 * column layout chosen by type. Device permissions write the permission id, the two device tokens
 * and the grantee and grantor ids. Every other type writes its own fields plus the grantee and
 * grantor columns produced by KeyRecipient and KeyOwner. certificate and status are written in
 * both layouts.
 */
package com.nortafen.sdk.residential.network.legacy.model;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class Permission {
    @SerializedName("type")                     public String type;
    /**
     * Stored under permission_id for device permissions and under _id otherwise.
     */
    @SerializedName("id")                       public String _id;
    @SerializedName("certificate")              public String certificate;
    @SerializedName("status")                   public String status;
    @SerializedName("name")                     public String name;
    @SerializedName("end")                      public String end;
    @SerializedName("start")                    public String start;
    @SerializedName("message")                  public String message;
    @SerializedName("validFrom")                public String validFrom;
    @SerializedName("validTo")                  public String validTo;
    @SerializedName("expiry")                   public String expiry;
    @SerializedName("grantee")                  public KeyRecipient keyRecipient;
    @SerializedName("grantor")                  public KeyOwner keyOwner;
    @SerializedName("created")                  public String created;
    @SerializedName("deviceDbuToken")           public String deviceDbuToken;
    @SerializedName("deviceVerificationToken")  public String deviceVerificationToken;

    public void toContentValues(ContentValues values) {
        values.put("certificate", certificate);
        values.put("status", status);
        // type must be non-null, and the match ignores case, so "Device" also takes this branch;
        // here keyRecipient and keyOwner must also be present, since their ids are read directly.
        if (type.equalsIgnoreCase("device")) {
            values.put("permission_id", _id);
            values.put("deviceDbuToken", deviceDbuToken);
            values.put("deviceVerificationToken", deviceVerificationToken);
            values.put("grantee_device_id", keyRecipient.id);
            values.put("grantor_user_id", keyOwner.id);
        } else {
            values.put("type", type);
            values.put("_id", _id);
            values.put("name", name);
            values.put("end", end);
            values.put("start", start);
            values.put("message", message);
            values.put("validFrom", validFrom);
            values.put("validTo", validTo);
            values.put("expiry", expiry);
            // Nested parties are optional in this layout; a missing one leaves its columns unset.
            if (keyRecipient != null) {
                keyRecipient.toContentValues(values);
            }
            if (keyOwner != null) {
                keyOwner.toContentValues(values);
            }
        }
    }
}
