/*
 * Defines the three notification policy kinds as shared constants with the wire codes 0, 1 and 2,
 * and looks those constants up by code or by exact name.
 */
package com.amazon.cymeren.service.event;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class PolicyType implements TEnum, Serializable {
    public static final PolicyType IMMEDIATE = new PolicyType(0);
    public static final PolicyType RATE_BASED = new PolicyType(1);
    public static final PolicyType VALUE_BASED = new PolicyType(2);

    private final int value;

    private PolicyType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Codes outside 0 to 2 return null, which NotificationPolicy treats as an unset type.
     */
    public static PolicyType findByValue(int value) {
        switch (value) {
            case 0:
                return IMMEDIATE;
            case 1:
                return RATE_BASED;
            case 2:
                return VALUE_BASED;
            default:
                return null;
        }
    }

    /**
     * Matching is exact and case-sensitive; a null or unknown name returns null.
     */
    public static PolicyType findByName(String name) {
        if ("IMMEDIATE".equals(name)) {
            return IMMEDIATE;
        }
        if ("RATE_BASED".equals(name)) {
            return RATE_BASED;
        }
        if ("VALUE_BASED".equals(name)) {
            return VALUE_BASED;
        }
        return null;
    }


}
