/*
 * Provides the "memory" channel. Every provider instance shares one static manager, so a server
 * transport from one instance and a client transport from another still meet by service id within
 * the process. The secure and plain getters return the same kinds of transport, the interval
 * argument becomes the read/write timeout, and start and stop do nothing.
 */
package com.amazon.cymeren.transport.memory;

import com.amazon.cymeren.transport.TransportFeatures;
import com.amazon.cymeren.transport.TransportChannel;
import com.amazon.cymeren.transport.InternalTransport;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;

public class MemoryTransportProvider implements InternalTransport {
    private static final String COMM_CHANNEL_ID = "memory";
    /**
     * 10,800,000 ms is three hours.
     */
    private static final int DEFAULT_READ_WRITE_TIMEOUT = 10800000;
    private static final int PRIORITY = 1;
    private static final MemoryServerTransportManager serverTransportManager = new MemoryServerTransportManager();

    @Override
    public boolean isDiscoverable() {
        return true;
    }

    @Override
    public String getCommunicationChannelId() {
        return COMM_CHANNEL_ID;
    }

    @Override
    public TTransport getTransport(String remoteServiceId, int clientSwitchInterval) {
        // Zero or negative intervals fall back to the default; for example, 0 becomes 10800000,
        // while 5000 is kept.
        if (clientSwitchInterval <= 0) {
            clientSwitchInterval = DEFAULT_READ_WRITE_TIMEOUT;
        }
        // Returns a client transport, which does not connect until open is called.
        return new MemoryTransport(serverTransportManager, remoteServiceId, clientSwitchInterval, true);
    }

    @Override
    public TTransport getSecureTransport(String remoteServiceId, int clientSwitchInterval) {
        return getTransport(remoteServiceId, clientSwitchInterval);
    }

    @Override
    public TServerTransport getServerTransport(String localServiceId, int serverSwitchInterval) {
        if (serverSwitchInterval <= 0) {
            serverSwitchInterval = DEFAULT_READ_WRITE_TIMEOUT;
        }
        // The server transport is not registered with the manager until listen is called.
        return new MemoryServerTransport(serverTransportManager, localServiceId, serverSwitchInterval);
    }

    @Override
    public TServerTransport getSecureServerTransport(String localServiceId, int serverSwitchInterval) {
        return getServerTransport(localServiceId, serverSwitchInterval);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public TransportFeatures getTransportFeatures() {
        // Builds a new features object with priority 1 on every call.
        TransportFeatures features = new TransportFeatures();
        features.setPriority(PRIORITY);
        return features;
    }

    @Override
    public int compareTo(TransportChannel other) {
        // Ordering is decided entirely by TransportFeatures.compareTo on the two feature objects.
        return getTransportFeatures().compareTo(other.getTransportFeatures());
    }
}
