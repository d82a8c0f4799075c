/*
 * Keeps an in-memory table of discovered devices, keyed by uuid, which explorers feed through
 * found and lost reports; every change is reported to the EndpointDiscoveryService given at
 * construction as a list of MergeResult objects. Network events, start and stop rebuild a list of
 * disabled transport ids ("inet", "cloud"). Routes of disabled transports are stripped from every
 * record, and later found/lost reports from explorers on those transports are ignored. The public
 * entry points hold networkLock so the disabled list and the store change together, while
 * DiscoveryDatabase orders its own updateLock and readLock underneath. DeviceMerger holds the
 * static field-by-field merge rules used by the database.
 */
package com.amazon.cymeren.internal;

import com.amazon.cymeren.core.platform.PlatformCoreManager;
import com.amazon.cymeren.service.DeviceServices;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.Dictionary;
import com.amazon.cymeren.service.ExtendedInfo;
import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.util.NetworkStateSnapshot;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Merges the devices and services reported by discovery explorers and looks them up by uuid or
 * sid.
 */
public class DiscoveryManager2 {
    /**
     * Shared by the outer class and the nested classes for every WpLog call.
     */
    private static final String TAG = "DiscoveryManager2";
    private static final boolean DM_DEBUG = false;

    // Dependencies
    private final EndpointDiscoveryService endpointDiscoveryService;

    // Internal state
    private final DiscoveryDatabase store = new DiscoveryDatabase();
    // List of transport ids to disable.
    private List<String> disabledTransportIds = new ArrayList<String>();
    // Synchronize around this object for any sections that need to see a consistent view of network
    // state
    private final Object networkLock = new Object();
    /*
     * Hint used to determine if we need to clear the tcommExplorer's
     * discovery cache and re-announce its discovery records.
     */
    private String accountHint = null;

    /**
     * The service receives the local device on start and on an account change, and every non-empty
     * batch of merge results.
     */
    public DiscoveryManager2(EndpointDiscoveryService endpointDiscoveryService) {
        this.endpointDiscoveryService = endpointDiscoveryService;
    }

    /**
     * Callers hold networkLock, so the list cannot change during the removal. With an empty list
     * nothing is removed and no notification is sent. Only devices that actually lost a route
     * appear in the results, so an empty result list is not forwarded either.
     */
    private void disableTransports() {
        if (disabledTransportIds.isEmpty()) return;

        List<MergeResult> disableResults = store.removeRoutes(disabledTransportIds);
        if (!disableResults.isEmpty()) {
            endpointDiscoveryService.onDiscoveryMerged(disableResults);
        }
    }

    /**
     * Returns the same monitor the public entry points use, so a subclass can group its own work
     * with the disabled-transport state.
     */
    protected Object getNetworkLock() {
        return networkLock;
    }

    /**
     * The disabled list is rebuilt on each event. With no connection of any kind, "inet" and
     * "cloud" are both disabled. With a connection that is neither wifi nor ethernet, for example
     * mobile only, just "inet" is disabled. With wifi or ethernet nothing is disabled. Routes
     * removed earlier are not restored here; they come back only when an explorer reports the
     * device again through devicesFound.
     */
    public void onNetworkEvent(NetworkStateSnapshot event) {
        WpLog.debug(TAG, "onNetworkEvent: " + event);
        synchronized (networkLock) {
            // Clearing first means a transport disabled by an earlier event is allowed again
            // unless this event disables it too.
            disabledTransportIds.clear();

            // Decide which explorers should be active based on network state
            boolean isConnected = event.isWifiOrEthernetOrMobileConnected();
            if (!isConnected) {
                disabledTransportIds.add("inet");
                disabledTransportIds.add("cloud");
            } else if (!event.isWifiOrEthernetConnected()) {
                disabledTransportIds.add("inet");
            }

            // Runs inside the lock so the routes are stripped against the list just built, before
            // any queued found report can re-add them.
            disableTransports();
        }
    }

    /**
     * Disables both transports, which strips every "inet" and "cloud" route and makes later
     * found/lost reports on them no-ops until start or a network event clears the list. Device
     * records and their services stay in the store.
     */
    public void stop() {
        WpLog.info(TAG, "stop");

        synchronized (networkLock) {
            disabledTransportIds.clear();
            disabledTransportIds.add("inet");
            disabledTransportIds.add("cloud");

            disableTransports();
        }
    }

    /**
     * Hands the local device to the service and records its account hint as the baseline
     * reAnnounceDiscoveryRecords compares against. The store is not emptied; only the disabled
     * list is reset.
     */
    public void start() {
        Device localDevice = CymeRenUtil.getLocalDevice(false);
        endpointDiscoveryService.setLocalDevice(localDevice);
        accountHint = localDevice.getAccountHint();

        // Clear any state from last run.
        synchronized (networkLock) {
            // Taking networkLock keeps the reset from interleaving with a merge that is checking
            // the list.
            disabledTransportIds.clear();
        }
    }

