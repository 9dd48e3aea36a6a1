/*
 * Checked exception for unclassified errors, created with or without a detail message.
 */
package com.nortafen.sdk.residential.error;

public class UnknownErrorException extends Exception {
    public UnknownErrorException() {
        super();
    }
    public UnknownErrorException(String message) {
        super(message);
    }
}
