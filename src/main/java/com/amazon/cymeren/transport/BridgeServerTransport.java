/*
 * Server transport that wraps each accepted connection in a server-side BridgeTransport and opens
 * it at once. Opening reads the optional target device header before the connection is returned.
 */
package com.amazon.cymeren.transport;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class BridgeServerTransport extends ServerTransportWrapper {
    public BridgeServerTransport(TServerTransport underlying) {
        super(underlying);
    }
    
    @Override
    protected TTransport acceptImpl() throws TTransportException {
        BridgeTransport client = new BridgeTransport(this.underlying.accept());
        client.open();
        return client;
    }
}