    /**
     * Re-reads the local device and, if its account hint has changed, clears the tcomm explorer's
     * cache, sets the local device again and purges account data from all cached devices.
     */
    public void reAnnounceDiscoveryRecords() {
        // The new hint is stored before the comparison, so a second call with no further change
        // returns early.
        String oldAccountHint = accountHint;
        Device newDevice = CymeRenUtil.getLocalDevice(false);
        accountHint = newDevice.getAccountHint();

        // An unchanged hint leaves the explorer cache and the store untouched.
        if (StringUtils.sameString(oldAccountHint, accountHint)) return;

        // Picks the first explorer whose identifier is "tcomm"; when none exists the cache step is
        // skipped but the store is still purged.
        DiscoveryExplorer tCommExplorer = null;
        Collection<DiscoveryExplorer> explorers =
                PlatformCoreManager.getPlatformManager().getExplorers();
        for (DiscoveryExplorer explorer : explorers) {
            if ("tcomm".equals(explorer.getExplorerIdentifier())) {
                tCommExplorer = explorer;
                break;
            }
        }
        // Done before taking networkLock, so the explorer cache is cleared without holding the
        // discovery lock.
        if (tCommExplorer != null) tCommExplorer.clearCacheForDiscoveryManager2();
        synchronized (networkLock) {
            // Set this device again so that it has the correct account hint
            endpointDiscoveryService.setLocalDevice(newDevice);
            // purgeAccount returns one result for every stored record, each flagged deviceChanged,
            // so listeners are notified whenever the store is non-empty.
            List<MergeResult> accountRemoveResults = store.purgeAccount();
            if (!accountRemoveResults.isEmpty()) {
                endpointDiscoveryService.onDiscoveryMerged(accountRemoveResults);
            }
        }
    }

    /**
     * Wraps a single record so it follows the same gating and merge path as a batch.
     */
    public void devicesFound(DiscoveryExplorer explorer, DeviceServices deviceServices) {
        List<DeviceServices> list = new ArrayList<DeviceServices>();
        list.add(deviceServices);
        devicesFound(explorer, list);
    }

    /**
     * A report from an explorer whose transport is disabled is dropped whole, so a route for that
     * transport cannot be re-added while it is off. store.merge returns only the records that
     * changed, and an empty list causes no notification.
     */
    public void devicesFound(DiscoveryExplorer explorer, List<DeviceServices> allDeviceServices) {
        synchronized (networkLock) {
            if (disabledTransportIds.contains(explorer.getTransportIdentifier())) return;

            List<MergeResult> changed = store.merge(explorer, allDeviceServices);
            if (!changed.isEmpty()) endpointDiscoveryService.onDiscoveryMerged(changed);
        }
    }

    /**
     * Wraps a single record so it follows the same gating and removal path as a batch.
     */
    public void devicesLost(DiscoveryExplorer explorer, DeviceServices deviceServices) {
        List<DeviceServices> list = new ArrayList<DeviceServices>();
        list.add(deviceServices);
        devicesLost(explorer, list);
    }

    /**
     * A route is removed only where the stored route equals the one reported lost; records
     * themselves remain even if they end up with no routes.
     */
    public void devicesLost(DiscoveryExplorer explorer, List<DeviceServices> allDeviceServices) {
        synchronized (networkLock) {
            if (disabledTransportIds.contains(explorer.getTransportIdentifier())) return;

            List<MergeResult> changed = store.removeRoutes(explorer, allDeviceServices);
            if (!changed.isEmpty()) endpointDiscoveryService.onDiscoveryMerged(changed);
        }
    }

    /**
     * Removes the specified uuid from the device cache.
     *
     * @param uuid The UUID of the device to remove.
     */
    public void uuidLost(String uuid) {
        // Unlike the found/lost calls this is not gated on disabled transports. The whole record
        // goes, and the single result lists every stored service as lost.
        synchronized (networkLock) {
            MergeResult result = store.removeUuid(uuid);
            if (result != null) {
                List<MergeResult> uuidRemoveResult = new ArrayList<MergeResult>();
                uuidRemoveResult.add(result);
                endpointDiscoveryService.onDiscoveryMerged(uuidRemoveResult);
            }
        }
    }

    /**
     * Reads without networkLock; the database takes only its readLock and returns a deep copy, or
     * null for an unknown uuid.
     */
    public Device getDevice(String uuid) {
        return store.getDevice(uuid);
    }

    /**
     * Holds networkLock so the lookup does not overlap a merge, removal or purge started through
     * this class.
     */
    List<DeviceServices> getDeviceServices(String sid) {
        synchronized (networkLock) {
            return store.getDeviceServices(sid);
        }
    }

