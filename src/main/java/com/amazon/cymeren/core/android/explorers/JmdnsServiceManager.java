/*
 * Tracks mDNS service announcements and turns them into device-and-services updates for the
 * discovery manager. processServiceAdded calls getDeviceForService, which checks the record cache
 * and the DiscoveryStore. A known device is reported right away; otherwise the name is handed to
 * jmdns for resolution. When resolution returns, processServiceResolved builds a Device and
 * ServiceDescription from the ServiceInfo, and propagateChanges fetches the services by known hash
 * or by exchange. A record for the name must already exist, added by getDeviceForService or
 * processNewResolvedService, or propagateChanges logs and returns. Shared state is the mdnsStore
 * records with their resolve state and the per-UUID cache of last reported results.
 */
package com.amazon.cymeren.core.android.explorers;

import com.amazon.cymeren.core.android.explorers.util.AndroidMdnsTxtUtil;
import com.amazon.cymeren.internal.DiscoveryExplorer;
import com.amazon.cymeren.internal.DiscoveryHandler;
import com.amazon.cymeren.internal.DiscoveryStore;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceServices;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import app.cymeren.discovery.DiscoveryUtil;

import java.util.HashMap;
import java.util.Map;

public class JmdnsServiceManager {

    private static final String TAG = "JmdnsServiceManager";

    private DiscoveryExplorer explorer;
    private JmdnsManager jmdns;
    private DiscoveryHandler descriptionProvider;

    // Holds mapping of services found keyed on their hash(fingerprint)
    private DiscoveryStore discoveryStore;

    /**
     * Records keyed by service name, holding resolve state, hash, sequence and a completed flag;
     * filled by getDeviceForService and processNewResolvedService and read by every other public
     * method.
     */
    private ServiceRecordCache mdnsStore;

    /**
     * Last DeviceServices reported per device UUID, used to suppress repeat devicesFound calls;
     * entries are replaced in propagateChanges and dropped by processServiceRemoved and
     * clearCacheForDiscoveryManager2.
     */
    private Map<String, DeviceServices> cachedDeviceServicesMap = new HashMap<String, DeviceServices>();

    public JmdnsServiceManager(DiscoveryExplorer explorer, JmdnsManager jmdns,
                               DiscoveryHandler descriptionProvider) {
        this.explorer = explorer;
        this.jmdns = jmdns;
        this.descriptionProvider = descriptionProvider;
        // Taken from the handler so hash and device lookups see the same store the rest of
        // discovery uses.
        discoveryStore = descriptionProvider.getDiscoveryStore();
        mdnsStore = new ServiceRecordCache();
    }

    /**
     * Obtains the full service list for a resolved peer and notifies listeners only when it
     * differs from what was last reported for that UUID.
     */
    private void propagateChanges(Device peer, ServiceDescription service, String serviceName) {
        AvahiServiceRecord record = mdnsStore.getRecord(serviceName);
        if (record == null) {
            WpLog.warning("JmdnsServiceManager", "Cannot find the record. Service Name: " + serviceName);
            return;
        }

        DeviceServices result = null;
        // NEED_CONNECT marks a new record or an unknown hash, so a full exchange is needed; any
        // other state, such as NEED_RESOLVE set when the hash is already in the store, first tries
        // the known hash and falls back to an exchange if that gives null.
        if (AvahiServiceRecord.ResolveState.NEED_CONNECT == record.getResolveState()) {
            WpLog.info("JmdnsServiceManager", "Device info only or hash unknown, exchange services");
            result = DiscoveryUtil.exchangeDeviceServices(peer, descriptionProvider,
                    "inet", explorer, discoveryStore);
        } else {
            WpLog.info("JmdnsServiceManager", "Services found with known hash");
            result = DiscoveryUtil.servicesFoundWithHash(peer,
                    record.getHash(), discoveryStore, descriptionProvider, explorer, true);
            if (result == null) {
                result = DiscoveryUtil.exchangeDeviceServices(peer, descriptionProvider,
                        "inet", explorer, discoveryStore);
            }
        }

        if (result != null) {
            record.setCompleted(true);
            // Every stored result is sorted here before caching, so the equals check below
            // compares lists in the same order and a mere reordering does not trigger a
            // notification.
            DiscoveryStore.sortServices(result.getServices());
            // If results are different from the cache, let listeners know
            DeviceServices previousResults =
                    cachedDeviceServicesMap.put(result.getDevice().getUuid(), result);
            if (previousResults == null ||
                    !previousResults.getDevice().equals(result.getDevice()) ||
                    !previousResults.getServices().equals(result.getServices())) {
                descriptionProvider.getDiscoveryManager2().devicesFound(explorer, result);
            }
        }

        // The state becomes COMPLETED even when no result was obtained, but the completed flag is
        // only set above on success, so isServiceResolved still reports false in that case.
        record.setResolveState(AvahiServiceRecord.ResolveState.COMPLETED);

        WpLog.perf("JmdnsServiceManager", "End2EndDiscovery_" + explorer.getExplorerIdentifier(),
                "Perf Logging", WpLog.LogHandler.PerfIndicator.END);
    }

