/*
 * Receives Thrift service-discovery callbacks and hands each one to the DiscoveryManagerImpl given
 * at construction. createProcessor wraps this object in a ServiceUpdateThrift processor, so
 * incoming servicesUpdate and refreshComplete calls land on the methods below, which log the
 * request and delegate. onServerStart tells the discovery manager that the callback server is up.
 */
package com.amazon.cymeren.platform;

import com.amazon.cymeren.service.ServiceEndpointData;
import com.amazon.cymeren.service.ServiceUpdateThrift;
import com.amazon.cymeren.services.CallbackService;
import com.amazon.cymeren.util.WpLog;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

import java.util.List;
import java.util.Map;

/**
 * Callback handler for service discovery servicesUpdate and refreshComplete invocations.
 */
public class ServiceDiscoveryCallback extends CallbackService implements ServiceUpdateThrift.Iface {
    private static final String TAG = "ServiceDiscoveryCB";

    private DiscoveryManagerImpl discovery;

    public ServiceDiscoveryCallback(DiscoveryManagerImpl discovery) {
        this.discovery = discovery;
    }

    @Override
    public TProcessor createProcessor() {
        return new ServiceUpdateThrift.Processor<ServiceDiscoveryCallback>(this);
    }

    @Override
    public Object getProcessorImpl() {
        return this;
    }

    @Override
    public void onServerStart() {
        try {
            // Any exception from onCBStart is logged and swallowed, so a failure there does not
            // escape the server start hook.
            discovery.onCBStart();
        } catch (Exception e) {
            WpLog.error(TAG, "error handling onServerStart", e);
        }
    }

    @Override
    public boolean servicesUpdate(Map<String, String> filter,
            List<ServiceEndpointData> serviceEndpointList) throws TException {
        WpLog.debug(TAG, String.format("services update. Filter: %s, Service endpoints: %s",
                filter, serviceEndpointList));
        discovery.servicesUpdate(filter, serviceEndpointList);
        // Returns true once the discovery manager has taken the update; an exception it throws
        // propagates to the caller instead.
        return true;
    }

    @Override
    public boolean refreshComplete(Map<String, String> filter) throws TException {
        WpLog.debug(TAG, String.format("refresh complete. Filter: %s", filter));
        discovery.refreshComplete(filter);
        return true;
    }

}
