package com.amazon.cymeren.internal;

import java.io.File;
import java.util.HashMap;

/**
 * This interface represents that Discovery framework interface to the Platform.
 * It gives Discovery access to the Platform's environment system.
 *
 */
public interface PlatformEnvironment {
    /**
     * Returns the current account.
     */
    public String getAccount();

    /**
     * Returns the current household.
     */
    public String getHousehold();

    /**
     * @param deviceName The friendly name of the device.
     */
    public void setDeviceFriendlyName(String deviceName);

    /**
     * Get the explorers that the platform supports.
     * This will add to the explorers hash map
     *
     * @param explorers to fill
     * @param handler   the DiscoveryHandler to initialize the explorer with
     */
    public void getExplorers(HashMap<String, DiscoveryExplorer> explorers, DiscoveryHandler handler);

    /**
     * Create a new random generated string with the given number of
     * characters.
     *
     * @param charLength the number of characters (length) of output string
     * @return a random hex string
     */
    public String randomHexString(int charLength);

    /**
     * The path to store the credentials of all of the devices
     *
     * @return The path of the devices credential
     */
    public File getRemDeviceCredsPath();

    /**
     * Get the atomic clock time in a long
     *
     * @return atomic clock time
     */
    public long getAtomicClockTime();
}
