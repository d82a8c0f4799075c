/*
 * Connects a client discovery listener to the platform's device registrar. initialize stores the
 * listener, service id and filter, then binds to the platform. On a successful connect, a worker
 * thread builds and starts a callback server with a registrar listener and a status callback,
 * registers with the registrar, searches every explorer except "tcomm", and reports known devices
 * that have a route other than "cloud". It then sets an availability flag and wakes threads
 * blocked in getHandler, which hands out the status callback stamped with this device's details.
 * Registrar and status events go to the listener or to per-uuid wrappers in a shared map, and
 * teardown reverses the setup.
 */
package com.amazon.calbedor.fling.media.controller.impl;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.Dictionary;
import com.amazon.cymeren.service.DescriptionFilter;
import com.amazon.cymeren.service.ExtendedInfo;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.service.fling.media.MediaService;
import com.amazon.cymeren.service.fling.media.SimplePlayerStatus;
import com.amazon.cymeren.services.CallbackHandler;
import com.amazon.cymeren.services.Service2;
import com.amazon.cymeren.services.CymeRenServer;
import com.amazon.cymeren.services.android.CymeRenPlatform;
import com.amazon.cymeren.services.android.CymeRenPlatformListener;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.Filters;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.CymeRenUtil;

import org.apache.thrift.TException;

import fling.player.FlingPlayerDiscovery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static adapter between the CymeRen platform and FlingPlayerDiscovery clients; all state is
 * static, so one initialize/teardown cycle is active per process.
 */
public class CalbeDorControllerAdapter {
    private static final String TAG = "WPControllerAdapter";

    /**
     * Thread count for the callback server created in onConnected.
     */
    private static final int MAX_SERVER_THREADS = 12;

    /**
     * Created on connect and set to null by shutdownAdapter; both writes happen under
     * mRegistrarCallbackLock.
     */
    private static CymeRenServer mCallbackHandler;
    private static String mClientPackageName;
    /**
     * Service-id filter built in initialize and used to list known devices at connect time.
     */
    private static DescriptionFilter IdFilter;
    private static String mServiceId;

    private static FlingPlayerDiscovery.DiscoveryListener mDiscoveryListener;
    /**
     * Wrappers keyed by device uuid; statusChange forwards only to uuids present here, and
     * registerHandlerForDevice treats presence as already registered.
     */
    private static Map<String, PlayerDeviceImpl> mListenerMap = new HashMap<String, PlayerDeviceImpl>();

    private static Object mRegistrarCallbackLock = new Object();
    /**
     * Set by teardown and reset by initialize; checked under mRegistrarCallbackLock so a connect
     * callback arriving after teardown creates no server.
     */
    private static boolean mTornDown = false;

    private static Object mCalbeDorAvailableLock = new Object();
    /**
     * Becomes true only after the server has started and initRegistrarListener has returned;
     * getHandler waits on mCalbeDorAvailableLock until then.
     */
    private static volatile boolean mCalbeDorAvailable = false;

