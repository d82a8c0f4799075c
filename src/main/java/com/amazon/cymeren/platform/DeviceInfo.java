package com.amazon.cymeren.platform;

import app.calbedor.EndpointException;
import app.calbedor.ServiceIdentity;

/**
 * 
 * Class implementing {@link ServiceIdentity}. This implementation of {@link ServiceIdentity} obtains the device
 * UUID and friendly name from the platform manager.
 * 
 *
 */
public class DeviceInfo implements ServiceIdentity {
    // Instance of the parent CalbeDorImpl of this object
    // Used only for checkWPReady
    private final CalbeDorImpl calbeDorImpl;

    /**
     * DeviceInfo Constructor
     *  
     * @param calbeDorImpl CalbeDorImpl instance
     */
    DeviceInfo(CalbeDorImpl calbeDorImpl) {
        this.calbeDorImpl = calbeDorImpl;
    }

    @Override
    public String getUuid() throws EndpointException {
        // This is checked on every call, so an exception is thrown until CalbeDor is ready,
        // rather than returning a stale or empty identity.
        calbeDorImpl.checkWPReady(); // if the service is not ready to return UUID we throw an exception

        PlatformManager2 platformManager = PlatformManager2.getPlatformManager();

        return platformManager.getLocalDeviceUUID();
    }

    @Override
    public String getFriendlyName() throws EndpointException {
        // This uses the same readiness rule as getUuid.
        calbeDorImpl.checkWPReady(); // if the service is not ready to return FriendlyName we throw an exception

        PlatformManager2 platformManager = PlatformManager2.getPlatformManager();

        return platformManager.getLocalDeviceFriendlyName();
    }
}
