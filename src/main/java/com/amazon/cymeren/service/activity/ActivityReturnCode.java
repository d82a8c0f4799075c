/*
 * Defines the fixed set of subscription return codes as constants, each carrying the int written
 * on the wire. findByValue maps a wire int back to its constant, and findByName maps a constant's
 * name to it. Both return null for anything they don't recognise, so callers must handle null. No
 * equals is defined, so the constants returned by these lookups compare by identity.
 */
package com.amazon.cymeren.service.activity;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class ActivityReturnCode implements TEnum, Serializable {
    public static final ActivityReturnCode SUCCESS = new ActivityReturnCode(0);
    public static final ActivityReturnCode FAILURE_NO_DEVICES_AVAILABLE = new ActivityReturnCode(1);
    public static final ActivityReturnCode FAILURE_NO_SUCCESSFUL_SUBSCRIPTIONS = new ActivityReturnCode(2);
    public static final ActivityReturnCode FAILURE_NO_CURRENT_SUBSCRIPTIONS = new ActivityReturnCode(3);
    public static final ActivityReturnCode FAILURE_NO_DEVICES_AUTHORIZED = new ActivityReturnCode(4);
    /**
     * This is the int written to and read from the Thrift stream; findByValue depends on these
     * numbers staying fixed.
     */
    private final int value;

    private ActivityReturnCode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    public static ActivityReturnCode findByValue(int value) {
        switch (value) {
            case 0:
                return SUCCESS;
            case 1:
                return FAILURE_NO_DEVICES_AVAILABLE;
            case 2:
                return FAILURE_NO_SUCCESSFUL_SUBSCRIPTIONS;
            case 3:
                return FAILURE_NO_CURRENT_SUBSCRIPTIONS;
            case 4:
                return FAILURE_NO_DEVICES_AUTHORIZED;
            default:
                return null;
        }
    }

    public static ActivityReturnCode findByName(String name) {
        if ("SUCCESS".equals(name)) {
            return SUCCESS;
        }
        if ("FAILURE_NO_DEVICES_AVAILABLE".equals(name)) {
            return FAILURE_NO_DEVICES_AVAILABLE;
        }
        if ("FAILURE_NO_SUCCESSFUL_SUBSCRIPTIONS".equals(name)) {
            return FAILURE_NO_SUCCESSFUL_SUBSCRIPTIONS;
        }
        if ("FAILURE_NO_CURRENT_SUBSCRIPTIONS".equals(name)) {
            return FAILURE_NO_CURRENT_SUBSCRIPTIONS;
        }
        if ("FAILURE_NO_DEVICES_AUTHORIZED".equals(name)) {
            return FAILURE_NO_DEVICES_AUTHORIZED;
        }
        return null;
    }
}
