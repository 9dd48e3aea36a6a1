/*
 * Logs under the "UniKey" tag, setting the tag before each message and building the message text
 * from the provider only at that point.
 */
package com.nortafen.sdk.support.util;

import com.nortafen.sdk.support.logging.Unilog;

public class LazyTimber {

    public static void v(MessageProvider messageProvider) {
        Unilog.tag("UniKey");
        Unilog.v(messageProvider.getMessage());
    }

    public static void i(MessageProvider messageProvider) {
        Unilog.tag("UniKey");
        Unilog.i(messageProvider.getMessage());
    }

    public interface MessageProvider {
        String getMessage();
    }
}
