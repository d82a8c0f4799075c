/*
 * Two seek modes, absolute and relative, encoded as Thrift enumeration values 0 and 1, with
 * lookups from the wire integer or the exact constant name back to the shared instance.
 */
package com.amazon.cymeren.service.fling.media;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class SeekMode implements TEnum, Serializable {
    public static final SeekMode ABSOLUTE = new SeekMode(0);
    public static final SeekMode RELATIVE = new SeekMode(1);
    private final int value;

    private SeekMode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    public static SeekMode findByValue(int value) {
        if (value == 0) {
            return ABSOLUTE;
        }
        // Any value other than 0 or 1, for example 2, gives null rather than a default mode.
        if (value != 1) {
            return null;
        }
        return RELATIVE;
    }

    public static SeekMode findByName(String name) {
        if ("ABSOLUTE".equals(name)) {
            return ABSOLUTE;
        }
        if ("RELATIVE".equals(name)) {
            return RELATIVE;
        }
        return null;
    }
}
