package com.amazon.cymeren.transport;

import org.apache.thrift.transport.e_2;
import org.apache.thrift.transport.g_2;
import org.apache.thrift.transport.h_2;

/**
 * Server transport that hands every call on to the underlying one; subclasses override acceptImpl
 * to wrap the sockets it accepts.
 */
public class ServerTransportWrapper extends e_2 {
    protected e_2 underlying;
    
    public ServerTransportWrapper(e_2 underlying) {
        this.underlying = underlying;
    }
    
    public void listen() throws h_2 {
        this.underlying.listen();
    }
    
    public void close() {
        this.underlying.close();
    }
    
    protected g_2 acceptImpl() throws h_2 {
        return this.underlying.accept();
    }
    
    public void interrupt() {
        this.underlying.interrupt();
    }
    
    public e_2 getUnderlying() {
        return this.underlying;
    }
}