    /**
     * Stateless merge rules used by DiscoveryDatabase while it holds updateLock.
     */
    private static class DeviceMerger {
        /**
         * Merge new device info to old device info.
         *
         * @param oldDevice old device info
         * @param newDevice new device info
         * @param result the result of merged device info
         * @return <code>true</code> if some devices fields are changed.
         *     <code>false</code> if device fields are not changed.
         */
        public static boolean mergeDeviceInfo(Device oldDevice, Device newDevice, Device result) {
            // Index 1 selects the incoming device and index 0 the stored one, so each field below
            // picks its source with the same test that sets changed.
            Device[] devices = new Device[] {oldDevice, newDevice};
            boolean changed = false;

            // UUID
            result.setUuid(newDevice.getUuid());

            // FriendlyName
            changed |= shouldMerge(oldDevice.getFriendlyName(), newDevice.getFriendlyName());
            // Example: stored "Kitchen", incoming "" keeps "Kitchen" with no change; incoming
            // "Den" takes "Den" and sets changed.
            result.setFriendlyName(
                    devices[shouldMerge(oldDevice.getFriendlyName(), newDevice.getFriendlyName())
                    ? 1
                    : 0].getFriendlyName());

            // AccountHint
            changed |= !StringUtils.sameString(oldDevice.getAccountHint(),
                    newDevice.getAccountHint());
            // Unlike the other strings, an empty incoming hint is not skipped: any difference
            // makes the incoming hint win and counts as a change. A null result here makes merge
            // drop the record's "cloud" route.
            result.setAccountHint(
                    devices[!StringUtils.sameString(oldDevice.getAccountHint(),
                                    newDevice.getAccountHint())
                            ? 1
                            : 0].getAccountHint());
            // FamilyHint
            changed |= shouldMerge(oldDevice.getFamilyHint(), newDevice.getFamilyHint());
            // Same rule as the friendly name: only a non-empty, different incoming value replaces
            // the stored one.
            result.setFamilyHint(
                    devices[shouldMerge(oldDevice.getFamilyHint(), newDevice.getFamilyHint()) ? 1
                            : 0].getFamilyHint());

            // CdsId
            changed |= shouldMerge(oldDevice.getCdsId(), newDevice.getCdsId());
            result.setCdsId(
                    devices[shouldMerge(oldDevice.getCdsId(), newDevice.getCdsId()) ? 1 : 0]
                            .getCdsId());

            // DeviceType
            changed |= shouldMerge(oldDevice.getDeviceType(), newDevice.getDeviceType());
            // shouldMerge is overloaded; for an int value, 0 counts as not reported and never
            // replaces a stored value.
            result.setDeviceType(
                    devices[shouldMerge(oldDevice.getDeviceType(), newDevice.getDeviceType()) ? 1
                            : 0].getDeviceType());

            // ExtProtocolVersion
            changed |= shouldMerge(oldDevice.getExtProtocolVersion(),
                    newDevice.getExtProtocolVersion());
            result.setExtProtocolVersion(
                    devices[shouldMerge(oldDevice.getExtProtocolVersion(),
                                    newDevice.getExtProtocolVersion())
                            ? 1
                            : 0].getExtProtocolVersion());

            // ExInfo
            result.setExInfo(oldDevice.getExInfo().deepCopy());
            // The result starts from a copy of the stored ExInfo, so mergeDeviceExtendedInfo can
            // change it in place without touching the stored device.
            changed |= mergeDeviceExtendedInfo(result, newDevice);
            return changed;
        }

        /**
         * Copy device fields.
         * @param src source device
         * @param dst destination device
         */
        public static void copyDeviceInfo(Device src, Device dst) {
            // Copies every device field except routes; callers add the one route they need
            // afterwards.
            dst.setUuid(src.getUuid());
            dst.setFriendlyName(src.getFriendlyName());
            dst.setAccountHint(src.getAccountHint());
            dst.setFamilyHint(src.getFamilyHint());
            dst.setCdsId(src.getCdsId());
            dst.setDeviceType(src.getDeviceType());
            dst.setExtProtocolVersion(src.getExtProtocolVersion());
            // A missing ExInfo becomes an empty one, so later merges and readers of a stored
            // device find it non-null.
            if (src.getExInfo() != null) {
                dst.setExInfo(src.getExInfo().deepCopy());
            } else {
                dst.setExInfo(new ExtendedInfo());
            }
        }

        /**
         * @param oldDevice The device being merged into.
         * @param newDevice The device containing incoming route data
         * @param explorerTransportId The transport id being merged in.
         * @return <code>true</code> if there is new <code>Route</code> update.
         *     <code>false</code> if there is no new <code>Route</code> update.
         */
        public static boolean mergeRoutes(Device oldDevice,
                                          Device newDevice,
                                          final String explorerTransportId) {
            // When the target has no route for the transport, a copy of the incoming route is
            // added and true is returned; otherwise the existing route is updated in place by
            // mergeRoute. The incoming device must carry a route for this transport.
            String newTransportId = explorerTransportId;

            Route oldRoute = null;
            if (oldDevice.getRoutes() != null && oldDevice.getRoutes().containsKey(newTransportId))
                oldRoute = oldDevice.getRoutes().get(newTransportId);
            else {
                // Copying keeps the stored route independent of the explorer's object; stripping
                // applies only to "inet".
                Route newRoute = newDevice.getRoutes().get(newTransportId).deepCopy();

                DeviceMerger.stripInetRoute(newRoute, newTransportId);
                oldDevice.putToRoutes(newTransportId, newRoute);
                return true;
            }
            // mergeRoute copies only addresses and ports, so an incoming uri or hardware address
            // never reaches an existing stored route.
            Route newRoute = newDevice.getRoutes().get(newTransportId);
            return DeviceMerger.mergeRoute(oldRoute, newRoute);
        }

        /**
         * Keeps only services allowed at the given access level, keyed by sid; a later service
         * with the same sid replaces an earlier one.
         */
        public static Map<String, ServiceDescription> convert(List<ServiceDescription> services,
                                                              int currentLevel) {
            Map<String, ServiceDescription> map = new HashMap<String, ServiceDescription>();
            for (ServiceDescription service : services) {
                service =
                        CymeRenUtil.isServiceWithinAccessLevel(service, currentLevel)
                                ? service
                                : null;
                if (service != null) map.put(service.getSid(), service);
            }
            return map;
        }

