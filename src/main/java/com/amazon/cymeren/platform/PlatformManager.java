package com.amazon.cymeren.platform;

import com.amazon.cymeren.service.Device;

/**
 * Manager to abstract the support and lifecycle of platform independent components.
 *
 * The goal of the PlatformManager is to handle the setup/start order and initialization of core
 * components.
 *
 */
public interface PlatformManager<T extends PlatformContext2> {

    /**
     * Start the platform-specific elements of the framework
     */
    void start();

    /**
     * Stop the platform-specific elements of the framework
     */
    void stop();

    /**
     * The device information for this device.
     *
     * @return {@link Device} information for this device.
     */
    Device getLocalDevice(boolean isProductId);

    /**
     * Load the CymeRen Platform settings
     *
     * @return The CymeRen Platform settings
     */
    String getRemoteSettings();

    /**
     * Initialize based on the platform context passed in.
     */
    void initialize(T platformContext);

    /**
     * Check if the given device is the local device.
     *
     * @param device {@link Device} information.
     * @return if this is the local device.
     */
    boolean isLocalDevice(Device device);

    /**
     * Gets the UUID of the local device
     * 
     * @return UUID of the local device
     */
    String getLocalDeviceUUID();

    /**
     * Gets the FriendlyName of the local device
     * 
     * @return FriendlyName of the local device
     */
    String getLocalDeviceFriendlyName();

    /**
     * Returns the app id for the platform instance
     *
     * @return the app id
     */
    String getAppId();

    /**
     * Gets the type of the device
     * 
     * @return type of the device 
     */
    String getLocalDeviceType();

    /**
     * This method will block till the PlatformManager is started
     */
    void waitForStart();

    /**
     * Returns true if the PlatformManager supports the given feature
     * @param <F> class of the feature being queried
     * @param featureClass class of the feature being queried
     * @return true if the PlatformManager supports the given feature
     */
    <F extends PlatformFeature> boolean supportsFeature(Class<F> featureClass);

    /**
     * Returns the object for the given feature
     * @param <F> class of the feature the caller is requesting
     * @param featureClass class of the feature the caller is requesting
     * @return Feature object
     */
    <F extends PlatformFeature> F getFeature(Class<F> featureClass);
}
