/*
 * Models one device limitation as a type code from the TYPE_* constants plus an optional string
 * value. Ordering and equality look only at the type, and only some types count as user visible.
 */
package com.nortafen.support.apiandroidclient.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DeviceLimitation implements Comparable<DeviceLimitation> {

    public static final int TYPE_BLE_ADVERTISING = 1;
    public static final int TYPE_BLE_SCANNING = 2;
    public static final int TYPE_BLE_SPEED = 3;
    public static final int TYPE_BLE_DUAL_MODE = 4;
    public static final int TYPE_BLE_POOR_RSSI = 5;
    public static final int TYPE_BLE_DURATION = 6;

    /** Marks an int as one of the TYPE_* limitation constants. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public int type;

    public String value;

    public DeviceLimitation() {}

    public DeviceLimitation(@Type int type) {
        this.type = type;
    }

    public DeviceLimitation(@Type int type, String value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public int compareTo(DeviceLimitation another) {
        // Orders by descending type: comparing type 2 with type 5 gives 5 - 2 = 3, so the type 5
        // limitation sorts first.
        return another.type - this.type;
    }

    @Override
    public boolean equals(Object obj) {
        // Two limitations with the same type are equal whatever their values.
        return obj instanceof DeviceLimitation && compareTo((DeviceLimitation) obj) == 0;
    }

    @Type
    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isUserVisible() {
        // Advertising, scanning and duration limits are user visible; speed, dual mode, poor
        // signal and any unknown code are not.
        switch (type) {
            case TYPE_BLE_ADVERTISING:
            case TYPE_BLE_SCANNING:
            case TYPE_BLE_DURATION:
                return true;
            default:
                return false;
        }
    }
}
