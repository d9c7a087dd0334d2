package com.valtazo.reward.util;

import android.util.Log;

/**
 * Static logging helpers over android.util.Log.
 */
public class AppLogger {

    private static final String TAG = "AppLogger";

    /**
     * The tag is passed through unchanged to android.util.Log.
     */
    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Logs a message under the default tag; a null message is logged as "null".
     */
    public static void logMessage(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable e) {
        // The stack trace is logged too. A null throwable is logged as "null".
        Log.e(TAG, String.valueOf(e), e);
    }
}
