package app.calbedor;

import java.util.Map;

/**
 * Describes one discovered or hosted service and creates clients that talk to it.
 */
public interface ServiceEndpoint {

    /**
     * Get the identifier of the service.
     */
    String getServiceId();

    /**
     * Get the UUID of this service endpoint.
     */
    String getUuid();

    /**
     * @return a short value that represents a version.
     */
    short getVersion();

    /**
     * @return whether this service is advertised to other devices or not.
     */
    boolean isAdvertised();

    /**
     * Key-value pairs that contain metadata of the service.
     */
    ServiceEndpoint.ExtendedInfo getExtendedInfo();

    /**
     * Return a client to communicate with the service represented by this
     * ServiceEndpoint.
     *
     * @param iface the client class
     * @return client to communicate with the service represented by this
     *         ServiceEndpoint
     * @throws org.apache.thrift.TException if the client creation failed.
     */
    <T> T createClient(Class<T> iface) throws org.apache.thrift.TException;

    /**
     * Return a client to communicate with the service represented by this
     * ServiceEndpoint with the specified client options.
     *
     * @param clientIface the client class
     * @param clientOptions client specific options.
     * @return client to communicate with the service represented by this
     *         ServiceEndpoint
     * @throws org.apache.thrift.TException if the client creation failed.
     */
    <T> T createClient(Class<T> clientIface,
            Map<String, String> clientOptions) throws org.apache.thrift.TException;

    /**
     * Update the client with specified {@code clientOptions}.
     *
     * @param client to be updated with client options.
     * @param clientOptions client specific options.
     */
    <T> void updateClientOptions(T client, Map<String, String> clientOptions);

    /**
     * Releases client resources associated with a previously created client.
     *
     * @param client client instance to be disposed.
     */
    <T> void releaseClientResources(T client);

    /**
     * Keys of information that may accompany the service.
     */
    public interface ExtendedInfo {
        /**
         * Returns the value stored under the given key.
         */
        String getValue(String key);

        /**
         * Key for the service's application data
         */
        public static final String SERVICE_APPLICATION_DATA = "appData";

        /**
         * Friendly name of the device hosting the service
         */
        public static final String DEVICE_FRIENDLY_NAME = "deviceFriendlyName";

        /**
         * AmazonType of the device hosting the service
         */
        public static final String DEVICE_AMAZON_TYPE = "deviceAmazonType";

        /**
         * IPv4 address of the device hosting the service
         */
        public static final String DEVICE_IPv4_ADDRESS = "IPv4Address";

        /**
         * TComm Serial Number of the device hosting the service
         */
        public static final String TCOMM_DEVICE_SERIAL = "tcommDeviceSerial";
    }

    /**
     * Serialize as the endpoint itself.
     */
    @Deprecated
    static final String SERIALIZE_AS_SELF = "ServiceEndpoint";

    /**
     * Serialize as a device callback.
     */
    @Deprecated
    static final String SERIALIZE_AS_DEVICECALLBACK = "DeviceCallback";

    /**
     * Set how this service endpoint should be serialized.
     *
     * @param serialAs
     *            use SERIALIZE_AS_SELF or SERIALIZE_AS_DEVICECALLBACK
     */
    @Deprecated
    void setSerializeAs(String serialAs);

    /**
     * Get the serialization configuration for this ServiceEndpoint
     *
     * @return the serial as.
     */
    @Deprecated
    String getSerializeAs();

    /**
     * Makes a new endpoint from this one using the given hosting config.
     */
    ServiceEndpoint copy(com.amazon.calbedor.hosting.ServiceConfig config);
}
