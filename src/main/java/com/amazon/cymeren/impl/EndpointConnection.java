/*
 * Opens a client to a discovered service endpoint through one CymeRenConnection created in the
 * constructor. The constructor builds a UUID-only Device, a ServiceDescription and the discovered
 * channel IDs from a ServiceEndpointImpl. getConnectionOptions turns a string option map into
 * ConnectionOptions, checking each entry and filling in defaults. connect parses the connect
 * timeout itself to pick a connect overload, may swap in the data channel client, and hands the
 * connection to clients that can hold it. connect and close lock this instance.
 */
package com.amazon.cymeren.impl;

import annotations.ParameterMethodMarker;
import app.calbedor.ServiceEndpoint;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.thrift.ThriftClientFactory;
import com.amazon.cymeren.thrift.CymeRenConnection;
import com.amazon.cymeren.util.ConnectionOptions;
import com.amazon.cymeren.util.StringUtils;
import org.apache.thrift.TException;

import java.util.List;
import java.util.Map;

/**
 * Wraps a CymeRenConnection built from a ServiceEndpointImpl; other ServiceEndpoint types are
 * rejected.
 */
public class EndpointConnection<T> {
    /**
     * Zero doubles as "no explicit timeout": connect uses the overload without a timeout argument
     * when the value is 0.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT = 0;
    private static final String TAG = "EndpointConnection";
    private CymeRenConnection<T> connection;
    /**
     * Defaults in milliseconds, applied when the options omit them: read 15000 (15 s), idle 60000
     * (60 s).
     */
    static final int DEFAULT_READ_TIMEOUT = 15000;
    static final int DEFAULT_IDLE_TIMEOUT = 60000;

    @SuppressWarnings("unchecked")
    public EndpointConnection(ServiceEndpoint serviceEndpoint, Class<T> interfaceClass) {
        if (serviceEndpoint instanceof ServiceEndpointImpl) {
            ServiceEndpointImpl serviceEndpointImpl = (ServiceEndpointImpl) serviceEndpoint;
            connection = new CymeRenConnection<>(getDevice(serviceEndpointImpl),
                    getDescription(serviceEndpointImpl), interfaceClass,
                    getChannelIds(serviceEndpointImpl), new ServiceEndpointSerializer());
        } else {
            throw new IllegalArgumentException("Invalid endpoint object");
        }
    }

    private static Device getDevice(ServiceEndpointImpl serviceEndpoint) {
        // Only the endpoint UUID is carried over; the other constructor arguments are fixed at
        // null and 0.
        return new Device(null, serviceEndpoint.getUuid(), 0);
    }

    private static ServiceDescription getDescription(ServiceEndpointImpl serviceEndpoint) {
        return new ServiceDescription(serviceEndpoint.getServiceId(),
                serviceEndpoint.getServiceName(), serviceEndpoint.getAccessLevel(),
                serviceEndpoint.getSecurity(), serviceEndpoint.getFlags(),
                serviceEndpoint.getVersion());
    }

    private static List<String> getChannelIds(ServiceEndpointImpl serviceEndpoint) {
        // The channel IDs are stored as one string under DISCOVERED_CHANNEL_IDS and turned into a
        // list by stringAsList. getExtendedInfo() must not return null here.
        return ServiceEndpointImpl.stringAsList(
                serviceEndpoint.getExtendedInfo().getValue(ExtendedInfoImpl.DISCOVERED_CHANNEL_IDS));
    }

