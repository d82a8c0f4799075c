package com.amazon.cymeren.port.android.transport;

import android.content.Context;

import com.amazon.cymeren.android.util.DeviceUtil;
import com.amazon.cymeren.android.util.RouteUtil;
import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.transport.ConnectionParams;
import com.amazon.cymeren.transport.ExternalTransport;
import com.amazon.cymeren.transport.TransportChannel;
import com.amazon.cymeren.transport.TransportFeatures;
import com.amazon.cymeren.util.NetworkStateSnapshot;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.WpLog;

import app.inet.InetSettings;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * The "inet" channel: TCP sockets on the device's IPv4 address. Incoming calls arrive on server
 * sockets, outgoing ones go to the address and port of a route.
 */
public class InetTransportProvider implements ExternalTransport {
    private static final String TAG = "TInetTransportProvider";

    /**
     * Used as the URI scheme in every connection string built here; parseRoute rejects any other
     * scheme.
     */
    public static final String COMM_CHANNEL_ID = "inet";

    /**
     * Carried into the TransportFeatures built by getTransportFeatures, which is what compareTo
     * ranks channels by.
     */
    private static final int PRIORITY = 2;

    private final Context context;
    private final InetSettings settings;
    private TransportFeatures features = null;
    /**
     * Volatile so a value written by start, stop or onNetworkEvent is seen by isChannelReady on
     * any thread.
     */
    private volatile boolean channelReady = false;
    /**
     * The server sockets whose ports the local route advertises: the first ones made, until they
     * close. Later ones (direct application connections) are reported through
     * getServerTransportConnInfo.
     */
    private TServerSocket serverSocket;
    /**
     * Same rule as serverSocket, for the sockets made by getSecureServerTransport.
     */
    private TServerSocket secureServerSocket;

