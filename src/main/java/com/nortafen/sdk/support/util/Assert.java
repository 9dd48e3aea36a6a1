package com.nortafen.sdk.support.util;

public class Assert {
    public static boolean isTesting;

    /**
     * @param b Assert that "b" is true.
     * @return true if "b" is true.
     */
    public static boolean that(boolean b) {
        return that(b, null);
    }
    /**
     * Returns false for null rather than throwing; nothing here stops execution.
     */
    public static boolean notNull(Object object) {
        return that(object != null);
    }

    /**
     * Assert that this code path must not ever be hit.
     */
    public static void never() {
        never(null);
    }

    /**
     * A failed check is only reported to never(t), which does nothing, so callers must act on the
     * false return themselves.
     */
    public static boolean that(boolean b, Throwable t) {
        if (!b) {
            never(t);
            return false;
        } else {
            return true;
        }
    }
    /**
     * Does nothing; a failed assertion is not enforced.
     * @param t The cause of the failed assertion, may be null.
     */
    public static void never(Throwable t) {
    }
}
