/*
 * Receives discovery callbacks for one install service id and passes remote devices offering it to
 * InstallAdapter, additions through deviceAdded and removals through deviceRemoved. Callbacks
 * about the local device are dropped first, and the completion callbacks only log.
 */
package com.amazon.calbedor.install.impl;

import android.util.Log;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DiscoveryService;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.services.CallbackService;
import com.amazon.cymeren.util.CymeRenUtil;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

/**
 * Listens for install service discovery results and passes them to {@link InstallAdapter}
 */
class InstallServiceListener extends CallbackService implements DiscoveryService.DiscoveryListener {
    /**
     * Static, so all instances share it, and constructing another listener replaces the id that
     * every one of them matches against.
     */
    private static String mInstallServiceId;
    private static final String TAG = "InstallServiceListener";

    /**
     * Creates a listener to listen for discovery results
     */
    InstallServiceListener(String id) {
        mInstallServiceId = id;
    }

    @Override
    public TProcessor createProcessor() {
        Log.d(TAG, "RegistrarCb: create install processor");
        // The processor is built around this same object, which getProcessorImpl also returns.
        return new DiscoveryService.DiscoveryProcessor<InstallServiceListener>(this);
    }

    @Override
    public void discoveryComplete(String query) throws TException {
        Log.d(TAG, "RegistrarCb: install discovery complete");
    }

    @Override
    public void searchComplete(String query) throws TException {
        Log.d(TAG, "RegistrarCb: search install complete");
    }

    @Override
    public void serviceAdded(Device device, ServiceDescription service, String explorerId) throws TException {
        if (CymeRenUtil.isLocalDevice(device)) return;
        // Additions reported by the explorer "tcomm" are ignored, but removals below are forwarded
        // whichever explorer reports them.
        if (service.getSid().equals(mInstallServiceId) && !explorerId.equals("tcomm")) {
            Log.d(TAG, "RegistrarCb: install service added - " + device.getUuid() + " [" + explorerId + "]");
            InstallAdapter.deviceAdded(device);
        }
    }

    @Override
    public void serviceRemoved(Device device, ServiceDescription service, String explorerId) throws TException {
        if (CymeRenUtil.isLocalDevice(device)) return;
        if (service.getSid().equals(mInstallServiceId)) {
            Log.d(TAG, "RegistrarCb: install route removed - " + device.getUuid() + " [" + explorerId + "] remain routes" + device.getRoutes().toString());
            InstallAdapter.deviceRemoved(device);
        }
    }

    @Override
    public Object getProcessorImpl() {
        return this;
    }
}
