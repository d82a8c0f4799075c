/*
 * Service base that can name the target device behind a transport. It takes the transport returned
 * by CymeRenServer.getCurrentTransport and returns that transport's target device only when it is
 * a BridgeTransport; in any other case it returns null.
 */
package com.amazon.cymeren.services;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.transport.BridgeTransport;

import org.apache.thrift.transport.TTransport;

public abstract class TransportService extends DefaultService {
    protected TransportService(String sid) {
        super(sid);
    }

    protected TransportService(ServiceDescription description) {
        super(description);
    }

    public Device getTargetDevice() {
        TTransport transport = CymeRenServer.getCurrentTransport();
        if (transport instanceof BridgeTransport) {
            return ((BridgeTransport) transport).getTargetDevice();
        }
        return null;
    }
}
