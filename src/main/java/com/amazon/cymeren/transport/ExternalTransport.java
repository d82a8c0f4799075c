package com.amazon.cymeren.transport;

import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.util.NetworkStateSnapshot;

import org.apache.thrift.transport.e_2;
import org.apache.thrift.transport.g_2;
import org.apache.thrift.transport.h_2;

public interface ExternalTransport extends TransportChannel {
    /**
     * A timeout of 0 is the default for external transports.
     */
    public static final int DEFAULT_EXTERNAL_TIMEOUT = 0;
    
    String getConnectionMetadata(Route route);
    
    boolean isAvailableOnSleep();
    
    boolean isChannelReady();
    
    Route getLocalConnInfo() throws h_2;
    
    String getLocalTransportConnInfo(g_2 transport) throws h_2;
    
    g_2 getSecureTransport(ConnectionParams connectionParams) throws h_2;
    
    e_2 getSecureServerTransport() throws h_2;
    
    e_2 getServerTransport() throws h_2;
    
    String getServerTransportConnInfo(e_2 serverTransport, boolean secure) throws h_2;
    
    g_2 getTransport(ConnectionParams connectionParams) throws h_2;
    
    /**
     * Rebuilds a route from metadata made by getConnectionMetadata.
     */
    Route getRouteFromConnectionMetadata(String metadata, g_2 transport);
    
    void onNetworkEvent(NetworkStateSnapshot networkStateSnapshot);
    
    Route parseRoute(String route) throws h_2;
    
    void updateTransport(g_2 transport, ConnectionParams connectionParams);
}
