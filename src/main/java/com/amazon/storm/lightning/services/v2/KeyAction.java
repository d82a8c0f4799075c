/*
 * Thrift enum of key actions whose wire values are 0, 1 and 2.
 */
package com.amazon.storm.lightning.services.v2;

public enum KeyAction implements org.apache.thrift.TEnum {
    ACTION_UP(0),
    ACTION_DOWN(1),
    ACTION_DOWN_UP(2);
    
    private final int value;

    private KeyAction(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    public static KeyAction findByValue(int value) {
        if (value == 0) {
            return ACTION_UP;
        }
        if (value == 1) {
            return ACTION_DOWN;
        }
        // Any value outside 0 to 2 yields null, so callers decoding wire input must handle a
        // missing constant.
        if (value != 2) {
            return null;
        }
        return ACTION_DOWN_UP;
    }
}
