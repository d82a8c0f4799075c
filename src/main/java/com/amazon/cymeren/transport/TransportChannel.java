/*
 * Contract for a transport channel with an id, features, discoverability and start and stop;
 * channels are comparable so they can be ordered.
 */
package com.amazon.cymeren.transport;

public interface TransportChannel extends Comparable<TransportChannel> {
    String getCommunicationChannelId();
    
    TransportFeatures getTransportFeatures();
    
    boolean isDiscoverable();
    
    void start();
    
    void stop();
}
