/*
 * Tracks, for each discovery filter, the callbacks registered with it and the last list of service
 * endpoints stored for it. addFilter and removeFilter change the callback lists while holding the
 * monitor of filterToCallbacksMap, and removing the last callback of a filter also drops its
 * snapshot. Snapshot reads and writes rely on the concurrent map alone. Callback lists are
 * CopyOnWriteArrayList, so callers can iterate a list from getCallbacks while it changes.
 */
package com.amazon.cymeren.internal;

import annotations.ParameterMarker;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.ServiceEndpointData;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;
import com.amazon.calbedor.impl.FilterMatcher;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiscoveryFilterRegistry {
    private static final String TAG = "DiscoveryFilterRegistry";
    /**
     * Callback list per filter; the entry is removed as soon as its list becomes empty.
     */
    private ConcurrentMap<FilterMatcher, List<DeviceCallback>> filterToCallbacksMap = new ConcurrentHashMap<>();
    private ConcurrentMap<FilterMatcher, List<ServiceEndpointData>> filterToServiceEndpointSnapshot = new ConcurrentHashMap<>();

    /**
     * Locks the same monitor removeFilter already holds; Java monitors are reentrant, so the
     * nested lock does not block. Returns true when the filter has no entry afterwards, both when
     * none existed and when this call emptied the list, which tells removeFilter to drop the
     * snapshot.
     */
    private boolean removeCallback(@ParameterMarker FilterMatcher filterMatcher, @ParameterMarker DeviceCallback callback) {
        synchronized (this.filterToCallbacksMap) {
            List<DeviceCallback> callbacks = this.filterToCallbacksMap.get(filterMatcher);
            if (callbacks == null) {
                return true;
            }
            callbacks.remove(callback);
            WpLog.debug(TAG, String.format("removeCallback: %s, removing %s, has %d", filterMatcher, CymeRenUtil.getFormattedDeviceCallback(callback), Integer.valueOf(callbacks.size())));
            if (callbacks.isEmpty()) {
                this.filterToCallbacksMap.remove(filterMatcher);
                WpLog.debug(TAG, String.format("removeCallback, removed entry: %s", filterMatcher));
                return true;
            }
            return false;
        }
    }

    /**
     * Live key view of the map, so it reflects later adds and removes.
     */
    Set<FilterMatcher> getFilters() {
        return this.filterToCallbacksMap.keySet();
    }

    void addFilter(@ParameterMarker FilterMatcher filterMatcher, @ParameterMarker DeviceCallback callback) {
        WpLog.info(TAG, String.format("addFilter: %s, %s", filterMatcher, CymeRenUtil.getFormattedDeviceCallback(callback)));
        synchronized (this.filterToCallbacksMap) {
            List<DeviceCallback> callbacks = this.filterToCallbacksMap.get(filterMatcher);
            if (callbacks == null) {
                WpLog.debug(TAG, String.format("addFilter: creating new list for %s", filterMatcher));
                callbacks = new CopyOnWriteArrayList<>();
                this.filterToCallbacksMap.put(filterMatcher, callbacks);
            }
            // A repeated registration of the same callback for a filter is ignored, judged by its
            // equals.
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
            WpLog.debug(TAG, String.format("addFilter: %s, adding %s, has %d", filterMatcher, CymeRenUtil.getFormattedDeviceCallback(callback), Integer.valueOf(callbacks.size())));
        }
    }

    void removeFilter(@ParameterMarker FilterMatcher filterMatcher, @ParameterMarker DeviceCallback callback) {
        WpLog.info(TAG, String.format("removeFilter: %s, %s", filterMatcher, CymeRenUtil.getFormattedDeviceCallback(callback)));
        synchronized (this.filterToCallbacksMap) {
            if (removeCallback(filterMatcher, callback)) {
                this.filterToServiceEndpointSnapshot.remove(filterMatcher);
            }
        }
    }

    /**
     * Locks the registry object, not the monitor of filterToCallbacksMap that addFilter and
     * removeFilter use. True when at least one filter does not require the same account.
     */
    public synchronized boolean isSearchAllRequiredByAnyFilter() {
        for (FilterMatcher filter : this.filterToCallbacksMap.keySet()) {
            if (!filter.requiresSameAccount()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the stored list itself, not a copy; an unknown filter gets an immutable empty list.
     */
    List<DeviceCallback> getCallbacks(@ParameterMarker FilterMatcher filterMatcher) {
        List<DeviceCallback> callbacks = this.filterToCallbacksMap.get(filterMatcher);
        if (callbacks == null) {
            return Collections.emptyList();
        }
        return callbacks;
    }

    /**
     * Null when no snapshot has been stored or after it was cleared.
     */
    List<ServiceEndpointData> getSnapshot(@ParameterMarker FilterMatcher filterMatcher) {
        return this.filterToServiceEndpointSnapshot.get(filterMatcher);
    }

    void updateSnapshot(@ParameterMarker FilterMatcher filterMatcher, @ParameterMarker List<ServiceEndpointData> snapshot) {
        this.filterToServiceEndpointSnapshot.put(filterMatcher, snapshot);
    }

    void clearSnapshot(@ParameterMarker FilterMatcher filterMatcher) {
        this.filterToServiceEndpointSnapshot.remove(filterMatcher);
    }

    /**
     * Scans every filter's list; true if the callback is registered under any filter.
     */
    boolean containsCallback(@ParameterMarker DeviceCallback callback) {
        for (List<DeviceCallback> callbacks : this.filterToCallbacksMap.values()) {
            if (callbacks.contains(callback)) {
                return true;
            }
        }
        return false;
    }
}
