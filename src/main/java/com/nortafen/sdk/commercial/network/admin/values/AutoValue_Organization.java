/*
 * Makes Organization parcelable by writing id, then a flag and the optional name, and reading them
 * back in that same order.
 */
package com.nortafen.sdk.commercial.network.admin.values;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Organization extends $AutoValue_Organization {

  public static final Parcelable.Creator<AutoValue_Organization> CREATOR = new Parcelable.Creator<AutoValue_Organization>() {
    @Override
    public AutoValue_Organization createFromParcel(Parcel in) {
      return new AutoValue_Organization(
          in.readString(), 
          in.readInt() == 0 ? in.readString() : null);
    }

    @Override
    public AutoValue_Organization[] newArray(int size) {
      return new AutoValue_Organization[size];
    }
  };
  AutoValue_Organization(String id, String name) {
    super(id, name);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getId());
    // Writes 1 for a null name, or 0 followed by the string, so a name of x produces id, 0, x.
    if (getName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getName());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
