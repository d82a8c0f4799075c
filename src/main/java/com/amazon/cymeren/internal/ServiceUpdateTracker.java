/*
 * Batches service additions and removals between broadcasts so that only net changes remain.
 * getCachedServices hands over the batch, starts a new one and arms needsBroadcast; the next add
 * or remove call then returns true once, telling the caller to broadcast, and later calls return
 * false until the next hand-over. All methods share one monitor.
 */
package com.amazon.cymeren.internal;

import com.amazon.cymeren.service.ServiceDescription;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ServiceUpdateTracker {
    private ServiceChangeSet cache;
    private boolean needsBroadcast;

    public ServiceUpdateTracker() {
        clear();
    }

    public synchronized boolean addAddedService(ServiceDescription service) {
        List<ServiceDescription> addedServices = new ArrayList<ServiceDescription>();
        addedServices.add(service);
        return addAddedServices(addedServices);
    }

    /**
     * Example: with sid "a" pending removal, adding a service with sid "a" only cancels that
     * removal, and the service itself is not queued.
     */
    public synchronized boolean addAddedServices(List<ServiceDescription> toAddServices) {
        for (ServiceDescription addedService : toAddServices) {
            if (cache.removedSids.contains(addedService.sid)) {
                cache.removedSids.remove(addedService.sid);
            } else {
                cache.addedServices.add(addedService);
            }
        }
        if (!this.needsBroadcast) {
            return false;
        }
        this.needsBroadcast = false;
        return true;
    }

    /**
     * toRemoveSids is changed in place: sids that cancel a pending addition are taken out of the
     * caller's list before the rest are queued as removals.
     */
    public synchronized boolean addRemovedServices(List<String> toRemoveSids) {
        Iterator<ServiceDescription> iterator = cache.addedServices.iterator();
        while (iterator.hasNext()) {
            ServiceDescription s = (ServiceDescription) iterator.next();
            if (toRemoveSids.contains(s.sid)) {
                iterator.remove();
                toRemoveSids.remove(s.sid);
            }
        }
        cache.removedSids.addAll(toRemoveSids);
        if (!this.needsBroadcast) {
            return false;
        }
        this.needsBroadcast = false;
        return true;
    }

    public synchronized ServiceChangeSet getCachedServices() {
        ServiceChangeSet oldCache = this.cache;
        this.cache = new ServiceChangeSet();
        this.needsBroadcast = true;
        return oldCache;
    }

    /**
     * Unlike getCachedServices, this leaves needsBroadcast false, so adds and removals return
     * false until the next hand-over.
     */
    public synchronized void clear() {
        this.cache = new ServiceChangeSet();
        this.needsBroadcast = false;
    }
}
