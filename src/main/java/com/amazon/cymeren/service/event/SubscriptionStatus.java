/*
 * Enum-style constants for subscription outcomes, each carrying the int sent on the wire, with
 * lookups from that int or from the constant's name that return null for anything unrecognised.
 */
package com.amazon.cymeren.service.event;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class SubscriptionStatus implements TEnum, Serializable {
    public static final SubscriptionStatus SUCCESSFUL = new SubscriptionStatus(0);
    public static final SubscriptionStatus UNSUCCESSFUL = new SubscriptionStatus(1);
    public static final SubscriptionStatus UNSUCCESSFUL_INVALID_PARAMS = new SubscriptionStatus(2);
    public static final SubscriptionStatus UNSUCCESSFUL_PROPERTIES_NOT_REGISTERED = new SubscriptionStatus(4);
    public static final SubscriptionStatus UNSUCCESSFUL_PUBLISHER_NOT_REGISTERED = new SubscriptionStatus(3);
    /**
     * Wire value; declaration order does not follow these values, so lookups go by value and never
     * by position.
     */
    private final int value;

    private SubscriptionStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Inverse of getValue for 0 to 4; any other int, negatives included, returns null instead of
     * throwing.
     */
    public static SubscriptionStatus findByValue(int value) {
        switch (value) {
            case 0:
                return SUCCESSFUL;
            case 1:
                return UNSUCCESSFUL;
            case 2:
                return UNSUCCESSFUL_INVALID_PARAMS;
            case 3:
                return UNSUCCESSFUL_PUBLISHER_NOT_REGISTERED;
            case 4:
                return UNSUCCESSFUL_PROPERTIES_NOT_REGISTERED;
            default:
                return null;
        }
    }

    /**
     * Matches the exact constant names, case-sensitively; a null or unknown name returns null.
     */
    public static SubscriptionStatus findByName(String name) {
        if ("SUCCESSFUL".equals(name)) {
            return SUCCESSFUL;
        }
        if ("UNSUCCESSFUL".equals(name)) {
            return UNSUCCESSFUL;
        }
        if ("UNSUCCESSFUL_INVALID_PARAMS".equals(name)) {
            return UNSUCCESSFUL_INVALID_PARAMS;
        }
        if ("UNSUCCESSFUL_PUBLISHER_NOT_REGISTERED".equals(name)) {
            return UNSUCCESSFUL_PUBLISHER_NOT_REGISTERED;
        }
        if ("UNSUCCESSFUL_PROPERTIES_NOT_REGISTERED".equals(name)) {
            return UNSUCCESSFUL_PROPERTIES_NOT_REGISTERED;
        }
        return null;
    }
}
