/*
 * Listens for discovery events and reports remote devices offering the configured service to
 * CalbeDorControllerAdapter, as either added or removed. Events for the local device or for other
 * service ids are dropped.
 */
package com.amazon.calbedor.fling.media.controller.impl;

import android.util.Log;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DiscoveryService;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.services.CallbackService;
import com.amazon.cymeren.util.CymeRenUtil;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

class RegistrarListener extends CallbackService implements DiscoveryService.DiscoveryListener {
    private static final String TAG = "RegistrarListener";
    /**
     * Static, so every instance shares one id, and each constructor call replaces it.
     */
    private static String mServiceId;

    RegistrarListener (String serviceId) {
        mServiceId = serviceId;
    }

    @Override
    public TProcessor createProcessor() {
        Log.d(TAG,"RegistrarCb: create processor");
        // The processor dispatches incoming discovery calls to this object's methods.
        return new DiscoveryService.DiscoveryProcessor<DiscoveryService.DiscoveryListener>((DiscoveryService.DiscoveryListener) this);
    }

    @Override
    public void discoveryComplete(String cookie) throws TException
    {
        // Completion notices are only logged; they change no state.
        Log.d(TAG,"RegistrarCb: discovery complete");
    }

    @Override
    public void searchComplete(String cookie) throws TException
    {
        Log.d(TAG,"RegistrarCb: search complete entered");
    }

    @Override
    public void serviceAdded(Device dev, ServiceDescription desc, String explorerId) throws TException {
        if (CymeRenUtil.isLocalDevice(dev)) {
            return;
        }
        if (desc.getSid().equals(mServiceId)) {
            // Additions seen through the "tcomm" explorer are ignored, but removals are forwarded
            // from any explorer.
            if (!explorerId.equals("tcomm")) {
                Log.d(TAG,"RegistrarCb: service added - " + dev.getUuid() + " [" + explorerId + "]");
                CalbeDorControllerAdapter.deviceAdded(dev);
            }
        }
    }

    @Override
    public void serviceRemoved(Device dev, ServiceDescription desc, String explorerId) throws TException {
        if (CymeRenUtil.isLocalDevice(dev)) {
            return;
        }
        if (desc.getSid().equals(mServiceId)) {
            Log.d(TAG,"RegistrarCb: route removed - " + dev.getUuid() +
                    " [" + explorerId + "] remain routes" + dev.getRoutes().toString());
            // Forwarded for each matching removal; the log shows the routes the device still has.
            CalbeDorControllerAdapter.deviceRemoved(dev);
        }
    }

    @Override
    public Object getProcessorImpl() {
        return this;
    }
}