        /**
         * Found holds new sids absent from old, lost holds old sids absent from new, and changed
         * holds sids in both whose version, security or appData differ. Example: old {a, b}, new
         * {b, c} with b's version raised gives found {c}, lost {a}, changed {b}. Only non-empty
         * maps are set on the result, leaving null, which hasChanges reads as no change.
         */
        public static void diffServices(
                Map<String, ServiceDescription> oldServices,
                Map<String, ServiceDescription> newServices,
                MergeResult result) {
            Map<String, ServiceDescription> servicesFound = new HashMap<String, ServiceDescription>();
            Map<String, ServiceDescription> servicesLost = new HashMap<String, ServiceDescription>();
            Map<String, ServiceDescription> servicesChanged =
                    new HashMap<String, ServiceDescription>();
            if (oldServices != null) servicesLost.putAll(oldServices);
            if (newServices != null) servicesFound.putAll(newServices);

            // Find services added
            if (oldServices != null)
                for (String key : oldServices.keySet()) servicesFound.remove(key);

            // Check for changes in existing services
            if (newServices != null) {
                for (Map.Entry<String, ServiceDescription> pairs : newServices.entrySet()) {
                    String key = pairs.getKey();
                    // Removing each incoming sid from the lost copy leaves exactly the sids that
                    // disappeared, and yields the old entry to compare against.
                    ServiceDescription oldService = servicesLost.remove(key);
                    if (oldService != null) {
                        ServiceDescription newService = pairs.getValue();
                        if ((newService.getVersion() != oldService.getVersion())
                                || (newService.getSecurity() != oldService.getSecurity())
                                || (!StringUtils.sameString(newService.getAppData(),
                                        oldService.getAppData()))) {
                            WpLog.info(TAG, "service changed; old=" + oldService
                                    + " new=" + newService);
                            servicesChanged.put(key, newService);
                        }
                    }
                }
            }

            // Empty maps are left unset so a merge with no service differences stays null and does
            // not count as a change.
            if (!servicesFound.isEmpty()) result.servicesFound = servicesFound;
            if (!servicesLost.isEmpty()) result.servicesLost = servicesLost;
            if (!servicesChanged.isEmpty()) result.servicesChanged = servicesChanged;
        }

        /** Clears the uri and hardware address of an inet route. */
        public static void stripInetRoute(Route route, String newTransportId) {
            if (newTransportId.equals("inet")) {
                route.setUri("");
                route.unsetHardwareAddr();
            }
        }

        /**
         * True only when the incoming value is non-empty and differs, so an empty report never
         * erases a stored value. Example: ("a", "b") gives true, ("a", "") gives false, (null,
         * "a") gives true.
         */
        private static boolean shouldMerge(String a, String b) {
            return !StringUtils.isEmpty(b) && !StringUtils.sameString(a, b);
        }

        /**
         * Zero counts as not reported: (5, 0) gives false, (5, 7) gives true, (0, 7) gives true.
         */
        private static boolean shouldMerge(int a, int b) {
            return b != 0 && a != b;
        }

        /**
         * With no ExInfo on the result, a copy of the incoming one is taken whole and reported as
         * a change. Otherwise each field is merged with shouldMerge and the capabilities are
         * merged last. An incoming device without ExInfo changes nothing.
         */
        private static boolean mergeDeviceExtendedInfo(Device result, Device mergedDevice) {
            if (result.getExInfo() == null) {
                if (mergedDevice.getExInfo() != null) {
                    result.setExInfo(mergedDevice.getExInfo().deepCopy());
                    return true;
                }
                // Both sides lack ExInfo: an empty one is set so the result is never left null,
                // and the next line returns false.
                result.setExInfo(new ExtendedInfo());
            }

            if (mergedDevice.getExInfo() == null) return false;

            boolean changed = false;
            ExtendedInfo oldExInfo = result.getExInfo();
            ExtendedInfo newExInfo = mergedDevice.getExInfo();

            if (shouldMerge(oldExInfo.getDeviceClassMajor(), newExInfo.getDeviceClassMajor())) {
                oldExInfo.setDeviceClassMajor(newExInfo.getDeviceClassMajor());
                changed = true;
            }

            if (shouldMerge(oldExInfo.getDeviceClassMinor(), newExInfo.getDeviceClassMinor())) {
                oldExInfo.setDeviceClassMinor(newExInfo.getDeviceClassMinor());
                changed = true;
            }

            if (shouldMerge(oldExInfo.getManufacturer(), newExInfo.getManufacturer())) {
                oldExInfo.setManufacturer(newExInfo.getManufacturer());
                changed = true;
            }

            if (shouldMerge(oldExInfo.getModel(), newExInfo.getModel())) {
                oldExInfo.setModel(newExInfo.getModel());
                changed = true;
            }

            if (shouldMerge(oldExInfo.getOSMajor(), newExInfo.getOSMajor())) {
                oldExInfo.setOSMajor(newExInfo.getOSMajor());
                changed = true;
            }

            if (shouldMerge(oldExInfo.getOSMinor(), newExInfo.getOSMinor())) {
                oldExInfo.setOSMinor(newExInfo.getOSMinor());
                changed = true;
            }

            // Capability changes are combined with the field changes so either kind marks the
            // device changed.
            changed |= mergeDeviceCapabilities(oldExInfo, newExInfo);
            return changed;
        }

