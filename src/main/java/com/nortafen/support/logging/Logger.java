package com.nortafen.support.logging;

import com.nortafen.sdk.support.logging.Unilog;

/**
 * The older API client's logger (NetworkService calls it): writes through the SDK's logger.
 */
public class Logger {

    public static void debug(String message) {
        Unilog.d(message);
    }

    public static void error(String message, Throwable t) {
        Unilog.e(message, t);
    }
}
