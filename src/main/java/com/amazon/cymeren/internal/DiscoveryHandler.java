/*
 * Declares the callbacks a discovery explorer uses to report devices and services found or lost,
 * search and discoverable completion, network changes and lost uuids. It also provides access to
 * device lookup by string, the discovery store, the second discovery manager and the
 * ServiceUpdateTracker that holds pending service changes.
 */
package com.amazon.cymeren.internal;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.util.NetworkStateSnapshot;
import org.apache.thrift.TException;

public interface DiscoveryHandler {
    Device getDevice(String str) throws TException;

    DiscoveryManager2 getDiscoveryManager2();

    DiscoveryStore getDiscoveryStore();

    void onNetworkEvent(NetworkStateSnapshot networkStateSnapshot);

    boolean deviceFound(DiscoveryExplorer discoveryExplorer, Device device);

    void deviceLost(DiscoveryExplorer discoveryExplorer, Device device);

    void serviceFound(DiscoveryExplorer discoveryExplorer, ServiceDescription serviceDescription, Device device);

    void serviceLost(DiscoveryExplorer discoveryExplorer, ServiceDescription serviceDescription, Device device);

    void searchComplete(DiscoveryExplorer discoveryExplorer);

    void discoverableComplete(DiscoveryExplorer discoveryExplorer);

    void uuidLost(String str);

    ServiceUpdateTracker getCachedServiceUpdates();
}
