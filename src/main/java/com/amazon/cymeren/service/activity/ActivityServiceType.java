/*
 * Enumerates two service types as constants with wire values 0 and 1. findByValue and findByName
 * turn a wire int or a constant's name back into the shared instance. They return null for any
 * other input, including a null name.
 */
package com.amazon.cymeren.service.activity;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class ActivityServiceType implements TEnum, Serializable {
    public static final ActivityServiceType DAC = new ActivityServiceType(0);
    public static final ActivityServiceType CDS = new ActivityServiceType(1);
    private final int value;

    private ActivityServiceType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    public static ActivityServiceType findByValue(int value) {
        switch (value) {
            case 0:
                return DAC;
            case 1:
                return CDS;
            default:
                return null;
        }
    }

    public static ActivityServiceType findByName(String name) {
        if ("DAC".equals(name)) {
            return DAC;
        }
        if ("CDS".equals(name)) {
            return CDS;
        }
        return null;
    }
}