    /**
     * Returns the stored Device only for a completed record with the same hash and sequence whose
     * device is in the DiscoveryStore; every other path updates or adds the record, sets its
     * resolve state and returns null. Throws IllegalArgumentException when the name cannot be
     * turned into a record.
     */
    private Device getDeviceForService(String serviceName) {
        String log = "processServiceAdded " + serviceName;
        AvahiServiceRecord newRecord = AvahiServiceRecord.getInstance(serviceName);

        if (newRecord == null) {
            throw new IllegalArgumentException(String.format("Could not create a mdns record." +
                    " Service Name: %s", serviceName));
        }

        // Search in the mdns store
        AvahiServiceRecord foundRecord = mdnsStore.getMatchingRecord(newRecord);

        // All flags stay false when no matching record exists; hashKnown is only consulted in the
        // middle branch.
        boolean isRecordCompleted = false, sameHash = false, sameSequence = false;
        boolean hashKnown = false;
        if (foundRecord != null) {
            isRecordCompleted = foundRecord.isCompleted();
            sameHash = foundRecord.getHash().equals(newRecord.getHash());
            sameSequence = newRecord.getSequence() == foundRecord.getSequence();
            hashKnown = discoveryStore.hasHash(newRecord.getHash());
        }

        // Example: a completed record with hash H and sequence 3 meets an announcement with H and
        // sequence 4; the record is updated, marked NEED_CONNECT and null is returned, so the
        // caller resolves again.
        if (foundRecord != null && isRecordCompleted && sameHash) {
            if (!sameSequence) { // Same Device, Different Sequence
                WpLog.debug("JmdnsServiceManager", log + " Known record, different sequence.");
                mdnsStore.updateMatchingRecord(foundRecord, newRecord);
                newRecord.setResolveState(AvahiServiceRecord.ResolveState.NEED_CONNECT);
            } else { // Same Device, Same Sequence
                // Search in the discoveryStore
                Device peer = discoveryStore.getDevice(newRecord.getUuid(), false);
                if (peer != null) {
                    WpLog.debug("JmdnsServiceManager", log + " Known record, in DiscoveryStore.");
                    return peer;
                } else {
                    WpLog.debug("JmdnsServiceManager", log + " Known record, not in DiscoveryStore.");
                    mdnsStore.updateMatchingRecord(foundRecord, newRecord);
                    newRecord.setResolveState(AvahiServiceRecord.ResolveState.NEED_CONNECT);
                }
            }

        } else if (foundRecord != null) { // Same Device, Different Sequence || hash || Incomplete
            // Reached for an incomplete record or a changed hash; NEED_RESOLVE is chosen when the
            // store already knows the new hash, letting propagateChanges try servicesFoundWithHash
            // before exchanging.
            WpLog.debug("JmdnsServiceManager", log + " Known record, complete=" + isRecordCompleted +" sameHash="+ sameHash);
            // Update foundRecord from newRecord
            mdnsStore.updateMatchingRecord(foundRecord, newRecord);

            if (hashKnown) {
                newRecord.setResolveState(AvahiServiceRecord.ResolveState.NEED_RESOLVE);
            } else {
                newRecord.setResolveState(AvahiServiceRecord.ResolveState.NEED_CONNECT);
            }

        } else { // Different Device
            // No matching record, so the device is treated as new and needs a full exchange.
            WpLog.debug("JmdnsServiceManager", log + " Unknown record.");
            newRecord.setResolveState(AvahiServiceRecord.ResolveState.NEED_CONNECT);
            mdnsStore.addRecord(newRecord);
        }

        return null;
    }

