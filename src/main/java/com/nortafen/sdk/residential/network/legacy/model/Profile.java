/*
 * Gson model of a person's first and last name, read by KeyOwner and KeyRecipient.
 */
package com.nortafen.sdk.residential.network.legacy.model;

import com.google.gson.annotations.SerializedName;

public class Profile {
    @SerializedName("firstName") public String firstName;
    @SerializedName("lastName") public String lastName;
}
