/*
 * Defines the public shape of a device credential. It has ten JSON-named accessors, five of them
 * marked nullable, two enums for the credential type and status, and a factory for the JSON
 * adapter.
 */
package com.nortafen.sdk.commercial.network.wallet.values;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.nortafen.sdk.commercial.network.admin.values.Organization;

import java.util.List;

public abstract class DeviceCredential {
    /**
     * Each call builds a new adapter whose field adapters are looked up from the given Moshi.
     */
    public static JsonAdapter<DeviceCredential> typeAdapter(Moshi moshi) {
        return new AutoValue_DeviceCredential.MoshiJsonAdapter(moshi);
    }

    public enum CredentialType {
        UNKNOWN, RAW, WIEGAND44BIT, UNIKEYV1
    }

    public enum CredentialStatus {
        UNKNOWN, DISABLED, CREATED, REVOKED
    }

    @Json(name = "id") public abstract String getId();
    @Json(name = "credential_type") public abstract DeviceCredential.CredentialType
            getCredentialType();
    @Nullable @Json(name = "facility_code") public abstract String getFacilityCode();
    @Nullable @Json(name = "card_number") public abstract String getCardNumber();

    @Nullable @Json(name = "credential_data") public abstract String getCredentialData();
    @Nullable @Json(name = "credential_data_bit_length") public abstract Integer
            getCredentialDataBitLength();

    @Nullable @Json(name = "label") public abstract String getLabel();
    @Json(name = "organization") public abstract Organization getOrganization();
    @Json(name = "capabilities") public abstract List<Capability> getCapabilities();
    @Json(name = "status") public abstract CredentialStatus getStatus();
}
