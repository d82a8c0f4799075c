/*
 * Provides a channel named "cache" whose server side never accepts connections and whose client
 * side only carries a service id. Both server getters return one shared NullServerTransport, built
 * on first use. Both client getters build a new ServiceClientTransport on each call, and that
 * transport throws on any read or write. start and stop do nothing, and ordering against other
 * channels is left to the feature objects.
 */
package com.amazon.cymeren.transport;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class CacheTransportProvider implements InternalTransport {
    public static final String COMM_CHANNEL_ID = "cache";
    private static final int PRIORITY = 1;
    private static NullServerTransport gblServerTrans;
    private TransportFeatures features;

    /**
     * Creates the shared instance on the first call; later calls return that same object whatever
     * service id or interval was passed.
     */
    private static TServerTransport getServerTrans() {
        if (gblServerTrans == null) {
            gblServerTrans = new NullServerTransport();
        }
        return gblServerTrans;
    }

    @Override
    public boolean isDiscoverable() {
        return true;
    }

    @Override
    public String getCommunicationChannelId() {
        return COMM_CHANNEL_ID;
    }

    @Override
    public TServerTransport getSecureServerTransport(String localServiceId, int switchIntervalMs) throws TTransportException {
        return getServerTrans();
    }

    @Override
    public TServerTransport getServerTransport(String localServiceId, int switchIntervalMs) throws TTransportException {
        return getServerTrans();
    }

    @Override
    public TTransport getTransport(String remoteServiceId, int connectTimeoutMs) throws TTransportException {
        // The connect timeout is not used, and no connection is made here.
        return new ServiceClientTransport(remoteServiceId);
    }

    @Override
    public TTransport getSecureTransport(String remoteServiceId, int connectTimeoutMs) throws TTransportException {
        return new ServiceClientTransport(remoteServiceId);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public TransportFeatures getTransportFeatures() {
        // Features are built once per provider instance with priority 1 and then reused, so later
        // calls return the same object.
        if (this.features == null) {
            this.features = new TransportFeatures();
            this.features.setPriority(1);
        }
        return this.features;
    }

    @Override
    public int compareTo(TransportChannel target) {
        // Ordering is decided entirely by TransportFeatures.compareTo on the two feature objects.
        return getTransportFeatures().compareTo(target.getTransportFeatures());
    }
}
