/*
 * Supplies Bluetooth RFCOMM client and server transports to the Thrift-based transport layer,
 * keyed by two fixed service UUIDs: one for authenticated sockets and one for unauthenticated
 * ones. Client transports resolve a Route's hardware address to a remote device and create a
 * socket for the chosen UUID. Server transports listen under a service name and UUID and wrap each
 * accepted socket in a BluetoothAcceptedTransport. start() and stop() switch the shared
 * BluetoothManager's receiver and set the static ready flag, and network events choose between
 * them based on whether Bluetooth is reported connected.
 */
package com.amazon.cymeren.port.android.transport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.transport.ConnectionParams;
import com.amazon.cymeren.transport.ExternalTransport;
import com.amazon.cymeren.transport.TransportChannel;
import com.amazon.cymeren.transport.TransportFeatures;
import com.amazon.cymeren.util.NetworkStateSnapshot;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.UtilException;
import com.amazon.cymeren.util.WpLog;

import java.io.IOException;
import java.util.UUID;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Simple API for using Bluetooth RFComm sockets.
 */

public class BluetoothSocketFactory implements ExternalTransport {

    private static final String TAG = "TBluetoothSocketFactory";

    /**
     * Communication channel ID for this transport.
     */
    public static final String COMM_CHANNEL_ID = "bt";

    private static final boolean USE_PORTS_DIRECTLY = false;
    /**
     * Reported through getTransportFeatures, which compareTo uses to order this channel against
     * others.
     */
    private static final int PRIORITY = 3;
    /**
     * Besides naming the service record, the UUID decides socket security: only a UUID equal to
     * the secure one gets an authenticated socket or listener, and every other UUID gets an
     * insecure one.
     */
    private static final UUID CONNECTION_PROXY_INSECURE_UUID = UUID
            .fromString("8ce255c0-211a-12e0-ac64-0800200c9a66");
    private static final UUID CONNECTION_PROXY_SECURE_UUID = UUID
            .fromString("fa86d04e-afac-2dde-8a39-0800200c9a66");
    /**
     * Names advertised in the service records of the secure and insecure listeners respectively.
     */
    private static final String SECURE_SERVICE_NAME = "Amazon CalbeDor (Secure)";
    private static final String INSECURE_SERVICE_NAME = "Amazon CalbeDor";

    private BluetoothManager btManager;
    /**
     * Static, so shared by every factory instance. start() sets it only when the adapter is
     * enabled and has an address, and only stop() clears it.
     */
    private static boolean channelReady = false;
    private TransportFeatures features = null;

    /**
     * The manager is built on the application context, so its receiver is registered there. A
     * device without Bluetooth surfaces as InstantiationException.
     */
    public BluetoothSocketFactory(Context ctx) throws InstantiationException {
        try {
            btManager = new BluetoothManager(ctx.getApplicationContext());
        } catch (UtilException e) {
            WpLog.warning(TAG, "Failed to load BT Manager", e);
            throw new InstantiationException("Failed to load BT manager");
        }
    }

    /**
     * Open a socket on a specific UUID
     *
     * @param deviceUuid - Device to connect to.
     * @param uuid       - UUID to connect on.
     * @return BluetoothSocketTransport - socket type connected.
     * @throws TTransportException - Error occurred connecting the socket.
     */
    public static BluetoothSocketTransport getBtSocketTransport(
            BluetoothDevice deviceUuid, UUID uuid, int port) throws TTransportException {
        // The cast holds because doGetS on a device either returns a BluetoothSocketTransport or
        // throws.
        return (BluetoothSocketTransport) doGetS(deviceUuid, uuid, port);
    }

    // Handle the Route conversion
    private static TTransport doGetS(BluetoothAdapter adapter, Route route,
                                                  UUID uuid, int port) throws TTransportException {
        // A null route throws, but a route with an empty hardware address yields null, so callers
        // of getTransport and getSecureTransport must handle a null transport.
        if (route == null) {
            throw new TTransportException("Route not supported for this device");
        }

        final String mac = route.hardwareAddr;

        if (StringUtils.isEmpty(mac)) {
            return null;
        }

        // getRemoteDevice rejects a malformed address with IllegalArgumentException, which is not
        // converted to TTransportException here.
        return doGetS(adapter.getRemoteDevice(mac), uuid, port);
    }

    private static TTransport doGetS(BluetoothDevice device, UUID uuid,
                                                  int port) throws TTransportException {
        try {
            // The secure UUID gets an authenticated socket and every other UUID an insecure one.
            // An IOException from socket creation is wrapped in a TTransportException.
            if (CONNECTION_PROXY_SECURE_UUID.equals(uuid)) {
                return new BluetoothSocketTransport(
                        device.createRfcommSocketToServiceRecord(uuid));
            }
            return new BluetoothSocketTransport(
                    device.createInsecureRfcommSocketToServiceRecord(uuid));
        } catch (IOException e) {
            throw new TTransportException(e);
        }
    }

    @Override
    public boolean isDiscoverable() {
        return true;
    }

    @Override
    public String getCommunicationChannelId() {
        return COMM_CHANNEL_ID;
    }

