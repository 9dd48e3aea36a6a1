package support.logging;

import com.nortafen.sdk.support.logging.Unilog;

/**
 * The app's old logging front (ProgressImage calls it): writes a debug line through the SDK's logger.
 */
public class Logger {

    public static void log(String message) {
        Unilog.d(message);
    }
}
