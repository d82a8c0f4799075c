package com.amazon.cymeren.internal;

import app.cymeren.discovery.DiscoveryUtil;
import com.amazon.cymeren.core.platform.PlatformCoreManager;
import com.amazon.cymeren.internal.verifier.ConnectivityVerifier;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceServices;
import com.amazon.cymeren.service.DeviceType;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.util.DeviceUtil;
import com.amazon.cymeren.util.NetworkStateSnapshot;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.UtilException;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import org.apache.thrift.TException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DiscoveryManager implements DiscoveryHandler {
    private static final String TAG = "DiscoveryManager";
    private final RegistrarService registrar;
    private final DiscoveryStore discoveryStore;
    private DiscoveryManager2 discoveryManager2;
    private final ConnectivityVerifier connectivityVerifier;
    private final Set<String> servicesExchangeInProgress;
    private static final int SERVICES_EXCHANGE_NUM_THREADS = 3;

    public DiscoveryManager(RegistrarService registrarService, EndpointDiscoveryService mDiscoveryService) {
        registrar = registrarService;
        discoveryStore = registrarService.getDiscoveryStore();
        connectivityVerifier = new ConnectivityVerifier(this);
        servicesExchangeInProgress = Collections.synchronizedSet(new HashSet<String>());
        discoveryManager2 = new DiscoveryManager2(mDiscoveryService);
    }

    /**
     * Only a device with a UUID and exactly one route is accepted. Zero routes leaves no channel
     * to pick, and more than one would make the channel ambiguous. Each rejection bumps its own
     * counter metric and logs a warning.
     */
    private boolean isRemoteDeviceValid(Device remoteDevice) {
        if (remoteDevice == null) {
            WpLog.metric(null, "DEVICE_FROM_CONNECTION_NULL", WpLog.LogHandler.MetricType.COUNTER, 1);
            WpLog.warning(TAG, "Remote device is null");
            return false;
        }
        if (remoteDevice.getUuid() == null) {
            WpLog.metric(null, "DEVICE_FROM_CONNECTION_NO_UUID", WpLog.LogHandler.MetricType.COUNTER, 1);
            WpLog.warning(TAG, "Remote device has no UUID");
            return false;
        }
        if (remoteDevice.getRoutesSize() == 0) {
            WpLog.metric(null, "DEVICE_FROM_CONNECTION_NO_ROUTES", WpLog.LogHandler.MetricType.COUNTER, 1);
            WpLog.warning(TAG, "Remote device has no routes :" + remoteDevice.getUuid());
            return false;
        }
        if (remoteDevice.getRoutesSize() > 1) {
            WpLog.metric(null, "DEVICE_FROM_CONNECTION_MULTIPLE_ROUTES", WpLog.LogHandler.MetricType.COUNTER, 1);
            WpLog.warning(TAG, "Remote device has multiple routes :" + CymeRenUtil.getFormattedDeviceUuidAndRoutes(remoteDevice));
            return false;
        }
        return true;
    }

    /**
     * This returns the first explorer that is both an IncomingConnectionExplorer and on this
     * channel, or null when there is none.
     */
    private IncomingConnectionExplorer getIncomingConnectionExplorer(String channel) {
        for (DiscoveryExplorer explorer : getExplorers()) {
            if (explorer instanceof IncomingConnectionExplorer && explorer.getTransportIdentifier().equals(channel)) {
                return (IncomingConnectionExplorer) explorer;
            }
        }
        return null;
    }

    protected Collection<DiscoveryExplorer> getExplorers() {
        return PlatformCoreManager.getPlatformManager().getExplorers();
    }

    @Deprecated
    public DiscoveryExplorer explorerGet(String id) {
        return getExplorerById(id);
    }

    /**
     * An empty id gives null without asking the platform manager.
     */
    public DiscoveryExplorer getExplorerById(String id) {
        if (StringUtils.isEmpty(id)) {
            return null;
        }
        return PlatformCoreManager.getPlatformManager().getExplorer(id);
    }

    /**
     * The order matters. The connectivity verifier and DiscoveryManager2 start first, then every
     * explorer gets the cached service set so it can advertise local services at once.
     */
    public void start() {
        WpLog.debug(TAG, "starting explorers");
        WpLog.perf(TAG, "DiscoveryManager_Start", "Perf Logging", WpLog.LogHandler.PerfIndicator.START);
        connectivityVerifier.start();
        getDiscoveryManager2().start();
        ArrayList<DiscoveryExplorer> failedExplorers = new ArrayList<DiscoveryExplorer>();
        ServiceChangeSet update = registrar.getCachedServiceUpdates().getCachedServices();
        WpLog.debug(TAG, "update=" + update);
        for (DiscoveryExplorer explorer : getExplorers()) {
            try {
                explorer.start(this, registrar, update);
            } catch (UtilException e) {
                WpLog.error(TAG, "Failed to start an explorer: " + explorer.getExplorerIdentifier(), e);
                failedExplorers.add(explorer);
            }
        }
        final PlatformCoreManager platformManager = PlatformCoreManager.getPlatformManager();
        for (DiscoveryExplorer mightBeIncompatibleExplorers : failedExplorers) {
            platformManager.removeExplorer(mightBeIncompatibleExplorers.getExplorerIdentifier());
        }
        WpLog.perf(TAG, "DiscoveryManager_Start", "Perf Logging", WpLog.LogHandler.PerfIndicator.END);
    }

    /**
     * This reverses start: explorers stop first, then DiscoveryManager2, then the verifier.
     */
    public void stop(boolean clearOpenConnections) {
        WpLog.debug(TAG, "Stopping explorers");
        for (DiscoveryExplorer mExplorer : getExplorers()) {
            stopExplorerSafely(mExplorer, clearOpenConnections);
        }
        getDiscoveryManager2().stop();
        connectivityVerifier.stop();
    }

    /**
     * Any Throwable from one explorer is swallowed, so that a single bad explorer cannot keep the
     * rest, or DiscoveryManager2 and the verifier, from stopping.
     */
    private void stopExplorerSafely(DiscoveryExplorer explorer, boolean clearOpenConnections) {
        if (explorer == null) {
            return;
        }
        try {
            explorer.stop(clearOpenConnections);
        } catch (Throwable e) {
            WpLog.debug(TAG, "Fail to stop the explorer", e);
        }
    }

    @Override
    public void searchComplete(DiscoveryExplorer explorer) {
        registrar.searchComplete(explorer);
    }

    @Override
    public void discoverableComplete(DiscoveryExplorer explorer) {
        registrar.discoverableComplete(explorer);
    }

    /*
     * Handles a device found from an incoming connection: an explorer is picked for the
     * device's only route channel and the services of the device are resolved in a worker.
     */
    public void deviceFoundFromConnection(Device remoteDevice, String localDeviceServicesHash) {
        if (!isRemoteDeviceValid(remoteDevice)) {
            return;
        }
        // isRemoteDeviceValid has guaranteed exactly one route, so next() cannot fail here. That
        // route's key is the channel name.
        String channel = remoteDevice.getRoutes().keySet().iterator().next();
        Set<DiscoveryExplorer> explorers = getExplorersByTransport(channel);
        if (explorers.size() == 0) {
            WpLog.info(TAG, "Could not process device found from connection as channel :" + channel + " is not related to any explorer.");
            return;
        }
        // Several explorers on the inet channel: prefer the mdns explorer.
        DiscoveryExplorer discoveryExplorer = null;
        // Each pass assigns the loop variable before testing it. If no explorer is "mdns",
        // discoveryExplorer ends up as the last one visited, and that depends on HashSet iteration
        // order. For one explorer, or a channel other than "inet", the first from the iterator is
        // taken.
        if (explorers.size() > 1 && "inet".equals(channel)) {
            for (DiscoveryExplorer explorer : explorers) {
                if ("mdns".equals((discoveryExplorer = explorer).getExplorerIdentifier())) {
                    break;
                }
            }
        } else {
            discoveryExplorer = explorers.iterator().next();
        }
        // The exchange may talk to the remote device, so it runs on a worker rather than on the
        // caller's thread.
        ThreadUtils.runInWorker("DiscoveryManager_SvcExchng",
                new ServicesExchangeTask(remoteDevice, discoveryExplorer, localDeviceServicesHash, channel));
    }

    private class ServicesExchangeTask implements Runnable {

        private final DiscoveryExplorer explorer;
        private final String localDeviceServicesHash;
        private final Device remoteDevice;
        private final String channel;

        private ServicesExchangeTask(Device remoteDevice, DiscoveryExplorer explorer, String localDeviceServicesHash, String
                channel) {
            this.explorer = explorer;
            this.remoteDevice = remoteDevice;
            this.localDeviceServicesHash = localDeviceServicesHash;
            this.channel = channel;
        }

        @Override
        public void run() {
            // The add call doubles as the per-UUID lock. It returns false when another worker
            // already holds this UUID, so two exchanges for one device never run at once. The
            // finally block below releases the UUID even if an exchange throws.
            if (!servicesExchangeInProgress.add(remoteDevice.getUuid())) {
                WpLog.info(TAG, "Services already being exchanged for :" + remoteDevice.getUuid());
                return;
            }
            try {
                // First try to resolve the remote services from the hash the peer sent, using what
                // the discovery store already has. Only when that gives null is a full exchange
                // made over the channel.
                DeviceServices remoteDeviceServices = DiscoveryUtil.servicesFoundWithHash(remoteDevice,
                        localDeviceServicesHash, discoveryStore, DiscoveryManager.this, explorer, false);
                if (remoteDeviceServices == null) {
                    remoteDeviceServices = DiscoveryUtil.exchangeDeviceServices(remoteDevice, DiscoveryManager.this, channel, explorer,
                            discoveryStore);
                }
                // A null result means neither path yielded services. DiscoveryManager2 is then not
                // told about the device at all.
                if (remoteDeviceServices != null) {
                    // The explorer handed to DiscoveryManager2 is looked up again by channel here.
                    // It may differ from the explorer chosen in deviceFoundFromConnection, and it
                    // is null when no IncomingConnectionExplorer serves this channel.
                    getDiscoveryManager2().devicesFound(getIncomingConnectionExplorer(channel), remoteDeviceServices);
                }
            } finally {
                servicesExchangeInProgress.remove(remoteDevice.getUuid());
            }
        }
    }

    @Override
    public boolean deviceFound(DiscoveryExplorer explorer, Device device) {
        if (CymeRenUtil.isLocalDevice(device)) {
            WpLog.error(TAG, "Local device re-discovered again! This should not happen");
            return false;
        }

        List<ServiceDescription> transferredServices = null;
        // Devices are matched by CDS id across the store, with true passed to getDevices. A
        // duplicate is replaced only when it is a WhisperCast display; any other duplicate is only
        // logged and stays alongside the new device.
        Device duplicate = DeviceUtil.findDeviceByCdsId(discoveryStore.getDevices(true), device.getCdsId());
        if (duplicate != null) {
            if (duplicate.getDeviceType() != DeviceType.WHISPERCAST_DISPLAY.getValue()) {
                WpLog.debug(TAG, "Found CDS Duplicate that is not a WhisperCastDisplay! New Device=" + CymeRenUtil
                        .getFormattedDeviceUuid(device) + " duplicate=" + CymeRenUtil.getFormattedDeviceUuid(duplicate));
            } else {
                WpLog.info(TAG, "Found duplicate WhisperCast device - removing and transferring services");
                // The services are read before deviceLost runs. That call clears the store entries
                // and reports each service as lost, so they are fetched first to replay them
                // afterwards.
                transferredServices = discoveryStore.getServices(duplicate.getUuid());
                deviceLost(explorer, duplicate);
            }
        }

        // The return value decides everything after it. Registrar callbacks and the service replay
        // happen only when the store reports a real add or change, so a repeated sighting stays
        // silent.
        boolean updated = discoveryStore.addOrUpdateDevice(explorer, device);
        WpLog.info(TAG, "deviceFound(): uuid=" + CymeRenUtil.getFormattedDeviceUuid(device) + " explorer=" + explorer
                .getExplorerIdentifier() + " updated=" + updated);
        if (updated) {
            registrar.deviceFound(explorer, device);
            if (transferredServices != null) {
                for (ServiceDescription service : transferredServices) {
                    WpLog.debug(TAG, "service transferred: device=" + CymeRenUtil.getFormattedDeviceUuid(device) + ", service=" +
                            service.getSid());
                    // Replaying through serviceFound writes each service back to the store as well
                    // as notifying the registrar, now tied to the new device.
                    serviceFound(explorer, service, device);
                }
            }
        }
        return updated;
    }

    @Override
    public void deviceLost(DiscoveryExplorer explorer, Device device) {
        // The services must be captured before removeDevice, which may drop them with the device.
        // The registrar then hears serviceLost for each service before deviceLost for the device.
        List<ServiceDescription> services = discoveryStore.getServices(device.getUuid());
        boolean updated = discoveryStore.removeDevice(explorer, device);
        WpLog.debug(TAG, "deviceLost(): uuid=" + CymeRenUtil.getFormattedDeviceUuid(device) + " explorer=" + explorer
                .getExplorerIdentifier() + " updated=" + updated);
        // Nothing is reported when the store had no change to make, so losing an unknown device
        // twice is quiet.
        if (updated) {
            if (services != null) {
                for (ServiceDescription service : services) {
                    registrar.serviceLost(explorer, service, device);
                }
            }
            registrar.deviceLost(explorer, device);
        }
        // The explorer's route, as DiscoveryManager2 holds it, goes from there too; it tells the
        // endpoint filters.
        Device known = discoveryManager2.getDevice(device.getUuid());
        if (known != null) {
            discoveryManager2.devicesLost(explorer, new DeviceServices(known, services));
        }
    }

    /**
     * Stop discovery for the provided explorers.
     *
     * @param explorerIds The ids of the explorers to stop discovery on.
     * @deprecated Use {@link #stopSearch(List)}
     */
    @Deprecated
    public void cancelSearch(String[] explorerIds) {
        cancelSearch(getListFromArray(explorerIds));
    }

    /**
     * Stop discovery for the provided explorers.
     *
     * @param explorerIds The ids of the explorers to stop discovery on.
     * @deprecated Use {@link #stopSearch(List)}
     */
    @Deprecated
    public void cancelSearch(List<String> explorerIds) {
        stopSearch(explorerIds);
    }

    /**
     * Stop discovery for the provided explorers.
     *
     * @param explorerIds The ids of the explorers to stop discovery on. This should be one of the values returned by {@link
     *                    #getAvailableExplorers()}.
     * @throws IllegalStateException If stopping discovery fails on any of {@code explorerIds}.
     */
    public void stopSearch(List<String> explorerIds) throws IllegalStateException {
        Set<String> failedExplorers = cancelSearchAndGetFailedExplorers(getExplorerIdList(explorerIds));
        throwIfActionFailed(failedExplorers, "Stop search");
    }


    /**
     * Start discovery for any discoverable export for any devices that offer {@code desc} and were discovered using {@code
     * explorerId}.
     *
     * @param desc              The description of the service to search for.
     * @param explorerId        The explorer that discovered any desired devices.
     * @param onSameAccountOnly Set to true to search only for devices that are associated with the same account, or false to
     *                          search all devices available on the same network.
     */
    public void searchForDevices(ServiceDescription desc, String explorerId, boolean onSameAccountOnly) {
        startSearch(desc, Arrays.asList(explorerId), onSameAccountOnly);
    }

    /**
     * Enable discovery of remote services by discovering local services on the provided explorers.
     *
     * @param refreshIntervalSeconds The number of seconds to cycle all discovery records searching for remote devices on all
     *                               explorers that are being searched on.
     * @param explorerIds            The explorers to discover local services on. This should be one or more of the values returned by
     *                               {@link #getAvailableExplorers()}.
     * @deprecated Use {@link #startDiscoverable(int, List)} instead.
     */
    @Deprecated
    public void makeDiscoverable(int refreshIntervalSeconds, List<String> explorerIds) {
        startDiscoverable(refreshIntervalSeconds, explorerIds);
    }

    /**
     * Enable discovery of remote services by discovering local services on the provided explorers.
     *
     * @param explorerIds The explorers to discover local services on. This should be one or more of the values returned by {@link
     *                    #getAvailableExplorers()}.
     * @throws IllegalStateException If starting discoverability fails on any of {@code explorerIds}.
     */
    public void startDiscoverable(int refreshIntervalSeconds, List<String> explorerIds) throws IllegalStateException {
        Set<String> failedExplorers = makeDiscoverableAndGetFailedExplorers(getExplorerIdList(explorerIds));
        throwIfActionFailed(failedExplorers, "Start discoverable");
    }

    /**
     * Disable discovery of remote services by discovering local services on the provided explorers.
     *
     * @param explorerIds The explorers to stop discovering local services on. This should be one or more of the values returned by
     *                    {@link #getAvailableExplorers()}.
     * @deprecated Use {@link #stopDiscoverable(List)} instead.
     */
    @Deprecated
    public void makeNotDiscoverable(List<String> explorerIds) {
        stopDiscoverable(explorerIds);
    }

    /**
     * Disable discovery of remote services by discovering local services on the provided explorers.
     *
     * @param explorerIds The explorers to stop discovering local services on. This should be one or more of the values returned by
     *                    {@link #getAvailableExplorers()}.
     * @throws IllegalStateException If stopping discoverability fails on any of {@code explorerIds}.
     */
    public void stopDiscoverable(List<String> explorerIds) throws IllegalStateException {
        Set<String> failedExplorers = makeNotDiscoverableAndGetFailedExplorers(getExplorerIdList(explorerIds));
        throwIfActionFailed(failedExplorers, "Stop discoverable");
    }

    /**
     * Start discovery for any discoverable export for any devices that offer {@code desc} and were discovered using {@code
     * explorerIds}.
     *
     * @param desc              The description of the service to search for.
     * @param explorerIds       The explorers to search for remote devices with that service. This should be set to one or more of the
     *                          values returned by {@link #getAvailableExplorers()}.
     * @param onSameAccountOnly Set to true to search only for devices that are associated with the same account, or false to
     *                          search all devices available on the same network.
     * @deprecated Use {@link #startSearch(ServiceDescription, List, boolean)} instead.
     */
    @Deprecated
    public void searchForDevices(ServiceDescription desc, String explorerIds[], boolean onSameAccountOnly) {
        WpLog.debug(TAG, "searching for devices");
        startSearch(desc, getListFromArray(explorerIds), onSameAccountOnly);
    }

    /**
     * Start discovery for any discoverable export for any devices that offer {@code desc} and were discovered using {@code
     * explorerIds}.
     *
     * @param desc              The description of the service to search for.
     * @param explorerIds       The explorers to search for remote devices with that service. This should be set to one or more of the
     *                          values returned by {@link #getAvailableExplorers()}.
     * @param onSameAccountOnly Set to true to search only for devices that are associated with the same account, or false to
     *                          search all devices available on the same network.
     * @throws IllegalStateException If starting discovery fails on any of {@code explorerIds}.
     */
    public void startSearch(ServiceDescription desc, List<String> explorerIds, boolean onSameAccountOnly) throws IllegalStateException {
        Set<String> failedExplorers = searchForDevicesAndGetFailedExplorers(getExplorerIdList(explorerIds), onSameAccountOnly);
        throwIfActionFailed(failedExplorers, "Start search");
    }

    /**
     * The store is cleared first, then each explorer's own cache, so neither can re-supply devices
     * from the other. Ids that no longer resolve to an explorer are skipped.
     */
    public void clearExternalDevices() {
        WpLog.debug(TAG, "clearExternalDevices()");
        discoveryStore.clearExternalDevices();
        for (String id : getAvailableExplorers()) {
            DiscoveryExplorer explorer = getExplorerById(id);
            if (explorer != null) {
                explorer.clearDiscoveredCache();
            }
        }
    }

    /**
     * Reannounce all local service records to all explorers.
     *
     * @param force Force the explorer to completely reset all of its discovery records and searches.
     */
    public void reAnnounceDiscoveryRecords(boolean force) {
        // Every explorer gets the same cached change set. A failure in one is logged and the
        // remaining explorers are still re-announced.
        ServiceChangeSet update = registrar.getCachedServiceUpdates().getCachedServices();
        WpLog.debug(TAG, "reAnnounceDiscoveryRecords() update=" + update);
        discoveryManager2.reAnnounceDiscoveryRecords();
        for (DiscoveryExplorer explorer : getExplorers()) {
            try {
                explorer.reAnnounceDiscoveryRecords(update, force);
            } catch (Exception e) {
                WpLog.error(TAG, "Explorer " + (explorer != null ? explorer.getExplorerIdentifier() : "null")
                        + " failed adding discovery record for " + update.addedServices, e);
            }

        }
    }

    /**
     * Add a local service record {@code sd} to all explorers.
     *
     * @param sd Description of a service that is added to start discoverability.
     */
    public void registerDiscoveryRecord(ServiceDescription sd) {
        if (sd == null) {
            return;
        }
        // Record adds are attempted on every explorer, and a failure on one is logged without
        // stopping the loop.
        for (DiscoveryExplorer explorer : getExplorers()) {
            WpLog.debug(TAG, "adding discovery record=" + sd.sid + ", explorer=" + explorer.getExplorerIdentifier());
            try {
                explorer.addDiscoveryRecord(sd);
            } catch (Exception e) {
                WpLog.error(TAG, "Explorer " + (explorer != null ? explorer.getExplorerIdentifier() : "null")
                        + " failed adding discovery record for " + sd, e);
            }

        }
    }

    /**
     * Remove a local service record {@code sd} from all explorers.
     *
     * @param sd Description of a service that is removed to stop it from discoverable.
     */
    public void unregisterDiscoveryRecord(ServiceDescription sd) {
        if (sd == null) {
            return;
        }
        // Unlike registration, an exception from removeDiscoveryRecord is not caught. It ends the
        // loop and propagates to the caller.
        for (DiscoveryExplorer explorer : getExplorers()) {
            WpLog.info(TAG, "removing discovery record=" + sd.sid + ", explorer=" + explorer.getExplorerIdentifier());
            explorer.removeDiscoveryRecord(sd);
        }
    }

    /**
     * An empty or null sid means no filter, and the same list instance is returned, not a copy.
     * Otherwise a new list keeps only the devices whose registrar services contain the sid.
     */
    public List<Device> getDevicesWithService(List<Device> devices, String sid) {
        if (StringUtils.isEmpty(sid)) {
            return devices;
        }
        List<Device> filteredDevices = new ArrayList<Device>(devices.size());
        for (Device device : devices) {
            List<ServiceDescription> services = registrar.getServicesByDevice(device);
            if (CymeRenUtil.containsService(services, sid)) {
                filteredDevices.add(device);
            }
        }
        return filteredDevices;
    }

    public List<String> getAvailableExplorers() {
        Collection<DiscoveryExplorer> explorers = getExplorers();
        List<String> list = new ArrayList<String>(explorers.size());
        for (DiscoveryExplorer e : explorers) {
            list.add(e.getExplorerIdentifier());
        }
        return list;
    }

    @Override
    public void serviceFound(DiscoveryExplorer explorer, ServiceDescription sd, final Device d) {

        discoveryStore.addOrUpdateService(sd, d);
        registrar.serviceFound(explorer, sd, d);
    }

    @Override
    public void serviceLost(DiscoveryExplorer explorer, ServiceDescription sd, Device d) {
        WpLog.debug(TAG, "serviceLost: device=" + d.getUuid() + ", service=" + sd.getSid() + ", explorer=" + explorer
                .getExplorerIdentifier());
        // The registrar is told only when the store actually held this service. A second loss for
        // the same sid is therefore ignored.
        if (discoveryStore.removeService(d.getUuid(), sd.getSid())) {
            registrar.serviceLost(explorer, sd, d);
        }
    }

    @Override
    public void onNetworkEvent(NetworkStateSnapshot networkStateSnapshot) {
        WpLog.debug(TAG, "onNetworkEvent " + networkStateSnapshot.toString());
        // A set is used because several explorers can share one transport. The verifier is then
        // cleared once per disconnected transport and only after every explorer has seen the
        // event.
        Set<String> disconnectedTransports = new HashSet<>();
        Collection<DiscoveryExplorer> explorers = getExplorers();
        // DiscoveryManager2 receives the event before any explorer does.
        discoveryManager2.onNetworkEvent(networkStateSnapshot);
        for (DiscoveryExplorer explorer : explorers) {
            explorer.onNetworkEvent(networkStateSnapshot);
            if (!networkStateSnapshot.isNetworkConnected(explorer.getTransportIdentifier())) {
                disconnectedTransports.add(explorer.getTransportIdentifier());
            }
        }
        for (final String transportId : disconnectedTransports) {
            connectivityVerifier.clear(transportId);
        }
    }

    @Override
    public Device getDevice(String uuid) throws TException {
        return discoveryStore.getDevice(uuid, true);
    }

    public Device getDisabledDevice(String uuid) {
        return discoveryStore.getDisabledDevice(uuid);
    }

    @Override
    public DiscoveryStore getDiscoveryStore() {
        return discoveryStore;
    }

    @Override
    public DiscoveryManager2 getDiscoveryManager2() {
        return discoveryManager2;
    }

    /**
     * DiscoveryManager2 is told before the explorers, matching the order used for network events.
     */
    @Override
    public void uuidLost(String uuid) {
        discoveryManager2.uuidLost(uuid);
        for (DiscoveryExplorer explorer : getExplorers()) {
            explorer.uuidLost(uuid);
        }
    }

    @Override
    public ServiceUpdateTracker getCachedServiceUpdates() {
        return registrar.getCachedServiceUpdates();
    }

    /**
     * Updates the connectivity states of a list of devices.
     *
     * @param deviceList {@link List} of devices to fetch and change connectivity states
     */
    public void verifyConnectivity(List<Device> deviceList) {
        connectivityVerifier.checkConnectivity(deviceList);
    }

    /**
     * A null list means "all explorers", so a null array or list from a public caller acts on
     * every available explorer.
     */
    private List<String> getExplorerIdList(List<String> ids) {
        if (ids == null) {
            ids = getAvailableExplorers();
        }
        return ids;
    }

    /**
     * Null is passed through on purpose so that getExplorerIdList can widen it to every explorer.
     */
    private List<String> getListFromArray(String[] explorers) {
        return explorers == null ? null : Arrays.asList(explorers);
    }

    /**
     * Failures are collected over the whole list before this throws. The explorers that succeeded
     * keep their new state even though the call ends with an exception.
     */
    private void throwIfActionFailed(Set<String> failedExplorers, String action) {
        if (failedExplorers.isEmpty()) {
            return;
        }
        throw new IllegalStateException(action + " failed on explorers, explorers ids=" + failedExplorers);
    }

    /**
     * An id with no registered explorer counts as a failure, the same as an explorer whose search
     * throws. Passing {"x"} for an unknown "x" therefore makes startSearch throw with ids=[x].
     */
    private Set<String> searchForDevicesAndGetFailedExplorers(List<String> ids, boolean onSameAccountOnly) {
        Set<String> failedExplorers = new HashSet<String>();
        for (String id : ids) {
            DiscoveryExplorer explorer = getExplorerById(id);
            if (explorer != null) {
                try {
                    explorer.search(onSameAccountOnly);
                } catch (Throwable throwable) {
                    WpLog.debug(TAG, "Fail to search on explorer, explorer id=" + explorer.getExplorerIdentifier());
                    failedExplorers.add(explorer.getExplorerIdentifier());
                }
            } else {
                failedExplorers.add(id);
            }
        }

        return failedExplorers;
    }

    /**
     * As with search, an unknown id counts as a failure, and any Throwable from stopSearch is
     * caught so the remaining ids are still processed.
     */
    private Set<String> cancelSearchAndGetFailedExplorers(List<String> ids) {
        Set<String> failedExplorers = new HashSet<String>();
        for (String id : ids) {
            DiscoveryExplorer explorer = getExplorerById(id);
            if (explorer != null) {
                try {
                    explorer.stopSearch();
                } catch (Throwable t) {
                    WpLog.debug(TAG, "Failed to mark discoverable for explorer, explore id=" + id, t);
                    failedExplorers.add(id);
                }
            } else {
                failedExplorers.add(id);
            }
        }
        return failedExplorers;
    }

    /**
     * Handles making the explorers discoverable for {@link #startDiscoverable(int, List)}
     *
     * @param ids the explorers to attempt to make discoverable
     * @return the explorers that make discoverable failed on
     */
    private Set<String> makeDiscoverableAndGetFailedExplorers(List<String> ids) {
        return changeDiscoverabilityByExplorerIds(ids, true);
    }

    /**
     * Handles making the explorers not discoverable for {@link #stopDiscoverable(List)}
     *
     * @param ids the explorers to attempt to make not discoverable
     * @return the explorers that make not discoverable failed on
     */
    private Set<String> makeNotDiscoverableAndGetFailedExplorers(List<String> ids) {
        return changeDiscoverabilityByExplorerIds(ids, false);
    }

    /**
     * Sets the explorers specified by {@code ids} to be discoverable or not.
     *
     * @param ids            the explorers to attempt to make disoverable/not discoverable
     * @param isDiscoverable {@code true} to attempt to to make discoverable, {@code false} to attempt to make it not discoverable
     * @return the explorers where starting discoverable failed
     */
    private Set<String> changeDiscoverabilityByExplorerIds(List<String> ids, boolean isDiscoverable) {
        Set<String> failedExplorers = new HashSet<String>();
        for (String id : ids) {
            DiscoveryExplorer explorer = getExplorerById(id);
            if (explorer != null) {
                try {
                    if (isDiscoverable) {
                        explorer.makeDiscoverable();
                    } else {
                        explorer.stopDiscoverable();
                    }
                } catch (Throwable throwable) {
                    WpLog.debug(TAG, "Failed to mark discoverable for explorer, explore id=" + id, throwable);
                    failedExplorers.add(id);
                }
            } else {
                failedExplorers.add(id);
            }
        }
        return failedExplorers;
    }

    /**
     * Get set of explorers corresponding to a given a transport channel.
     *
     * @param channel transport channel with which the explorer is defined
     * @return non-null (but possibly empty) set of explorers
     */
    public Set<DiscoveryExplorer> getExplorersByTransport(String channel) {
        Collection<DiscoveryExplorer> explorers = getExplorers();
        Set<DiscoveryExplorer> result = new HashSet<DiscoveryExplorer>(explorers.size() * 2);
        for (DiscoveryExplorer e : explorers) {
            if (channel.equals(e.getTransportIdentifier())) {
                result.add(e);
            }
        }
        return result;
    }
}
