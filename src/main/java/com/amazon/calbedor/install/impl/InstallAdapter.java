/*
 * Discovers remote install services through the CymeRen platform and reports them to a single
 * InstallServiceDiscovery.DiscoveryListener. initialize stores the listener and binds to the
 * platform. When the platform connects, a worker thread starts a callback server hosting an
 * InstallServiceListener. That thread then registers its callback with the registrar, starts a
 * search and reports the devices the registrar already knows. deviceAdded and deviceRemoved turn
 * later device events into listener calls, each wrapping the device in a new RemoteInstallClient.
 * All state is static and shared, the callback server is created and torn down under
 * mServiceRegistrarCallbackLock, and teardown clears the listener, deregisters and stops the
 * server, then unbinds.
 */
package com.amazon.calbedor.install.impl;

import android.content.Context;
import android.util.Log;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DescriptionFilter;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.services.CallbackHandler;
import com.amazon.cymeren.services.Service2;
import com.amazon.cymeren.services.CymeRenServer;
import com.amazon.cymeren.services.android.CymeRenPlatform;
import com.amazon.cymeren.services.android.CymeRenPlatformListener;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.Filters;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.calbedor.service.install.InstallService;
import com.amazon.calbedor.service.install.InstallServiceConstants;

import calbedor.install.InstallServiceDiscovery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;

public class InstallAdapter {
    private static final String TAG = "com.amazon.calbedor.install.impl.c";
    
    /**
     * Listener for CymeRen platform connection events.
     */
    private static final CymeRenPlatformListener mPlatformListenerService = new CymeRenPlatformListener() {

        /**
         * Once the cymeren platform is connected, creates the CallbackHandler service
         * and runs on a different thread.
         */
        @Override
        public void onConnected() {
            // The connect callback only schedules the work through ThreadUtils.runInWorker; server
            // creation and the registrar calls run there, not in the callback itself.
            ThreadUtils.runInWorker(new Runnable() {
                @Override
                public void run() {
                    try {

                        Log.i(TAG, "CymeRenPlatform connected");
                        synchronized (mServiceRegistrarCallbackLock) {
                        // Checked under the same lock that shutdownAdapter holds, so if teardown
                        // ran before this worker got here, no server is created and started after
                        // shutdown.
                        if (mTornDown) {
                            return;
                        }
                        // The server hosts one InstallServiceListener for the install service ID;
                        // initRegistrarListener and removeRegistrarListener later find it again by
                        // class through findProcessor.
                        mRegistrarCallbackHandlerService = CymeRenUtil.createDefaultServer(new Service2[]{new InstallServiceListener(InstallServiceConstants.INSTALL_SERVICE_ID)});
                        Log.i(TAG, "CymeRenPlatform connected - start callback handler");
                        /**
                         * Start the CymeRen service that hosts the callback handler
                         */
                        mRegistrarCallbackHandlerService.start();
                        }
                        // initRegistrarListener runs after the lock is released and takes the lock
                        // again itself; it checks the server field on its own and logs an error
                        // when it is null.
                        Log.i(TAG, "CymeRenPlatform connected - init registrarListener");
                        /**
                         * Register the callback with the registrar and issue a search
                         * once the callback service is running. The callbackHandler
                         * receives device add and removal events.
                         */
                        initRegistrarListener();
                    } catch (Exception ex) {
                        // Any exception ends up logged here instead of escaping the worker,
                        // including runtime exceptions from initRegistrarListener, which itself
                        // catches only TException.
                        Log.e(TAG, "Exception: ", ex);
                    }
                }
            });
        }


        @Override
        public void onDisconnected() {
        }

        @Override
        public void onConnectFailed(int error) {
            // The failure is reported only while a listener is set, which stops after teardown; an
            // exception thrown by the listener is logged.
            if (mServiceDiscoveryListener != null) {
                try {
                    mServiceDiscoveryListener.discoveryFailure();
                } catch (Exception ex) {
                    Log.e(TAG, "Exception in client discovery failure callback", ex);
                }
            }
        }

        @Override
        public void onDisconnectFailed(int error) {
        }
    };

    /**
     * Null until a connect has completed, and null again after shutdownAdapter;
     * initRegistrarListener and removeRegistrarListener treat null as nothing to do.
     */
    private static CymeRenServer mRegistrarCallbackHandlerService = null;
    private static DescriptionFilter IdFilterService = null;
    /**
     * Guards creation, use and disposal of the callback server, and the mTornDown check in
     * onConnected.
     */
    private static Object mServiceRegistrarCallbackLock = new Object();
    /**
     * Set by teardown and cleared by initialize, so a connect that completes after teardown skips
     * creating the server.
     */
    private static boolean mTornDown = false;
    /**
     * Cleared by teardown, which turns later device and failure callbacks into no-ops.
     */
    private static InstallServiceDiscovery.DiscoveryListener mServiceDiscoveryListener = null;

