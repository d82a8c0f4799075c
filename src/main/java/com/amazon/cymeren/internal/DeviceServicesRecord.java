/*
 * Keeps one discovered device's merged record: a device copy, its services keyed by service id,
 * which explorers currently see the device, and a separate device per explorer holding that
 * explorer's inet routes. updateDevice and removeDevice switch explorers on or off and merge
 * incoming data through hasDeviceChangedInternal, which sends inet routes to the per-explorer
 * devices and other routes to the shared device. Readers such as getDevice build a deep copy and
 * attach the inet route of the highest-priority explorer, then trim routes by which explorers are
 * enabled. Most public methods synchronize on the record, and the private helpers they call run
 * under that lock.
 */
package com.amazon.cymeren.internal;

import com.amazon.cymeren.core.platform.PlatformCoreManager;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.util.DeviceUtil;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class DeviceServicesRecord {

    private static final String TAG = "DeviceServicesRecord";

    /**
     * Shared device; the constructor clears its routes so inet routes live only in
     * inetExplorerDevices, while routes of other transports are merged here. Stays null when
     * constructed with a null device.
     */
    private Device device;

    private final Map<String, ServiceDescription> servicesMap;

    /**
     * Explorer id to enabled flag. Entries are only ever set to false, never removed, so keySet
     * holds every explorer that has reported this device.
     */
    private final Map<String, Boolean> enabledExplorers;

    /**
     * Per-explorer device holding the routes that explorer reported over inet, created on first
     * use by getInetExplorerDevice.
     */
    private Map<String, Device> inetExplorerDevices;

    /**
     * Explorer ids in descending priority, front first.
     */
    private LinkedList<String> inetExplorersPriority;

    /**
     * Creates and stores an empty Device on the first call for an id, so lookups such as those in
     * getLocalExplorerSetMetricName add entries as a side effect.
     */
    private synchronized Device getInetExplorerDevice(String explorerId) {
        Device result = this.inetExplorerDevices.get(explorerId);
        if (result == null) {
            result = new Device();
            this.inetExplorerDevices.put(explorerId, result);
        }
        return result;
    }

    public DeviceServicesRecord(Device device) {
        this(device, null);
    }

    public DeviceServicesRecord(Device device, ServiceDescription service) {
        if (device != null) {
            // Works on a new Device built from the argument and clears its routes, because inet
            // routes are tracked per explorer rather than on the shared device.
            Device deviceCopy = new Device(device);
            this.device = deviceCopy;
            deviceCopy.routes = null;
        }
        this.servicesMap = new HashMap<>();
        if (service != null) {
            this.servicesMap.put(service.getSid(), service);
        }
        this.enabledExplorers = new HashMap<>();
        this.inetExplorerDevices = new HashMap<>();
        this.inetExplorersPriority = new LinkedList<>();
        initializeInetExplorersPriority();
    }

    /**
     * Each addFirst goes ahead of the previous one, so the resulting order is mdns first, tclocal
     * second.
     */
    private synchronized void initializeInetExplorersPriority() {
        this.inetExplorersPriority.clear();
        this.inetExplorersPriority.addFirst("tclocal");
        this.inetExplorersPriority.addFirst("mdns");
    }

    /**
     * Moves a listed id to the front; remove returns false for an id not in the list, so unknown
     * explorers are never added and the list keeps the same ids.
     */
    private synchronized void assignInetExplorerHighestPriority(String explorerKey) {
        if (this.inetExplorersPriority.remove(explorerKey)) {
            this.inetExplorersPriority.addFirst(explorerKey);
        }
    }

    /**
     * Walks the priority list front to back and returns the first id found in the set, or null
     * when no listed id is in it. Example: list mdns, tclocal and set {tclocal, other} gives
     * tclocal.
     */
    private synchronized String getHighestPriorityInetExplorerInSet(Set<String> explorerKeySet) {
        Iterator<String> it = this.inetExplorersPriority.iterator();
        while (it.hasNext()) {
            String checkKey = it.next();
            if (explorerKeySet.contains(checkKey)) {
                return checkKey;
            }
        }
        return null;
    }

    /**
     * Builds the view readers return: a deep copy of the shared device plus one inet route, taken
     * from the highest-priority enabled explorer or, if no listed explorer is enabled, from the
     * highest-priority one ever seen even though now disabled. If no listed explorer is known, no
     * inet route is added; if the chosen explorer has no inet route, the value stored under inet
     * is null.
     */
    private synchronized Device getConsolidatedRouteDevice() {
        Device device = this.device.deepCopy();
        String k = getHighestPriorityInetExplorerInSet(getEnabledExplorerIds());
        if (k == null) {
            k = getHighestPriorityInetExplorerInSet(this.enabledExplorers.keySet());
        }
        if (k != null) {
            Device exp = getInetExplorerDevice(k);
            device.putToRoutes("inet", getDeviceRoute(exp, "inet"));
        }
        return device;
    }

    /**
     * Returns null when the device or its routes are missing or empty, otherwise the route for the
     * transport, which may itself be null.
     */
    private Route getDeviceRoute(Device device, String transport) {
        if (device == null || device.routes == null || device.routes.size() == 0) {
            return null;
        }
        return device.routes.get(transport);
    }

    /**
     * Passes no record, so routes of every transport, inet included, are merged into deviceCache
     * itself.
     */
    public static boolean hasDeviceChanged(DiscoveryExplorer explorer, Device deviceCache, Device deviceNew) {
        return hasDeviceChangedInternal(explorer, deviceCache, deviceNew, null).hasDeviceChanged;
    }

    /**
     * Merges device info first, then routes. With a record and the inet transport, routes go into
     * that explorer's own device and inetRouteDiscovered is set, so updateDevice can reprioritize;
     * otherwise routes merge into deviceCache. A null device on either side returns no change
     * without merging.
     */
    private static ChangeResult hasDeviceChangedInternal(DiscoveryExplorer explorer, Device deviceCache, Device deviceNew, DeviceServicesRecord record) {
        boolean hasChanged = false;
        boolean isInetRouteDiscover = false;
        if (deviceNew == null || deviceCache == null) {
            return new ChangeResult(false, false);
        }
        boolean hasChanged2 = DeviceUtil.updateDeviceInfo(deviceCache, deviceNew);
        String transport = explorer.getTransportIdentifier();
        if (record != null && "inet".equals(transport)) {
            isInetRouteDiscover = true;
            Device inetExplorerDevice = record.getInetExplorerDevice(explorer.getExplorerIdentifier());
            hasChanged2 |= DeviceUtil.updateDeviceRoutes(inetExplorerDevice, deviceNew, transport, true);
        } else {
            hasChanged2 |= DeviceUtil.updateDeviceRoutes(deviceCache, deviceNew, transport, true);
        }
        if (hasChanged2) {
            hasChanged = true;
        }
        return new ChangeResult(hasChanged, isInetRouteDiscover);
    }

    /**
     * Returns false and does nothing when the flag already matches. The inet explorer set is
     * captured before the map changes so the size comparison detects an explorer joining or
     * leaving it. Metric failures are only logged; the flag change stands and true is still
     * returned.
     */
    private synchronized boolean setEnabledExplorer(String explorer, Boolean enabled) {
        if (isExplorerEnabled(explorer) == enabled.booleanValue()) {
            return false;
        }
        boolean hasSearchAllExplorer = false;
        SortedSet<String> oldEnabledExplorerIds = getEnabledExplorersDiscoveringRoute("inet");
        this.enabledExplorers.put(explorer, enabled);
        try {
            // Counts each enabling of an explorer whose transport is inet.
            if (enabled.booleanValue() && getSupportedTransports(explorer).contains("inet")) {
                writeLocalDiscoveryMetric(explorer);
            }
            SortedSet<String> newEnabledExplorerIds = getEnabledExplorersDiscoveringRoute("inet");
            if (oldEnabledExplorerIds.size() != newEnabledExplorerIds.size()) {
                hasSearchAllExplorer = true;
            }
            if (hasSearchAllExplorer) {
                writeLocalExplorerSetMetric(newEnabledExplorerIds);
            }
        } catch (Exception e) {
            WpLog.debug(TAG, "Caught error when generating ", e);
        }
        return true;
    }

    private void writeLocalDiscoveryMetric(String explorer) {
        String counter = getLocalDiscoveryMetricName(explorer);
        WpLog.metric(null, counter, WpLog.LogHandler.MetricType.COUNTER, 1.0d);
    }

    private void writeLocalExplorerSetMetric(SortedSet<String> enabledLocalExplorerIds) {
        String counter = getLocalExplorerSetMetricName(enabledLocalExplorerIds);
        WpLog.metric(null, counter, WpLog.LogHandler.MetricType.COUNTER, 1.0d);
    }

    /**
     * Wraps the explorer's single transport id in a list; an explorer unknown to the platform
     * yields an empty list and so contributes no transports.
     */
    private List<String> getSupportedTransports(String explorerId) {
        DiscoveryExplorer explorer = getPlatformCoreManager().getExplorer(explorerId);
        if (explorer == null) {
            return Collections.emptyList();
        }
        List<String> transports = new ArrayList<>();
        String t = explorer.getTransportIdentifier();
        transports.add(t);
        return transports;
    }

    /**
     * Removes, in place, every route whose transport is served by some enabled explorer, leaving
     * only routes that no enabled explorer covers.
     */
    private Device getDeviceWithDisabledRoutes(Device device) {
        Set<String> transports = getEnabledTransports();
        for (String transport : transports) {
            device.getRoutes().remove(transport);
        }
        return device;
    }

    /**
     * Keeps, in place, only routes whose transport is served by an enabled explorer. Example: if
     * enabled explorers cover only inet, a route under any other key is removed.
     */
    private Device getDeviceWithEnabledRoutes(Device device) {
        if (device.getRoutesSize() == 0) {
            String info = CymeRenUtil.getFormattedDeviceUuid(this.device);
            WpLog.debug(TAG, info + " is enabled but it does not have any routes.");
            return device;
        }
        Map<String, Route> routes = device.getRoutes();
        Set<String> transports = getEnabledTransports();
        Iterator<Map.Entry<String, Route>> iter = routes.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Route> d = iter.next();
            if (!transports.contains(d.getKey())) {
                iter.remove();
            }
        }
        return device;
    }

    /**
     * Union of the transports of every explorer flagged true.
     */
    private Set<String> getEnabledTransports() {
        Set<String> enabledTransports = new HashSet<>();
        Set<String> enabledDiscoverers = this.enabledExplorers.keySet();
        for (String discoverer : enabledDiscoverers) {
            boolean enabled = this.enabledExplorers.get(discoverer).booleanValue();
            if (enabled) {
                enabledTransports.addAll(getSupportedTransports(discoverer));
            }
        }
        return enabledTransports;
    }

    private Set<String> getEnabledExplorerIds() {
        Set<String> ret = new HashSet<>(this.enabledExplorers.keySet().size());
        for (String explorerId : this.enabledExplorers.keySet()) {
            boolean enabled = this.enabledExplorers.get(explorerId).booleanValue();
            if (enabled) {
                ret.add(explorerId);
            }
        }
        return ret;
    }

    private SortedSet<String> getEnabledExplorersDiscoveringRoute(String route) {
        Set<String> enabledLocalExplorerIds = getEnabledExplorerIds();
        // TreeSet keeps ids sorted so metric names built from the set do not depend on hash order.
        SortedSet<String> ret = new TreeSet<>();
        for (String id : enabledLocalExplorerIds) {
            List<String> localTransports = getSupportedTransports(id);
            if (localTransports.contains(route)) {
                ret.add(id);
            }
        }
        return ret;
    }

    /**
     * True only for the tclocal explorer on inet; updateDevice uses it to keep tclocal from being
     * promoted.
     */
    private static boolean isCloudLocalDiscovery(DiscoveryExplorer explorer, String transport) {
        return "tclocal".equals(explorer.getExplorerIdentifier()) && "inet".equals(transport);
    }

    /**
     * Difference is read from DeviceUtil.updateRoute applied to a deep copy, so neither input is
     * modified. A null routeA is compared as an empty Route, but two null routes return true and
     * so never count as matching.
     */
    private static boolean areRoutesDifferent(Route routeA, Route routeB) {
        if (routeA == null) {
            return routeB == null || DeviceUtil.updateRoute(new Route(), routeB);
        }
        return DeviceUtil.updateRoute(routeA.deepCopy(), routeB);
    }

    public synchronized Device getDevice() {
        return getConsolidatedRouteDevice();
    }

    /**
     * With enabled true: null when the record is disabled, otherwise the consolidated device
     * trimmed to enabled transports. With enabled false the full consolidated device is returned
     * whatever the state.
     */
    public synchronized Device getDevice(boolean enabled) {
        Device deviceCopy;
        deviceCopy = getConsolidatedRouteDevice();
        if (isEnabled() && enabled) {
            deviceCopy = getDeviceWithEnabledRoutes(deviceCopy);
        } else if (enabled) {
            deviceCopy = null;
        }
        return deviceCopy;
    }

    /**
     * A disabled record returns every route; an enabled one returns only routes of transports that
     * no enabled explorer serves.
     */
    public synchronized Device getDisabledDevice() {
        Device deviceCopy;
        deviceCopy = getConsolidatedRouteDevice();
        if (!isEnabled()) {
            return deviceCopy;
        }
        return getDeviceWithDisabledRoutes(deviceCopy);
    }

    /**
     * Stores the reference as given, without the route clearing the constructor applies.
     */
    public synchronized void setDevice(Device record) {
        this.device = record;
    }

    public synchronized boolean hasService(String sid) {
        if (StringUtils.isEmpty(sid)) {
            return false;
        }
        return this.servicesMap.containsKey(sid);
    }

    public synchronized boolean hasService(boolean enabled, String sid) {
        if (StringUtils.isEmpty(sid)) {
            return false;
        }
        // True only when the service exists and the record's enabled state equals the argument.
        return this.servicesMap.containsKey(sid) && isEnabled() == enabled;
    }

    /**
     * Returns true for a new sid or for a stored service that differs by equals; an equal service
     * leaves the old instance in place and returns false.
     */
    public synchronized boolean updateService(ServiceDescription service) {
        String sid = service.getSid();
        if (this.servicesMap.containsKey(sid)) {
            if (!this.servicesMap.get(sid).equals(service)) {
                this.servicesMap.put(sid, service);
                return true;
            }
            return false;
        }
        this.servicesMap.put(sid, service);
        return true;
    }

    public synchronized boolean removeService(String sid) {
        if (this.servicesMap.containsKey(sid)) {
            this.servicesMap.remove(sid);
            return true;
        }
        return false;
    }

    /**
     * Enabling first makes changed true only when this explorer was off. Promotion happens only
     * when the explorer was just enabled and its data went to its own inet device, and never for
     * tclocal. Returns true if either the enabled state or the device data changed.
     */
    public synchronized boolean updateDevice(DiscoveryExplorer explorer, Device device) {
        boolean changed = setEnabledExplorer(explorer.getExplorerIdentifier(), (Boolean) true);
        ChangeResult change = hasDeviceChangedInternal(explorer, this.device, device, this);
        // isCloudLocalDiscovery is given inet as a constant, so only the explorer id decides here.
        if (changed && change.inetRouteDiscovered && !isCloudLocalDiscovery(explorer, "inet")) {
            assignInetExplorerHighestPriority(explorer.getExplorerIdentifier());
        }
        return changed || change.hasDeviceChanged;
    }

    /**
     * Only an explorer currently flagged true is processed: it is set to false, then every
     * explorer reporting a matching inet route is disabled too. Returns false for an unknown or
     * already disabled explorer.
     */
    public synchronized boolean removeDevice(DiscoveryExplorer explorer) {
        String explorerId = explorer.getExplorerIdentifier();
        if (this.enabledExplorers.containsKey(explorerId) && this.enabledExplorers.get(explorerId).booleanValue()) {
            this.enabledExplorers.put(explorerId, false);
            if (this.inetExplorerDevices.containsKey(explorerId)) {
                Device inetExplorerDevice = this.inetExplorerDevices.get(explorerId);
                removeInetExplorersWithMatchingRoute(inetExplorerDevice);
            }
            return true;
        }
        return false;
    }

    /**
     * Sets to false every explorer whose own inet route does not differ from the given device's
     * inet route; map entries are kept, only flags change. Does nothing while the shared device is
     * null. Where both routes are null the explorer keeps its flag, because areRoutesDifferent
     * reports two nulls as different.
     */
    public synchronized void removeInetExplorersWithMatchingRoute(Device matchingDeviceCache) {
        String transport = "inet";
        if (this.device != null) {
            Route matchingRoute = getDeviceRoute(matchingDeviceCache, transport);
            Iterator<Map.Entry<String, Device>> iterator = this.inetExplorerDevices.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Device> e = iterator.next();
                Device inetDevice = e.getValue();
                Route eRoute = getDeviceRoute(inetDevice, transport);
                if (!areRoutesDifferent(matchingRoute, eRoute)) {
                    this.enabledExplorers.put(e.getKey(), false);
                }
            }
        }
    }

    /**
     * A local device counts as enabled even with no explorers; otherwise one explorer flagged true
     * is enough.
     */
    public synchronized boolean isEnabled() {
        if (CymeRenUtil.isLocalDevice(this.device)) {
            return true;
        }
        for (String explorerId : this.enabledExplorers.keySet()) {
            if (this.enabledExplorers.get(explorerId).booleanValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list on each call, so callers can modify it without touching the map.
     */
    public synchronized List<ServiceDescription> getServices() {
        List<ServiceDescription> serviceDescriptions;
        serviceDescriptions = new ArrayList<>();
        serviceDescriptions.addAll(this.servicesMap.values());
        return serviceDescriptions;
    }

    public synchronized ServiceDescription getService(String sid) {
        return this.servicesMap.get(sid);
    }

    /**
     * Null when the enabled state does not match, as well as when the sid is unknown.
     */
    public synchronized ServiceDescription getService(boolean enabled, String sid) {
        ServiceDescription serviceDescrition;
        serviceDescrition = null;
        if (isEnabled() == enabled) {
            serviceDescrition = this.servicesMap.get(sid);
        }
        return serviceDescrition;
    }

    /**
     * Empty list on an enabled-state mismatch. For the local device only entries that are services
     * with a public access level are returned; for other devices all entries are returned.
     */
    public synchronized List<ServiceDescription> getPublicServices(boolean enabled) {
        List<ServiceDescription> serviceDescriptions;
        serviceDescriptions = new ArrayList<>();
        if (isEnabled() == enabled) {
            if (CymeRenUtil.isLocalDevice(this.device)) {
                for (ServiceDescription service : this.servicesMap.values()) {
                    if (CymeRenUtil.isService(service) && CymeRenUtil.isServicePublic(service.getAccessLevel())) {
                        serviceDescriptions.add(service);
                    }
                }
            } else {
                serviceDescriptions.addAll(this.servicesMap.values());
            }
        }
        return serviceDescriptions;
    }

    /**
     * Example: explorer mdns gives INET_DISCOVERY_mdns.
     */
    String getLocalDiscoveryMetricName(String explorerId) {
        return String.format("%s%s", "INET_DISCOVERY_", explorerId);
    }

    /**
     * Name is the prefix, each id followed by an underscore, then the route map. Example: ids mdns
     * and tclocal with matching inet routes give INET_EXPLORERS_mdns_tclocal_0.0, with differing
     * routes INET_EXPLORERS_mdns_tclocal_0.1. An empty set gives INET_EXPLORERS_NONENONE.
     */
    String getLocalExplorerSetMetricName(SortedSet<String> enabledLocalExplorerIds) {
        StringBuilder explorerList = new StringBuilder();
        if (enabledLocalExplorerIds.size() == 0) {
            explorerList.append("NONE");
        } else {
            for (String id : enabledLocalExplorerIds) {
                explorerList.append(id).append("_");
            }
        }
        // Each explorer is mapped to the index of the first explorer sharing the same inet route.
        StringBuilder sameRougeList = new StringBuilder();
        if (enabledLocalExplorerIds.size() == 0) {
            sameRougeList.append("NONE");
        } else {
            // Array indexes follow the sorted iteration order of the set, so index i matches the
            // i-th id in the name.
            Route[] explorerRoutes = new Route[enabledLocalExplorerIds.size()];
            int index = 0;
            for (String id2 : enabledLocalExplorerIds) {
                Device device = getInetExplorerDevice(id2);
                Route deviceRoute = getDeviceRoute(device, "inet");
                explorerRoutes[index] = deviceRoute;
                index++;
            }
            int[] routeMap = new int[enabledLocalExplorerIds.size()];
            for (int i = 0; i < enabledLocalExplorerIds.size(); i++) {
                routeMap[i] = i;
                boolean match = false;
                // Stops at the first earlier match, so each entry points at the lowest index with
                // an equal route.
                for (int j = 0; j < i && !match; j++) {
                    if (!areRoutesDifferent(explorerRoutes[i], explorerRoutes[j])) {
                        routeMap[i] = j;
                        match = true;
                    }
                }
                if (i != 0) {
                    sameRougeList.append(".");
                }
                sameRougeList.append(routeMap[i]);
            }
        }
        return String.format("%s%s%s", "INET_EXPLORERS_", explorerList, sameRougeList);
    }

    /**
     * Explorers never seen count as disabled.
     */
    public synchronized boolean isExplorerEnabled(String explorer) {
        Boolean enabled;
        if (this.enabledExplorers.containsKey(explorer)) {
            enabled = this.enabledExplorers.get(explorer);
        } else {
            enabled = false;
        }
        return enabled.booleanValue();
    }

    /**
     * Looked up on each call rather than cached; getSupportedTransports resolves explorers through
     * it.
     */
    PlatformCoreManager getPlatformCoreManager() {
        return PlatformCoreManager.getPlatform();
    }

    /**
     * Returns a deep copy whose routes map combines per-explorer routes keyed by explorer id, not
     * by transport, with the shared device's routes keyed by transport; shared entries overwrite
     * any equal key. If an explorer device holds several routes, the last one iterated is kept
     * under that id.
     */
    public Device getDeviceAndAllExplorerRoutes() {
        Device deviceCopy = this.device.deepCopy();
        Map<String, Route> routes = new HashMap<>();
        for (Map.Entry<String, Device> e : this.inetExplorerDevices.entrySet()) {
            Device dev = e.getValue();
            Map<String, Route> expRoutes = dev.getRoutes();
            if (expRoutes != null) {
                for (Map.Entry<String, Route> route : expRoutes.entrySet()) {
                    routes.put(e.getKey(), route.getValue());
                }
            }
        }
        Map<String, Route> devRoutes = this.device.getRoutes();
        if (devRoutes != null) {
            for (Map.Entry<String, Route> route2 : devRoutes.entrySet()) {
                routes.put(route2.getKey(), route2.getValue());
            }
        }
        deviceCopy.setRoutes(routes);
        return deviceCopy;
    }

    /**
     * Pairs the change flag with whether routes went to a per-explorer inet device.
     */
    private static class ChangeResult {

        boolean hasDeviceChanged;

        boolean inetRouteDiscovered;

        public ChangeResult(boolean hasChanged, boolean isInetRouteDiscover) {
            this.hasDeviceChanged = hasChanged;
            this.inetRouteDiscovered = isInetRouteDiscover;
        }
    }
}
