/*
 * Gives each DiscoveryExplorer operation declared here a no-op body, with isDiscoverable and
 * isEnabled returning false, so a subclass overrides only the calls it handles. The class stays
 * abstract, so any DiscoveryExplorer methods not declared here must still come from the subclass.
 */
package com.amazon.cymeren.internal;

import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.util.NetworkStateSnapshot;

public abstract class DiscoveryListenerAdapter implements DiscoveryExplorer {
    public void makeDiscoverable() {
    }

    public void stopDiscoverable() {
    }

    /**
     * Reports not discoverable even after makeDiscoverable, unless a subclass overrides it.
     */
    public boolean isDiscoverable() {
        return false;
    }

    public void search(boolean accountOnly) {
    }

    public void stopSearch() {
    }

    public void addDiscoveryRecord(ServiceDescription description) {
    }

    public void removeDiscoveryRecord(ServiceDescription description) {
    }

    public boolean isEnabled() {
        return false;
    }

    public void announceDiscoveryRecords(ServiceChangeSet update) {
    }

    public void reAnnounceDiscoveryRecords(ServiceChangeSet update, boolean force) {
    }

    public void clearDiscoveredCache() {
    }

    public void clearCacheForDiscoveryManager2() {
    }

    public void onNetworkEvent(NetworkStateSnapshot networkStateSnapshot) {
    }

    public void uuidLost(String uuid) {
    }
}