    static ConnectionOptions getConnectionOptions(@ParameterMethodMarker Map<String, String> options) {
        String fastUnreliable = null, highBandwidth = null, channels = null;
        String readTimeoutStr = null, connectTimeoutStr = null, idleTimeoutStr = null, serverReadTimeoutStr = null;

        // A null or empty map leaves every string null, so each default below applies, including
        // FILTERED_CHANNELS.
        if ((options != null) && (!options.isEmpty())) {
            fastUnreliable = options.get("FAST_UNRELIABLE");
            highBandwidth = options.get("HIGH_BANDWIDTH");
            channels = options.get("COMMUNICATION_CHANNELS");
            readTimeoutStr = options.get("READ_TIMEOUT");
            connectTimeoutStr = options.get("CONNECT_TIMEOUT");
            idleTimeoutStr = options.get("IDLE_TIMEOUT");
            serverReadTimeoutStr = options.get("SERVER_READ_TIMEOUT");
        }

        ConnectionOptions.Builder builder = new ConnectionOptions.Builder();
        // Boolean.valueOf is true only for "true", in any case. For example, "yes" or "1" leaves
        // the option off. FAST_UNRELIABLE requests a data channel with reliability turned off.
        if (!StringUtils.isEmpty(fastUnreliable) && Boolean.valueOf(fastUnreliable).booleanValue()) {
            builder.dataChannel(true);
            builder.dataChannelReliability(false);
        }
        if (!StringUtils.isEmpty(highBandwidth) && Boolean.valueOf(highBandwidth).booleanValue()) {
            builder.directAppConnection(true);
        }

        // A missing value becomes FILTERED_CHANNELS. Matching is exact and case-sensitive, so
        // "any_channel" throws. "cloud" is the one value accepted only in lower case.
        if (StringUtils.isEmpty(channels)) {
            channels = "FILTERED_CHANNELS";
        }
        if ("ANY_CHANNEL".equals(channels) || "FILTERED_CHANNELS".equals(channels)
                || "LOCAL_NETWORK".equals(channels)
                || "cloud".equals(channels)) {
            builder.communicationChannels(channels);
        } else {
            throw new IllegalArgumentException("Invalid communication channels: " + channels);
        }

        // Each timeout is parsed, checked for a negative value, or defaulted. A
        // NumberFormatException, including overflow such as "3000000000" or text such as "15s", is
        // rethrown as IllegalArgumentException.
        if (!StringUtils.isEmpty(readTimeoutStr)) {
            try {
                int timeout = Integer.parseInt(readTimeoutStr);
                // This IllegalArgumentException is not a NumberFormatException, so it passes the
                // catch below and reaches the caller with its own message.
                if (timeout < 0) {
                    throw new IllegalArgumentException("Read timeout cannot be negative: "
                            + readTimeoutStr);
                } else {
                    builder.readTimeout(timeout);
                }
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Invalid read timeout: " + readTimeoutStr);
            }
        } else {
            builder.readTimeout(DEFAULT_READ_TIMEOUT);
        }

        if (!StringUtils.isEmpty(connectTimeoutStr)) {
            try {
                int timeout = Integer.parseInt(connectTimeoutStr);
                if (timeout < 0) {
                    throw new IllegalArgumentException("Connect timeout cannot be negative: "
                            + connectTimeoutStr);
                } else {
                    builder.connectTimeout(timeout);
                }
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Invalid connect timeout: " + connectTimeoutStr);
            }
        } else {
            builder.connectTimeout(DEFAULT_CONNECT_TIMEOUT);
        }

        if (!StringUtils.isEmpty(idleTimeoutStr)) {
            try {
                int timeout = Integer.parseInt(idleTimeoutStr);
                // Idle timeout also accepts -1; Integer.parseInt("-1") is simply -1. For example,
                // "-1" is accepted and "-2" throws.
                if (timeout >= 0 || timeout == Integer.parseInt("-1")) {
                    builder.idleTimeout(timeout);
                } else {
                    throw new IllegalArgumentException("Invalid idle timeout: " + idleTimeoutStr);
                }
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Invalid idle timeout: " + idleTimeoutStr);
            }
        } else {
            builder.idleTimeout(DEFAULT_IDLE_TIMEOUT);
        }

        // Server read timeout has no default; when it is absent the builder is left unset for it.
        if (!StringUtils.isEmpty(serverReadTimeoutStr)) {
            try {
                int timeout = Integer.parseInt(serverReadTimeoutStr);
                if (timeout < 0) {
                    throw new IllegalArgumentException("Server read timeout cannot be negative:"
                            + timeout);
                } else {
                    builder.serverReadTimeout(timeout);
                }
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Invalid server read timeout: " + serverReadTimeoutStr);
            }
        }

        return builder.build();
    }

    public void updateConnectionOptions(Map<String, String> options) {
        // The whole map is parsed before anything is applied, so invalid options throw and leave
        // the connection unchanged.
        ConnectionOptions connOptions = getConnectionOptions(options);
        connection.updateConnectionOptions(connOptions);
    }

    public synchronized T connect(Map<String, String> options) throws TException {
        int connectTimeout = 0;

        // CONNECT_TIMEOUT is parsed twice: here to choose the connect overload, and again in
        // getConnectionOptions for the options object. Both reject negative and non-numeric values
        // with IllegalArgumentException. A bad value such as "abc" fails here first.
        String connectTimeoutStr = (options == null) ? null
                : options.get("CONNECT_TIMEOUT");
        if (!StringUtils.isEmpty(connectTimeoutStr)) {
            try {
                connectTimeout = Integer.valueOf(connectTimeoutStr);
                if (connectTimeout < 0) {
                    throw new IllegalArgumentException(String.format(
                            "Invalid connect timeout value: %s", connectTimeoutStr));
                }
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(String.format(
                        "Invalid connect timeout value: %s", connectTimeoutStr));
            }
        }

        ConnectionOptions connOptions = getConnectionOptions(options);

        T client = null;
        // A timeout of 0, whether absent or given as "0", uses the overload with no timeout
        // argument. For example, "5000" calls connect(connOptions, 5000).
        if (connectTimeout == 0) {
            client = connection.connect(connOptions);
        } else {
            client = connection.connect(connOptions, connectTimeout);
        }
        // When a data channel was requested, the client returned by connect is replaced by the
        // data channel client.
        if (connOptions != null && connOptions.isDataChannelRequested()) {
            client = connection.getDataChannelClient();
        }

        // Clients implementing ConnectionHolder are given this connection, so they hold a
        // reference to it.
        if (client instanceof ThriftClientFactory.ConnectionHolder) {
            ((ThriftClientFactory.ConnectionHolder) client).setConnection(connection);
        }

        return client;
    }

    public synchronized void close() {
        connection.close();
    }
}