    @Override
    public TServerTransport getSecureServerTransport() throws TTransportException {
        // Each call opens a new listening socket at once, because BluetoothServerTransport starts
        // listening in its constructor.
        return new BluetoothServerTransport(btManager, SECURE_SERVICE_NAME, CONNECTION_PROXY_SECURE_UUID, 0);
    }

    @Override
    public TServerTransport getServerTransport() throws TTransportException {
        return new BluetoothServerTransport(btManager, INSECURE_SERVICE_NAME, CONNECTION_PROXY_INSECURE_UUID, 0);
    }

    @Override
    public TTransport getTransport(ConnectionParams params) throws TTransportException {
        // A requested connect timeout only logs a warning, because socket creation here takes no
        // timeout. A null params or missing connection info throws.
        if (params != null) {
            if (params.getConnInfo() != null) {
                if (params.getConnectTimeout() != 0) {
                    WpLog.warning(TAG, "Attempting to set timeout on Bluetooth socket, ignored");
                }
                // Uses the insecure UUID, matching the listener created by getServerTransport.
                return doGetS(btManager.getBluetoothAdapter(), params.getConnInfo(), CONNECTION_PROXY_INSECURE_UUID, params.getConnInfo().getUnsecurePort());
            } else {
                throw new TTransportException("No connection info specified");
            }
        } else {
            throw new TTransportException("No transport options specified");
        }
    }

    @Override
    public TTransport getSecureTransport(ConnectionParams params) throws TTransportException {
        if (params != null) {
            if (params.getConnInfo() != null) {
                if (params.getConnectTimeout() != 0) {
                    WpLog.warning(TAG, "Attempting to set timeout on Bluetooth socket, ignored");
                }
                // Uses the secure UUID, matching the listener created by getSecureServerTransport.
                return doGetS(btManager.getBluetoothAdapter(), params.getConnInfo(), CONNECTION_PROXY_SECURE_UUID, params.getConnInfo().getSecurePort());
            } else {
                throw new TTransportException("No connection info specified");
            }
        } else {
            throw new TTransportException("No transport options specified");
        }
    }

    @Override
    public void updateTransport(TTransport transport, ConnectionParams params){

    }

    @Override
    public Route getLocalConnInfo() throws TTransportException {
        // Locking the manager's monitor also excludes its synchronized methods, such as start,
        // stop and listener dispatch, while the adapter is inspected.
        synchronized (btManager) {
            BluetoothAdapter adap = btManager.getBluetoothAdapter();
            // A missing or disabled adapter, or one with no address, throws instead of returning a
            // route; otherwise the route carries only the hardware address.
            if ((adap == null) || (!adap.isEnabled())
                    || (adap.getAddress() == null)) {
                throw new TTransportException("Route not available via this interface");
            } else {
                Route route = new Route();
                route.setHardwareAddr(adap.getAddress());
                return route;
            }
        }
    }

    @Override
    public void start() {
        WpLog.debug(TAG, "starting bluetooth factory");
        synchronized (btManager) {
            // The receiver is registered whatever the adapter state. The ready flag is only set
            // true here and is never cleared here.
            btManager.start();

            BluetoothAdapter adap = btManager.getBluetoothAdapter();
            if ((adap != null) && (adap.isEnabled())
                    && (adap.getAddress() != null)) {
                // BT Is Supported
                channelReady = true;
            }
        }
    }

    @Override
    public void stop() {
        WpLog.debug(TAG, "stopping bluetooth factory");
        synchronized (btManager) {
            btManager.stop();
            channelReady = false;
        }
    }

    public BluetoothManager getCommunicationManager() {
        synchronized (btManager) {
            return btManager;
        }
    }

    @Override
    public void onNetworkEvent(NetworkStateSnapshot n) {
        // Repeated events are harmless, because the manager's start() returns early when already
        // active and its stop() does nothing when inactive.
        if (n.isBluetoothConnected()) {
            start();
        } else {
            stop();
        }
    }

    @Override
    public boolean isChannelReady() {
        return channelReady;
    }

    @Override
    public boolean isAvailableOnSleep() {
        return false;
    }

    @Override
    public String getConnectionMetadata(Route conn) {
        return null;
    }

    @Override
    public Route getRouteFromConnectionMetadata(String metadata,
                                                TTransport byChannel) {
        return null;
    }

    @Override
    public TransportFeatures getTransportFeatures() {
        // Built lazily on first use; only the priority is set, and other features keep the
        // TransportFeatures defaults.
        if (features == null) {
            features = new TransportFeatures();
            features.setPriority(PRIORITY);
        }
        return features;

    }

    @Override
    public int compareTo(TransportChannel other) {
        // Ordering comes entirely from TransportFeatures.compareTo; this channel's features are
        // built first if needed.
        TransportFeatures otherFeatures = other.getTransportFeatures();
        TransportFeatures features = this.getTransportFeatures();
        return features.compareTo(otherFeatures);
    }

    @Override
    public Route parseRoute(String routeConfiguration)
            throws TTransportException {
        throw new TTransportException("Operation not yet implemented");
    }

