/*
 * Lets clients register a filter map together with a callback, and pushes lists of matching
 * service endpoints to that callback over a ServiceUpdateThrift connection. addServiceFilter
 * records the pair in the DiscoveryFilterRegistry, opens the callback connection, may start
 * registrar searches, then builds a snapshot from known devices, stores it and sends it through
 * servicesUpdate. onDiscoveryMerged later rebuilds each filter's stored snapshot from merge
 * results and sends it again when it changed. Timed searches are tracked in refreshExplorerIds and
 * refreshList, and searchComplete or the timeout task sends refreshComplete once every explorer of
 * a pending refresh has finished.
 */
package com.amazon.cymeren.internal;

import androidx.annotation.GuardedBy;
import annotations.ParameterMarker;
import annotations.ParameterMethodMarker;
import com.amazon.cymeren.core.platform.SystemService;
import com.amazon.cymeren.service.CymeRenConstants;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.DeviceServices;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.ServiceEndpointData;
import com.amazon.cymeren.service.ServiceFilterApi;
import com.amazon.cymeren.service.ServiceUpdateThrift;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.TransportUtil;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.WpLog;
import com.amazon.calbedor.impl.FilterMatcher;
import errors.RemoteError;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class EndpointDiscoveryService extends SystemService implements ServiceFilterApi.Iface {
    private static final String TAG = "EndpointDiscoveryService";
    /**
     * In milliseconds, since SEARCH_TIMEOUT is handed to Timer.schedule;
     * setActiveTransportSearchTimeOut falls back to it for non-positive values.
     */
    private static final int DEFAULT_SEARCH_TIMEOUT = 60000;
    /**
     * Returned by getSystemServiceDescription to describe this system service.
     */
    private static ServiceDescription ENDPOINT_DISCOVERY_SERVICE_DESCRIPTION = new ServiceDescription(
            "amzn.endpoint", null, CymeRenConstants.ENDPOINT_DISCOVERY_ACCESS_LEVEL, 0, 0, (short) 1);
    private final CallbackConnectionCache callbackConnectionCache;
    private final RegistrarService registrarService;
    /**
     * Read by matchFilter for the account and household checks; it stays null until setLocalDevice
     * is called.
     */
    private Device localDevice;
    private DiscoveryFilterRegistry filterRegistry;
    /**
     * Replaced on every scheduleSearchComplete, so only the most recently scheduled timeout task
     * can fire.
     */
    private Timer timer = null;
    @GuardedBy("refreshExplorerIds")
    private List<String> refreshExplorerIds = new ArrayList<>();
    @GuardedBy("refreshExplorerIds")
    private List<PendingRefresh> refreshList = new ArrayList<>();
    /**
     * Static, so a new value affects every instance and is read the next time a timer is
     * scheduled.
     */
    private static int SEARCH_TIMEOUT = 60000;
    /**
     * Given to the callback connection cache so it can build ServiceUpdateThrift clients for
     * registered callbacks.
     */
    private static ServiceUpdateThrift.Client.ClientFactory ServiceDiscoveryCbClientFactory = new ServiceUpdateThrift.Client.ClientFactory();

    /**
     * Starts with an empty filter registry; localDevice must be set before matching can pass the
     * account or household check.
     */
    EndpointDiscoveryService(RegistrarService registrarService,
                             CallbackConnectionCache callbackConnectionCache) {
        this.registrarService = registrarService;
        this.callbackConnectionCache = callbackConnectionCache;
        filterRegistry = new DiscoveryFilterRegistry();
    }

    @Override
    public TProcessor createProcessor() {
        // Routes incoming ServiceFilterApi calls to the methods of this object.
        return new ServiceFilterApi.Processor<>(this);
    }

    @Override
    public Object getProcessorImpl() {
        return this;
    }

    @Override
    public ServiceDescription getSystemServiceDescription() {
        return ENDPOINT_DISCOVERY_SERVICE_DESCRIPTION;
    }

    /**
     * Retrieve the callback interfaces this service invokes.
     *
     * @return An array of interface classes that defines the callback interface.
     */
    @Override
    protected Class<?>[] getCallbackInterfaces() {
        return new Class<?>[]{ServiceUpdateThrift.class};
    }

    /**
     * Subscribe to a service. The callback is made for all services
     * subscribed (and installed).
     *
     * @param serviceFilter service filter of the services
     * @param callback      callback for receiving the services.
     **/
    @Override
    public void addServiceFilter(Map<String, String> serviceFilter, DeviceCallback callback) {
        if (serviceFilter == null) {
            throw new IllegalArgumentException("filter cannot be null.");
        }

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        // The network lock is taken before the filterRegistry lock, the same order refresh uses.
        synchronized (registrarService.getDiscoveryManager().getDiscoveryManager2()
                .getNetworkLock()) {
            synchronized (filterRegistry) {
                // The matcher built from the map is the key under which callbacks and the snapshot
                // are kept in the registry.
                FilterMatcher filterMatcher = new FilterMatcher(serviceFilter);

                // A repeated registration of the same callback skips the connection and registry
                // add, but still restarts searches and gets a fresh snapshot below.
                if (!filterRegistry.getCallbacks(filterMatcher).contains(callback)) {
                    // new filter and callback. add new callback connection and filter first.
                    addCallbackConnection(callback);
                    filterRegistry.addFilter(filterMatcher, callback);
                }
                // Runs after addFilter, so the new filter already counts when the registry is
                // asked whether any filter needs the all-account search.
                turnOnAnyAccountSearch(filterMatcher);
                turnOnTimedSearch(filterMatcher, callback);

                // The snapshot becomes the stored baseline for onDiscoveryMerged and is sent to
                // every callback registered under this filter, not only the new one.
                processSnapshot(filterMatcher, getServiceEndpointSnapshot(filterMatcher));
            }
        }
    }

    /**
     * @param serviceFilter service filter of the services
     * @param callback      callback for receiving the services.
     */
    @Override
    public void removeServiceFilter(@ParameterMarker Map<String, String> serviceFilter,
                                    @ParameterMarker DeviceCallback callback) {
        if (serviceFilter == null) {
            throw new IllegalArgumentException("filter cannot be null.");
        }

        // A null callback is rejected by the private overload.
        removeServiceFilter(new FilterMatcher(serviceFilter), callback);
    }

    /**
     * Refresh the service for one filter and callback.
     *
     * @param serviceFilter service filter of the services
     * @param callback      callback for receiving the services.
     */
    @Override
    public boolean refresh(Map<String, String> serviceFilter, DeviceCallback callback) {
        WpLog.info(TAG, String.format("refresh: %s", (Object) serviceFilter));
        if (serviceFilter == null) {
            throw new IllegalArgumentException("filter cannot be null.");
        }

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        FilterMatcher filterMatcher = new FilterMatcher(serviceFilter);
        // Refresh applies only to timed-search filters; false tells the caller nothing was
        // refreshed.
        if (!filterMatcher.isTimedSearch()) {
            WpLog.debug(TAG, "Skip refresh. Not a timed search");
            return false;
        }

        synchronized (registrarService.getDiscoveryManager().getDiscoveryManager2()
                .getNetworkLock()) {
            synchronized (filterRegistry) {
                // Only a filter and callback pair that was registered earlier can be refreshed.
                if (filterRegistry.getCallbacks(filterMatcher).contains(callback)) {
                    // clear local list and pass the update.
                    filterRegistry.clearSnapshot(filterMatcher);

                    // refresh timed active transport search
                    turnOnTimedSearch(filterMatcher, callback);
                    // Sends the current snapshot right away; refreshComplete follows later through
                    // searchComplete once the restarted search ends or times out.
                    processSnapshot(filterMatcher, getServiceEndpointSnapshot(filterMatcher));
                } else {
                    WpLog.debug(TAG, "Skip refresh. Do not know the filter/callback");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Remove the service for one filter.
     *
     * @param callback      callback for receiving the services.
     * @param serviceFilter service filter of the services
     */
    private void removeServiceFilter(FilterMatcher serviceFilter, DeviceCallback callback) {
        // Also reached from callback failure paths; it takes the filterRegistry lock and then the
        // refreshExplorerIds lock, but not the network lock.
        if (callback != null) {
            synchronized (filterRegistry) {
                filterRegistry.removeFilter(serviceFilter, callback);
                // One connection serves every filter of a callback, so it is closed only once no
                // filter refers to the callback any more.
                if (!filterRegistry.containsCallback(callback)) {
                    // this callback is no longer used and the corresponding callback connection
                    // could be removed.
                    removeCallbackConnection(callback);
                }
            }
            synchronized (refreshExplorerIds) {
                // Drops this pair's pending refreshes so no refreshComplete is sent to a removed
                // callback; their explorer ids stay in refreshExplorerIds.
                for (Iterator<PendingRefresh> it = refreshList.iterator(); it.hasNext(); ) {
                    PendingRefresh pr = it.next();
                    if (pr.filterMatcher.equals(serviceFilter) && callback.equals(pr.callback)) {
                        it.remove();
                    }
                }
            }
        } else {
            throw new IllegalArgumentException("callback cannot be null.");
        }
    }

    /**
     * Called from the posted runnable in turnOnTimedSearch after the search has been started.
     */
    private void addRefreshCallback(FilterMatcher filterMatcher,
                                    DeviceCallback callback, List<String> activeExplorerIds) {
        synchronized (refreshExplorerIds) {
            refreshList.add(new PendingRefresh(filterMatcher, callback, activeExplorerIds));
        }
    }

    private boolean isSearchAllRequiredByAnyFilter() {
        return filterRegistry.isSearchAllRequiredByAnyFilter();
    }

    private void turnOnAnyAccountSearch(FilterMatcher filterMatcher) {
        // Filters that ask for active search only never start the passive all-account search.
        if (filterMatcher.isActiveSearchOnly()) {
            WpLog.debug(TAG, String.format("skip passive all account search: %s", filterMatcher));
            return;
        }

        // The answer covers all registered filters, so any registration can start the all-account
        // search when some other filter needs it.
        final boolean searchAll = isSearchAllRequiredByAnyFilter();
        WpLog.debug(TAG, String.format("turnOnAnyAccountSearch, any account: %b", searchAll));

        if (searchAll) {
            // Posting to the WP thread moves the registrar call off the caller's thread and out of
            // the locks it holds.
            ThreadUtils.postToWPThread("EndpointDiscoveryService_acctOn", new Runnable() {
                @Override
                public void run() {
                    try {
                        // This runs only when searchAll is true, so the third argument is always
                        // false here.
                        registrarService.searchAll(null, null, !searchAll);
                    } catch (TException e) {
                        WpLog.error(TAG, "Exception in making specific searches", e);
                    }
                }
            });
        }
    }

    private void turnOnTimedSearch(final FilterMatcher filterMatcher, final DeviceCallback callback) {
        final boolean isTimedSearch = filterMatcher.isTimedSearch();

        List<String> activeTransports = filterMatcher.getActiveTransports();
        WpLog.debug(TAG, String.format("turn on timed search, filter: %s, isTimedSearch %b, activeTransports %s", filterMatcher, isTimedSearch, activeTransports));

        // A timed filter with no active transports still gets a pending refresh and a timer, but
        // no explorer search.
        if (isTimedSearch || !activeTransports.isEmpty()) {
            // Converts transport ids to explorer ids; the runnable below and the pending refresh
            // both use this list.
            final List<String> activeExplorerIds = new ArrayList(TransportUtil.getExplorerIdsByTransportIds(activeTransports));
            synchronized (refreshExplorerIds) {
                // Ids are recorded before the runnable is posted, and each id appears only once
                // however many filters name it.
                for (String explorerId : activeExplorerIds) {
                    if (!refreshExplorerIds.contains(explorerId)) {
                        refreshExplorerIds.add(explorerId);
                    }
                }
            }

            ThreadUtils.postToWPThread("EndpointDiscoveryService_tmdOn", new Runnable() {
                @Override
                public void run() {
                    try {
                        // With no explorer ids the search is skipped, yet the pending entry is
                        // still added and completes on the next accepted searchComplete or on
                        // timeout.
                        if (!activeExplorerIds.isEmpty()) {
                            WpLog.debug(TAG, String.format("turn on timed active transport searches, same account: %b, explorers: %s", filterMatcher.requiresSameAccount(), activeExplorerIds));
                            registrarService.searchAll(null, activeExplorerIds, filterMatcher.requiresSameAccount());
                        }
                        addRefreshCallback(filterMatcher, callback, activeExplorerIds);
                        // Each timed request restarts the single timer, so the timeout counts from
                        // the latest request.
                        scheduleSearchComplete();
                    } catch (TException e) {
                        WpLog.error(TAG, "Exception in making specific searches", e);
                    }
                }
            });
        }
    }

    /**
     * Cancelling the old timer discards its pending task before a new Timer is created.
     */
    private void scheduleSearchComplete() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer("ServiceDiscoveryTimer");
        timer.schedule(new SearchTimeoutTask(), SEARCH_TIMEOUT);
        WpLog.debug(TAG, String.format("scheduled search complete, %d", SEARCH_TIMEOUT));
    }

    /**
     * Removes and returns the first entry whose device uuid equals devUuid, or null if none; it
     * returns right after removal, so the cached size is never used after the list shrinks.
     */
    private static ServiceEndpointData remove(List<ServiceEndpointData> list, String devUuid) {
        for (int i = 0, sz = list.size(); i < sz; i++) {
            if (devUuid.equals(list.get(i).getDevice().getUuid())) {
                return list.remove(i);
            }
        }
        return null;
    }

    /**
     * Result of matchFilter; a default instance means the account or household check failed, and
     * matched() is false.
     */
    private static class FilterMatch {
        private boolean passesSameAccountAndSameHousehold = false;
        private List<String> channelListForCallback;
        private List<String> matchingChannels;
        private List<String> unchangedMatchingChannels;

        private boolean matched() {
            // The short-circuit keeps matched() from touching matchingChannels, which is null in a
            // failed result.
            return passesSameAccountAndSameHousehold && !(matchingChannels.isEmpty());
        }
    }

    private FilterMatch matchFilter(FilterMatcher filter, Device remoteDev, List<String> routesChanged, boolean hasSnapshot) {
        // Only one check applies: the household check when the filter requires it, otherwise the
        // account check.
        if (filter.requiresSameHousehold()) {
            if (!filter.passesSameHousehold(remoteDev, localDevice)) {
                return new FilterMatch();
            }
        } else {
            if (!filter.passesSameAccount(remoteDev, localDevice)) {
                return new FilterMatch();
            }
        }

        // This same list becomes channelListForCallback and may be reordered below.
        List<String> requestedChannelList = filter.getChannelsAsList();
        List<String> matchingChannels;
        // An empty channel list in the filter accepts every route the device has.
        if (requestedChannelList.isEmpty()) {
            // all routes in remoteDev matches here
            matchingChannels = new ArrayList<>(remoteDev.getRoutes().keySet());
        } else {
            matchingChannels = new ArrayList<>(requestedChannelList);
            // Walking backwards lets entries be removed by index without skipping any, and keeps
            // the requested order.
            for (int j = matchingChannels.size() - 1; j >= 0; j--) {
                if (!remoteDev.getRoutes().containsKey(matchingChannels.get(j))) {
                    matchingChannels.remove(j);
                }
            }
            // Example: requested [a, b, c] and device routes {b, c} give matching [b, c]; b is
            // moved to the front, so the callback sees [b, a, c].
            if (requestedChannelList.size() > 1 && !matchingChannels.isEmpty()) {
                // move the first matching transport to the head of list
                requestedChannelList.remove(matchingChannels.get(0));
                requestedChannelList.add(0, matchingChannels.get(0));
            }
        }

        FilterMatch match = new FilterMatch();
        match.passesSameAccountAndSameHousehold = true;
        match.channelListForCallback = requestedChannelList;
        match.matchingChannels = matchingChannels;

        // unchangedMatchingChannels is only computed when an older snapshot entry existed and
        // stays null otherwise, which is the only case onDiscoveryMerged reads it.
        if (hasSnapshot) {
            match.unchangedMatchingChannels = new ArrayList<>(matchingChannels);
            for (int j = match.unchangedMatchingChannels.size() - 1; j >= 0; j--) {
                // Example: matching [a, b] with routesChanged [b] leaves unchanged [a].
                if (routesChanged.contains(match.unchangedMatchingChannels.get(j))) {
                    match.unchangedMatchingChannels.remove(j);
                }
            }
        }
        return match;
    }

    protected void setLocalDevice(Device device) {
        // Set under the filterRegistry lock, which matchFilter's callers hold while they read
        // localDevice.
        synchronized (filterRegistry) {
            this.localDevice = device;
        }
    }

    /**
     * The snapshot is stored before callbacks run, so the registry already holds what clients are
     * told.
     */
    private void processSnapshot(FilterMatcher filterMatcher, List<ServiceEndpointData> snapshot) {
        updateSnapshot(filterMatcher, snapshot);
        invokeCallbacks(filterMatcher, CallbackMethod.SERVICE_UPDATE, snapshot);
    }

    private void updateSnapshot(FilterMatcher filterMatcher, List<ServiceEndpointData> snapshot) {
        filterRegistry.updateSnapshot(filterMatcher, snapshot);
    }

    private void invokeCallbacks(FilterMatcher filterMatcher, CallbackMethod method, List<ServiceEndpointData> snapshot) {
        List<DeviceCallback> callbacks = filterRegistry.getCallbacks(filterMatcher);
        // With no registered callback nothing is sent, only a warning is logged.
        if (callbacks.isEmpty()) {
            WpLog.warning(TAG, String.format("There is no callback for filter:%s", filterMatcher));
            return;
        }

        WpLog.debug(TAG, String.format("Listener count for %s is %d", filterMatcher, callbacks.size()));
        for (DeviceCallback callback : callbacks) {
            invokeServiceDiscoveryCallback(callback, filterMatcher, method, snapshot);
        }
    }

    private void invokeServiceDiscoveryCallback(final DeviceCallback callback, final FilterMatcher filterMatcher, final CallbackMethod method, final List<ServiceEndpointData> snapshot) {
        // The copy is refreshed with current device data for the call, while the original callback
        // is used for removal because the registry holds that one.
        final DeviceCallback updateCallback = callback.deepCopy();
        CymeRenUtil.refreshDeviceInCallback(updateCallback);
        CallbackConnectionCache.InvokeResult invokeResult = callbackConnectionCache.invokeEDSCachedCallbackForDevice(updateCallback
                , new Connection.ConnectionListener<ServiceUpdateThrift.Iface>() {
                    @Override
                    public void connectFail(int reason) throws TException {
                        WpLog.error(TAG, "Failed to connect to service updated callback: "
                                + reason);
                        // A callback that is not open is unregistered from this filter, and its
                        // connection is closed if no other filter uses it.
                        if (reason == RemoteError.CALLBACK_NOT_OPEN) {
                            removeServiceFilter(filterMatcher, callback);
                        }
                    }

                    @Override
                    public boolean connectSuccess(ServiceUpdateThrift.Iface client) throws TException {
                        switch (method) {
                            case SERVICE_UPDATE:
                                WpLog.info(TAG, String.format("servicesUpdate: cb=%s filter=%s count=%d", CymeRenUtil.getFormattedDeviceCallback(updateCallback), filterMatcher, snapshot.size()));
                                // The boolean from the client's call is passed back to the
                                // connection cache.
                                return client.servicesUpdate(filterMatcher.getFilter(), snapshot);
                            case REFRESH_COMPLETE:
                                WpLog.info(TAG, String.format("refreshComplete cb:%s, filter:%s", CymeRenUtil.getFormattedDeviceCallback(updateCallback), filterMatcher));
                                // snapshot is null for refreshComplete and is only read in the
                                // SERVICE_UPDATE branch.
                                return client.refreshComplete(filterMatcher.getFilter());
                            default:
                                throw new TException("Method is not found: " + method);
                        }
                    }
                });

        // Missing callback data unregisters the pair; a rejected execution is only logged and the
        // registration is kept.
        if (invokeResult == CallbackConnectionCache.InvokeResult.NO_CALLBACK_DATA) {
            removeServiceFilter(filterMatcher, callback);
        } else if (invokeResult == CallbackConnectionCache.InvokeResult.REJECTED_EXCEPTION) {
            WpLog.warning(TAG, "RejectedExecutionException when invokeCachedCallbackForDevice for "
                    + CymeRenUtil.getFormattedDeviceCallback(callback));
        }
    }

    private void addCallbackConnection(@ParameterMethodMarker DeviceCallback callback) {
        // A rejected connection is only logged; addServiceFilter still registers the filter
        // afterwards.
        try {
            callbackConnectionCache.addCallbackConnection(
                    callback, ServiceDiscoveryCbClientFactory, ServiceUpdateThrift.class);
        } catch (IllegalArgumentException e) {
            WpLog.warning(TAG, "Illegal add listener argument: "
                    + CymeRenUtil.getFormattedDeviceCallback(callback) + " Reason:"
                    + e.getMessage());
        }
    }

    private void removeCallbackConnection(@ParameterMethodMarker DeviceCallback callback) {
        try {
            callbackConnectionCache.removeCallbackConnection(callback);
        } catch (IllegalArgumentException e) {
            WpLog.warning(TAG, "Illegal remove listener argument: "
                    + CymeRenUtil.getFormattedDeviceCallback(callback) + " Reason:"
                    + e.getMessage());
        }
    }

    private List<ServiceEndpointData> getServiceEndpointSnapshot(FilterMatcher filterMatcher) {
        String sid = filterMatcher.getServiceId();
        // A filter without a service id yields an empty snapshot, which is still stored and sent.
        if (StringUtils.isEmpty(sid)) {
            return Collections.emptyList();
        }

        List<DeviceServices> deviceList = registrarService.getDiscoveryManager().getDiscoveryManager2().getDeviceServices(sid);
        return getServicesForFilter(filterMatcher, deviceList);
    }

    private List<ServiceEndpointData> getServicesForFilter(FilterMatcher matcher, List<DeviceServices> deviceList) {
        List<ServiceEndpointData> services = new ArrayList<>();
        ArrayList<Device> devicesToVerify = new ArrayList<>();
        for (DeviceServices devSrv : deviceList) {
            Device remoteDev = devSrv.getDevice();
            // Only the first service description of each entry is reported.
            ServiceDescription service = devSrv.getServices().get(0);
            // With no route changes and no prior entry, unchangedMatchingChannels is not computed.
            FilterMatch match = matchFilter(matcher, remoteDev, Collections.<String>emptyList(), false);
            if (match.matched()) {
                WpLog.debug(TAG, String.format("getServicesForFilter: adding: Device: %s, Description: %s, channel: %s", CymeRenUtil.getFormattedDeviceUuid(remoteDev), service, match.channelListForCallback));
                services.add(new ServiceEndpointData(remoteDev, service, match.channelListForCallback));
                // Each matching device is listed once, and all of them are checked in a single
                // registrar call below, even when the list is empty.
                addIfAbsent(devicesToVerify, remoteDev);
            } else {
                WpLog.debug(TAG, "getServicesForFilter: did not pass filter, uuid=" + remoteDev.getUuid());
            }
        }

        verifyConnectivity(devicesToVerify);
        return services;
    }

    private void verifyConnectivity(List<Device> verifyDeviceList) {
        try {
            // A registrar failure is only logged; the snapshot is returned regardless.
            registrarService.verifyConnectivity(verifyDeviceList);
        } catch (TException e) {
            WpLog.error(TAG, "Exception in verifying connectivity with registrar", e);
        }
    }

    private void addIfAbsent(List<Device> list, Device device) {
        if (!list.contains(device)) list.add(device);
    }

    /**
     * Copies the explorer ids, so searchComplete can shrink each entry's set on its own without
     * touching refreshExplorerIds or the caller's list.
     */
    private static class PendingRefresh {
        FilterMatcher filterMatcher;
        DeviceCallback callback;
        List<String> activeExplorerIds = new ArrayList<>();

        public PendingRefresh(FilterMatcher filterMatcher,
                              DeviceCallback callback, List<String> activeExplorerIds) {
            this.filterMatcher = filterMatcher;
            this.callback = callback;
            this.activeExplorerIds.addAll(activeExplorerIds);
        }
    }

    /**
     * Sets the discovery timeout for active transport search.
     *
     * @param timeout The timeout value to be used. Values of 0 or less restore the default timeout.
     */
    void setActiveTransportSearchTimeOut(int timeout) {
        // Example: 0 or -5 gives 60000; 30000 is used as given.
        if (timeout > 0) {
            SEARCH_TIMEOUT = timeout;
        } else {
            SEARCH_TIMEOUT = DEFAULT_SEARCH_TIMEOUT;
        }
    }

    /**
     * A non-null id not in refreshExplorerIds returns at once. Example: pending A {e1, e2} and B
     * {e1}; searchComplete(e1) completes B and leaves A waiting on {e2}, while null completes
     * both.
     */
    protected void searchComplete(String explorerId) {
        List<PendingRefresh> search = new ArrayList<>();
        synchronized (refreshExplorerIds) {
            // a null explorer id completes all pending searches
            if (explorerId == null || refreshExplorerIds.remove(explorerId)) {
                WpLog.debug(TAG, String.format("searchComplete with %s, refreshingExplorerIds is now: %s", explorerId, refreshExplorerIds));
                for (Iterator<PendingRefresh> it = refreshList.iterator(); it.hasNext(); ) {
                    PendingRefresh pr = it.next();
                    if (explorerId == null) {
                        pr.activeExplorerIds.clear();
                    } else {
                        pr.activeExplorerIds.remove(explorerId);
                    }

                    WpLog.debug(TAG, String.format("updated activeExplorerIds to %s for filter %s", pr.activeExplorerIds, pr.filterMatcher));
                    if (pr.activeExplorerIds.isEmpty()) {
                        // all explorers for this filter have finished search
                        search.add(pr);
                        it.remove();
                    }
                }
            } else {
                return;
            }
        }
        // Callbacks run after the lock is released, and each completed entry gets refreshComplete
        // once.
        for (PendingRefresh pr : search) {
            invokeServiceDiscoveryCallback(pr.callback, pr.filterMatcher,
                    CallbackMethod.REFRESH_COMPLETE, null);
        }
    }

    /**
     * For every filter, a copy of the stored snapshot is updated with each merge result in order
     * and resent only when something changed.
     */
    protected void onDiscoveryMerged(List<DiscoveryManager2.MergeResult> mergeResults) {
        synchronized (filterRegistry) {
            for (FilterMatcher filterMatcher : filterRegistry.getFilters()) {
                List<ServiceEndpointData> snapshot = new ArrayList<>();
                snapshot.addAll(filterRegistry.getSnapshot(filterMatcher));

                // this list holds updated entries of devices already in the snapshot; they are
                // reported in a second update after the snapshot without them
                List<ServiceEndpointData> changeList = new ArrayList<>();
                boolean hasChanged = false;

                for (DiscoveryManager2.MergeResult result : mergeResults) {
                    // A lost service removes the device's entry and nothing else from this result
                    // is applied to this filter.
                    if (result.getServicesLost().containsKey(filterMatcher.getServiceId())) {
                        if (remove(snapshot, result.getDeviceServices().getDevice().getUuid()) != null) {
                            hasChanged = true;
                        }
                        continue;
                    }

                    // A newly found service is matched and appended as a new entry.
                    ServiceDescription service = result.getServicesFound().get(filterMatcher.getServiceId());
                    if (service != null) {
                        FilterMatch match = matchFilter(filterMatcher, result.getDeviceServices().getDevice(), result.getRoutesChanged(), false);
                        if (match.matched()) {
                            snapshot.add(new ServiceEndpointData(result.getDeviceServices().getDevice(), service, match.channelListForCallback));
                            hasChanged = true;
                        }
                    } else if ((result.isDeviceChanged() || (!result.getRoutesChanged().isEmpty()) ||
                         result.getServicesChanged().containsKey(filterMatcher.getServiceId()))) {
                        for (ServiceDescription srvc : result.getDeviceServices().getServices()) {
                            if (srvc.getSid().equals(filterMatcher.getServiceId())) {
                                service = srvc;
                                break;
                            }
                        }
                        if (service != null) {
                            // The old entry is removed first; if the device no longer matches, it
                            // stays removed and that alone counts as a change.
                            ServiceEndpointData oldData = remove(snapshot, result.getDeviceServices().getDevice().getUuid());
                            if (oldData != null) {
                                hasChanged = true;
                            }
                            FilterMatch match = matchFilter(filterMatcher, result.getDeviceServices().getDevice(), result.getRoutesChanged(), oldData != null);
                            if (match.matched()) {
                                hasChanged = true;
                                ServiceEndpointData newData = new ServiceEndpointData(result.getDeviceServices().getDevice(), service, match.channelListForCallback);
                                // Example: an old entry matched only on wifi and wifi changed, so
                                // no unchanged route is left and the new entry goes to changeList;
                                // clients first get the snapshot without the device, then with it.
                                // If some matching route is unchanged and the service is
                                // unchanged, the entry is replaced in one update.
                                if (oldData != null &&
                                        (match.unchangedMatchingChannels.isEmpty() ||
                                                result.getServicesChanged().containsKey(filterMatcher.getServiceId()))) {
                                    // Old data exists and there are no unchanged routes or the service has changed.
                                    changeList.add(newData);
                                } else {
                                    snapshot.add(newData);
                                }
                            }
                        }
                    }
                }
                if (hasChanged) {
                    if (!changeList.isEmpty()) {
                        // first report the snapshot without the changed entries, then with them
                        List<ServiceEndpointData> tempSnapshot = new ArrayList<>();
                        // A separate list is sent first, so the later addAll on snapshot leaves
                        // the list handed over in the first update unchanged.
                        tempSnapshot.addAll(snapshot);
                        processSnapshot(filterMatcher, tempSnapshot);

                        snapshot.addAll(changeList);
                    }
                    processSnapshot(filterMatcher, snapshot);
                }
            }
        }
    }

    /**
     * Fires SEARCH_TIMEOUT after the latest schedule; with explorers outstanding it asks the
     * registrar to cancel them and leaves completion to later searchComplete calls, otherwise it
     * completes every pending refresh.
     */
    private class SearchTimeoutTask extends TimerTask {
        @Override
        public void run() {
            // searchComplete is called after the lock is released, so its callbacks do not run
            // while this monitor is held.
            boolean complete = false;
            synchronized (refreshExplorerIds) {
                try {
                    WpLog.debug(TAG, String.format("Complete search for: %s", refreshExplorerIds));
                    if (refreshExplorerIds.isEmpty()) {
                        complete = true;
                    } else {
                        // The registrar gets a copy, so later changes to refreshExplorerIds do not
                        // reach it.
                        registrarService.cancelSearch(new ArrayList<>(refreshExplorerIds));
                    }
                } catch (TException e) {
                    WpLog.error(TAG, "Exception in canceling searches", e);
                    // If cancelling fails, every outstanding explorer is dropped and all pending
                    // refreshes are completed.
                    refreshExplorerIds.clear();
                    complete = true;
                }
            }
            if (complete) {
                searchComplete(null);
            }
        }
    }

    /**
     * Selects which ServiceUpdateThrift method invokeServiceDiscoveryCallback calls.
     */
    enum CallbackMethod {
        SERVICE_UPDATE,
        REFRESH_COMPLETE
    }
}
