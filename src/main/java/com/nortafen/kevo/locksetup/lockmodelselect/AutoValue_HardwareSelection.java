/*
 * Makes HardwareSelection parcelable: writeToParcel writes the six properties in a fixed order,
 * and CREATOR reads them back in the same order to rebuild an equal instance. Both sides must
 * change together, since the parcel holds no field names.
 */
package com.nortafen.kevo.locksetup.lockmodelselect;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_HardwareSelection extends $AutoValue_HardwareSelection {
    public static final Parcelable.Creator<AutoValue_HardwareSelection> CREATOR = new Parcelable.Creator<AutoValue_HardwareSelection>() {
        @Override
        public AutoValue_HardwareSelection createFromParcel(Parcel in) {
            // Argument order matches the constructor and writeToParcel: brand, productType,
            // kevoModel, modelName, image, then noCover.
            return new AutoValue_HardwareSelection(
                in.readString(),
                in.readInt(),
                in.readInt(),
                in.readString(),
                in.readInt(),
                in.readInt() == 1);
        }

        @Override
        public AutoValue_HardwareSelection[] newArray(int size) {
            return new AutoValue_HardwareSelection[size];
        }
    };

    AutoValue_HardwareSelection(
        final String brand,
        final int productType,
        final int kevoModel,
        final String modelName,
        final int image,
        final boolean noCover) {
        super(brand, productType, kevoModel, modelName, image, noCover);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brand());
        dest.writeInt(productType());
        dest.writeInt(kevoModel());
        dest.writeString(modelName());
        dest.writeInt(image());
        // Booleans travel as an int: true writes 1 and false writes 0, and reading treats only 1
        // as true.
        dest.writeInt(noCover() ? 1 : 0);
    }
}
