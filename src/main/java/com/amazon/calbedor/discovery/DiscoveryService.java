package com.amazon.calbedor.discovery;

import java.util.List;

import app.calbedor.EndpointException;
import app.calbedor.ServiceEndpoint;

public interface DiscoveryService {

    /**
     * Interface for receiving notifications about available Endpoints on the network that
     * match a particular query.
     */
    public interface DiscoveryListener {
        /**
         * Triggers when Endpoints are available.
         * @param service list of Endpoints that are available.
         */
        void servicesAvailable(List<ServiceEndpoint> service);

        /**
         * Triggers when a refresh of available Endpoints by discovery is complete.
         */
        void refreshComplete();
    }

    /** Add a DiscoveryListener to receive Discovery updates.
     * @param callback A object to receive events about service discovery.
     * @param filter Filter to identify a set of Endpoints to be received.
     * @throws EndpointException
     */
    void addListener(DiscoveryListener callback, DiscoveryFilter filter)
            throws EndpointException;

    /** Remove a previously added listener.
     * @param callback A object to receive events about service discovery.
     */
    void removeListener(DiscoveryListener callback);

    /**
     * Forces refresh of the discovery cache to re-query the network for service availability.
     * @param listener A listener to receive the availability notifications as well as
     *                 for a notification when the refresh is complete.
     * @throws EndpointException
     */
    void refresh(DiscoveryListener listener)
            throws EndpointException;


    /** Computed added ServiceEndpoints between an original and an updated list. Added services are
     * ones that are present in the updatedList but not in the originalList. [updatedList -
     * originalList ]. For modified services use {@link #changedEndpoints(List, List, String...)}
     * @param originalList A list of endpoints previously known.
     * @param updatedList A list of endpoints currently known.
     * @return All the ServiceEndpoints that have been added between an original and updated list.
     */
    List<ServiceEndpoint> addedEndpoints(List<ServiceEndpoint> originalList,
            List<ServiceEndpoint> updatedList);

    /** Computed removed ServiceEndpoints between an original list and an updated list. Removed
     * services are ones that are present in the originalList but not in the updatedList.
     * @param originalList A list of endpoints previously known.
     * @param updatedList A list of endpoints currently known.
     * @return All the ServiceEndpoints that have been removed between an original and updated list.
     */
    List<ServiceEndpoint> removedEndpoints(List<ServiceEndpoint> originalList,
            List<ServiceEndpoint> updatedList);


    /** Computed modified ServiceEndpoints between an original and an updated list.
     * Optionally user may pass additional parameters to check for equality condition
     * for endpoints.
     * @param originalList A list of endpoints previously known.
     * @param updatedList A list of endpoints currently known.
     * @param propertiesToEqual Properties that are used to compare between the items of the
     *                          list to determine a modification.
     * @return All the ServiceEndpoints that have been modified between an original and updated list.
     */
    List<ServiceEndpoint> changedEndpoints(List<ServiceEndpoint> originalList,
            List<ServiceEndpoint> updatedList, String... propertiesToEqual);

    /**
     * Route flags are distinct single bits so several routes can be ORed into one state value,
     * e.g. mdns plus cloud gives 0x03.
     */
    int WP_DISCOVERY_STATE_MDNS_ROUTE_AVAILABLE = 0x01;
    int WP_DISCOVERY_STATE_CLOUD_ROUTE_AVAILABLE = 0x02;
    int WP_DISCOVERY_STATE_CLOUD_INET_ROUTE_AVAILABLE = 0x04;

    List<DeviceInfo> getDeviceInfos();
}