        /**
         * Missing or empty incoming capabilities change nothing. When the stored side has none,
         * the incoming dictionary is set as a whole. Otherwise each incoming key with a non-empty,
         * different value overwrites the stored one; keys absent from the report are kept, so this
         * never removes a capability.
         */
        private static boolean mergeDeviceCapabilities(
                ExtendedInfo oldExInfo, ExtendedInfo newExInfo) {
            Map<String, String> newCapsMap = null;
            Dictionary newCaps = newExInfo.getCapabilities();
            if (newCaps != null) newCapsMap = newCaps.getEntries();
            if (newCapsMap == null || newCapsMap.isEmpty()) return false;

            Map<String, String> oldCapsMap = null;
            Dictionary oldCaps = oldExInfo.getCapabilities();
            if (oldCaps != null) oldCapsMap = oldCaps.getEntries();
            if (oldCapsMap == null || oldCapsMap.isEmpty()) {
                oldExInfo.setCapabilities(newCaps);
                return true;
            }

            boolean changed = false;
            for (String key : newCapsMap.keySet()) {
                String newValue = newCapsMap.get(key);
                String oldValue = oldCapsMap.get(key);
                if (shouldMerge(oldValue, newValue)) {
                    // Writes into the stored dictionary's entries, the same map read by
                    // oldCapsMap.
                    oldCaps.putToEntries(key, newValue);
                    changed = true;
                }
            }
            return changed;
        }

        /**
         * Addresses are replaced only by a non-null, different incoming value, but ports are
         * replaced on any difference, including 0. Example: stored unsecure port 8080, incoming 0
         * becomes 0 and returns true. The stored route is updated in place.
         */
        private static boolean mergeRoute(Route old, Route incoming) {
            boolean changed = false;
            if (incoming.ipv4 != null && !incoming.ipv4.equals(old.ipv4)) {
                old.ipv4 = incoming.ipv4;
                changed = true;
            }
            if (incoming.ipv6 != null && !incoming.ipv6.equals(old.ipv6)) {
                old.ipv6 = incoming.ipv6;
                changed = true;
            }
            if (incoming.getUnsecurePort() != old.getUnsecurePort()) {
                old.setUnsecurePort(incoming.getUnsecurePort());
                changed = true;
            }

            if (incoming.getSecurePort() != old.getSecurePort()) {
                old.setSecurePort(incoming.getSecurePort());
                changed = true;
            }
            return changed;
        }

        /**
         * Removes the "tcommDeviceSerial" capability; returns true only when that entry held a
         * non-empty value. Each level is null-checked, so a device without ExInfo or capabilities
         * is left as is.
         */
        private static boolean removeAccountPrivateData(Device device) {
            boolean removed = false;
            ExtendedInfo ex = device.getExInfo();
            if (ex != null) {
                Dictionary dict = ex.getCapabilities();
                if (dict != null) {
                    Map<String, String> entries = dict.getEntries();
                    if (entries != null) {
                        if (!StringUtils.isEmpty(entries.remove("tcommDeviceSerial"))) {
                            removed = true;
                        }
                    }
                }
            }
            return removed;
        }
    }

    /** Describes what changed for one device record during a merge or removal. */
    static class MergeResult {
        /**
         * Set by DiscoveryDatabase directly, since the nested classes can reach these private
         * fields.
         */
        private boolean deviceChanged;
        /**
         * Stays null until the first addChangedRoute, and null means no route changed; hasChanges
         * and the database test the field itself.
         */
        private List<String> routesChanged = null;

        /** Latest device record with its services. */
        private DeviceServices deviceServices;

        /** Null means no change. */
        private Map<String, ServiceDescription> servicesFound = null;

        /**
         * Sids that disappeared; null when none.
         */
        private Map<String, ServiceDescription> servicesLost = null;
        /**
         * Sids whose version, security or appData differ; null when none.
         */
        private Map<String, ServiceDescription> servicesChanged = null;

        /**
         * Created on first use; duplicates are not filtered, so one transport id can appear twice
         * if it is dropped and re-added in one merge.
         */
        private void addChangedRoute(String transportId) {
            if (routesChanged == null) routesChanged = new ArrayList<String>();
            routesChanged.add(transportId);
        }

        boolean isDeviceChanged() {
            return deviceChanged;
        }

        /**
         * The getters hand out empty collections instead of null, so listeners can iterate without
         * checks.
         */
        List<String> getRoutesChanged() {
            return routesChanged == null ? Collections.<String>emptyList() : routesChanged;
        }

        DeviceServices getDeviceServices() {
            return deviceServices;
        }

        Map<String, ServiceDescription> getServicesFound() {
            return servicesFound == null
                    ? Collections.<String, ServiceDescription>emptyMap()
                    : servicesFound;
        }

        Map<String, ServiceDescription> getServicesLost() {
            return servicesLost == null
                    ? Collections.<String, ServiceDescription>emptyMap()
                    : servicesLost;
        }

        Map<String, ServiceDescription> getServicesChanged() {
            return servicesChanged == null
                    ? Collections.<String, ServiceDescription>emptyMap()
                    : servicesChanged;
        }

        /**
         * A result counts only if some list or map was set or the device fields changed; merge
         * uses this to decide whether to store the record.
         */
        boolean hasChanges() {
            return (servicesFound != null)
                    || (servicesLost != null)
                    || deviceChanged
                    || (routesChanged != null)
                    || (servicesChanged != null);
        }

