/*
 * Converts the server's key-type string to a KeyType, matching case-sensitively; null gives null,
 * unlisted values give Unknown, and names shift, e.g. "Guest" becomes Anytime and "Free" becomes
 * Guest.
 */
package com.nortafen.sdk.residential.key.network;

import com.nortafen.sdk.residential.key.KeyType;

/**
 * @hide
 */

public class KeyTypeJsonAdapter {

    public KeyType adaptFromJson(String type) {
        if (type == null) return null;

        switch (type) {
            case "Admin":
                return KeyType.Admin;
            case "Owner":
                return KeyType.Owner;
            case "Guest":
                return KeyType.Anytime;
            case "TimeLimited":
                return KeyType.Scheduled;
            case "Free":
                return KeyType.Guest;
            default:
                return KeyType.Unknown;
        }
    }
}
