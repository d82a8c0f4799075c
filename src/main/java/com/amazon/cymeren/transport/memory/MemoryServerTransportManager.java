/*
 * Registry of listening in-memory server transports keyed by service id, shared by all transports
 * of one provider. Every public method synchronizes on the manager, so registering, removing and
 * routing a new client connection to the matching server happen one at a time.
 */
package com.amazon.cymeren.transport.memory;

import java.util.HashMap;
import java.util.Map;

import annotations.MetaAnnotations;
import androidx.annotation.GuardedBy;
import org.apache.thrift.transport.TTransportException;

@MetaAnnotations.MethodTypeAltMarker
public class MemoryServerTransportManager {
    @GuardedBy("this")
    private final Map<String, MemoryServerTransport> listeningServices = new HashMap<>();

    MemoryServerTransportManager() {
    }

    public synchronized void addListeningServerTransport(MemoryServerTransport serverTransport) {
        // Null transports or null ids are ignored without error.
        if (!(serverTransport == null || serverTransport.getService() == null)) {
            this.listeningServices.put(serverTransport.getService(), serverTransport);
        }
    }

    public synchronized void removeListeningServerTransport(MemoryServerTransport serverTransport) {
        if (!(serverTransport == null || serverTransport.getService() == null)) {
            // Removes by id only, so closing an older transport whose id has since been taken by a
            // newer one removes the newer entry.
            this.listeningServices.remove(serverTransport.getService());
        }
    }

    public synchronized void addIncomingConnection(String service, MemoryTransport transport) throws TTransportException {
        if (service == null || transport == null) {
            throw new TTransportException(TTransportException.UNKNOWN, "Invalid input when adding incoming connection");
        } else if (service.equals(transport.getService())) {
            if (this.listeningServices.containsKey(service)) {
                // Runs while holding the manager lock, so a full server queue blocks all other
                // registrations and connections for up to the server's offer timeout.
                this.listeningServices.get(service).addIncomingConnection(transport);
            } else {
                throw new TTransportException(TTransportException.NOT_OPEN, "Server socket is not running");
            }
        } else {
            throw new TTransportException(TTransportException.UNKNOWN, "Service ID's don't match when adding incoming connection");
        }
    }
}
