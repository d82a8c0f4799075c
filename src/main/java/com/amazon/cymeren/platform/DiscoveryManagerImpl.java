/*
 * Connects discovery listeners to a remote service-filter API and to the registrar. addListener
 * turns each listener's DiscoveryFilter into a string map, records it, and registers it remotely
 * on a worker thread, together with a callback object that a local callback server serves. Results
 * arrive through servicesUpdate and refreshComplete, which find the affected listeners by
 * comparing filter maps for equality. listenerToFilterMap holds each listener's filter, while
 * refreshList and listenerStateMap, guarded by the refreshList lock, track timed searches.
 * onPlatformReady must build the callback server before filters can report back, and shutDown
 * unregisters filters before it stops that server.
 */
package com.amazon.cymeren.platform;

import androidx.annotation.GuardedBy;
import annotations.ParameterMarker;
import app.calbedor.EndpointException;
import app.calbedor.ServiceEndpoint;
import com.amazon.cymeren.impl.DeviceInfoImpl;
import com.amazon.cymeren.impl.ServiceEndpointImpl.Builder;
import com.amazon.whisperlink.security.service.AuthDaemonInternal;
import com.amazon.cymeren.service.CymeRenConstants;
import com.amazon.cymeren.service.DeviceServices;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.ServiceEndpointData;
import com.amazon.cymeren.service.ServiceFilterApi;
import com.amazon.cymeren.services.Service2;
import com.amazon.cymeren.services.CymeRenServer;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;
import com.amazon.calbedor.discovery.DeviceInfo;
import com.amazon.calbedor.discovery.DiscoveryFilter;
import com.amazon.calbedor.discovery.DiscoveryService;
import com.amazon.calbedor.discovery.FilterKey;
import com.amazon.calbedor.impl.FilterMatcher;

