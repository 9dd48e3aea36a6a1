package com.nortafen.sdk.residential.network.websocket;

/**
 * An exception indicating the back off time delay is negative and invalid.
 */
public class Timer$NegativeBackOffTimeDelay extends Exception {
    @Override
    public String getMessage() {
        // The message is fixed, so every instance reports the same text regardless of how it was
        // thrown.
        return "The back off time delay is negative and invalid.";
    }
}
