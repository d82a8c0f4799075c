/*
 * Error categories carried by SimplePlayerException, encoded as Thrift enumeration values 0 to 2;
 * that exception's read resolves the received integer through findByValue.
 */
package com.amazon.cymeren.service.fling.media;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class SimplePlayerErrorCode implements TEnum, Serializable {
    public static final SimplePlayerErrorCode ILLEGAL_ARGUMENT = new SimplePlayerErrorCode(0);
    public static final SimplePlayerErrorCode ILLEGAL_STATE = new SimplePlayerErrorCode(1);
    public static final SimplePlayerErrorCode UNKNOWN = new SimplePlayerErrorCode(2);
    private final int value;

    private SimplePlayerErrorCode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    public static SimplePlayerErrorCode findByValue(int value) {
        if (value == 0) {
            return ILLEGAL_ARGUMENT;
        }
        if (value == 1) {
            return ILLEGAL_STATE;
        }
        // Values outside 0 to 2 return null, and SimplePlayerException.read then stores that null,
        // which leaves its error field unset.
        if (value != 2) {
            return null;
        }
        return UNKNOWN;
    }

    /**
     * Exact, case-sensitive name match; an unknown or null name returns null.
     */
    public static SimplePlayerErrorCode findByName(String name) {
        if ("ILLEGAL_ARGUMENT".equals(name)) {
            return ILLEGAL_ARGUMENT;
        }
        if ("ILLEGAL_STATE".equals(name)) {
            return ILLEGAL_STATE;
        }
        if ("UNKNOWN".equals(name)) {
            return UNKNOWN;
        }
        return null;
    }
}
