/*
 * The concrete final type for a reader, adding Parcelable support. writeToParcel writes the seven
 * fields in a fixed order, and CREATOR reads them back in that same order into the validating
 * constructor.
 */
package com.nortafen.sdk.commercial.values;

import android.os.Parcel;

import com.nortafen.sdk.commercial.network.admin.values.Organization;

import java.util.UUID;

final class AutoValue_AutoValueReader extends $AutoValue_AutoValueReader {

    AutoValue_AutoValueReader(UUID id, String name, Organization organization, String version, String availableUpgradeVersion, boolean upgradeAvailable, String productDescriptor) {
        super(id, name, organization, version, availableUpgradeVersion, upgradeAvailable, productDescriptor);
    }

    public static final Creator<AutoValue_AutoValueReader> CREATOR = new Creator<AutoValue_AutoValueReader>() {
        @Override
        public AutoValue_AutoValueReader createFromParcel(Parcel in) {
            // The reads must follow writeToParcel's order exactly, because a Parcel holds no field
            // names. A null string read here fails in the constructor.
            return new AutoValue_AutoValueReader(
                    (UUID)in.readSerializable(),
                    in.readString(),
                    (Organization) in.readParcelable(AutoValueReader.class.getClassLoader()),
                    in.readString(),
                    in.readString(),
                    in.readInt() == 1,
                    in.readString()
            );
        }
        @Override
        public AutoValue_AutoValueReader[] newArray(int size) {
            return new AutoValue_AutoValueReader[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(getId());
        dest.writeString(getName());
        dest.writeParcelable(getOrganization(), flags);
        dest.writeString(getVersion());
        dest.writeString(getAvailableUpgradeVersion());
        dest.writeInt(isUpgradeAvailable() ? 1 : 0);
        dest.writeString(getProductDescriptor());
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are written into the Parcel.
        return 0;
    }
}
