/*
 * Logs a debug message together with a new Exception so the current call stack is printed.
 */
package com.amazon.cymeren.util;

public class DebugUtil {
    private static final String TAG = "DebugUtil";

    public static void printStackTrace(String message) {
        WpLog.debug(TAG, message, new Exception());
    }

    public static void printStackTrace(String tag, String message) {
        // The tag goes into the message; the log tag stays DebugUtil's own.
        WpLog.debug(TAG, tag + ":" + message, new Exception());
    }
}
