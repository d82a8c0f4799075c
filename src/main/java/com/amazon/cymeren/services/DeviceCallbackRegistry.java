/*
 * Registry that maps each supported callback interface to the set of device callbacks registered
 * for it. The supported interfaces are fixed at construction as keys with null sets, and a set is
 * created on the first add. Add, remove and has return false for null arguments or an unlisted
 * interface. Every public method is synchronized on the registry instance, and the read methods
 * hand back new collections. Stored entries are what deepCopy returns, and removal and lookup
 * match them by equals.
 */
package com.amazon.cymeren.services;

import androidx.annotation.VisibleForTesting;
import annotations.MetaAnnotations.MethodTypeAltMarker;
import annotations.ParameterMarker;
import annotations.ParameterMethodMarker;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@MethodTypeAltMarker
public class DeviceCallbackRegistry {

    private static final String TAG = "DeviceCallbackRegistry";

    /**
     * A key with a null value means the interface is supported but has nothing registered yet; a
     * missing key means the interface is unsupported.
     */
    private final Map<Class<?>, Set<DeviceCallback>> deviceCallbackMap = new HashMap<Class<?>, Set<DeviceCallback>>();

    /**
     * A null or empty array leaves the map empty, so every later add is rejected as unsupported.
     */
    public DeviceCallbackRegistry(@ParameterMethodMarker Class<?>[] callbackInterfaces) {
        if (callbackInterfaces == null || callbackInterfaces.length == 0) {
            return;
        }

        for (Class<?> callback : callbackInterfaces) {
            deviceCallbackMap.put(callback, null);
        }
    }

    /**
     * Shared guard for add, remove and has. It rejects null arguments and interfaces not passed to
     * the constructor, and logs each case.
     */
    private boolean isInputParamsValid(
            @ParameterMethodMarker Class<?> callbackInterface,
            @ParameterMethodMarker DeviceCallback deviceCallback) {
        if (callbackInterface == null || deviceCallback == null) {
            WpLog.debug(TAG, "Input callback interface or device callback is null," +
                    " callbackInterface=" + callbackInterface + ", deviceCallback=" +
                    CymeRenUtil.getFormattedDeviceCallback(deviceCallback));
            return false;
        }

        if (!deviceCallbackMap.containsKey(callbackInterface)) {
            WpLog.debug(TAG, "Input callback interface is not supported," +
                    " callbackInterface=" + callbackInterface + ", deviceCallback=" +
                    CymeRenUtil.getFormattedDeviceCallback(deviceCallback));
            return false;
        }

        return true;
    }

    public synchronized boolean addDeviceCallback(
            @ParameterMethodMarker Class<?> callbackInterface,
            @ParameterMethodMarker DeviceCallback deviceCallback) {
        WpLog.info(TAG, "Adding callback, type=" +
                (callbackInterface == null ? "null" : callbackInterface.getName())
                + ", callback=" + CymeRenUtil.getFormattedDeviceCallback(deviceCallback));

        if (!isInputParamsValid(callbackInterface, deviceCallback)) {
            WpLog.debug(TAG, "Invalid input parameters, skip addDeviceCallback");
            return false;
        }

        // Created lazily on the first add for this interface.
        Set<DeviceCallback> callbackImpls = deviceCallbackMap.get(callbackInterface);
        if (callbackImpls == null) {
            callbackImpls = new HashSet<DeviceCallback>();
            deviceCallbackMap.put(callbackInterface, callbackImpls);
        }

        // The HashSet ignores an entry equal to one already present, so adding the same callback
        // twice keeps one entry and still returns true.
        callbackImpls.add(deviceCallback.deepCopy());
        return true;
    }

