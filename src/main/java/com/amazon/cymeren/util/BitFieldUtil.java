/*
 * Treats an int as a set of flags, each flag being the value of a Thrift enum, and offers
 * set-style add, remove and membership tests; every query builds its mask with newBitfield, which
 * ORs the given values onto zero.
 */
package com.amazon.cymeren.util;

import org.apache.thrift.TEnum;

public class BitFieldUtil {
    public static <T extends TEnum>int newBitfield(T... statusCodes) {
        return add(0, statusCodes);
    }

    public static <T extends TEnum>int add(int field, T... statusCodes) {
        for (T statusCode : statusCodes) {
            field |= statusCode.getValue();
        }
        return field;
    }

    public static <T extends TEnum>int remove(int field, T... statusCodes) {
        for (T statusCode : statusCodes) {
            field &= ~statusCode.getValue();
        }
        return field;
    }

    public static <T extends TEnum>boolean contains(int field, T statusCode) {
        return containsAll(field, statusCode);
    }

    public static <T extends TEnum>boolean containsAny(int field, T... statusCodes) {
        return (field & newBitfield(statusCodes)) != 0;
    }

    /**
     * With no codes the mask is zero, so containsAll returns true while containsAny returns false;
     * a field of 0b0110 tested with values 2 and 4 passes.
     */
    public static <T extends TEnum>boolean containsAll(int field, T... statusCodes) {
        int bitfield = newBitfield(statusCodes);
        return (field & bitfield) == bitfield;
    }

    public static <T extends TEnum>boolean containsOnly(int field, T... statusCodes) {
        return field == newBitfield(statusCodes);
    }

    public static boolean isEmpty(int field) {
        return field == 0;
    }
}
