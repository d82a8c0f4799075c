/*
 * Keeps a process-wide map from service id to an implementation object, and supplies a client
 * transport that holds only a service id. The transport reports itself open, its open and close do
 * nothing, and any read or write throws. An instance's only useful state is therefore its service
 * id, which matches the keys of the map.
 */
package com.amazon.cymeren.transport;

import java.util.Hashtable;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class ServiceClientTransport extends TTransport {
    /**
     * Hashtable is synchronized and rejects null keys and values, so setProcImpl throws
     * NullPointerException if either argument is null.
     */
    private static final Hashtable<String, Object> procImplCache = new Hashtable<>();
    private String service;

    public static void setProcImpl(String service, Object procImpl) {
        procImplCache.put(service, procImpl);
    }

    public static void removeProcImpl(String service) {
        procImplCache.remove(service);
    }

    public static Object getProcessor(String service) {
        // Returns null when no implementation is registered for the id.
        return procImplCache.get(service);
    }

    public ServiceClientTransport(String service) {
        this.service = service;
    }

    public String getService() {
        return this.service;
    }

    @Override
    public boolean isOpen() {
        // Always reports open, so callers that check isOpen go ahead without calling open.
        return true;
    }

    @Override
    public void open() throws TTransportException {
    }

    @Override
    public void close() {
    }

    @Override
    public int read(byte[] buf, int off, int len) throws TTransportException {
        throw new TTransportException("Should not be read!!");
    }

    @Override
    public void write(byte[] buf, int off, int len) throws TTransportException {
        throw new TTransportException("Should not be written to!!");
    }
}
