/*
 * An authorization failure typed as an IOException, so handlers for I/O errors also catch it.
 */
package com.nortafen.sdk.residential.error;

import java.io.IOException;

public class NotAuthorizedException extends IOException {
    public NotAuthorizedException() {
        super();
    }

    public NotAuthorizedException(String detailMessage) {
        super(detailMessage);
    }
}