import org.apache.thrift.TException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class DiscoveryManagerImpl implements DiscoveryService {
    /**
     * Thread count given to createDefaultServer when the callback server is built.
     */
    private static final int DEFAULT_MAX_THREADS = 10;
    /**
     * Number of start tries startCallbackHandler makes before it gives up.
     */
    private static final int MAX_ATTEMPTS = 3;
    private static final String TAG = "DiscoveryManagerImpl";
    /**
     * Static description that getDiscoveryConnection uses for every remote add, remove and refresh
     * call.
     */
    private static ServiceDescription ENDPOINT_DISCOVERY_SERVICE_DESCRIPTION = new ServiceDescription("amzn.endpoint", null, CymeRenConstants.ENDPOINT_DISCOVERY_ACCESS_LEVEL, 0, 0, (short) 1);
    /**
     * Filled in on the first successful lookup in getAuthDaemonInternalConnection; if the
     * registrar has no match it stays null, so the next call looks it up again.
     */
    private ServiceDescription mAuthDaemonInternalDescription = null;
    /**
     * Several listeners may hold equal filter maps, which is why removeListener checks
     * reverseLookUp before unregistering a filter remotely. Compound updates synchronize on this
     * map itself.
     */
    private ConcurrentMap<DiscoveryListener, Map<String, String>> listenerToFilterMap = new ConcurrentHashMap();
    /**
     * Null until onPlatformReady takes its not-ready branch; createCallbackHandler replaces it
     * each time it runs.
     */
    private CymeRenServer callbackHandler;
    @GuardedBy("refreshList")
    private List<ListenerFilter> refreshList = new ArrayList();
    /**
     * Created once and then reused, so the registered callback passed with every filter call stays
     * the same object even when the server is rebuilt.
     */
    private ServiceDiscoveryCallback serviceDiscoveryCB;
    @GuardedBy("refreshList")
    private ConcurrentMap<DiscoveryListener, ListenerState> listenerStateMap = new ConcurrentHashMap();
    private final CalbeDorImpl calbeDorImpl;

    /**
     * REFRESH_STARTED marks a timed search in progress. REFRESH_COMPLETE marks one that has ended:
     * servicesUpdate stops forwarding to it and refresh is allowed again. REFRESH_CONTINUOUSLY
     * marks a non-timed filter, which is never put in refreshList and cannot be refreshed.
     */
    enum ListenerState {
        REFRESH_STARTED,
        REFRESH_COMPLETE,
        REFRESH_CONTINUOUSLY;
    }

    /**
     * Keeps the filter next to its listener so that refreshComplete can match entries by filter
     * equality without a lookup in listenerToFilterMap.
     */
    private static class ListenerFilter {
        Map<String, String> convertedFilter;
        DiscoveryListener listener;

        public ListenerFilter(Map<String, String> convertedFilter, DiscoveryListener listener) {
            this.convertedFilter = convertedFilter;
            this.listener = listener;
        }
    }

    /**
     * Only stores the owner, which is used for readiness checks and readiness reports. No server
     * is built here.
     */
    DiscoveryManagerImpl(CalbeDorImpl wpImpl) {
        this.calbeDorImpl = wpImpl;
    }

    /**
     * Keeps the existing ServiceDiscoveryCallback but always builds a new server, so any earlier
     * callbackHandler reference is dropped without being stopped here.
     */
    private synchronized void createCallbackHandler() {
        if (this.serviceDiscoveryCB == null) {
            this.serviceDiscoveryCB = new ServiceDiscoveryCallback(this);
        }
        Service2[] callbacks = new Service2[1];
        callbacks[0] = this.serviceDiscoveryCB;
        this.callbackHandler = CymeRenUtil.createDefaultServer("DiscoveryManagerImpl", callbacks, DEFAULT_MAX_THREADS);
    }

    /**
     * Needs createCallbackHandler to have run first, because callbackHandler is dereferenced
     * without a null check. Each failed start is followed by stop() before the next try. If all
     * three tries fail, the method returns quietly with the server not serving.
     */
    private synchronized void startCallbackHandler() {
        if (!this.callbackHandler.isServing()) {
            boolean started = false;
            for (int i = 0; i < MAX_ATTEMPTS && !started; i++) {
                try {
                    this.callbackHandler.start();
                    started = true;
                } catch (TException e) {
                    WpLog.error(TAG, "startCallbackHandler() failed attempt=" + i, e);
                    this.callbackHandler.stop();
                }
            }
        }
    }

    /**
     * The null check covers shutDown running when onPlatformReady never built a server.
     */
    private synchronized void stopCallbackHandler() {
        if (this.callbackHandler != null) {
            this.callbackHandler.stop();
        }
    }

    /**
     * Clears the local refresh tracking first. It then unregisters every listener's filter over
     * one shared connection; a failure for one listener is logged and the loop goes on. If a
     * filter is shared by two listeners, removeServiceFilter is sent once for each of them.
     */
    private void removeAllDiscoveryListeners() {
        synchronized (this.refreshList) {
            this.listenerStateMap.clear();
            this.refreshList.clear();
        }
        synchronized (this.listenerToFilterMap) {
            if (!this.listenerToFilterMap.isEmpty()) {
                Connection connection = null;
                try {
                    connection = getDiscoveryConnection();
                    for (DiscoveryListener l : this.listenerToFilterMap.keySet()) {
                        try {
                            ((ServiceFilterApi.Iface) connection.getClient()).removeServiceFilter((Map) this.listenerToFilterMap.get(l), this.serviceDiscoveryCB.getRegisteredCallback());
                            WpLog.debug(TAG, String.format("removeAllDiscoveryListeners: removed listener %s, callback:%s", new Object[]{l, this.serviceDiscoveryCB.getRegisteredCallback()}));
                        } catch (TException e) {
                            WpLog.error(TAG, "Exception when removing service filter:", e);
                        }
                    }
                } catch (TException e2) {
                    // When the connection cannot be opened, nothing is unregistered remotely, yet
                    // the map below is still cleared.
                    WpLog.error(TAG, "Exception when getting registrar connection:", e2);
                } finally {
                    if (connection != null) {
                        connection.close();
                    }
                }
                this.listenerToFilterMap.clear();
            }
        }
    }

    /**
     * Returns an empty list on registrar failure, so getDeviceInfos yields no devices instead of
     * throwing.
     */
    private List<DeviceServices> getDevicesAndAllExplorerRoutes() {
        Connection<RegistrarService.Iface, RegistrarService.Client> registrarConn = null;
        try {
            registrarConn = CymeRenUtil.getRegistrarConnection();
            List<DeviceServices> devices = ((RegistrarService.Iface) registrarConn.connect()).getDevicesAndAllExplorerRoutes();
            return devices;
        } catch (TException e) {
            WpLog.error(TAG, "Cannot obtain devices from Registrar", e);
            return Collections.emptyList();
        } finally {
            if (registrarConn != null) {
                registrarConn.close();
            }
        }
    }

    /**
     * Timed-search filters start as REFRESH_STARTED, so addListener puts them in refreshList to
     * wait for a refreshComplete. All other filters are continuous.
     */
    private ListenerState getListenerState(Map<String, String> convertedFilter) {
        return new FilterMatcher(convertedFilter).isTimedSearch() ? ListenerState.REFRESH_STARTED : ListenerState.REFRESH_CONTINUOUSLY;
    }

    /**
     * The state is read under the lock, but the decision is made after the lock is released. Only
     * an absent or REFRESH_COMPLETE state returns true.
     */
    private boolean canRefreshListener(DiscoveryListener listener) {
        ListenerState listenerState;
        synchronized (this.refreshList) {
            listenerState = (ListenerState) this.listenerStateMap.get(listener);
        }
        if (ListenerState.REFRESH_STARTED == listenerState) {
            WpLog.warning(TAG, String.format("Refresh is ongoing, skipping refresh", new Object[]{listener}));
            return false;
        } else if (ListenerState.REFRESH_CONTINUOUSLY == listenerState) {
            WpLog.debug(TAG, String.format("This is an ongoing filter, skipping refresh", new Object[]{listener}));
            return false;
        } else {
            return true;
        }
    }

    /**
     * The registrar call runs on a CalbeDor worker thread, so the caller does not wait for it.
     * Failures there are only logged, and the local maps are left as they are.
     */
    private void addOrRemoveServiceFilterAsync(final Map<String, String> convertedFilter, final boolean add) {
        if (convertedFilter == null) {
            return;
        }
        ThreadUtils.postToWPThread("DiscoveryManagerImpl_svcFilt", new Runnable() {
            @Override
            public void run() {
                Connection connection = null;
                try {
                    WpLog.debug(DiscoveryManagerImpl.TAG, String.format("addOrRemoveServiceFilterAsync: %s", new Object[]{convertedFilter}));
                    // Each post opens its own connection, which the finally block closes.
                    connection = DiscoveryManagerImpl.this.getDiscoveryConnection();
                    if (add) {
                        WpLog.info(DiscoveryManagerImpl.TAG, String.format("sdk addFilter for %s", new Object[]{convertedFilter}));
                        ((ServiceFilterApi.Iface) connection.getClient()).addServiceFilter(convertedFilter, DiscoveryManagerImpl.this.serviceDiscoveryCB.getRegisteredCallback());
                    } else {
                        WpLog.info(DiscoveryManagerImpl.TAG, String.format("sdk removeFilter for %s", new Object[]{convertedFilter}));
                        ((ServiceFilterApi.Iface) connection.getClient()).removeServiceFilter(convertedFilter, DiscoveryManagerImpl.this.serviceDiscoveryCB.getRegisteredCallback());
                    }
                } catch (TException e) {
                    WpLog.error(DiscoveryManagerImpl.TAG, "Exception when adding service filter:", e);
                } finally {
                    if (connection != null) {
                        connection.close();
                    }
                }
            }
        });
    }

    /**
     * Each FilterKey becomes its name mapped to the string from valueToString. The cast means
     * every filter value must be an Iterable, or a ClassCastException results. Two filters with
     * equal keys and values give equal maps, and callbacks rely on that equality to find
     * listeners.
     */
    private Map<String, String> getConvertedFilter(@ParameterMarker DiscoveryFilter filter) {
        Map<String, String> convertedFilter = new HashMap();
        for (Map.Entry<FilterKey, ?> entry : filter.getFilterMap().entrySet()) {
            FilterKey fk = (FilterKey) entry.getKey();
            convertedFilter.put(fk.getName(), fk.valueToString((Iterable) entry.getValue()));
        }
        WpLog.debug(TAG, String.format("getConvertedFilter returning: %s", new Object[]{convertedFilter}));
        return convertedFilter;
    }

    /**
     * A linear scan using Map.equals, so listeners whose filters were built separately but hold
     * the same entries all match. It returns an empty list, never null, when nothing matches.
     */
    private List<DiscoveryListener> reverseLookUp(Map<String, String> filter) {
        List<DiscoveryListener> listeners = new ArrayList();
        for (Map.Entry<DiscoveryListener, Map<String, String>> entry : this.listenerToFilterMap.entrySet()) {
            if (((Map) entry.getValue()).equals(filter)) {
                listeners.add(entry.getKey());
            }
        }
        WpLog.debug(TAG, String.format("reverseLookUp returning: %s", new Object[]{listeners}));
        return listeners;
    }

    /**
     * Delivery is synchronous on the calling thread, so a slow listener delays the others in the
     * same update.
     */
    private void updateListener(@ParameterMarker DiscoveryListener listener, @ParameterMarker List<ServiceEndpoint> serviceEndpointsSnapshot) {
        listener.servicesAvailable(serviceEndpointsSnapshot);
    }

    /**
     * Endpoints that do not need authenticated encryption are passed through unchanged. For those
     * that do, the auth daemon is asked for the device's key data; with none, the endpoint is
     * dropped. Example: plain A, encrypted B without keys, and encrypted C with keys but no serial
     * give [A, C], where C carries serial and device-type extended info. A TException drops only
     * that endpoint. Each encrypted endpoint opens its own connection.
     */
    private List<ServiceEndpoint> getServiceEndpointsSnapshot(@ParameterMarker List<ServiceEndpointData> serviceEndpointList) {
        List<ServiceEndpoint> sdkSnapshot = new ArrayList();
        for (ServiceEndpointData endpointData : serviceEndpointList) {
            if (CymeRenUtil.serviceRequiresAuthenticatedEncryption(endpointData.getServiceDescription())) {
                Connection<AuthDaemonInternal.Iface, AuthDaemonInternal.Client> connection = null;
                try {
                    connection = getAuthDaemonInternalConnection();
                    AuthDaemonInternal.Iface authDaemonInternal = (AuthDaemonInternal.Iface) connection.connect();
                    if (authDaemonInternal.getKeyDataFor(endpointData.getDevice().getUuid()).isEmpty()) {
                        WpLog.warning(TAG, String.format("Ignoring service %s hosted on %s because no certificate", new Object[]{endpointData.getServiceDescription().sid, CymeRenUtil.getFormattedDeviceUuid(endpointData.getDevice())}));
                    } else {
                        // A device that already reports a serial skips the two extra auth daemon
                        // queries.
                        if (CymeRenUtil.getTcommDeviceSerial(endpointData.getDevice()) != null) {
                            sdkSnapshot.add(createServiceEndpointFromServiceEndpointData(endpointData));
                        } else {
                            Map<String, String> deviceSerial = new HashMap();
                            deviceSerial.put("tcommDeviceSerial", authDaemonInternal.getDeviceSerialNumberFor(endpointData.getDevice().getUuid()));
                            deviceSerial.put("deviceAmazonType", authDaemonInternal.getDeviceTypeFor(endpointData.getDevice().getUuid()));
                            sdkSnapshot.add(createServiceEndpointFromServiceEndpointDataWithExtendedInfo(endpointData, deviceSerial));
                        }
                    }
                } catch (TException e) {
                    WpLog.error(TAG, "Failure when communicating with AuthDaemonInternal service in core", e);
                } finally {
                    if (connection != null) {
                        connection.close();
                    }
                }
            } else {
                sdkSnapshot.add(createServiceEndpointFromServiceEndpointData(endpointData));
            }
        }
        return sdkSnapshot;
    }

    /**
     * Scans the local device's services on the registrar for the auth daemon's sid. It returns
     * null when the list is null or has no match, and rethrows registrar failures with a clearer
     * message.
     */
    private ServiceDescription getAuthDaemonInternalDescription() throws TException {
        Connection<RegistrarService.Iface, RegistrarService.Client> registrarConn = null;
        try {
            registrarConn = CymeRenUtil.getRegistrarConnection();
            RegistrarService.Iface registrarClient = (RegistrarService.Iface) registrarConn.getClient();
            List<ServiceDescription> desc = registrarClient.getServicesByDevice(CymeRenUtil.getLocalDevice(false));
            if (desc != null) {
                for (ServiceDescription serviceDescription : desc) {
                    if ("amzn.auth.in".equals(serviceDescription.getSid())) {
                        return serviceDescription;
                    }
                }
            }
            return null;
        } catch (TException e) {
            throw new TException("Failed to connect to registrar to get AuthDaemonInternal description.", e);
        } finally {
            if (registrarConn != null) {
                registrarConn.close();
            }
        }
    }

    /**
     * Copies entries one by one, skipping null or empty keys and null values; a null map leaves
     * the builder untouched. It returns the same builder it was given.
     */
    private Builder addServiceEndpointExtendedInfo(@ParameterMarker Builder endpointBuilder, Map<String, String> extendedInfo) {
        if (extendedInfo == null) {
            return endpointBuilder;
        }
        for (String key : extendedInfo.keySet()) {
            if (!(key == null || key.isEmpty())) {
                String val = (String) extendedInfo.get(key);
                if (val != null) {
                    endpointBuilder.extendedInfo(key, val);
                }
            }
        }
        return endpointBuilder;
    }

    private ServiceEndpoint createServiceEndpointFromServiceEndpointData(ServiceEndpointData endpointData) {
        return createServiceEndpointFromServiceEndpointDataWithExtendedInfo(endpointData, null);
    }

    /**
     * Channel ids are always attached. The IPv4 address is added only when "inet" is both a
     * discovered channel and a route on the device, for example channels [inet] with no inet route
     * give no address. The caller's extended info is applied last.
     */
    private ServiceEndpoint createServiceEndpointFromServiceEndpointDataWithExtendedInfo(ServiceEndpointData endpointData, Map<String, String> extendedInfo) {
        Builder builder = new Builder();
        builder.fromDevice(endpointData.getDevice());
        builder.fromDescription(endpointData.getServiceDescription());
        List<String> channelIds = endpointData.getChannelIds();
        builder.extendedInfo("DISCOVERED_CHANNEL_IDS", channelIds);
        if (channelIds.contains("inet")) {
            Map<String, Route> routes = endpointData.getDevice().getRoutes();
            if (routes.containsKey("inet")) {
                builder.extendedInfo("IPv4Address", ((Route) routes.get("inet")).getIpv4());
            }
        }
        addServiceEndpointExtendedInfo(builder, extendedInfo);
        return builder.build();
    }

    /**
     * If CalbeDor is already ready, only the readiness callback is forwarded. Otherwise the
     * callback server is created and started, and readiness is expected later through onCBStart.
     */
    synchronized void onPlatformReady() {
        WpLog.debug(TAG, "onPlatformReady");
        if (this.calbeDorImpl.isReady()) {
            WpLog.debug(TAG, "onPlatformReady: wp was ready");
            this.calbeDorImpl.onServiceDiscoveryReady();
        } else {
            WpLog.debug(TAG, "onPlatformReady: create and start up callback handler");
            createCallbackHandler();
            startCallbackHandler();
        }
    }

    /**
     * Unlike shutDown, this makes no remote calls. The server is disposed but its reference kept,
     * and all local listener state is dropped, so earlier listeners must be added again.
     */
    synchronized void onPlatformNotReady() {
        WpLog.debug(TAG, "onPlatformNotReady");
        if (this.callbackHandler != null) {
            this.callbackHandler.dispose();
        }
        synchronized (this.refreshList) {
            this.listenerStateMap.clear();
            this.refreshList.clear();
        }
        synchronized (this.listenerToFilterMap) {
            this.listenerToFilterMap.clear();
        }
    }

    /**
     * Makes no state change of its own and only forwards readiness to the owner.
     */
    protected void onCBStart() {
        this.calbeDorImpl.onServiceDiscoveryReady();
    }

    /**
     * Filters are unregistered first, so the remote side stops using the callback before its
     * server is stopped.
     */
    synchronized void shutDown() {
        removeAllDiscoveryListeners();
        stopCallbackHandler();
    }

    @Override
    public List<DeviceInfo> getDeviceInfos() {
        List<DeviceInfo> deviceInfos = new ArrayList();
        for (DeviceServices deviceServices : getDevicesAndAllExplorerRoutes()) {
            DeviceInfoImpl info = new DeviceInfoImpl(deviceServices);
            if (StringUtils.isEmpty(info.getTCommDeviceSerial())) {
                Connection<AuthDaemonInternal.Iface, AuthDaemonInternal.Client> authDaemonConn = null;
                try {
                    authDaemonConn = getAuthDaemonInternalConnection();
                    info.setTCommDeviceSerial(((AuthDaemonInternal.Iface) authDaemonConn.connect()).getDeviceSerialNumberWithoutForceUpdateFor(deviceServices.getDevice().getUuid()));
                } catch (TException e) {
                    WpLog.error(TAG, "Failure when communicating with AuthDaemonInternal service in core", e);
                } finally {
                    if (authDaemonConn != null) {
                        authDaemonConn.close();
                    }
                }
            }
            deviceInfos.add(info);
        }
        return deviceInfos;
    }

    @Override
    public void addListener(@ParameterMarker DiscoveryListener listener, @ParameterMarker DiscoveryFilter filter) throws EndpointException {
        this.calbeDorImpl.checkWPReady();
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null.");
        } else if (filter == null) {
            throw new IllegalArgumentException("filter cannot be null.");
        } else if (this.listenerToFilterMap.containsKey(listener)) {
            throw new IllegalArgumentException("Listener is already added.");
        } else {
            Map<String, String> convertedFilter = getConvertedFilter(filter);
            ListenerState state = getListenerState(convertedFilter);
            synchronized (this.refreshList) {
                this.listenerStateMap.put(listener, state);
                if (ListenerState.REFRESH_CONTINUOUSLY != state) {
                    this.refreshList.add(new ListenerFilter(convertedFilter, listener));
                }
            }
            synchronized (this.listenerToFilterMap) {
                this.listenerToFilterMap.putIfAbsent(listener, convertedFilter);
                WpLog.debug(TAG, String.format("added listener %s for %s", new Object[]{listener, convertedFilter}));
                addOrRemoveServiceFilterAsync(convertedFilter, true);
            }
        }
    }

    @Override
    public void removeListener(@ParameterMarker DiscoveryListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null.");
        }
        synchronized (this.refreshList) {
            Iterator<ListenerFilter> iter = this.refreshList.iterator();
            while (iter.hasNext()) {
                if (listener.equals(iter.next().listener)) {
                    iter.remove();
                }
            }
            this.listenerStateMap.remove(listener);
        }
        try {
            synchronized (this.listenerToFilterMap) {
                Map<String, String> filter = (Map) this.listenerToFilterMap.remove(listener);
                WpLog.debug(TAG, String.format("removed listener %s for %s", new Object[]{listener, filter}));
                if (filter != null && reverseLookUp(filter).isEmpty()) {
                    addOrRemoveServiceFilterAsync(filter, false);
                }
            }
        } catch (Exception e) {
            WpLog.error(TAG, "Error removing discovery listener", e);
        }
    }

    @Override
    public void refresh(@ParameterMarker final DiscoveryListener listener) throws EndpointException {
        this.calbeDorImpl.checkWPReady();
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null.");
        }
        final Map<String, String> convertedFilter = (Map) this.listenerToFilterMap.get(listener);
        if (convertedFilter == null) {
            WpLog.warning(TAG, String.format("There is no filter set for listener %s", new Object[]{listener}));
        } else if (canRefreshListener(listener)) {
            ThreadUtils.postToWPThread("DiscoveryManagerImpl_refresh", new Runnable() {
                @Override
                public void run() {
                    Connection connection = null;
                    try {
                        WpLog.debug(DiscoveryManagerImpl.TAG, String.format("refresh listener %s, with filter %s", new Object[]{listener, convertedFilter}));
                        connection = DiscoveryManagerImpl.this.getDiscoveryConnection();
                        if (((ServiceFilterApi.Iface) connection.getClient()).refresh(convertedFilter, DiscoveryManagerImpl.this.serviceDiscoveryCB.getRegisteredCallback())) {
                            synchronized (DiscoveryManagerImpl.this.refreshList) {
                                DiscoveryManagerImpl.this.refreshList.add(new ListenerFilter(convertedFilter, listener));
                                DiscoveryManagerImpl.this.listenerStateMap.put(listener, ListenerState.REFRESH_STARTED);
                            }
                        }
                    } catch (TException e) {
                        WpLog.error(DiscoveryManagerImpl.TAG, "Exception when adding service filter:", e);
                    } finally {
                        if (connection != null) {
                            connection.close();
                        }
                    }
                }
            });
        }
    }

    /**
     * These three snapshot comparisons hold no state here and are passed straight to
     * EndpointSnapshots.
     */
    @Override
    public List<ServiceEndpoint> addedEndpoints(List<ServiceEndpoint> oldSnapshot, List<ServiceEndpoint> newSnapshot) {
        return EndpointSnapshots.addedEndpoints(oldSnapshot, newSnapshot);
    }

    @Override
    public List<ServiceEndpoint> removedEndpoints(List<ServiceEndpoint> oldSnapshot, List<ServiceEndpoint> newSnapshot) {
        return EndpointSnapshots.removedEndpoints(oldSnapshot, newSnapshot);
    }

    @Override
    public List<ServiceEndpoint> changedEndpoints(List<ServiceEndpoint> oldSnapshot, List<ServiceEndpoint> newSnapshot, String... extendedInfoKeys) {
        return EndpointSnapshots.changedEndpoints(oldSnapshot, newSnapshot, extendedInfoKeys);
    }

    /**
     * Runs when the discovery service reports that a timed refresh has ended. Only entries whose
     * filter equals the reported one and whose state is still REFRESH_STARTED move to
     * REFRESH_COMPLETE. Every entry with that filter is removed from refreshList and collected here.
     */
    protected void refreshComplete(Map<String, String> convertedFilter) throws TException {
        List<DiscoveryListener> listeners = new ArrayList();
        synchronized (this.refreshList) {
            Iterator<ListenerFilter> iter = this.refreshList.iterator();
            while (iter.hasNext()) {
                ListenerFilter l = (ListenerFilter) iter.next();
                if (l.convertedFilter.equals(convertedFilter)) {
                    if (ListenerState.REFRESH_STARTED == this.listenerStateMap.get(l.listener)) {
                        this.listenerStateMap.put(l.listener, ListenerState.REFRESH_COMPLETE);
                    }
                    // Listeners in another state are still collected and notified, even though
                    // only REFRESH_STARTED ones change state.
                    listeners.add(l.listener);
                    iter.remove();
                }
            }
        }
        // Listeners are notified after the lock is released, so their callback code runs without
        // refreshList held.
        for (DiscoveryListener listener : listeners) {
            listener.refreshComplete();
        }
    }

    /**
     * Listeners in REFRESH_COMPLETE are skipped. A fresh snapshot is built for each remaining
     * listener, so auth daemon queries repeat for each one. Example: two matching listeners, one
     * of them complete, means one snapshot built and one delivery.
     */
    protected void servicesUpdate(Map<String, String> convertedFilter, List<ServiceEndpointData> serviceEndpointList) throws TException {
        List<DiscoveryListener> listeners = reverseLookUp(convertedFilter);
        if (listeners == null || listeners.isEmpty()) {
            WpLog.warning(TAG, String.format("servicesUpdated do not find the discovery listener for the corresponding filter: %s", new Object[]{convertedFilter}));
            return;
        }
        for (DiscoveryListener l : listeners) {
            if (ListenerState.REFRESH_COMPLETE == this.listenerStateMap.get(l)) {
                WpLog.debug(TAG, String.format("Skipped servicesUpdate for refresh complete listener: %s", new Object[]{l}));
            } else {
                updateListener(l, getServiceEndpointsSnapshot(serviceEndpointList));
            }
        }
    }

    /**
     * Connections come back unconnected, so callers call connect(). It throws when the registrar
     * has no auth daemon entry.
     */
    Connection<AuthDaemonInternal.Iface, AuthDaemonInternal.Client> getAuthDaemonInternalConnection() throws TException {
        if (this.mAuthDaemonInternalDescription == null) {
            this.mAuthDaemonInternalDescription = getAuthDaemonInternalDescription();
        }
        if (this.mAuthDaemonInternalDescription != null) {
            return new Connection(CymeRenUtil.getLocalDevice(false), this.mAuthDaemonInternalDescription, new AuthDaemonInternal.Client.Factory());
        }
        throw new TException("Unable to get AuthDaemonInternal description from registrar.");
    }

    /**
     * The connection is already connected on return, and the caller must close it.
     */
    Connection<ServiceFilterApi.Iface, ServiceFilterApi.Client> getDiscoveryConnection() throws TException {
        Connection<ServiceFilterApi.Iface, ServiceFilterApi.Client> connection = new Connection(ENDPOINT_DISCOVERY_SERVICE_DESCRIPTION, new ServiceFilterApi.Client.Factory());
        connection.connect();
        return connection;
    }
}
