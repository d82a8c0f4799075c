package com.amazonaws.mobileconnectors.remoteconfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the remote-configuration client's attributes: the key/value pairs that describe
 * this app to the configuration service (see RemoteConfigurationManager).
 */
public class Attributes {
    private final Map<String, String> attributes = new HashMap<>();

    public synchronized void addAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public synchronized Map<String, String> getAllAttributes() {
        return new HashMap<>(attributes);
    }
}