    /**
     * Binds to the CymeRen platform and starts looking for install services.
     */
    public static final void initialize(Context _context, InstallServiceDiscovery.DiscoveryListener iface)
    {
        // The listener, flag and filter are set before bind, so platform callbacks find them
        // ready; IdFilterService selects devices offering the install service ID when the known
        // devices are polled.
        mServiceDiscoveryListener = iface;
        mTornDown = false;
        IdFilterService = new Filters.SidFilter(InstallServiceConstants.INSTALL_SERVICE_ID);
        CymeRenPlatform.bind(_context, mPlatformListenerService);
    }

    public static final void teardown()
    {
        // The listener is dropped first so that no discovery callback reaches the caller while
        // shutdown runs; shutdownAdapter deregisters and stops the server before the platform is
        // unbound.
        mServiceDiscoveryListener = null;
        mTornDown = true;
        shutdownAdapter();
        CymeRenPlatform.unbind(mPlatformListenerService);
    }

    /**
     * Notifies the discovery listener that an install service was discovered.
     */
    static final void deviceAdded(Device _discoveredService)
    {
        if (mServiceDiscoveryListener != null) {
            try {
                // A new RemoteInstallClient wraps the device on each call, for additions and
                // removals alike; a listener exception is logged so it does not reach the caller
                // of deviceAdded.
                RemoteInstallClient client = new RemoteInstallClient(_discoveredService);
                mServiceDiscoveryListener.installServiceDiscovered(client);
            } catch (Exception ex) {
                Log.e(TAG, "Exception in client discovery callback", ex);
            }
        }
    }

    /**
     * Notifies the discovery listener that an install service was removed.
     */

    static final void deviceRemoved(Device _discoveredService)
    {
        if (mServiceDiscoveryListener != null) {
            try {
                RemoteInstallClient client = new RemoteInstallClient(_discoveredService);
                mServiceDiscoveryListener.installServiceLost(client);
            } catch (Exception ex) {
                Log.e(TAG, "Exception in client discovery (removed) callback", ex);
            }
        }
    }

    /**
     * Returns a connection to the install service on the given device.
     */

    static final Connection<InstallService.InstallServiceIface, InstallService.Client> getConnection(Device dev) {

        // The filter matches the install service ID on this one device, and quickDescriptionLookup
        // resolves it to the description the connection is built with.
        DescriptionFilter filter = new Filters.SidDeviceFilter(InstallServiceConstants.INSTALL_SERVICE_ID, dev);

        Connection<InstallService.InstallServiceIface, InstallService.Client> conn = new Connection<InstallService.InstallServiceIface, InstallService.Client>(
                dev, CymeRenUtil.quickDescriptionLookup(filter),
                new InstallService.Client.Factory());
        return conn;
    }

    /**
     * Registers the callback with the registrar, sends out a search and reports the
     * devices already known to the registrar.
     */
    private final static void initRegistrarListener() {

        Connection<RegistrarService.Iface, RegistrarService.Client> conn = null;
        try {
            // The registrar connection is used for this call only and is closed in the finally
            // block, whatever the outcome.
            conn = CymeRenUtil.getRegistrarConnection();
            RegistrarService.Iface registrarService = conn.connect();
            // Outside the lock this only tells whether onConnected created a server; a null server
            // is logged as an error below.
            if (mRegistrarCallbackHandlerService != null) {
                synchronized (mServiceRegistrarCallbackLock) {

                    CallbackHandler callbackHandler = (CallbackHandler) mRegistrarCallbackHandlerService
                            .findProcessor(InstallServiceListener.class);

                    // The callback is added before searchAll is issued, so devices found by the
                    // search can arrive through the callback as well as through the poll below.
                    registrarService.addRegistrarListener(callbackHandler
                            .getRegisteredCallback());

                    Log.i(TAG, "initRegistrarListener - searchAll");

                    List<String> explorerToIgnore = registrarService
                            .getAvailableExplorers();
                    // The list passed to searchAll is every available explorer except "tcomm"; for
                    // example ["tcomm", "inet"] becomes ["inet"], and a null answer from the
                    // registrar becomes an empty list.
                    if (explorerToIgnore != null) {
                        explorerToIgnore
                                .remove("tcomm");
                    } else {
                        explorerToIgnore = new ArrayList<String>();
                    }

                    registrarService.searchAll(null, explorerToIgnore, false);

                    // Poll to see if any devices appeared already.
                    List<Device> device_list = getKnownDevicesExceptTCOMMOnlyTransports(
                            registrarService, IdFilterService);
                    // if any devices were found then notify the listener.
                    final List<Device> devices = device_list;
                    // Each polled device is reported on its own, so an exception from the listener
                    // for one device is logged and the loop goes on with the next.
                    if (devices != null) {
                        for (Device rs : devices) {
                            try {

                                RemoteInstallClient client = new RemoteInstallClient(rs);
                                mServiceDiscoveryListener.installServiceDiscovered(client);
                            } catch (Exception ex) {
                                Log.e(TAG, "Exception in client discovery callback", ex);
                            }
                        }
                    }
                    Log.i(TAG,
                            "Number of initial devices supporting:"
                                    + (devices == null ? 0 : devices.size()));
                }
            } else {
                Log.e(TAG, "initRegistrar - CallbackHandler was null");
            }
        } catch (TException te) {
            // Only TException is caught here; other exceptions propagate to the catch in
            // onConnected after the finally block closes the connection.
            Log.e(TAG, "TException connecting to registrar", te);
        } finally {
            if (conn != null)
                conn.close();
        }
    }