    public synchronized boolean removeDeviceCallback(
            @ParameterMethodMarker Class<?> callbackInterface,
            @ParameterMethodMarker DeviceCallback deviceCallback) {
        WpLog.info(TAG, "Removing callback, type=" +
                (callbackInterface == null ? "null" : callbackInterface.getName())
                + ", callback=" + CymeRenUtil.getFormattedDeviceCallback(deviceCallback));

        if (!isInputParamsValid(callbackInterface, deviceCallback)) {
            WpLog.debug(TAG, "Invalid input parameters, skip addDeviceCallback");
            return false;
        }

        // False means the interface had no set yet or no stored entry equals the given callback.
        Set<DeviceCallback> callbackImpls = deviceCallbackMap.get(callbackInterface);
        if (callbackImpls != null) {
            return callbackImpls.remove(deviceCallback);
        }

        return false;
    }

    public synchronized boolean hasDeviceCallback(
            @ParameterMethodMarker Class<?> callbackInterface,
            @ParameterMethodMarker DeviceCallback deviceCallback) {
        if (!isInputParamsValid(callbackInterface, deviceCallback)) {
            WpLog.debug(TAG, "Invalid input parameters, skip addDeviceCallback");
            return false;
        }

        Set<DeviceCallback> callbackImpls = deviceCallbackMap.get(callbackInterface);
        // Delivery tasks in DefaultService call this just before connecting, so a callback removed
        // after its task was queued is skipped.
        return callbackImpls != null && callbackImpls.contains(deviceCallback);
    }

    @ParameterMarker
    public synchronized Set<DeviceCallback> getDeviceCallbacks(@ParameterMethodMarker Class<?> callbackInterface) {
        if (callbackInterface == null) {
            WpLog.info(TAG, "Input callback interface or device callback is null");
            return Collections.emptySet();
        }

        if (!deviceCallbackMap.containsKey(callbackInterface)) {
            return Collections.emptySet();
        }

        Set<DeviceCallback> callbackImpls = deviceCallbackMap.get(callbackInterface);
        if (callbackImpls == null || callbackImpls.isEmpty()) {
            return Collections.emptySet();
        }

        WpLog.debug(TAG, "Interface=" + callbackInterface.getName()
                + " has callbacks=" + callbackImpls.size());

        return new HashSet<DeviceCallback>(callbackImpls);
    }

    /**
     * Removes entries through the iterator, which lets the loop delete while it walks each set. An
     * entry is removed when its description is null, its sid is empty, or its sid contains a
     * non-empty appId.
     */
    public synchronized void removeDeviceCallbacksByApp(@ParameterMethodMarker String appId) {
        for (Map.Entry<Class<?>, Set<DeviceCallback>> entry : deviceCallbackMap.entrySet()) {
            Class<?> callbackInterface = entry.getKey();
            Set<DeviceCallback> callbacks = entry.getValue();
            if (callbacks == null) {
                continue;
            }

            Iterator<DeviceCallback> iter = callbacks.iterator();
            while (iter.hasNext()) {
                DeviceCallback callback = iter.next();
                ServiceDescription desc = callback.getCallbackService();
                if (desc == null) {
                    WpLog.info(TAG, "Removing device callback, callbackInterface=" +
                            (callbackInterface != null ? callbackInterface.getName() : "null")
                            + ", deviceCallback=" + CymeRenUtil.getFormattedDeviceCallback(callback));
                    iter.remove();
                    continue;
                }
                String sid = desc.getSid();
                // For example, with appId "x", a sid "x.svc" is removed and "y.svc" is kept. With
                // an empty appId, only entries with an empty sid or no description are removed.
                if (!StringUtils.isEmpty(sid) && (StringUtils.isEmpty(appId) || !sid.contains(appId))) {
                    continue;
                }

                WpLog.info(TAG, "Removing device callback, callbackInterface=" +
                        (callbackInterface != null ? callbackInterface.getName() : "null")
                        + ", deviceCallback=" + CymeRenUtil.getFormattedDeviceCallback(callback));
                iter.remove();
            }
        }
    }

    @VisibleForTesting
    @ParameterMarker
    Map<Class<?>, Set<DeviceCallback>> getDeviceCallbackMap() {
        // The map is new, but its value sets are the registry's own, so a test reading them sees
        // live contents.
        return new HashMap<Class<?>, Set<DeviceCallback>>(deviceCallbackMap);
    }
}