        @Override
        public String toString() {
            // Reads deviceServices, so it is only called after that field is set. When every
            // current service was just found, the sid list is replaced by "<same_as_found>".
            StringBuffer buf = new StringBuffer("MergeResult");
            buf.append(" uuid=").append(deviceServices.getDevice().getUuid());
            buf.append(" acct=").append(deviceServices.getDevice().getAccountHint());
            buf.append(" deviceChanged=").append(deviceChanged);
            buf.append(" routesChanged=").append(getRoutesChanged());
            buf.append(" svcFound=").append(getServicesFound().keySet());
            buf.append(" svcLost=").append(getServicesLost().keySet());
            buf.append(" svcs=[");
            if (getServicesFound().size() == deviceServices.getServices().size())
                buf.append("<same_as_found>]");
            else {
                for (ServiceDescription s : deviceServices.getServices())
                    buf.append(s.getSid()).append(" ");
                buf.append("]");
            }
            buf.append(" svcChanged=").append(getServicesChanged().keySet());
            return buf.toString();
        }
    }

    /**
     * Maintains an in-memory store of known devices and services based on reported merges.
     */
    private static class DiscoveryDatabase {
        /**
         * Keyed by device uuid; clear swaps in a new map rather than emptying this one.
         */
        private Map<String, DeviceRecord> records = new HashMap<String, DeviceRecord>();

        /**
         * Writers take updateLock first and readLock inside it, never the reverse. readLock is
         * held only while the map or a stored record's routes change, so getDevice, which takes
         * readLock alone, does not wait for a whole merge.
         */
        private final Object readLock = new Object();
        private final Object updateLock = new Object();

        /**
         * The device is deep-copied so listeners cannot alter the stored record; the services are
         * added from the record's map.
         */
        private DeviceServices createDeviceServices(DeviceRecord record) {
            DeviceServices deviceServices = new DeviceServices();
            deviceServices.setDevice(record.getDevice().deepCopy());
            for (ServiceDescription description : record.getServices().values()) {
                deviceServices.addToServices(description);
            }
            return deviceServices;
        }

        /**
         * Dumps every record's device and sids under updateLock, so the listing is not mixed with
         * a concurrent update.
         */
        private void logDB(String label) {
            synchronized (updateLock) {
                WpLog.debug(TAG, "logDB ===== " + label + " Start =====");
                for (DeviceRecord dr : records.values()) {
                    StringBuffer buf = new StringBuffer("logDB ");
                    buf.append(dr.getDevice().toString());
                    buf.append(", ");
                    for (String sid : dr.getServices().keySet()) buf.append(sid).append(", ");

                    WpLog.debug(TAG, buf.toString());
                }
                WpLog.debug(TAG, "logDB ===== " + label + " End =====");
            }
        }

        /**
         * Merges one device and its services found by an explorer.
         *
         * @param explorer explorer that found the record
         * @param device device found by explorer
         * @param services services found by explorer
         * @return All merge result of the changed record is returned. If there is no changed
         *     record, then return null.
         */
        public MergeResult merge(
                DiscoveryExplorer explorer, Device device, List<ServiceDescription> services) {
            // Returns a result only for a changed record and null otherwise.
            MergeResult result = new MergeResult();

            // The auth level hinted by the incoming device decides which of its services survive
            // convert.
            int currentLevel = CymeRenUtil.getHintedAuthLevel(device);

            Map<String, ServiceDescription> newServices =
                    DeviceMerger.convert(services, currentLevel);
            synchronized (updateLock) {
                DeviceRecord dr = null;
                dr = records.get(device.getUuid());
                // Unknown uuid: every filtered service is found, the device is flagged changed,
                // and only the explorer's own route is copied in, stripped if it is "inet"; other
                // routes on the incoming device are ignored.
                if (dr == null) {
                    DeviceMerger.diffServices(null, newServices, result);
                    result.deviceChanged = true;
                    Device dvc = new Device();
                    DeviceMerger.copyDeviceInfo(device, dvc);
                    result.addChangedRoute(explorer.getTransportIdentifier());
                    // The incoming device must carry a route for the explorer's transport.
                    Route newRoute = device.getRoutes().get(explorer.getTransportIdentifier());
                    newRoute = newRoute.deepCopy();
                    DeviceMerger.stripInetRoute(newRoute, explorer.getTransportIdentifier());
                    dvc.putToRoutes(explorer.getTransportIdentifier(), newRoute);
                    dr = new DeviceRecord(dvc, newServices);
                } else {
                    // The stored service map is replaced wholesale by this report, so a service
                    // missing from it is reported lost even if another explorer still sees it.
                    DeviceMerger.diffServices(dr.getServices(), newServices, result);
                    Device dvc = new Device();
                    // Merged fields go into a fresh Device so the stored one keeps its fields
                    // until the new record is stored.
                    result.deviceChanged = DeviceMerger.mergeDeviceInfo(dr.getDevice(), device, dvc);
                    // Stored routes are carried over by reference, except that a merged account
                    // hint of null drops "cloud" and reports it. Example: stored {inet, cloud},
                    // incoming hint null gives dvc {inet} and routesChanged ["cloud"]. Because
                    // routes are shared, mergeRoutes below updates the stored route objects in
                    // place.
                    for (Map.Entry<String, Route> entry :
                            dr.getDevice().getRoutes().entrySet()) {
                        if ((dvc.getAccountHint() == null)
                                && entry.getKey()
                                        .equals("cloud"))
                            result.addChangedRoute(
                                    "cloud");
                        else dvc.putToRoutes(entry.getKey(), entry.getValue());
                    }
                    // The explorer's own route is merged last, so an "cloud" explorer can re-add
                    // the route just dropped, listing "cloud" twice.
                    if (DeviceMerger.mergeRoutes(dvc, device, explorer.getTransportIdentifier())) {
                        result.addChangedRoute(explorer.getTransportIdentifier());
                    }
                    dr = new DeviceRecord(dvc, newServices);
                }

                // Only a changed record replaces the stored one; with no change the map keeps the
                // previous record and null is returned. The snapshot is built before the put.
                if (result.hasChanges()) {
                    result.deviceServices = createDeviceServices(dr);
                    // readLock is held only for the put, so getDevice sees either the old or the
                    // new record.
                    synchronized (readLock) {
                        records.put(dr.getDevice().getUuid(), dr);
                    }
                    WpLog.info(TAG,
                                    "merge() "
                                            + explorer.getExplorerIdentifier()
                                            + " "
                                            + result.toString());
                    return result;
                } else {
                    WpLog.info(TAG,
                                    "merge() " + explorer.getExplorerIdentifier()
                                            + " noChanges uuid=" + device.getUuid());
                    return null;
                }
            }
        }

