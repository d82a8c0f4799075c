/*
 * Collects the services added and the SIDs removed in one update. The caller reads the two public
 * sets directly, and needsAnnouncement reports whether anything changed.
 */
package com.amazon.cymeren.internal;

import com.amazon.cymeren.service.ServiceDescription;

import java.util.HashSet;
import java.util.Set;

public class ServiceChangeSet {
    /**
     * Added services.
     */
    public Set<ServiceDescription> addedServices = new HashSet<ServiceDescription>();

    /**
     * Removed SIDs.
     */
    public Set<String> removedSids = new HashSet<String>();

    @Override
    public String toString() {
        return "added=" + addedServices + ", removed sid(s)=" + removedSids;
    }

    /**
     * The result is false only when both sets are empty. So an update that adds one service and
     * removes nothing still needs announcing.
     */
    public boolean needsAnnouncement() {
        return !addedServices.isEmpty() || !removedSids.isEmpty();
    }
}
