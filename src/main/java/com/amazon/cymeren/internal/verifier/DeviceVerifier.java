package com.amazon.cymeren.internal.verifier;

/**
 * clear(uuid) drops state for one device only; clear() drops all of it.
 */
public interface DeviceVerifier {
    /**
     * start to verify devices
     */
    void start();

    /**
     * stop verify devices
     */
    void stop();

    /**
     * Clear all the internal states/counter managed by devie verifier
     */
    void clear();

    /**
     * Clear the internal states/counter related to input uuid
     * @param uuid   Device's uuid to be cleared of its internal states
     */
    void clear(String uuid);
}
