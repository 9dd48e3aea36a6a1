/*
 * Holds one eKey's fixed id and its editable label, lock name, user name, valid-from value and
 * start and end schedule strings, and lets it travel between Android components as a Parcelable.
 * Every setter stores its value and then publishes the whole object through the ChangeNotifier, so
 * subscribers reached through getChangeNotifier receive the updated Ekey after each single field
 * change. writeToParcel and the Parcel constructor must keep the same field order, because the
 * strings are read back by position.
 */
package com.nortafen.kevo.sendekey.model;

import android.os.Parcel;
import android.os.Parcelable;

import reactive.events.notifier.ChangeNotifier;

public class Ekey implements Parcelable
{
    private final String keyId;

    private String label;

    private String lockName;

    private String userName;

    private String validFrom;

    /**
     * The schedule strings start with these defaults, so an Ekey built from a key id alone has
     * both schedules set while label, lock name, user name and valid-from stay null.
     */
    private String startSchedule = "0 0 * * 0|1|2|3|4|5|6 *";

    private String endSchedule = "59 23 * * 0|1|2|3|4|5|6 *";
    private ChangeNotifier<Ekey> changeNotifier;

    /**
     * Android looks up this static field by the name CREATOR to rebuild Ekey instances from a
     * Parcel.
     */
    public static final Creator<Ekey> CREATOR = new EkeyCreator();

    public Ekey(String keyId)
    {
        this.keyId = keyId;
        this.changeNotifier = ChangeNotifier.create();
    }

    public String getKeyId()
    {
        return keyId;
    }

    public void setLabel(String label)
    {
        this.label = label;
        this.changeNotifier.publish(this);
    }

    public String getLabel()
    {
        return label;
    }

    public void setLockName(String lockName)
    {
        this.lockName = lockName;
        this.changeNotifier.publish(this);
    }

    public String getLockName()
    {
        return lockName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
        this.changeNotifier.publish(this);
    }

    public String getUserName()
    {
        return userName;
    }

    public void setValidFrom(String validFrom)
    {
        this.validFrom = validFrom;
        this.changeNotifier.publish(this);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getValidFrom()
    {
        return validFrom;
    }

    protected Ekey(Parcel source)
    {
        this.keyId       = source.readString();
        this.label       = source.readString();
        this.lockName    = source.readString();
        this.userName    = source.readString();
        this.validFrom   = source.readString();
        this.startSchedule = source.readString();
        this.endSchedule = source.readString();
        // The notifier is not written to the parcel, so an unparcelled copy starts with a fresh
        // notifier and none of the original's subscribers.
        this.changeNotifier = ChangeNotifier.create();
    }

    public void setStartSchedule(String startSchedule)
    {
        this.startSchedule = startSchedule;
        this.changeNotifier.publish(this);
    }

    public String getStartSchedule()
    {
        return startSchedule;
    }

    public void setEndSchedule(String endSchedule)
    {
        this.endSchedule = endSchedule;
        this.changeNotifier.publish(this);
    }

    public String getEndSchedule()
    {
        return endSchedule;
    }

    public ChangeNotifier<Ekey> getChangeNotifier()
    {
        return changeNotifier;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.keyId);
        dest.writeString(this.label);
        dest.writeString(this.lockName);
        dest.writeString(this.userName);
        dest.writeString(this.validFrom);
        dest.writeString(this.startSchedule);
        dest.writeString(this.endSchedule);
    }
}
