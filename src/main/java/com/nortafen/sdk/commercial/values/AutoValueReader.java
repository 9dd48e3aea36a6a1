/*
 * The public type for a reader: seven abstract accessors plus Parcelable. typeAdapter gives Moshi
 * an adapter that always decodes to AutoValue_AutoValueReader.
 */
package com.nortafen.sdk.commercial.values;

import android.os.Parcelable;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.nortafen.sdk.commercial.network.admin.values.Organization;

import java.util.UUID;

public abstract class AutoValueReader implements Parcelable {

    public abstract UUID getId();
    public abstract String getName();
    public abstract Organization getOrganization();
    public abstract String getVersion();
    public abstract String getAvailableUpgradeVersion();
    public abstract boolean isUpgradeAvailable();
    public abstract String getProductDescriptor();

    /**
     * Each call makes a new adapter, which resolves its field adapters from the given Moshi.
     */
    public static JsonAdapter<AutoValueReader> typeAdapter(Moshi moshi) {
        return new AutoValue_AutoValueReader.MoshiJsonAdapter(moshi);
    }
}
