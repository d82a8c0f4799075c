/*
 * Channel contract for transports addressed by a target string and a timeout, offering plain and
 * secure client and server transports. Unlike ExternalTransport, it takes no ConnectionParams or
 * Route.
 */
package com.amazon.cymeren.transport;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public interface InternalTransport extends TransportChannel {
    public static final int DEFAULT_INTERNAL_TIMEOUT = 0;
    
    TTransport getSecureTransport(String target, int timeout) throws TTransportException;
    
    TServerTransport getSecureServerTransport(String target, int timeout) throws TTransportException;
    
    TServerTransport getServerTransport(String target, int timeout) throws TTransportException;
    
    TTransport getTransport(String target, int timeout) throws TTransportException;
}
