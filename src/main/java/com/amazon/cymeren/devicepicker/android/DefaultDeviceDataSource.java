package com.amazon.cymeren.devicepicker.android;

import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.services.CymeRenServer;
import com.amazon.cymeren.transport.ExternalTransport;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.Filters;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.TransportUtil;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import org.apache.thrift.TException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds a list of {@code DeviceData}. Initial population is obtained from Registrar. Each updates
 * made to the list are notified to its observers.
 *
 */
public class DefaultDeviceDataSource implements DeviceDataSource {

    private static final String TAG = "DefaultDeviceDataSource";
    /**
     * Empty-string marker stored in deviceToSidMap for devices added without a service filter;
     * getDevicePrimarySid turns it back into null, since ConcurrentHashMap cannot hold null
     * values.
     */
    private static final String NULL_SID = "";
    private final List<String> filterSids;
    private final Map<String, String> deviceToSidMap;
    private final List<DeviceDataSourceObserver> observerList;
    private final Set<String> supportedTransports;
    private RegistrarCallback mRegistrarCB;
    private CymeRenServer mCallbackHandler;
    private volatile boolean isCalbeDorReady;
    /**
     * Starts true so the first setUp fills the list; refreshDeviceDataList sets it again when
     * asked to refresh before setUp has run.
     */
    private volatile boolean isFillDataListRequired;
    private boolean showLocalDevice;

    /**
     * @deprecated Please use {@code DefaultDeviceDataSourceCache.getDataSource} method to get the
     * instance of {@code DefaultDeviceDataSource}. {@code DefaultDeviceDataSourceCache} uses
     * reference counting to keep a single instance of {@code DefaultDeviceDataSource} for a given
     * service id.
     */
    @Deprecated
    public DefaultDeviceDataSource() {
        // Always throws, so instances can only come from the protected constructor, which
        // DefaultDeviceDataSourceCache calls.
        throw new UnsupportedOperationException("Please use DefaultDeviceDataSourceCache.getDataSource" +
                " to get DefaultDeviceDataSource instance.");
    }

    /**
     * Contructor API. A list service id is specified as a filter.
     *
     * @param sids list of service ids
     */
    protected DefaultDeviceDataSource(List<String> sids) {
        filterSids = sids;
        observerList = new CopyOnWriteArrayList<DeviceDataSourceObserver>();
        deviceToSidMap = new ConcurrentHashMap<String, String>();
        supportedTransports = new HashSet<String>();
        setUpDefaultTransports();
        isCalbeDorReady = false;
        isFillDataListRequired = true;
    }

    /**
     * Uuids for which CymeRenUtil.getDevice returns null are dropped, so the result can be
     * smaller than the input set.
     */
    private Set<Device> getDevices(Set<String> uuidSet) {
        Set<Device> devices = new HashSet<Device>();
        for (String uuid : uuidSet) {
            Device device = CymeRenUtil.getDevice(uuid);
            if (device != null) {
                devices.add(device);
            }
        }
        return devices;
    }

    private void notifyAdded(Device device) {
        for (DeviceDataSourceObserver observer : observerList) {
            observer.deviceAdded(this, device);
        }
    }

    private void notifyRemoved(Device device) {
        for (DeviceDataSourceObserver observer : observerList) {
            observer.deviceRemoved(this, device);
        }
    }

    /**
     * Runs on the WP thread, so the Registrar query and observer updates happen off the caller's
     * thread; observers get update() only after the map has been replaced.
     */
    private void fillDataList() {
        ThreadUtils.postToWPThread("DefaultDeviceDataSource_fill", new Runnable() {
            @Override
            public void run() {
                fillDeviceList(filterSids);
                notifyChanged();
                CymeRenUtil.verifyConnectivity(getDevices());
            }
        });
    }