    /**
     * Either reports a known device immediately or starts a jmdns resolve whose result arrives
     * later in processServiceResolved.
     */
    public void processServiceAdded(String serviceType, String serviceName, String subtype) {
        try {
            Device peer = getDeviceForService(serviceName);

            if (peer != null) {
                // Device is already present in the discoveryStore and we know about the services,
                // so propagate the change immediately
                DiscoveryUtil.notifyDeviceUpdated(peer, discoveryStore,
                        descriptionProvider, explorer, true);
            } else {
                // Device hasn't been seen before, try and resolve the service
                jmdns.resolve(serviceType, serviceName, subtype);
                WpLog.perf("JmdnsServiceManager", "JmDNSResolveService", "Perf Logging",
                        WpLog.LogHandler.PerfIndicator.START);
            }
        } catch (IllegalArgumentException e){
            // An unparsable service name ends here with a warning instead of reaching the caller.
            WpLog.warning("JmdnsServiceManager", "Invalid service", e);//eat the exception for an invalid service
        }

    }

    /**
     * Only device-manager services clear the cached result for the device, so the next
     * propagateChanges for it will notify again; the mdns record itself stays in mdnsStore.
     */
    public void processServiceRemoved(String serviceName) {
        AvahiServiceRecord record = mdnsStore.getRecord(serviceName);
        if (record == null) {
            WpLog.warning("JmdnsServiceManager", "Service already removed, no record found. ServiceName: " + serviceName);
            return;
        }

        Device peer = discoveryStore.getDevice(record.getUuid(), true);
        if (peer == null) {
            WpLog.warning("JmdnsServiceManager", "Device not found. Service Name: " + serviceName);
            return;
        }

        if (CymeRenUtil.isDeviceManagerService(record.getSid())) {
            // No need to inform discoveryManager2
            WpLog.debug("JmdnsServiceManager", "Not propagating loss of " + peer.getUuid());
            cachedDeviceServicesMap.remove(peer.getUuid());
        }
    }

    /**
     * Registers a resolved service as NEED_CONNECT so propagateChanges performs a full exchange;
     * returns false when the name cannot be turned into a record.
     */
    public boolean processNewResolvedService(String serviceName) {
        AvahiServiceRecord newRecord = AvahiServiceRecord.getInstance(serviceName);
        if (newRecord == null) {
            WpLog.error("JmdnsServiceManager",
                    String.format("Could not create a mdns record. Service Name: %s", serviceName));
            return false;
        }
        newRecord.setResolveState(AvahiServiceRecord.ResolveState.NEED_CONNECT);
        mdnsStore.addRecord(newRecord);
        WpLog.debug("JmdnsServiceManager", String.format("Added new mdns record. Service Name: %s", serviceName));

        return true;
    }

    /**
     * Unknown names count as resolved, so callers see nothing pending for them; known names report
     * the completed flag set by propagateChanges.
     */
    public boolean isServiceResolved(String serviceName) {
        AvahiServiceRecord record = mdnsStore.getRecord(serviceName);
        if (record == null) { // Not known
            return true;
        }
        return record.isCompleted();
    }

    public boolean hasRecord(String serviceName) {
        return (mdnsStore.getRecord(serviceName) != null);
    }

    /**
     * Ends the resolve timing started in processServiceAdded; nothing is propagated when either
     * the device or the service cannot be built from the event.
     */
    public void processServiceResolved(ServiceEvent event) {
        WpLog.perf("JmdnsServiceManager", "JmDNSResolveService", "Perf Logging",
                WpLog.LogHandler.PerfIndicator.END);

        String serviceName = event.getName();
        ServiceInfo info = event.getInfo();

        AndroidMdnsTxtUtil mdnsTxtUtil =
                new AndroidMdnsTxtUtil(info , mdnsStore.getRecord(serviceName));
        Device resolvedDevice = mdnsTxtUtil.populateDevice();
        ServiceDescription resolvedService = mdnsTxtUtil.populateService();

        if (resolvedDevice == null || resolvedService == null) {
            WpLog.error("JmdnsServiceManager", "Failed to populate device or description");
            return;
        }

        // Propagate the resolved information
        propagateChanges(resolvedDevice, resolvedService, serviceName);
    }

    /**
     * Drops all mdns records, so the next announcement of any service takes the unknown-record
     * path in getDeviceForService.
     */
    public synchronized void clearDiscoveredCache() {
        mdnsStore.clear();
    }

    /**
     * Emptying the cache makes the next successful propagateChanges for every device notify
     * listeners again.
     */
    public synchronized void clearCacheForDiscoveryManager2() {
        WpLog.info("JmdnsServiceManager", "clearCacheForDiscoveryManager2()");
        cachedDeviceServicesMap.clear();
    }
}
