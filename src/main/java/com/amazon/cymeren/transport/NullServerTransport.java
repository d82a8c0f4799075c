/*
 * A server transport whose listen and close do nothing and whose accept always throws, for
 * channels that never take incoming connections.
 */
package com.amazon.cymeren.transport;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class NullServerTransport extends TServerTransport {
    @Override
    public void close() {
    }

    @Override
    public void listen() throws TTransportException {
    }

    @Override
    protected TTransport acceptImpl() throws TTransportException {
        // Every accept fails at once instead of blocking.
        throw new TTransportException("Can't accept connections with this transport.");
    }
}