        /**
         * Call to merge a list of deviceServices objects provided by an explorer.
         *
         * @param explorer explorer that found the records
         * @param records records found by explorer
         * @return rslt copy of results of the per-object merges
         */
        public List<MergeResult> merge(DiscoveryExplorer explorer, List<DeviceServices> records) {
            // Java monitors are reentrant, so the per-record merge can take updateLock again.
            // Holding it for the whole batch keeps other writers from interleaving; null results
            // are skipped.
            List<MergeResult> rslt = new ArrayList<MergeResult>();
            synchronized (updateLock) {
                for (DeviceServices record : records) {
                    MergeResult res =
                            merge(explorer, record.getDevice(), record.getServices());
                    if (res != null) rslt.add(res);
                }
                return rslt;
            }
        }

        /**
         * Removes the routes of the given transports from every known device.
         *
         * @param transportIds transports whose routes are removed
         * @return rslt list of merge results for the devices that lost a route
         */
        public List<MergeResult> removeRoutes(List<String> transportIds) {
            // Routes are removed in place on the stored devices. Each device that lost at least
            // one route gets one result listing the removed ids; records are kept even with no
            // routes left.
            List<MergeResult> rslt = new ArrayList<MergeResult>();
            synchronized (updateLock) {
                synchronized (readLock) {
                    for (DeviceRecord dr : records.values()) {
                        MergeResult result = new MergeResult();
                        for (String id : transportIds)
                            if (dr.getDevice().getRoutes().remove(id) != null)
                                result.addChangedRoute(id);
                        if (result.routesChanged != null) {
                            result.deviceServices = createDeviceServices(dr);
                            rslt.add(result);
                        }
                    }
                }
            }
            return rslt;
        }

        /**
         * Removes one explorer's route from a device record. The record itself is kept.
         *
         * @param uuid uuid of the device
         * @param explorer explorer whose route is removed
         * @param not The route to remove. Only removed if the corresponding existing route is the
         *     same as this object.
         * @return rslt the merge result, or null if nothing changed
         */
        public MergeResult removeRoute(
                String uuid, DiscoveryExplorer explorer, Route not) {
            // Example: a stored "inet" route equal to not is removed and reported; a different one
            // is put back and null is returned. A null not never equals a stored route, so nothing
            // is removed.
            MergeResult result = new MergeResult();
            synchronized (updateLock) {
                DeviceRecord dr = null;
                synchronized (readLock) {
                    if ((dr = records.get(uuid)) != null) {
                        // Removing and restoring both happen under readLock, so getDevice never
                        // sees the route missing in between.
                        Route route = dr.getDevice().getRoutes().remove(explorer.getTransportIdentifier());
                        if (route != null) {
                            if (route.equals(not)) result.addChangedRoute(explorer.getTransportIdentifier());
                            else // Preserve existing route when it wasn't the one to remove.
                            dr.getDevice().getRoutes().put(explorer.getTransportIdentifier(), route);
                        }
                    }
                }
                // dr is non-null whenever a route was recorded as changed.
                if (result.routesChanged != null) {
                    result.deviceServices = createDeviceServices(dr);
                    WpLog.info(TAG,
                                    "removeRoute() "
                                            + explorer.getExplorerIdentifier()
                                            + " "
                                            + result.toString());
                    return result;
                }
                WpLog.info(TAG,
                                "removeRoute() " + explorer.getExplorerIdentifier()
                                        + " noChanges uuid=" + uuid);
                return null;
            }
        }