    public InetTransportProvider(Context context, InetSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Open means the wrapper exists, it has a bound java.net.ServerSocket, and that socket has not
     * been closed; null at either level counts as not open.
     */
    private static boolean isOpen(TServerSocket s) {
        return s != null && s.getServerSocket() != null && !s.getServerSocket().isClosed();
    }

    /**
     * -1 stands for no open socket, and getLocalConnInfo then puts that value into the route.
     */
    private static int getPort(TServerSocket s) {
        return isOpen(s) ? s.getServerSocket().getLocalPort() : -1;
    }

    /**
     * Port 0 lets the system pick a free port, and the socket listens only on the WLAN or Ethernet
     * address, not on all interfaces. With no such address it throws instead of binding.
     */
    private TServerSocket newServerSocket() throws TTransportException {
        String address = DeviceUtil.getLocalWlanOrEthernetIPAddress();
        if (address == null) {
            throw new TTransportException("No local inet address");
        }
        return new TServerSocket(new InetSocketAddress(address, 0));
    }

    private String buildConnInfo(String host, int port) throws TTransportException {
        try {
            return new URI(getCommunicationChannelId(), null, host, port, null, null, null).toString();
        } catch (URISyntaxException e) {
            throw new TTransportException("Could not create a String connection info", e);
        }
    }

    /**
     * Only the route's IPv4 address is used; a null params, a null route or an empty address all
     * end in the same exception. The TSocket is only constructed here; it connects when the caller
     * opens it, and the connect timeout applies then.
     */
    private TTransport getSocket(ConnectionParams params, boolean secure) throws TTransportException {
        Route route = (params == null) ? null : params.getConnInfo();
        if (route == null || StringUtils.isEmpty(route.getIpv4())) {
            throw new TTransportException("No inet route specified");
        }
        int port = secure ? route.getSecurePort() : route.getUnsecurePort();
        // A read timeout of 0 from the caller means the one from the settings.
        int readTimeout = params.getReadTimeout() > 0 ? params.getReadTimeout() : settings.getReadTimeOut();
        // A negative read timeout also falls back to the settings value, because the test is > 0;
        // the connect timeout is passed through as given.
        return new TSocket(route.getIpv4(), port, readTimeout, params.getConnectTimeout());
    }

    @Override
    public String getCommunicationChannelId() {
        return COMM_CHANNEL_ID;
    }

    @Override
    public TransportFeatures getTransportFeatures() {
        // Built on first use and then reused for every later call and comparison.
        if (features == null) {
            features = new TransportFeatures().setDataChannelSupport(true).setDataChannelReliabilitySupport(true);
            features.setPriority(PRIORITY);
        }
        return features;
    }

    @Override
    public int compareTo(TransportChannel other) {
        // Ordering between channels is entirely the ordering of their feature objects.
        return getTransportFeatures().compareTo(other.getTransportFeatures());
    }

    @Override
    public boolean isDiscoverable() {
        return true;
    }

    @Override
    public void start() {
        // Ready only while the device has an inet address.
        channelReady = DeviceUtil.getLocalWlanOrEthernetIPAddress() != null;
        WpLog.debug(TAG, "inet channel started, ready=" + channelReady);
    }

    @Override
    public void stop() {
        channelReady = false;
        WpLog.debug(TAG, "inet channel stopped");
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
    public void onNetworkEvent(NetworkStateSnapshot snapshot) {
        // start re-reads the local address rather than trusting the snapshot, so a connected
        // snapshot with no address yet still leaves the channel not ready.
        if (snapshot.isWifiOrEthernetConnected()) {
            start();
        } else {
            stop();
        }
    }

    @Override
    public synchronized TServerTransport getServerTransport() throws TTransportException {
        // A new socket is bound on every call and returned to the caller, who owns it. It is
        // recorded only if no recorded one is open. For example, a first socket on port 41000 is
        // kept and a second on 41001 is not; once the first closes, the next call's socket takes
        // its place.
        TServerSocket s = newServerSocket();
        if (!isOpen(serverSocket)) {
            serverSocket = s;
        }
        return s;
    }

    @Override
    public synchronized TServerTransport getSecureServerTransport() throws TTransportException {
        // Same bookkeeping as getServerTransport, kept in secureServerSocket.
        TServerSocket s = newServerSocket();
        if (!isOpen(secureServerSocket)) {
            secureServerSocket = s;
        }
        return s;
    }

    @Override
    public TTransport getTransport(ConnectionParams params) throws TTransportException {
        return getSocket(params, false);
    }

    /**
     * The same TCP socket, to the secure port; securing the stream is the job of the transport
     * the AuthTokenManager wraps around it.
     */
    @Override
    public TTransport getSecureTransport(ConnectionParams params) throws TTransportException {
        return getSocket(params, true);
    }

    @Override
    public void updateTransport(TTransport transport, ConnectionParams params) {
        // Only a TSocket can take a new read timeout; any other transport, or null params, leaves
        // the transport unchanged. The fallback to the settings value matches getSocket.
        if (transport instanceof TSocket && params != null) {
            ((TSocket) transport).setSocketTimeout(
                    params.getReadTimeout() > 0 ? params.getReadTimeout() : settings.getReadTimeOut());
        }
    }

    @Override
    public synchronized Route getLocalConnInfo() throws TTransportException {
        // Synchronized with the two server transport methods, so the recorded sockets are not
        // replaced while their ports are read.
        String address = DeviceUtil.getLocalWlanOrEthernetIPAddress();
        if (address == null) {
            throw new TTransportException("Route not available via this interface");
        }
        Route route = RouteUtil.createRoute(address);
        if (route == null) {
            throw new TTransportException("Invalid local inet address " + address);
        }
        // A port of -1 means no open server socket of that kind, e.g. before getServerTransport
        // has been called.
        route.setUnsecurePort(getPort(serverSocket));
        route.setSecurePort(getPort(secureServerSocket));
        return route;
    }

    @Override
    public String getLocalTransportConnInfo(TTransport transport) throws TTransportException {
        // Only an open TSocket has a connected socket whose local side can be read.
        if (!(transport instanceof TSocket) || !((TSocket) transport).isOpen()) {
            throw new TTransportException("Unsupported class as param");
        }
        Socket socket = ((TSocket) transport).getSocket();
        // Reports this device's end of the connection, its local address and local port, not the
        // peer's.
        return buildConnInfo(socket.getLocalAddress().getHostAddress(), socket.getLocalPort());
    }

    @Override
    public String getServerTransportConnInfo(TServerTransport serverTransport, boolean secure)
            throws TTransportException {
        // Anything other than a TServerSocket, or one with no bound socket, is refused.
        ServerSocket socket = (serverTransport instanceof TServerSocket)
                ? ((TServerSocket) serverTransport).getServerSocket() : null;
        if (socket == null) {
            throw new TTransportException("Unsupported class as param");
        }
        // Uses the address the socket was bound to, which for sockets from newServerSocket is the
        // WLAN or Ethernet address.
        return buildConnInfo(socket.getInetAddress().getHostAddress(), socket.getLocalPort());
    }

    /**
     * Accepts the form made by getLocalTransportConnInfo and getServerTransportConnInfo,
     * "inet://address:port"; the one port serves as both the unsecure and the secure one.
     */
    @Override
    public Route parseRoute(String connInfo) throws TTransportException {
        if (StringUtils.isEmpty(connInfo)) {
            // Null or empty input gives null rather than an exception.
            return null;
        }
        URI uri;
        try {
            uri = new URI(connInfo);
        } catch (URISyntaxException e) {
            throw new TTransportException("Invalid inet connection info: " + connInfo, e);
        }
        // The scheme must be exactly "inet"; a string with no scheme makes getScheme return null
        // and also fails here.
        if (!getCommunicationChannelId().equals(uri.getScheme())) {
            throw new TTransportException(
                    "Communication channel id :" + uri.getScheme() + " is not supported by " + this);
        }
        Route route = RouteUtil.createRoute(uri.getHost());
        if (route == null) {
            throw new TTransportException("Invalid inet connection info: " + connInfo);
        }
        route.setUnsecurePort(uri.getPort());
        route.setSecurePort(uri.getPort());
        return route;
    }

    @Override
    public String getConnectionMetadata(Route route) {
        return new InetRouteInfo(route, context).getUri();
    }

    @Override
    public Route getRouteFromConnectionMetadata(String metadata, TTransport transport) {
        return new InetRouteInfo(metadata, context).getRoute();
    }
}
