package com.amazon.cymeren.transport;

import org.apache.thrift.transport.e_2;
import org.apache.thrift.transport.g_2;
import org.apache.thrift.transport.h_2;

public interface InternalTransport extends TransportChannel {
    /**
     * A timeout of 0 is the default for internal transports.
     */
    public static final int DEFAULT_INTERNAL_TIMEOUT = 0;
    
    /**
     * Channels reached by a target string and timeout, not by a route.
     */
    g_2 getSecureTransport(String target, int timeout) throws h_2;
    
    e_2 getSecureServerTransport(String target, int timeout) throws h_2;
    
    e_2 getServerTransport(String target, int timeout) throws h_2;
    
    g_2 getTransport(String target, int timeout) throws h_2;
}
