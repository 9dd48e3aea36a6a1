package com.nortafen.sdk.residential.key.network;

import com.nortafen.sdk.residential.key.KeyStatus;

/**
 * @hide
 */

public class KeyStatusJsonAdapter {

    /**
     * Null input gives null, and any other unlisted status gives KeyStatus.Unknown.
     * Matching is case-sensitive.
     */
    public KeyStatus adaptFromJson(String status) {
        if (status == null) return null;

        switch (status) {
            case "Accepted":
                return KeyStatus.Accepted;
            case "Rejected":
                return KeyStatus.Rejected;
            case "Revoked":
                return KeyStatus.Revoked;
            case "Pending":
                return KeyStatus.Pending;
        }
        return KeyStatus.Unknown;
    }
}
