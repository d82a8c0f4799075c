package com.amazon.cymeren.internal.verifier;

/**
 * clear(transport) drops state for one transport only; clear() drops all of it.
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
     * Clear the internal states/counter related to input transport
     * @param transport   Transport id whose devices are to be cleared of their internal states
     */
    void clear(String transport);
}