    private static final CymeRenPlatformListener mListener = new CymeRenPlatformListener() {

        @Override
        public void onConnected() {
            // The work runs on a worker because it opens registrar connections and starts a
            // search.
            ThreadUtils.runInWorker(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i(TAG, "CymeRenPlatform connected");

                        synchronized (mRegistrarCallbackLock) {
                        // If teardown already ran, the worker stops here, so availability stays
                        // false as well.
                        if (mTornDown) {
                            return;
                        }
                        // Both processors are later looked up by class through findProcessor, by
                        // getHandler and by the registrar methods.
                        mCallbackHandler = CymeRenUtil.createDefaultServer(
                                new Service2[] { new RegistrarListener(mServiceId), new StatusCallbackImpl() },
                                MAX_SERVER_THREADS);
                        Log.i(TAG, "CymeRenPlatform connected - start callback handler");

                        mCallbackHandler.start();
                        }
                        Log.i(TAG, "CymeRenPlatform connected - init registrarListener");

                        // Runs after the server has started, so the callback handed to the
                        // registrar already has a running server behind it.
                        initRegistrarListener();
                        synchronized (mCalbeDorAvailableLock) {
                            Log.i(TAG, "CymeRenPlatform connected - synchronized enter");
                            mCalbeDorAvailable = true;
                            // Wakes every thread blocked in getHandler's wait loop.
                            mCalbeDorAvailableLock.notifyAll();
                            Log.i(TAG, "CymeRenPlatform connected - synchronized exit");
                        }
                    } catch (Exception e) {
                        // Any failure here leaves mCalbeDorAvailable false, so getHandler
                        // callers keep waiting.
                        Log.e(TAG, "Exception: ", e);
                    }
                }
            });
        }

        // Disconnection is not passed to the client; state stays as it is until teardown.
        @Override
        public void onDisconnected() {
        }

        @Override
        public void onConnectFailed(int errorCode) {
            // Only a failed bind reaches the client, as a discovery failure; client exceptions are
            // logged so they do not propagate into the platform callback.
            if (mDiscoveryListener != null) {
                try {
                    mDiscoveryListener.discoveryFailure();
                } catch (Exception e) {
                    Log.e(TAG, "Exception in client discovery failure callback", e);
                }
            }
        }

        @Override
        public void onDisconnectFailed(int errorCode) {
        }
    };

    public static final void initialize(Context context, FlingPlayerDiscovery.DiscoveryListener listener) {
        // Uses a fixed default service id.
        initialize(context, "amzn.thin.pl", listener);
    }

    public static final void initialize(Context context, String serviceId,
            FlingPlayerDiscovery.DiscoveryListener listener) {
        // The map is cleared so wrappers from an earlier cycle are not reused, and mTornDown is
        // reset so the next onConnected proceeds.
        mDiscoveryListener = listener;
        mServiceId = serviceId;
        mClientPackageName = context.getPackageName();
        IdFilter = new Filters.SidFilter(mServiceId);
        mListenerMap.clear();
        mTornDown = false;
        // Connection results arrive later through the callbacks of mListener.
        CymeRenPlatform.bind(context, mListener);
    }

    public static final void teardown() {
        // The listener is cleared first, so device events arriving during shutdown fall through
        // the null checks in deviceAdded and deviceRemoved.
        mDiscoveryListener = null;
        mTornDown = true;
        shutdownAdapter();
        CymeRenPlatform.unbind(mListener);
        // After this reset, later getHandler calls block until the next successful connect.
        mCalbeDorAvailable = false;
    }

    static final void deviceAdded(final Device device) {
        if (mDiscoveryListener != null) {
            try {
                // An existing wrapper for the uuid is reused, so the client gets the same object
                // that receives status changes; otherwise a fresh wrapper that is not in the map
                // is passed.
                PlayerDeviceImpl wrapper = mListenerMap.get(device.getUuid());
                if (wrapper == null) {
                    wrapper = new PlayerDeviceImpl(device);
                }
                mDiscoveryListener.playerDiscovered(wrapper);
            } catch (Exception e) {
                Log.e(TAG, "Exception in client discovery callback", e);
            }
        }
    }

    static final void deviceRemoved(final Device device) {
        if (mDiscoveryListener != null) {
            try {
                // After removal, statusChange ignores later status updates for this uuid.
                PlayerDeviceImpl wrapper = mListenerMap.remove(device.getUuid());
                if (wrapper == null) {
                    wrapper = new PlayerDeviceImpl(device);
                }
                mDiscoveryListener.playerLost(wrapper);
            } catch (Exception e) {
                Log.e(TAG, "Exception in client discovery (removed) callback", e);
            }
        }
    }

    static final void statusChange(String uuid, SimplePlayerStatus status, long time) {
        // A status update for a uuid with no wrapper is dropped.
        PlayerDeviceImpl wrapper = mListenerMap.get(uuid);
        if (wrapper != null) {
            wrapper.statusChange(status, time);
        }
    }

    /**
     * Returns the live map rather than a copy, so changes by callers affect lookups here.
     */
    protected static final Map<String, PlayerDeviceImpl> getListenerMap() {
        return mListenerMap;
    }

    /**
     * Returns null when the uuid is already in the map, so callers must treat null as "already
     * registered" rather than as an error, and add their listener to the mapped wrapper.
     */
    static final DeviceCallback registerHandlerForDevice(Device device) {
        if (mListenerMap.containsKey(device.getUuid())) {
            Log.i(TAG, "registerHandlerForDevice - already registered");
            return null;
        } else {
            Log.i(TAG, "registerHandlerForDevice - getting from processor");
            return getHandler();
        }
    }

    /**
     * Blocks with no timeout until onConnected finishes; an interrupt is logged and the wait
     * resumes, so the interrupt status is not kept. Returns null if the server has been shut down.
     */
    static final DeviceCallback getHandler() {
        synchronized (mCalbeDorAvailableLock) {
            // Block until CalbeDor is available and started, can then specify deviceCb
            while (!mCalbeDorAvailable) {
                try {
                    Log.d(TAG, "getHandler - wait for CalbeDorAvailable");
                    mCalbeDorAvailableLock.wait();
                } catch (InterruptedException e) {
                    Log.e(TAG, "InterruptedException msg=" + e);
                }
            }
        }
        DeviceCallback callback = null;
        if (mCallbackHandler != null) {
            // Each call gets the same registered callback object from the status processor and
            // edits its device info in place.
            callback = ((CallbackHandler) mCallbackHandler
                    .findProcessor(StatusCallbackImpl.class)).getRegisteredCallback();

            if (callback.device.getExInfo() == null) {
                callback.device.setExInfo(new ExtendedInfo());
            }

            callback.device.exInfo.setManufacturer(android.os.Build.MANUFACTURER);
            callback.device.exInfo.setModel(android.os.Build.MODEL);
            callback.device.exInfo.setManufacturerIsSet(true);
            callback.device.exInfo.setModelIsSet(true);

            Dictionary capabilities = new Dictionary();
            Map<String, String> capabilitiesMap = new HashMap<String, String>();
            // Existing capability entries are kept and the SDK-version key is added or
            // overwritten. For example, entries {"a":"x"} become {"a":"x","FlingSDKVersion":...};
            // with no capabilities, a new dictionary and map are used.
            if (callback.device.exInfo.getCapabilities() != null
                    && (capabilities = callback.device.exInfo.getCapabilities()).getEntries() != null) {
                capabilitiesMap = capabilities.getEntries();
            }
            capabilitiesMap.put("FlingSDKVersion", "1.6.3");
            capabilities.setEntries(capabilitiesMap);
            capabilities.setEntriesIsSet(true);
            callback.device.exInfo.setCapabilities(capabilities);
            callback.device.exInfo.setCapabilitiesIsSet(true);
        } else {
            Log.e(TAG, "getHandler - mCallbackHandler was null");
        }
        return callback;
    }

    public static String getClientPackageName() {
        return mClientPackageName;
    }

    static final void unregisterHandlerForDevice(Device device) {
        Log.i(TAG, "unregisterHandlerForDevice - Removing device from the map");
        // With the uuid gone, the next registerHandlerForDevice call fetches a callback again
        // instead of returning null.
        mListenerMap.remove(device.getUuid());
    }

    static final Connection<MediaService.Iface, MediaService.Client> getConnection(Device dev) {
        // Each call builds a new connection whose service description is looked up by service id
        // and this device.
        Filters.SidDeviceFilter df = new Filters.SidDeviceFilter(mServiceId, dev);
        Connection<MediaService.Iface, MediaService.Client> conn = new Connection<MediaService.Iface, MediaService.Client>(
                dev, CymeRenUtil.quickDescriptionLookup(df), new MediaService.Client.ClientFactory());
        return conn;
    }

    private static final void initRegistrarListener() {

        Connection<RegistrarService.Iface, RegistrarService.Client> conn = null;

        try {
            // The connection is closed in finally whether or not registration succeeds.
            conn = CymeRenUtil.getRegistrarConnection();

            RegistrarService.Iface registrarService = conn.connect();

            if (mCallbackHandler != null) {
                synchronized (mRegistrarCallbackLock) {

                    // Registers the registrar-listener processor's callback, so registrar device
                    // events reach deviceAdded and deviceRemoved.
                    registrarService.addRegistrarListener(((CallbackHandler) mCallbackHandler
                            .findProcessor(RegistrarListener.class)).getRegisteredCallback());

                    // search for available devices
                    Log.i(TAG, "initRegistrarListener - searchAll");
                    List<String> transports = registrarService.getAvailableExplorers();
                    if (transports != null) {
                        // No need to use TCOMM for device discovery
                        transports.remove("tcomm");
                    } else {
                        transports = new ArrayList<String>();
                    }
                    registrarService.searchAll(null, transports, false);

                    List<Device> devices = getKnownDevicesExceptTCOMMOnlyTransports(
                            registrarService, IdFilter);
                    if (devices != null) {
                        for (Device d : devices) {
                            try {
                                // Each known device is reported as a new wrapper, independent of
                                // mListenerMap; a throwing client callback is logged and the loop
                                // goes on to the next device.
                                mDiscoveryListener.playerDiscovered(new PlayerDeviceImpl(d));
                            } catch (Exception e) {
                                Log.e(TAG, "Exception in client discovery callback", e);
                            }
                        }
                    }
                    Log.i(TAG, "Number of initial devices supporting:"
                            + (devices == null ? 0 : devices.size()));
                }
            } else {
                Log.e(TAG, "initRegistrar - CallbackHandler was null");
            }
        } catch (TException e) {
            // Only TException is caught here; other exceptions reach the catch in onConnected, so
            // availability stays false.
            Log.e(TAG, "TException connecting to registrar", e);
        } finally {
            if (conn != null) {
                conn.close();
            }
        }

    }

    private static void removeRegistrarListener() {
        Log.i(TAG, "removeRegistrarListener - Enter");
        Connection<RegistrarService.Iface, RegistrarService.Client> conn = null;

        try {
            conn = CymeRenUtil.getRegistrarConnection();
            RegistrarService.Iface registrarService = conn.connect();

            if (mCallbackHandler != null) {
                synchronized (mRegistrarCallbackLock) {
                    // Deregisters the same callback object that initRegistrarListener registered.
                    registrarService.deregisterCallback(((CallbackHandler) mCallbackHandler
                            .findProcessor(RegistrarListener.class)).getRegisteredCallback());

                    Log.i(TAG, "removeRegistrarListener - Exit");
                }
            }
        } catch (Exception e) {
            // Every exception is caught so that shutdown still goes on to stop the server.
            Log.e(TAG, "Exception msg= ", e);
        } finally {
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception e) {
                    Log.e(TAG, "Exception msg= ", e);
                }
            }
        }
    }

    private static void cleanupCallbackHandler() {
        removeRegistrarListener();
        // The registrar callback is removed before the server stops, so the registrar is no longer
        // given a callback into a stopped server.
        mCallbackHandler.stop();
    }

    private static void shutdownAdapter() {
        Log.i(TAG, "shutdownAdapter - Init");
        // Holding this lock keeps shutdown and server creation in onConnected from overlapping.
        synchronized (mRegistrarCallbackLock) {
        if (mCallbackHandler != null) {
            Log.i(TAG, "shutdownAdapter - Enter");
            cleanupCallbackHandler();
            mCallbackHandler = null;
            Log.i(TAG, "shutdownAdapter - Exit");
        }
        }
    }

    /**
     * Keeps only devices with at least one route other than "cloud". For example, {cloud} is
     * dropped, {cloud, inet} is kept, and a device with no routes is dropped.
     */
    private static List<Device> getKnownDevicesExceptTCOMMOnlyTransports(
            RegistrarService.Iface registrarService, DescriptionFilter df) throws TException {
        List<Device> devices = registrarService.getKnownDevices(df);

        List<Device> devicesExceptTransportCommCloudOnlyAndEmpty = new ArrayList<Device>();

        for (Device device : devices) {
            if (!isDeviceHasOnlyTCOMMRouteOrNone(device)) {
                devicesExceptTransportCommCloudOnlyAndEmpty.add(device);
            }
        }

        return devicesExceptTransportCommCloudOnlyAndEmpty;
    }

    /**
     * Returns true when routes are unset or empty, or are exactly the single key "cloud"; any
     * other non-empty route map gives false. For example, {"cloud","wlan"} has size 2 and gives
     * false.
     */
    private static boolean isDeviceHasOnlyTCOMMRouteOrNone(Device device) {
        if (device.isSetRoutes()) {
            Map<String, ?> routes = device.getRoutes();
            Log.d(TAG, "device=" + device.getUuid() + " routes=" + routes.keySet().toString());

            if (routes.size() > 0) {
                if (routes.containsKey("cloud")) {
                    if (routes.size() == 1) {
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }
}
