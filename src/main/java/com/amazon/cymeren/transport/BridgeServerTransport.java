package com.amazon.cymeren.transport;

import org.apache.thrift.transport.e_2;
import org.apache.thrift.transport.g_2;
import org.apache.thrift.transport.h_2;

public class BridgeServerTransport extends ServerTransportWrapper {
    public BridgeServerTransport(e_2 underlying) {
        super(underlying);
    }
    
    @Override
    protected g_2 acceptImpl() throws h_2 {
        BridgeTransport client = new BridgeTransport(this.underlying.accept());
        client.open();
        return client;
    }
}