    @Override
    public String getLocalTransportConnInfo(
            TTransport clientTransport) throws TTransportException {
        throw new TTransportException("Operation not yet implemented");
    }

    @Override
    public String getServerTransportConnInfo(
            TServerTransport serverTransport, boolean secure) throws TTransportException {
        throw new UnsupportedOperationException("Operation not yet implemented");
    }

    /**
     * Owns one listening socket, opened in the constructor rather than in listen(), and replaces
     * it after every accept so a fresh listener exists for the next client.
     */
    public static class BluetoothServerTransport extends TServerTransport {
        private static String TAG = "SimpleBtServerSocket";

        private final BluetoothManager btManager;
        /**
         * Set to null by close(). acceptImpl works on a local copy and checks this field after a
         * failure to tell a closed transport from other errors.
         */
        private BluetoothServerSocket serverSocket = null;
        private final String name;
        private final UUID uuid;

        public BluetoothServerTransport(BluetoothManager btManager, String name, UUID uuid, int backlog) throws TTransportException {
            this.btManager = btManager;
            BluetoothAdapter adapter = btManager.getBluetoothAdapter();
            try {
                if (serverSocket == null) {
                    synchronized (btManager) {
                        // Listening starts under the manager's lock. A failure to listen becomes a
                        // TTransportException, so a constructed instance always has a socket.
                        serverSocket = listenOn(btManager.getBluetoothAdapter(), name,
                                uuid);
                    }
                }
            } catch (IOException ex) {
                throw new TTransportException("Failed to create BT service discovery socket", ex);
            }
            // Kept so acceptImpl can reopen a listener for the same service after each accept.
            this.name = name;
            this.uuid = uuid;
        }

        private static BluetoothServerSocket listenOn(BluetoothAdapter adapter, String name,
                UUID uuid) throws IOException {
            // Mirrors doGetS: only the secure UUID gets an authenticated listener.
            if (CONNECTION_PROXY_SECURE_UUID.equals(uuid)) {
                return adapter.listenUsingRfcommWithServiceRecord(name, uuid);
            }
            return adapter.listenUsingInsecureRfcommWithServiceRecord(name, uuid);
        }


        /**
         * Nothing to do, because the constructor already listens.
         */
        @Override
        public void listen() throws TTransportException {

        }

        @Override
        public void close() {
            // The field is cleared before closing, so an acceptImpl that then fails sees null and
            // reports NOT_OPEN. A second close() finds null and closes nothing.
            BluetoothServerSocket toClose = serverSocket;
            serverSocket = null;

            if (toClose != null) {
                try {
                    toClose.close();
                } catch (IOException e) {
                    WpLog.warning(TAG, "Failed to close Bluetooth server socket", e);
                }
            }
        }

        @Override
        protected TTransport acceptImpl()
                throws TTransportException {
            // A local copy is used because close() may null the field while accept() blocks;
            // closing the server socket makes that accept() fail with IOException.
            BluetoothServerSocket serverSocketLocal = serverSocket;
            if (serverSocketLocal != null) {
                try {
                    /* Wrap the accepted socket in a transport */
                    BluetoothSocket accept = serverSocketLocal
                            .accept();

                    BluetoothAcceptedTransport transport = new BluetoothAcceptedTransport(
                            accept);

                    // After each accept, the listener is closed and recreated. If either step
                    // throws, the finally closes the accepted socket and the exception propagates,
                    // so no connection is returned without a new listener in place.
                    boolean reopened = false;
                    try {
                        /* Close the server socket */
                        serverSocket.close();

                        /* Recreate the listening server socket */
                        synchronized (btManager) {
                            serverSocket = listenOn(btManager.getBluetoothAdapter(), name,
                                    uuid);
                        }
                        reopened = true;
                    } finally {
                        if (!reopened) {
                            try {
                                accept.close();
                            } catch (IOException e) {
                                WpLog.warning(TAG, "Failed to close accepted Bluetooth socket", e);
                            }
                        }
                    }

                    return transport;

                } catch (NullPointerException npe) {
                    // A NullPointerException arises when close() nulled the field between accept
                    // and the reopen, because the reopen closes through the field rather than the
                    // local copy. A null field therefore reports NOT_OPEN.
                    if (serverSocket == null) {
                        // Socket Closed
                        throw new TTransportException(TTransportException.NOT_OPEN, npe);
                    } else {
                        throw new TTransportException(npe);
                    }
                } catch (IOException ex) {
                    // An accept aborted by close() also reports NOT_OPEN; any other I/O failure
                    // becomes a plain TTransportException.
                    if (serverSocket == null) {
                        // Socket Closed
                        throw new TTransportException(TTransportException.NOT_OPEN, ex);
                    } else {
                        throw new TTransportException(ex);
                    }
                }
            } else {
                // Reached only after close(), since the constructor throws rather than leave the
                // socket unset.
                throw new TTransportException(TTransportException.NOT_OPEN,
                        "No underlying server socket.");
            }
        }

        /**
         * Closing the listener unblocks a pending accept, which then fails with NOT_OPEN.
         */
        @Override
        public void interrupt() {
            close();
        }
    }

}