    private void fillDeviceList(List<String> sids) {
        WpLog.debug(TAG, "fillDeviceList");
        // The Registrar is queried before taking the lock, so serviceAdded and serviceRemoved are
        // not blocked during the remote calls; the map is then swapped under the lock.
        Map<String, String> tmpDeviceSidMap = getDeviceToServiceMapFromRegistrar(sids);

        synchronized (this) {
            deviceToSidMap.clear();
            deviceToSidMap.putAll(tmpDeviceSidMap);
            // With showLocalDevice set, the local device is listed under NULL_SID even if it runs
            // none of the filtered services or is not connectable.
            if (showLocalDevice && !deviceToSidMap.containsKey(CymeRenUtil.getLocalDeviceUUID())) {
                deviceToSidMap.put(CymeRenUtil.getLocalDeviceUUID(), NULL_SID);
            }

        }
        // Size is read outside the lock, so it may already include later callback changes.
        WpLog.debug(TAG, "Devices running, count=" + deviceToSidMap.size());
    }

    private Map<String, String> getDeviceToServiceMapFromRegistrar(List<String> sids) {
        Connection<RegistrarService.Iface, RegistrarService.Client> conn = null;
        Map<String, String> tmpDeviceSidMap = new HashMap<String, String>();
        try {
            conn = CymeRenUtil.getRegistrarConnection();
            List<Device> devices;
            // With several sids, a device keeps the first sid in list order that returned it,
            // because shallAddDevice skips uuids already in the map.
            if (sids != null && !sids.isEmpty()) {
                for (String sid : sids) {
                    devices = conn.getClient().getKnownDevices(new Filters.SidFilter(sid));
                    for (Device device : devices) {
                        if (shallAddDevice(tmpDeviceSidMap, device)) {
                            tmpDeviceSidMap.put(device.getUuid(), sid);
                        }
                    }
                }
            } else {
                // no sid is specified. no filter required.
                devices = conn.getClient().getKnownDevices(null);
                for (Device device : devices) {
                    if (shallAddDevice(tmpDeviceSidMap, device)) {
                        tmpDeviceSidMap.put(device.getUuid(), NULL_SID);
                    }
                }
            }

        } catch (TException e) {
            // On a Registrar failure the entries gathered so far are still returned, and
            // fillDeviceList replaces the current list with that partial or empty map.
            WpLog.error(TAG, "Exception when filling device list:", e);
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
        return tmpDeviceSidMap;
    }

    /**
     * Adds only uuids not yet mapped and only devices reachable on a supported, ready transport.
     */
    private boolean shallAddDevice(Map<String, String> deviceServiceMap, Device device) {
        return !deviceServiceMap.containsKey(device.getUuid())
                && isDeviceConnectableOnSupportedTransports(device);
    }

    /**
     * The callback server and its Registrar callback are created once and reused; a later setUp
     * only restarts serving and registers the callback again.
     */
    private void startRegistrarCallbackServer() {
        // start the callback server if not running
        if(mCallbackHandler == null) {
            mRegistrarCB = new RegistrarCallback(DefaultDeviceDataSource.this);
            mCallbackHandler = CymeRenUtil.createDefaultServer(TAG, new com.amazon.cymeren.services.Service2[]{mRegistrarCB});
        }

        if (!mCallbackHandler.isServing()) {
            try {
                WpLog.debug(TAG, "setUp - starting callback:"+mCallbackHandler);
                mCallbackHandler.start();
                // The callback is registered only after start() succeeds, so the Registrar never
                // gets a callback whose server is not serving.
                CymeRenUtil.addRegistrarCallback(mRegistrarCB.getRegisteredCallback());
            } catch (TException e) {
                WpLog.error(TAG,
                        "Internal Error. Registrar down after got service up notification.", e);
            }
        }
    }

    private void stopRegistrarCallbackServer() {
        if (mCallbackHandler != null) {
            WpLog.debug(TAG, "tearDown - regular tearDown");
            try {
                // The callback is unregistered before the server stops; a failure here is logged
                // and the server is still stopped.
                CymeRenUtil.removeRegistrarCallback(mRegistrarCB.getRegisteredCallback());
            } catch (TException e) {
                WpLog.error(TAG, "exception in tearDown", e);
            }

            WpLog.debug(TAG, "tearDown - stopping callback:"+mCallbackHandler);
            mCallbackHandler.stop();
        }
    }

    private void setUpDefaultTransports() {
        supportedTransports.add("inet");
        supportedTransports.add("cloud");
    }

    /**
     * A removal counts only for a device already in the map, with a sid that passes the filter (an
     * empty or null filter passes all), reported by an explorer whose transport is supported.
     */
    private synchronized boolean shallRemoveDevice(Device device, String sid, String explorerId) {
        return (deviceToSidMap.containsKey(device.getUuid())
                && (filterSids == null || filterSids.isEmpty() || filterSids.contains(sid)) && isExplorerSupported(explorerId));
    }

    private boolean isExplorerSupported(String explorerId) {
        String transport = TransportUtil.getTransportIdByExplorerId(explorerId);
        return supportedTransports.contains(transport);
    }

    private boolean isTransportReadyForConnection(String transportId) {
        boolean isReady = false;
        PlatformManager2 pm = PlatformManager2.getPlatformManager();
        if (pm != null) {
            ExternalTransport extTransport = pm.getExternalChannel(transportId);
            if (extTransport != null) {
                isReady = extTransport.isChannelReady();
            }
        }
        return isReady;
    }

    /* (non-Javadoc)
     * @see com.amazon.cymeren.devicepicker.android.DeviceDataSource#notifyChanged()
     */
    @Override
    public void notifyChanged() {
        for (DeviceDataSourceObserver observer : observerList) {
            observer.update(this);
        }
    }

    /* (non-Javadoc)
     * @see com.amazon.cymeren.devicepicker.android.DeviceDataSource#getDevices()
     */
    @Override
    public List<Device> getDevices() {
        ArrayList<Device> devices = new ArrayList<Device>();
        // The local device, if present, is moved to index 0; the other devices come out in HashSet
        // order.
        devices.addAll(getDevices(deviceToSidMap.keySet()));
        int index = -1;
        for (int i = 0; i < devices.size(); i++) {
            Device device = devices.get(i);
            if (CymeRenUtil.isLocalDevice(device)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            Device localDevice = devices.remove(index);
            devices.add(0, localDevice);
        }
        return devices;
    }

    /**
     * Set a flag to indicate if the local device should always be shown in the device picker or
     * not.
     *
     * @param force flag to indicate whether local device should show forcefully or not. If true,
     *              local device will show regardless of device is running specified services or
     *              not.
     */
    public void showLocalDevice(boolean force) {
        this.showLocalDevice = force;
    }

    /* (non-Javadoc)
     * @see com.amazon.cymeren.devicepicker.android.DeviceDataSource#addObserver(com.amazon.cymeren.devicepicker.android.DeviceDataSourceObserver)
     */
    @Override
    public void addObserver(DeviceDataSourceObserver observer) {
        // Contains-then-add is not atomic, so two concurrent calls with the same observer can both
        // add it.
        if (!observerList.contains(observer)) observerList.add(observer);
    }

    /**
     * Remove the specified observer from this data source.
     *
     * @param observer the observer to remove.
     */
    public void removeObserver(DeviceDataSourceObserver observer) {
        observerList.remove(observer);
    }

    /**
     * Get the currently filtered service IDs.
     *
     * @return the currently filtered service IDs
     */
    List<String> getServiceIds() {
        // Returns a copy so callers cannot change the filter; it is also the key
        // DefaultDeviceDataSourceCache uses to find this instance, so null must stay null.
        return (filterSids == null) ? null : new ArrayList<String>(filterSids);
    }

    /**
     * Refreshes the device list; the given sids are ignored.
     *
     * @param sids list of sids.
     * @deprecated There is no need to set service ids.
     */
    @Deprecated
    public void setServiceIds(List<String> sids) {
        refreshDeviceDataList();
    }

    protected boolean isSameServiceIds(List<String> sids) {
        boolean isSame = false;
        // Null and empty lists count as the same filter; otherwise the check uses List.equals, so
        // order matters.
        if ((filterSids == null || filterSids.isEmpty()) && (sids == null || sids.isEmpty())) {
            isSame = true;
        } else if (filterSids != null && filterSids.equals(sids)) {
            isSame = true;
        }
        return isSame;
    }

    /**
     * Refresh the device list, or defer the refresh until setUp when CalbeDor is not ready yet.
     */
    protected synchronized void refreshDeviceDataList() {
        // Before setUp (or after tearDown) the refresh is only recorded, and setUp then fills the
        // list.
        if(isCalbeDorReady) {
            fillDataList();
        } else {
            isFillDataListRequired = true;
        }
    }

    String getDevicePrimarySid(String uuid) {
        if (StringUtils.isEmpty(uuid)) {
            return null;
        }
        String sid = deviceToSidMap.get(uuid);
        return NULL_SID.equals(sid) ? null : sid;
    }

    /**
     * Called when a service is discovered on a device.
     */
    synchronized void serviceAdded(Device device, ServiceDescription data, String explorerId) {
        WpLog.debug(TAG, "serviceAdded - " + data.toString() + " ; "
                + CymeRenUtil.printDeviceUuid(device) + ", explorer=" + explorerId);
        if (shallAddDevice(deviceToSidMap, device)) {
            // With a filter, the device is added only when the discovered service's sid is in
            // filterSids; other services on the device are ignored.
            if (filterSids != null && !filterSids.isEmpty()) {
                for (String sid : filterSids) {
                    if (sid.equals(data.sid)) {
                        deviceToSidMap.put(device.getUuid(), sid);
                        notifyAdded(device);
                        break;
                    }
                }
            } else {
                // Same value as NULL_SID, so getDevicePrimarySid returns null for this device.
                deviceToSidMap.put(device.getUuid(), "");
                notifyAdded(device);
            }
        }
    }

    /**
     * Called when a service is lost on a device.
     */
    synchronized void serviceRemoved(Device device, ServiceDescription data,
                                     String explorerId) {
        WpLog.debug(TAG, "serviceRemoved - " + data.toString() + " ; "
                + CymeRenUtil.printDeviceUuid(device) + ", explorer=" + explorerId);
        if (shallRemoveDevice(device, data.getSid(), explorerId)) {
            WpLog.debug(TAG, "serviceRemoved - removing matching device:"
                    + CymeRenUtil.printDeviceUuid(device) + ", explorer=" + explorerId);
            deviceToSidMap.remove(device.getUuid());
            notifyRemoved(device);
        }
    }

    /**
     * Called when discovery search completes.
     */
    void searchComplete() {
        WpLog.debug(TAG, "searchComplete");
    }

    /**
     * Start listening to WP discovery.
     */
    public void setUp() {
        ThreadUtils.postToWPThread("DefaultDeviceDataSource_setup", new Runnable() {
            @Override
            public void run() {
                WpLog.debug(TAG, "setUp");
                // Set before the callback server starts, so a refresh requested from then on fills
                // at once instead of being deferred.
                isCalbeDorReady = true;
                startRegistrarCallbackServer();
                if(isFillDataListRequired) {
                    fillDataList();
                    isFillDataListRequired = false;
                }
            }
        });
    }

    /**
     * Stop listening to WP discovery.
     */
    public void tearDown() {
        ThreadUtils.postToWPThread("DefaultDeviceDataSource_tearDn", new Runnable() {
            @Override
            public void run() {

                WpLog.debug(TAG, "tearDown");
                isCalbeDorReady = false;
                stopRegistrarCallbackServer();
                // Clears any pending fill, so the next setUp does not refill unless
                // refreshDeviceDataList is called in between.
                isFillDataListRequired = false;
            }
        });
    }

    /**
     * Set the supported transport type for which the subscribers may connect.
     *
     * @param ids Set of transports the registered subscribers are willing to connect. If null,
     *            the default transports are used.
     */
    public final synchronized void setTransports(Set<String> ids) {
        // The set is emptied and refilled under this object's lock, but other readers do not hold
        // that lock and may see it part-filled.
        supportedTransports.clear();
        if (ids == null) {
            setUpDefaultTransports();
        } else {
            supportedTransports.addAll(ids);
        }
    }

    /**
     * Checks whether specified device is connectable
     */
    boolean isDeviceConnectableOnSupportedTransports(Device device) {
        // A device with no routes is never connectable.
        if (device == null || device.getRoutesSize() == 0) {
            return false;
        }

        for (String routeId : device.getRoutes().keySet()) {
            if (supportedTransports.contains(routeId)) {
                // A route counts only when its id is supported and PlatformManager2 reports a
                // ready external channel for it; a missing platform manager or channel means not
                // ready.
                if (isTransportReadyForConnection(routeId)) {
                    return true;
                }
            }
        }

        return false;
    }
}
