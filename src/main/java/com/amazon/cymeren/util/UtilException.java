/*
 * Checked exception offering a no-argument constructor and a message-only constructor.
 */
package com.amazon.cymeren.util;

/**
 * Generic Util exception class.
 */
public class UtilException extends Exception {
    public UtilException() {
        super();
    }

    public UtilException(String msg) {
        super(msg);
    }
}
