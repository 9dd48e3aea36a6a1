package com.nortafen.sdk.residential;

public class Log {

    /**
     * Always false, so every logging method below is a no-op and callerInfo never runs.
     */
    private static boolean shouldLog() {
        return false;
    }

    public static void h(String s) {
        if (shouldLog()) {
            android.util.Log.e("KEVO", callerInfo(4) + ": " + s);
        }
    }

    public static void l(String s) {
        if (shouldLog()) {
            android.util.Log.v("KEVO", callerInfo(4) + ": " + s);
        }
    }

    public static void wtf(String s, Throwable t) {
        if (shouldLog()) {
            android.util.Log.wtf("KEVO", callerInfo(4) + ": " + s, t);
        }
    }

    // depth counts this helper's own frame, so 4 names the class that called the logging method
    private static String callerInfo(int depth) {
        // Throws if the stack is shallower than depth.
        return Thread.currentThread().getStackTrace()[depth].getClassName();
    }

}