        /**
         * Each reported device's route for the explorer's transport is passed as the one to
         * remove, so a lost report only removes a route that still matches the stored one.
         */
        public List<MergeResult> removeRoutes(
                DiscoveryExplorer explorer, List<DeviceServices> records) {
            List<MergeResult> rslt = new ArrayList<MergeResult>();
            synchronized (updateLock) {
                for (DeviceServices record : records) {
                    String uuid = record.getDevice().getUuid();
                    MergeResult res =
                            removeRoute(
                                    uuid, explorer, record.getDevice().getRoutes().get(explorer.getTransportIdentifier()));
                    if (res != null) rslt.add(res);
                }
                return rslt;
            }
        }

        /**
         * @param uuid uuid of the device to remove
         * @return rslt the result for the removed record, or null if there was none.
         */
        public MergeResult removeUuid(String uuid) {
            // The whole record is removed; the result carries a copy of its device and all its
            // services as lost.
            MergeResult result = null;
            synchronized (updateLock) {
                DeviceRecord removed = records.remove(uuid);
                if (removed != null) {
                    result = new MergeResult();
                    result.deviceServices = new DeviceServices();
                    result.deviceServices.setDevice(removed.getDevice().deepCopy());
                    result.servicesLost = removed.getServices();
                }
            }
            // Finished outside updateLock, since the result no longer shares state with the map.
            if (result != null) {
                result.deviceChanged = true;
                // The device is shown with no services, matching the record's removal.
                result.deviceServices.setServices(new ArrayList<ServiceDescription>());
                WpLog.info(TAG, "removeUuid() " + result.toString());
            }
            return result;
        }

        /**
         * Clears the current entire database.
         *
         * @return rslt returns the list of merge results for the deleted items in the database.
         */
        public List<MergeResult> clear() {
            // A new empty map is swapped in under both locks, then results are built from the old
            // records outside them. Each result lists every old route as changed, the routes are
            // emptied, and all services are lost. The old devices are used directly, as they are
            // no longer in the map.
            Map<String, DeviceRecord> old = null;
            List<MergeResult> rslt = new ArrayList<MergeResult>();
            synchronized (updateLock) {
                WpLog.info(TAG, "Clearing the discovery database.");
                synchronized (readLock) {
                    old = records;
                    records = new HashMap<String, DeviceRecord>();
                }
            }

            for (DeviceRecord record : old.values()) {
                MergeResult result = new MergeResult();
                for (String k : record.getDevice().getRoutes().keySet()) result.addChangedRoute(k);
                record.getDevice().getRoutes().clear();
                result.deviceServices = new DeviceServices(record.getDevice(), Collections.<ServiceDescription>emptyList());
                result.deviceChanged = true;
                result.servicesLost = record.getServices();
                rslt.add(result);
            }
            return rslt;
        }

        /**
         * @param sid Identifies the service to look for
         * @return services This may return multiple services if multiple devices provide the same
         *     SID
         */
        public List<DeviceServices> getDeviceServices(String sid) {
            // Each entry pairs a deep copy of a device with just the one matching service, so a
            // sid offered by three devices yields three entries.
            List<DeviceServices> rslt = new ArrayList<DeviceServices>();
            synchronized (updateLock) {
                for (DeviceRecord dr : records.values()) {
                    if (dr.getServices().containsKey(sid)) {
                        List<ServiceDescription> services =
                                new ArrayList<ServiceDescription>(1);
                        services.add(dr.getServices().get(sid));
                        DeviceServices svcs = new DeviceServices(dr.getDevice().deepCopy(), services);
                        rslt.add(svcs);
                    }
                }
            }
            return rslt;
        }

        /**
         * Finds the device by uuid.
         *
         * @param uuid the uuid of the device
         * @return a copy of the stored device, or null if it is unknown.
         */
        public Device getDevice(String uuid) {
            DeviceRecord rec = null;
            // Takes only readLock, so it can run while a merge holds updateLock and still see a
            // whole record.
            synchronized (readLock) {
                rec = records.get(uuid);
                if (rec != null) return rec.getDevice().deepCopy();
            }
            return null;
        }

        /**
         * Removes all cloud routes and the account-private capability data from the cached
         * devices.
         */
        public List<MergeResult> purgeAccount() {
            // Every record yields a result flagged deviceChanged, even when it had no "cloud"
            // route or serial to remove. Changes are made in place on the stored devices, under
            // both locks.
            List<MergeResult> rslt;
            synchronized (updateLock) {
                synchronized (readLock) {
                    rslt = new ArrayList<MergeResult>(records.size());
                    for (DeviceRecord record : records.values()) {
                        MergeResult part = new MergeResult();
                        part.deviceChanged = true;
                        if (record.getDevice()
                                        .getRoutes()
                                        .remove("cloud")
                                != null) {
                            part.addChangedRoute("cloud");
                        }
                        // Runs before the snapshot so listeners get devices without the
                        // account-private capability.
                        DeviceMerger.removeAccountPrivateData(record.getDevice());
                        part.deviceServices = createDeviceServices(record);
                        rslt.add(part);
                    }
                }
            }
            return rslt;
        }

        /** A single known record: a device and its services keyed by sid. */
        private static class DeviceRecord {
            /**
             * Holds the given references as they are, so merge and the removal methods change a
             * stored record through them.
             */
            private Device device;
            private Map<String, ServiceDescription> services;

            public DeviceRecord(
                    Device device, Map<String, ServiceDescription> services) {
                this.device = device;
                this.services = services;
            }

            public Device getDevice() {
                return device;
            }

            public Map<String, ServiceDescription> getServices() {
                return services;
            }
        }
    }
}
