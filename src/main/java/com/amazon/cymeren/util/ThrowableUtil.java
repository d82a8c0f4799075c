/*
 * Flattens a throwable's message and stack frames into one line appended to a caller's message.
 */
package com.amazon.cymeren.util;

public class ThrowableUtil {

    /**
     * Integer.MAX_VALUE makes the public method print every frame.
     */
    private static final int NUMBER_OF_LINES_FOR_EXCEPTION_STACK = Integer.MAX_VALUE;

    public static String getFormattedMsgAndThrowable(String message, Throwable t) {
        String throwMessage = getFormattedThrowableWithStackTrace(t);
        // With a null throwable the message is returned unchanged; otherwise the two are joined by
        // a colon.
        return StringUtils.isEmpty(throwMessage) ? message : message + ":" + throwMessage;
    }

    private static String getFormattedThrowableWithStackTrace(Throwable t) {
        return getFormattedThrowableWithStackTrace(t, NUMBER_OF_LINES_FOR_EXCEPTION_STACK);
    }

    static String getFormattedThrowableWithStackTrace(Throwable t, int lines) {
        if (t == null) {
            return null;
        }
        if (lines < 0) {
            throw new IllegalArgumentException("Invalid lines to print value:" + lines);
        }
        // The result starts with the throwable's message, then adds one " Class.method:line" entry
        // per frame until lines entries are written; lines of 0 gives the message alone.
        StringBuffer sb = new StringBuffer();
        sb.append(t.getMessage());
        StackTraceElement[] stack = t.getStackTrace();
        if (stack != null) {
            int count = 0;
            for (StackTraceElement ste : stack) {
                if (count >= lines) {
                    break;
                }
                count++;
                sb.append(' ').append(ste.getClassName()).append('.').append(ste.getMethodName());
                sb.append(':').append(ste.getLineNumber());
            }
        }
        return sb.toString();
    }
}
