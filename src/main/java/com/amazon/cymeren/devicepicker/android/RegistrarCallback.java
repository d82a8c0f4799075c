/*
 * Receives the device registrar's discovery notifications as a Thrift callback service and
 * forwards them to a single DefaultDeviceDataSource. createProcessor wraps this object in a
 * DiscoveryProcessor, so incoming Thrift calls land on serviceAdded, serviceRemoved,
 * searchComplete and discoveryComplete. The first three pass the event on; discoveryComplete only
 * logs.
 */
package com.amazon.cymeren.devicepicker.android;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DiscoveryService;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.services.CallbackService;
import com.amazon.cymeren.util.WpLog;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

/** 
 * Thrift Service callback into which we receive device add/remove notifications from 
 * via the device registrar.
 */
public class RegistrarCallback extends CallbackService implements DiscoveryService.DiscoveryListener {

    private static final String TAG = "RegistrarCB";
    private DefaultDeviceDataSource defaultDataSource;

    /**
     * The data source must not be null, since each forwarding method calls it without a check.
     */
    public RegistrarCallback(DefaultDeviceDataSource defaultDS) {
        this.defaultDataSource = defaultDS;
    }

    @Override
    public TProcessor createProcessor() {
        WpLog.debug(TAG, "RegistrarCb: create processor");
        return new DiscoveryService.DiscoveryProcessor<RegistrarCallback>(this);
    }

    @Override
    public Object getProcessorImpl() {
        return this;
    }

    @Override
    public void serviceAdded(Device d, ServiceDescription sd, String receivingExplorerUuid) throws TException {
        WpLog.debug(TAG, "service Added. Device=" + d.uuid + ", description=" + sd.sid);
        // Starts a performance measurement for adding a device to the dialog before the data
        // source handles the new service.
        WpLog.perf(TAG, "DevicePicker_AddToDialog", "Perf Logging", WpLog.LogHandler.PerfIndicator.START);
        defaultDataSource.serviceAdded(d, sd, receivingExplorerUuid);
    }

    @Override
    public void serviceRemoved(Device d, ServiceDescription sd, String receivingExplorerUuid) throws TException {
        WpLog.debug(TAG, "RegistrarCb: new service removed. Device=" + d.uuid + ", description=" + sd.sid);
        defaultDataSource.serviceRemoved(d, sd, receivingExplorerUuid);
    }

    @Override
    public void searchComplete(String explorerUuid) throws TException {
        WpLog.debug(TAG, "RegistrarCb: search complete using explorer=" + explorerUuid);
        defaultDataSource.searchComplete();
    }

    @Override
    public void discoveryComplete(String explorerUuid) throws TException {
        // Only logged; the data source learns that discovery ended through searchComplete, not
        // here.
        WpLog.debug(TAG, "RegistrarCb: discovery complete using explorer=" + explorerUuid);
    }
}
