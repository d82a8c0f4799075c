/*
 * Provides a fixed set of named integer constants used as a Thrift enumeration. Lookups go from
 * the wire integer, or from the constant's name, back to the shared constant instance. The
 * constructor is private, so the static constants are the only instances this class creates.
 */
package com.amazon.cymeren.service;

import java.io.Serializable;
import org.apache.thrift.TEnum;

public class DeviceType implements TEnum, Serializable {
    public static final DeviceType UNKNOWN = new DeviceType(0);
    public static final DeviceType PHONE = new DeviceType(1);
    public static final DeviceType KINDLE_TABLET = new DeviceType(2);
    public static final DeviceType KINDLE_EREADER = new DeviceType(3);
    public static final DeviceType HEADLESS = new DeviceType(4);
    public static final DeviceType WHISPERCAST_DISPLAY = new DeviceType(5);
    public static final DeviceType DIAL_SERVER = new DeviceType(6);
    public static final DeviceType SET_TOP_BOX = new DeviceType(7);
    public static final DeviceType STREAMING_STICK = new DeviceType(8);
    /**
     * This integer is what is written to and read from the stream; getValue exposes it for TEnum.
     */
    private final int value;

    private DeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Maps each integer from 0 to 8 to its constant. Any other value, such as 9 or -1, returns
     * null, so code decoding a stream must handle an unrecognised number.
     */
    public static DeviceType findByValue(int value) {
        switch (value) {
            case 0:
                return UNKNOWN;
            case 1:
                return PHONE;
            case 2:
                return KINDLE_TABLET;
            case 3:
                return KINDLE_EREADER;
            case 4:
                return HEADLESS;
            case 5:
                return WHISPERCAST_DISPLAY;
            case 6:
                return DIAL_SERVER;
            case 7:
                return SET_TOP_BOX;
            case 8:
                return STREAMING_STICK;
            default:
                return null;
        }
    }

    /**
     * Matches the constant names exactly and case-sensitively, so "phone" or a null name returns
     * null.
     */
    public static DeviceType findByName(String name) {
        if ("UNKNOWN".equals(name)) {
            return UNKNOWN;
        }
        if ("PHONE".equals(name)) {
            return PHONE;
        }
        if ("KINDLE_TABLET".equals(name)) {
            return KINDLE_TABLET;
        }
        if ("KINDLE_EREADER".equals(name)) {
            return KINDLE_EREADER;
        }
        if ("HEADLESS".equals(name)) {
            return HEADLESS;
        }
        if ("WHISPERCAST_DISPLAY".equals(name)) {
            return WHISPERCAST_DISPLAY;
        }
        if ("DIAL_SERVER".equals(name)) {
            return DIAL_SERVER;
        }
        if ("SET_TOP_BOX".equals(name)) {
            return SET_TOP_BOX;
        }
        if ("STREAMING_STICK".equals(name)) {
            return STREAMING_STICK;
        }
        return null;
    }
}
