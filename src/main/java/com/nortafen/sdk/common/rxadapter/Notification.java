/*
 * Enum with one constant, INSTANCE, so exactly one value of this type exists.
 */
package com.nortafen.sdk.common.rxadapter;

public enum Notification {
    INSTANCE
}
