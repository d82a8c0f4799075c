/*
 * Thrift enum of four event kinds, each carrying the integer sent on the wire. findByValue maps a
 * received integer back to its constant and returns null for any value outside 0 to 3.
 */
package com.amazon.storm.lightning.services.v2;

import org.apache.thrift.TEnum;

public enum EventType implements TEnum {
    EV_KEY(0),
    EV_BTN(1),
    EV_ABS(2),
    EV_REL(3);
    
    private final int value;

    public static EventType findByValue(int value) {
        switch (value) {
            case 0:
                return EV_KEY;
            case 1:
                return EV_BTN;
            case 2:
                return EV_ABS;
            case 3:
                return EV_REL;
            default:
                return null;
        }
    }

    private EventType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
