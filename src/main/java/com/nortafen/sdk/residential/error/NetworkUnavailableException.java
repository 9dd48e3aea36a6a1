package com.nortafen.sdk.residential.error;

/** Represents an internal networking error at the request level. */
public class NetworkUnavailableException extends Exception {
    /**
     * Wraps the underlying networking failure as this exception's cause.
     */
    public NetworkUnavailableException(Throwable t) {
        super(t);
    }
}
