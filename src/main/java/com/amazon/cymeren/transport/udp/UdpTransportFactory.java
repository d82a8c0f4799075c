/*
 * Provides UDP as an external transport channel with id "udp": an unreliable data channel that is
 * neither discoverable nor available on sleep. getTransport picks the direction: with no route it
 * builds a UdpReader for the local receiving side, and with a route it builds a UdpWriter aimed at
 * the route's address. getLocalTransportConnInfo publishes a reader's port as a udp URI naming the
 * local device, and parseRoute turns such a URI back into a Route. Server transports, metadata and
 * network events are not handled here.
 */
package com.amazon.cymeren.transport.udp;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.transport.ConnectionParams;
import com.amazon.cymeren.transport.ExternalTransport;
import com.amazon.cymeren.transport.TransportChannel;
import com.amazon.cymeren.transport.TransportFeatures;
import com.amazon.cymeren.util.NetworkStateSnapshot;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Factory to create a tranport on top of udp Sockets
 */
public class UdpTransportFactory implements ExternalTransport {
    private static final String TAG = "TUDPTransportFactory";

    public static final int INVALID_PORT = -1;

    @Override
    public void start() {
        WpLog.debug(TAG, "UDP Transport factory started");
    }

    @Override
    public void stop() {
        WpLog.debug(TAG, "UDP Transport factory stopped");
    }

    @Override
    public boolean isDiscoverable() {
        return false;
    }

    @Override
    public TransportFeatures getTransportFeatures() {
        return new TransportFeatures().setDataChannelSupport(true).setDataChannelReliabilitySupport(false);
    }

    @Override
    public boolean isAvailableOnSleep() {
        return false;
    }

    @Override
    public String getCommunicationChannelId() {
        return "udp";
    }

    @Override
    public int compareTo(TransportChannel tCh) {
        // Ordering against another channel rests only on the two feature flags set in
        // getTransportFeatures.
        return getTransportFeatures().compareTo(tCh.getTransportFeatures());
    }

    @Override
    public TServerTransport getSecureServerTransport() throws TTransportException {
        return null;
    }

    @Override
    public String getLocalTransportConnInfo(TTransport transport) throws TTransportException {
        // Only a UdpReader is accepted, since the published port is the local port it receives on.
        if (transport == null || !(transport instanceof UdpReader)) {
            throw new TTransportException("Unsupported class as param");
        } else {
            try {
                int port = ((UdpReader) transport).getPort();
                // DatagramSocket.getLocalPort gives -1 once the socket is closed, so a closed
                // reader is refused here.
                if (port == INVALID_PORT) {
                    throw new TTransportException("Transport doesn't contain a valid port");
                } else {
                    return new URI(getCommunicationChannelId(), null, CymeRenUtil.getLocalDeviceUUID(), port, null, null, null)
                            .toString();
                }
            } catch (URISyntaxException e) {
                throw new TTransportException("Could not create a String connection info", e);
            }
        }
    }

    @Override
    public TServerTransport getServerTransport() throws TTransportException {
        return null;
    }

    @Override
    public String getServerTransportConnInfo(TServerTransport tServerTransport, boolean isSecure)
            throws TTransportException {
        throw new UnsupportedOperationException("Operation not yet implemented");
    }

    @Override
    public TTransport getTransport(ConnectionParams settings) throws TTransportException {
        Route route = null;
        if (settings != null) {
            route = settings.getConnInfo();
        }

        // A null settings object and settings without conn info both lead here.
        if (route == null) {
            // We are creating a transport for our local server
            return new UdpReader();
        } else {
            String ipv4 = route.ipv4;
            String ipv6 = route.ipv6;
            // With neither address there is no destination; when both are set IPv4 wins, and
            // either way the route's unsecure port is used.
            if (StringUtils.isEmpty(ipv4) && StringUtils.isEmpty(ipv6)) {
                return null;
            } else if (!StringUtils.isEmpty(ipv4)) {
                return new UdpWriter(ipv4, route.getUnsecurePort());
            } else if (!StringUtils.isEmpty(ipv6)) {
                return new UdpWriter(ipv6, route.getUnsecurePort());
            }
        }
        return null;
    }

    @Override
    public TTransport getSecureTransport(ConnectionParams settings) throws TTransportException {
        // There's no separate secure transport
        return getTransport(settings);
    }

    @Override
    public void updateTransport(TTransport transport, ConnectionParams settings) {
        // NOOP;
    }

    @Override
    public Route getLocalConnInfo() throws TTransportException {
        return null;
    }

    @Override
    public void onNetworkEvent(NetworkStateSnapshot currentNetworkStateSnapshot) {
    }

    @Override
    public String getConnectionMetadata(Route route) {
        return null;
    }

    @Override
    public Route getRouteFromConnectionMetadata(String metaData, TTransport transport) {
        return null;
    }

    @Override
    public boolean isChannelReady() {
        return false;
    }

    @Override
    public Route parseRoute(String deviceRoute) throws TTransportException {
        // Null or empty input yields no route instead of an exception.
        if (StringUtils.isEmpty(deviceRoute)) {
            return null;
        }
        // A malformed string makes URI.create throw an unchecked IllegalArgumentException, not a
        // TTransportException.
        URI uri = URI.create(deviceRoute);

        if (getCommunicationChannelId().equals(uri.getScheme())) {
            String uuid = uri.getHost();
            Device dev = CymeRenUtil.getDevice(uuid);
            // The host part is read as a device UUID; the device must be known and have an inet
            // route to supply the addresses, or a TTransportException is thrown.
            if (!(dev == null || dev.getRoutes() == null || !dev.getRoutes().containsKey("inet"))) {
                // route is available
                Route route = dev.getRoutes().get("inet");
                Route udpRoute = new Route(route);
                // The port comes from the URI; when the string has none, URI.getPort returns -1
                // and that becomes the unsecure port.
                udpRoute.setUnsecurePort(uri.getPort());
                udpRoute.setSecurePort(-1); // not secure
                return udpRoute;
            } else {
                // Device is not available
                throw new TTransportException("Device :" + uuid + " is not reacheable");
            }
        } else {
            throw new TTransportException(
                    "Communication channel id :" + uri.getScheme() + " is not supported by " + this);
        }
    }

}
