package com.amazon.calbedor.hosting;

/**
 * Contains information about an app calling a service including the application identifier and the
 * account hint of the user on the other device.
 */
public interface ClientInfo {
    /**
     * Gets a client-unique device identifier.
     * @return The client device identifier
     */
    public String getUuid();

    /**
     * Gets a hint about the account being used by the user to run the calling application on the
     * client device.
     * @return The account hint of the user on the client device
     */
    public String getAccountHint();

    /**
     * Gets a string that represents an application identifier running on the client device that is
     * calling this service.
     * @return The application identifier of the client side application
     */
    public String getAppId();

    /**
     * Gets a string that represents the channel identifier used between the two devices.
     * @return The applications communication channel id
     */
    public String getChannel();
}