    /**
     * Remove the registrar's listener to the callback handler. This is done on teardown of the
     * service.
     */
    private static void removeRegistrarListener() {
        try {
            Log.i(TAG, "removeRegistrarListener - Enter");
            // Every exception, including one from getting or opening the connection, is caught
            // below, so cleanupCallbackHandler still goes on to stop the server.
            Connection<RegistrarService.Iface, RegistrarService.Client> conn = CymeRenUtil
                    .getRegistrarConnection();
            try {
                RegistrarService.Iface registrarService = conn.connect();
                if (mRegistrarCallbackHandlerService != null) {
                    synchronized (mServiceRegistrarCallbackLock) {

                        CallbackHandler callbackHandler = (CallbackHandler) mRegistrarCallbackHandlerService
                                .findProcessor(InstallServiceListener.class);
                        // Deregisters the same callback object that initRegistrarListener added,
                        // found again by processor class.
                        registrarService.deregisterCallback(callbackHandler
                                .getRegisteredCallback());
                        Log.i(TAG, "removeRegistrarListener - Exit");
                    }
                }
            } finally {
                conn.close();
            }
        } catch (Exception ex) {
            Log.e(TAG, "Exception msg= ", ex);
        }
    }

    /**
     * Stop the cymeren service that is hosting the callback service.
     */
    private static void cleanupCallbackHandler() {
        // Deregistration comes first, while the hosting server still runs; callers must ensure the
        // server is non-null, as shutdownAdapter does.
        removeRegistrarListener();
        mRegistrarCallbackHandlerService.stop();
    }

    /**
     * Do the actual work to shutdown the adapter.
     */
    private static void shutdownAdapter() {
        Log.i(TAG, "shutdownAdapter - Init");
        synchronized (mServiceRegistrarCallbackLock) {
        // The null check makes a second teardown, or one before any connect, a no-op; clearing the
        // field afterwards makes a later initRegistrarListener see no server.
        if (mRegistrarCallbackHandlerService != null) {
            Log.i(TAG, "shutdownAdapter - Enter");
            cleanupCallbackHandler();
            mRegistrarCallbackHandlerService = null;
            Log.i(TAG, "shutdownAdapter - Exit");
        }
        }
    }

    /**
     * Return the list of Install Description's supported devices. This list will exclude devices
     * whose routes supports only TCOMM transport.
     */
    private static List<Device> getKnownDevicesExceptTCOMMOnlyTransports(
            RegistrarService.Iface registrar, DescriptionFilter filter) throws TException {

        // A device matching the filter is kept only if isDeviceHasOnlyTCOMMRouteOrNone returns
        // false for it; the result is a new list, empty when none qualify.
        List<Device> devices = registrar.getKnownDevices(filter);
        List<Device> result = new ArrayList<Device>();
        for (Device rs : devices) {
            if (!isDeviceHasOnlyTCOMMRouteOrNone(rs)) {
                result.add(rs);
            }
        }
        return result;
    }

    private static boolean isDeviceHasOnlyTCOMMRouteOrNone(Device _device) {

        Map<?, ?> routes = null;
        // Returns true, which leaves the device out, when routes are unset or empty, or when the
        // only route key is "cloud". For example {cloud} gives true, {cloud, x} gives false, and
        // any non-empty map without "cloud" gives false.
        if (_device.isSetRoutes()) {
            routes = _device.getRoutes();
            Log.d(TAG, "device=" + _device.getUuid() + " routes=" + routes.keySet().toString());
            if (routes.size() > 0) {
                if (routes.containsKey("cloud")) {
                    return (routes.size() == 1);
                } else {
                    return false;
                }
            }
        }
        return true;
    }

}
