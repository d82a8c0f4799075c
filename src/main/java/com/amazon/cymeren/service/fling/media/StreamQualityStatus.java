/*
 * Stream quality levels, encoded as Thrift enumeration values 0 to 5: one good level, two warnings
 * and three errors. Each level is one shared instance made by the private constructor. getValue
 * gives its wire integer, and findByValue and findByName map an integer or an exact name back to
 * that instance.
 */
package com.amazon.cymeren.service.fling.media;

import java.io.Serializable;

import org.apache.thrift.TEnum;

/**
 * The private constructor means the only instances are the six constants below, so statuses
 * returned by the lookups can be compared by reference.
 */
public class StreamQualityStatus implements TEnum, Serializable {
    public static final StreamQualityStatus GOOD = new StreamQualityStatus(0);
    public static final StreamQualityStatus WARN_BANDWIDTH = new StreamQualityStatus(1);
    public static final StreamQualityStatus WARN_CONTENT = new StreamQualityStatus(2);
    public static final StreamQualityStatus ERROR_CONTENT = new StreamQualityStatus(3);
    public static final StreamQualityStatus ERROR_CHANNEL = new StreamQualityStatus(4);
    public static final StreamQualityStatus ERROR_UNKNOWN = new StreamQualityStatus(5);
    private final int value;

    private StreamQualityStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Values outside 0 to 5, such as 6, return null instead of ERROR_UNKNOWN, so an unrecognised
     * integer is kept apart from the unknown-error level.
     */
    public static StreamQualityStatus findByValue(int value) {
        switch (value) {
            case 0:
                return GOOD;
            case 1:
                return WARN_BANDWIDTH;
            case 2:
                return WARN_CONTENT;
            case 3:
                return ERROR_CONTENT;
            case 4:
                return ERROR_CHANNEL;
            case 5:
                return ERROR_UNKNOWN;
            default:
                return null;
        }
    }

    /**
     * Case-sensitive exact match; a null or unlisted name returns null without throwing.
     */
    public static StreamQualityStatus findByName(String name) {
        if ("GOOD".equals(name)) {
            return GOOD;
        }
        if ("WARN_BANDWIDTH".equals(name)) {
            return WARN_BANDWIDTH;
        }
        if ("WARN_CONTENT".equals(name)) {
            return WARN_CONTENT;
        }
        if ("ERROR_CONTENT".equals(name)) {
            return ERROR_CONTENT;
        }
        if ("ERROR_CHANNEL".equals(name)) {
            return ERROR_CHANNEL;
        }
        if ("ERROR_UNKNOWN".equals(name)) {
            return ERROR_UNKNOWN;
        }
        return null;
    }
}
