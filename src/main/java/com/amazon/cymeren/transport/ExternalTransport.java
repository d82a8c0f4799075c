/*
 * Channel contract for transports that reach other devices by route. It opens plain or secure
 * client transports from ConnectionParams and plain or secure server transports. It converts
 * routes to and from strings and connection metadata. It also reports readiness and whether the
 * channel works during sleep, and takes network state snapshots.
 */
package com.amazon.cymeren.transport;

import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.util.NetworkStateSnapshot;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public interface ExternalTransport extends TransportChannel {
    public static final int DEFAULT_EXTERNAL_TIMEOUT = 0;
    
    String getConnectionMetadata(Route route);
    
    boolean isAvailableOnSleep();
    
    boolean isChannelReady();
    
    Route getLocalConnInfo() throws TTransportException;
    
    String getLocalTransportConnInfo(TTransport transport) throws TTransportException;
    
    TTransport getSecureTransport(ConnectionParams connectionParams) throws TTransportException;
    
    TServerTransport getSecureServerTransport() throws TTransportException;
    
    TServerTransport getServerTransport() throws TTransportException;
    
    String getServerTransportConnInfo(TServerTransport serverTransport, boolean secure) throws TTransportException;
    
    TTransport getTransport(ConnectionParams connectionParams) throws TTransportException;
    
    Route getRouteFromConnectionMetadata(String metadata, TTransport transport);
    
    void onNetworkEvent(NetworkStateSnapshot networkStateSnapshot);
    
    Route parseRoute(String route) throws TTransportException;
    
    void updateTransport(TTransport transport, ConnectionParams connectionParams);
}
