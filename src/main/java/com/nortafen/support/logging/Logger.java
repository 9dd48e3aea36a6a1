package com.nortafen.support.logging;

import com.nortafen.sdk.support.logging.Unilog;

/**
 * The older API client's logger (NetworkService, ProgressImage call it): writes through the SDK's
 * logger; log writes a debug line.
 */
public class Logger {

    /**
     * log and debug both write a debug line and differ only in name.
     */
    public static void log(String message) {
        Unilog.d(message);
    }

    public static void debug(String message) {
        Unilog.d(message);
    }

    public static void error(String message, Throwable t) {
        Unilog.e(message, t);
    }
}
