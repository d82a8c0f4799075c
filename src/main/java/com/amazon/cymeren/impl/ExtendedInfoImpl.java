/*
 * String-keyed extended information for a service endpoint, backed by a HashMap. putAll merges
 * entries in and getValue returns null for an absent key. deepCopy builds a new instance with its
 * own map.
 */
package com.amazon.cymeren.impl;

import app.calbedor.ServiceEndpoint;

import java.util.HashMap;
import java.util.Map;

public class ExtendedInfoImpl implements ServiceEndpoint.ExtendedInfo {
    public static final String DISCOVERED_CHANNEL_IDS = "DISCOVERED_CHANNEL_IDS";
    public static final String ACCOUNT_INFO = "ACCOUNT_INFO";
    private Map<String, String> extendedInfo;

    public static class AccountScope {
        public static final String SAME_ACCOUNT = "ACCOUNT";
        public static final String HOUSEHOLD = "HOUSEHOLD";
        public static final String GUEST = "GUEST";
        public static final String OTHER_ACCOUNT = "OTHER";
    }

    public ExtendedInfoImpl() {
        extendedInfo = new HashMap<>();
    }

    @Override
    public String getValue(String key) {
        return extendedInfo.get(key);
    }

    public void putAll(Map<String, String> builderInfo) {
        // Keys already present are overwritten by the incoming values. The map is not
        // synchronized.
        extendedInfo.putAll(builderInfo);
    }

    @Override
    public String toString() {
        // Lists only the keys; the values are left out of the string.
        return "ExtendedInfoImpl(Keys Supported: " + extendedInfo.keySet() + ")";
    }

    public ExtendedInfoImpl deepCopy() {
        // The new map holds the same String keys and values. Strings are immutable, so later puts
        // on either instance do not affect the other.
        ExtendedInfoImpl result = new ExtendedInfoImpl();
        result.putAll(extendedInfo);
        return result;
    }
}
