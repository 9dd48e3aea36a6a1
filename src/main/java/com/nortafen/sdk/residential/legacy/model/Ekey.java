/*
 * Holds the editable fields of a key tied to one lock ID and announces itself to observers
 * whenever any field changes. Each setter stores its value and then pushes the whole object
 * through a PublishSubject, so subscribers to getObservable see the full updated state after every
 * single-field edit. The object can cross an Android Parcel, but the Parcel constructor and
 * writeToParcel must keep the same field order, and the subject itself is not parceled.
 */
package com.nortafen.sdk.residential.legacy.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.reactivex.subjects.PublishSubject;

import java.util.UUID;

public class Ekey implements Parcelable {
    private final UUID lockId;
    private String lockName;
    private String permissionType;
    private String email;
    private String message;

    /**
     * These defaults apply until setStart or setEnd is called. The two strings differ only in
     * their first two fields (0 0 versus 59 23), and both list 0 through 6 in the fifth.
     */
    private String start = "0 0 * * 0|1|2|3|4|5|6 *";
    private String end = "59 23 * * 0|1|2|3|4|5|6 *";

    private PublishSubject<Ekey> subject;

    protected Ekey(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them, so reordering either
        // side shifts every later value into the wrong field.
        lockId = (UUID) in.readSerializable();
        lockName = in.readString();
        permissionType = in.readString();
        email = in.readString();
        message = in.readString();
        start = in.readString();
        end = in.readString();
        // Subscribers do not travel with the parcel, so an unparcelled copy starts with a fresh
        // subject and no observers.
        subject = PublishSubject.create();
    }

    public static final Creator<Ekey> CREATOR = new Creator<Ekey>() {
        @Override
        public Ekey createFromParcel(Parcel in) {
            return new Ekey(in);
        }

        @Override
        public Ekey[] newArray(int size) {
            return new Ekey[size];
        }
    };

    public Ekey(UUID lockId) {
        this.lockId = lockId;
        subject = PublishSubject.create();
    }

    public UUID getLockId() {
        return lockId;
    }

    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
        // Emits after the assignment so observers read the new value. A PublishSubject delivers
        // only to current subscribers, so edits made before anyone subscribes are not replayed.
        subject.onNext(this);
    }

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
        subject.onNext(this);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        subject.onNext(this);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
        subject.onNext(this);
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
        subject.onNext(this);
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
        subject.onNext(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(lockId);
        parcel.writeString(lockName);
        parcel.writeString(permissionType);
        parcel.writeString(email);
        parcel.writeString(message);
        parcel.writeString(start);
        parcel.writeString(end);
    }

    public PublishSubject<Ekey> getObservable() {
        return subject;
    }
}
