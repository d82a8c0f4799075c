/*
 * Maps Thrift enum integers and names onto six shared ConnectionFlags constants, each holding zero
 * or a single power of two from 1 to 16. findByValue and findByName return the matching constant,
 * or null when nothing matches.
 */
package com.amazon.cymeren.service;

import java.io.Serializable;
import org.apache.thrift.TEnum;

public class ConnectionFlags implements TEnum, Serializable {
    public static final ConnectionFlags CONNECTABLE_WHILE_SLEEPING = new ConnectionFlags(4);
    public static final ConnectionFlags EMPTY_FLAGS = new ConnectionFlags(0);
    public static final ConnectionFlags HIGH_BANDWIDTH = new ConnectionFlags(16);
    public static final ConnectionFlags REQUIRE_DEVICE = new ConnectionFlags(2);
    public static final ConnectionFlags REQUIRE_DEVICE_CONN_INFO = new ConnectionFlags(1);
    public static final ConnectionFlags REQUIRE_SYMMETRIC_DISCOVERY = new ConnectionFlags(8);
    private final int value;

    /**
     * Private, so code outside this class cannot create further values.
     */
    private ConnectionFlags(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Matches exact values only: a combined mask such as 3 (1 | 2), or a value such as 32, falls
     * to the default and yields null, so callers must check the result.
     */
    public static ConnectionFlags findByValue(int value) {
        switch (value) {
            case 0:
                return EMPTY_FLAGS;
            case 1:
                return REQUIRE_DEVICE_CONN_INFO;
            case 2:
                return REQUIRE_DEVICE;
            case 4:
                return CONNECTABLE_WHILE_SLEEPING;
            case 8:
                return REQUIRE_SYMMETRIC_DISCOVERY;
            case 16:
                return HIGH_BANDWIDTH;
            default:
                return null;
        }
    }

    /**
     * Matches the constant name exactly and case-sensitively; a null or unknown name such as
     * "high_bandwidth" returns null.
     */
    public static ConnectionFlags findByName(String name) {
        if ("EMPTY_FLAGS".equals(name)) {
            return EMPTY_FLAGS;
        }
        if ("REQUIRE_DEVICE_CONN_INFO".equals(name)) {
            return REQUIRE_DEVICE_CONN_INFO;
        }
        if ("REQUIRE_DEVICE".equals(name)) {
            return REQUIRE_DEVICE;
        }
        if ("CONNECTABLE_WHILE_SLEEPING".equals(name)) {
            return CONNECTABLE_WHILE_SLEEPING;
        }
        if ("REQUIRE_SYMMETRIC_DISCOVERY".equals(name)) {
            return REQUIRE_SYMMETRIC_DISCOVERY;
        }
        if ("HIGH_BANDWIDTH".equals(name)) {
            return HIGH_BANDWIDTH;
        }
        return null;
    }
}
