/*
 * Base server transport that forwards listen, close, interrupt and accept to an underlying server
 * transport. Subclasses override acceptImpl to wrap each accepted connection, as
 * BridgeServerTransport does.
 */
package com.amazon.cymeren.transport;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class ServerTransportWrapper extends TServerTransport {
    /**
     * Protected so subclasses can call accept on it directly.
     */
    protected TServerTransport underlying;
    
    public ServerTransportWrapper(TServerTransport underlying) {
        this.underlying = underlying;
    }
    
    public void listen() throws TTransportException {
        this.underlying.listen();
    }
    
    public void close() {
        this.underlying.close();
    }
    
    protected TTransport acceptImpl() throws TTransportException {
        return this.underlying.accept();
    }
    
    public void interrupt() {
        this.underlying.interrupt();
    }
    
    public TServerTransport getUnderlying() {
        return this.underlying;
    }
}
