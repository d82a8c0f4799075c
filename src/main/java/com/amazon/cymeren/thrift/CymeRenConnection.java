package com.amazon.cymeren.thrift;

import androidx.annotation.GuardedBy;
import annotations.ParameterMarker;
import annotations.ParameterMethodMarker;
import app.serial.EndpointSerializer;
import com.amazon.cymeren.impl.ConnectionManager;
import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.EncryptionType;
import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.transport.AuthTokenManager;
import com.amazon.cymeren.transport.ExternalTransport;
import com.amazon.cymeren.transport.HeaderTransport;
import com.amazon.cymeren.transport.ServiceClientTransport;
import com.amazon.cymeren.transport.TransportManager;
import com.amazon.cymeren.util.ConnectionOptions;
import com.amazon.cymeren.util.ServiceExchangeUtil;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;
import org.apache.thrift.TException;
import errors.RemoteError;
import errors.WrappedException;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.amazon.whisperplay.thrift.TServiceClient;
import com.amazon.whisperplay.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * This class provides support to establish a cymeren connection to a service.
 *
 * @param <T>
 *            Type of the client.
 */
public class CymeRenConnection<T> {

    private static final String TAG = "ConnectionV2";

    private static final int NO_IDLE_TIMEOUT = Integer.parseInt("-1");

    private static final String SOCKET_TIMEOUT_EXCEPTION = "SocketTimeoutException";

    private static final String SOCKET_CONNECTION_REFUSED = "Connection refused";

    private static final String[] DEVICE_UNREACHABLE_ERROR_CODES = { "ETIMEDOUT",
        "EHOSTUNREACH", "ECONNREFUSED" };

    @GuardedBy("this")
    protected TTransport transport;
    @GuardedBy("this")
    protected T client;
    @GuardedBy("this")
    protected T dataChannelClient;
    protected Class<T> clientClass;
    @GuardedBy("this")
    protected TServiceClientFactory<? extends TServiceClient> factory;
    @GuardedBy("this")
    protected ServiceDescription service;
    @GuardedBy("this")
    protected Device device;
    // channel used for connection
    @GuardedBy("this")
    protected String channel;
    @GuardedBy("this")
    protected String protocol;

    private List<String> limitToChannels;
    private EndpointSerializer endpointSerializer;
    private boolean logMetric;
    private String serviceIdForMetrics;
    /**
     * Holder reused for the metric events of this connection.
     */
    private WpLog.LogHandler.MetricEventHolder metricEventHolder;

    private int reconnectTimeout;
    private ConnectionOptions connectOptions;
    private int readTimeout;
    private int idleTimeout;
    private int serverReadTimeout = ConnectionOptions.VALUE_SERVER_READ_TIMEOUT_NOT_SPECIFIED;
    private volatile long lastUsedTime;
    // Whether the connection is currently in use
    private volatile boolean isInUse = false;

    private static final int MAX_ATTEMPTS_PER_TRANSPORT = 2;
    private boolean isAuthenticated = false;

    /**
     * Constructor
     *
     * @param device
     *            device to connect to
     * @param service
     *            service to connect to
     * @param clientClass
     *            class of the client to create
     * @param limitToChannels
     *            channels to try when connecting with the FILTERED_CHANNELS
     *            communication channels option.
     * @param endpointSerializer
     *            class that can serialize a remote endpoint proxy on this
     *            device to a string format that can be transported between
     *            devices.
     */
    public CymeRenConnection(@ParameterMarker Device device,
            @ParameterMarker ServiceDescription service,
            @ParameterMarker Class<T> clientClass, List<String> limitToChannels, EndpointSerializer endpointSerializer) {
        this(device, service, clientClass, limitToChannels, endpointSerializer, true);
    }

    public CymeRenConnection(@ParameterMarker Device device,
                                 @ParameterMarker ServiceDescription service,
                                 @ParameterMarker Class<T> clientClass, List<String> limitToChannels, EndpointSerializer endpointSerializer, boolean logMetric) {
        if (device == null) {
            throw new IllegalArgumentException("Input Device is null");
        }

        if (service == null) {
            throw new IllegalArgumentException("Input Description is null");
        }

        if (clientClass == null) {
            throw new IllegalArgumentException("Input client interface is null");
        }

        initialize(device, service, clientClass, limitToChannels, endpointSerializer, logMetric);
    }

    private void initialize(@ParameterMethodMarker Device device,
            @ParameterMarker ServiceDescription service,
            @ParameterMarker Class<T> clientClass, List<String> limitToChannels, EndpointSerializer endpointSerializer, boolean logMetric) {
        client = null;
        transport = null;
        this.clientClass = clientClass;
        factory = ThriftClientFactory.createClientFactory(clientClass);

        if (device != null) {
            // A local device is kept as null.
            if (CymeRenUtil.isLocalDevice(device)) {
                device = null;
            }
        }
        this.device = device;
        this.service = service;
        // Authenticated is a bit in the security mask; only such connections are closed on
        // AUTHENTICATION_LOST.
        this.isAuthenticated = (service.getSecurity() & EncryptionType.AUTHENTICATED.getValue()) != 0;

        // An empty list is stored as null; a non-empty one is copied, because connect() reorders
        // it with a swap.
        if ((limitToChannels == null) || (limitToChannels.isEmpty())) {
            limitToChannels = null;
        } else {
            limitToChannels = new ArrayList<>(limitToChannels);
        }
        this.limitToChannels = limitToChannels;

        // For callback service, the app id is used as service id
        if (CymeRenUtil.isCallback(service)) {
            serviceIdForMetrics = PlatformManager2.getPlatformManager().getAppId();
        } else {
            serviceIdForMetrics = service.getSid();
        }

        this.endpointSerializer = endpointSerializer;

        metricEventHolder = WpLog.createMetricEventHolder();
        this.logMetric = logMetric;
    }

    private synchronized void doConnect(ConnectionHandler<T> handler, String channel, boolean performRetry, String protocol, int connectTimeout) throws TException {
        if (handler == null) {
            throw new IllegalArgumentException("Handler can't be null.");
        }

        try {
            doConnect(channel, performRetry, protocol, connectTimeout, null);
        } catch (RemoteError re) {
            handler.connectFail(re.getType());
            return;
        } catch (TException te) {
            handler.connectFail(RemoteError.UNKNOWN_ERROR);
            return;
        }
        handler.connectSuccess(client);
    }

    private synchronized T doConnect(String channel, boolean performRetry, String protocol, int connectTimeout, ConnectionOptions connectionOptions) throws TException {
        Set<String> excludedTransports = new HashSet<String>();
        try {
            if (logMetric) {
                WpLog.metric(metricEventHolder, "CONNECTION_ATTEMPTS_" + serviceIdForMetrics, WpLog.LogHandler.MetricType.COUNTER, 1);
            }
            // call the lower level doConnect
            T result = doConnect(channel, performRetry, protocol, connectTimeout, connectionOptions, excludedTransports);
            if (logMetric) {
                WpLog.metric(metricEventHolder, String.format("%s%s_%s", "CONNECTION_SUCCESS_", serviceIdForMetrics, this.channel), WpLog.LogHandler.MetricType.COUNTER, 1);
            }
            return result;
        } catch (TException e) {
            if (logMetric) {
                // Each transport dropped by failover is counted as a failure, as well as the
                // channel used in the final attempt.
                if (!excludedTransports.isEmpty()) {
                    for (String excludedTransport : excludedTransports) {
                        WpLog.metric(metricEventHolder, String.format("%s%s_%s",
                                "CONNECTION_FAILURE_", serviceIdForMetrics, excludedTransport), WpLog.LogHandler.MetricType.COUNTER, 1);
                    }
                }
                WpLog.metric(metricEventHolder, String.format("%s%s_%s",
                        "CONNECTION_FAILURE_", serviceIdForMetrics, this.channel), WpLog.LogHandler.MetricType.COUNTER, 1);
            }
            throw e;
        } finally {
            if (logMetric) {
                // The RECORD event with a null name flushes the metrics gathered on the holder for
                // this attempt, whether it succeeded or not.
                WpLog.metric(metricEventHolder, null, WpLog.LogHandler.MetricType.RECORD, 0);
            }
        }
    }

    /**
     * Returns a client for the data channel, or null if there is no data channel.
     */
    private T createDataChannelClient(HeaderTransport cymeRenTransport) {
        TProtocol dataChannel = cymeRenTransport.getAssociatedTransportProtocol();

        if (dataChannel != null) {
            return (T) getFactory().getClient(dataChannel);
        }

        return null;
    }

    private T getClientFromObjectCachedTransport() {
        if (transport instanceof ServiceClientTransport) {
            this.client = (T) ServiceClientTransport
                    .getProcessor((((ServiceClientTransport) transport).getService()));
            if (this.client == null) {
                WpLog.warning(TAG, "Unable to get client for TWpObjectCacheTransport: "
                        + (((ServiceClientTransport) transport).getService()));
                if (logMetric) {
                    WpLog.metric(metricEventHolder, String.format("%s%s_%s", WpLog.CLIENT_TWPOCTRANSPORT_ERROR, serviceIdForMetrics, channel), WpLog.LogHandler.MetricType.COUNTER, 1);
                }
            }
        }
        return this.client;
    }

    private TTransport getTransport(ConnectionParams connectionParams, String protocol, int connectTimeout, Set<String> excludedTransports) throws TTransportException {
        TransportManager.TransportResult result = getTTransportManager().getTransportWithChannel(connectionParams.getDevice(),
                connectionParams.getService(), connectionParams.getChannel(),
                protocol, connectTimeout, connectionParams.getOptions(), excludedTransports, TransportManager.ApiLevel.API_LEVEL2);

        this.channel = result.commID;
        return result.transport;
    }

    /**
     * Utility method to determine if the exception is due to
     * the route being removed for the service
     *
     * @param e exception received for connection
     * @return true if exception is due to the route being removed, false otherwise.
     */
    private boolean isRouteUnavailable(Exception e) throws RemoteError {
        // Type 1 is the same code thrown when getTransport finds no transport.
        if (e instanceof RemoteError && ((RemoteError)e).getType() == RemoteError.ERROR_NO_ROUTE_TO_DEVICE) {
            WpLog.warning(TAG, "No route to service :" + service + ": on device :"
                    + CymeRenUtil.getFormattedDeviceUuid(device));
            return true;
        }
        return false;
    }

    /* Check if the connection failed because the device could not be reached (e.g. timed out)
       and log it using Metrics. */
    private boolean isDeviceUnreachable(Exception e) throws RemoteError {
        String message = e.getMessage();

        if (message != null) {
            for (String errorCode : DEVICE_UNREACHABLE_ERROR_CODES) {
                if (message.contains(errorCode)) {
                    WpLog.warning(TAG, "Could not reach service." + service + "On device :"
                            + CymeRenUtil.getFormattedDeviceUuid(device)
                            + ". Error code :" + errorCode);
                    WpLog.debug(TAG, "Message :" + message);
                    if (logMetric) {
                        WpLog.metric(metricEventHolder, String.format("%s%s_%s_%s", "CLIENT_WPTE_ERROR_CODE_", errorCode, serviceIdForMetrics, channel), WpLog.LogHandler.MetricType.COUNTER, 1);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private String getNextSupportedProtocol(String supportedProtocols) {
        if (StringUtils.isEmpty(supportedProtocols)) {
            return null;
        }

        for (String supported : supportedProtocols.split(",")) {
            supported = supported.trim();
            if (isProtocolSupported(supported) && !supported.equals(this.protocol)) {
                return supported;
            }
        }
        return null;
    }

    private boolean hasPreDefinedExternalChannel(String channel) {
        // A specified channel must be used, no other channels should be tried.
        return !StringUtils.isEmpty(channel);
    }

    private void throwIfNoMoreRetryAllowed(boolean performRetry, int attemptsPerTransport, WrappedException ae) throws RemoteError {
        WpLog.info(TAG, "Attempts per channel :" + attemptsPerTransport + ": channel :" + channel + ": should Retry :" + performRetry);
        // Throws when retries are turned off or this transport has used up its attempts; the
        // underlying cause is kept in a general -1 error.
        if (!performRetry || attemptsPerTransport >= MAX_ATTEMPTS_PER_TRANSPORT) {
            throw new RemoteError(RemoteError.UNKNOWN_ERROR, ae.getUnderlyingException());
        }
    }

    private void serviceAllowsDirectConnectionIfRequested(ConnectionOptions connectionOptions) throws RemoteError {
        if (connectionOptions != null && connectionOptions.isDirectAppConnectionRequested()) {
            if(!CymeRenUtil.serviceAllowsDirectConnection(service.getFlags())) {
                throw new RemoteError(RemoteError.DIRECT_APP_CONNECTION_ERROR, "Service does not allow direct connection: " + service.getSid());
            } else {
                WpLog.debug(TAG, "Direct application connection requested and allowed");
            }
        }
    }

    private TTransport getDirectApplicationConnectedTransport(TTransport connectedTransport, ConnectionParams connectionParams, String protocol,
                                                                         int connectTimeout, Set<String> excludedTransports) throws TTransportException {

        // Only the inet channel supports direct application connection
        if(isChannelSupportedForDirectAppConnection(this.channel)) {
            // The original transport is closed once the channel is known to support direct
            // connections; it is still read below for the direct connection info.
            connectedTransport.close();
        } else {
            throw new RemoteError(RemoteError.DIRECT_APP_CONNECTION_ERROR, "Direct application for connection for channel: " + this.channel + " not supported");
        }

        HeaderTransport cymeRenTransport = (HeaderTransport)connectedTransport;
        String directConnectionInfo = cymeRenTransport.getDirectAppConnectionInfo();
        if (directConnectionInfo != null) {
            WpLog.info(TAG, "Direct application connection info: " + directConnectionInfo);
            Route route;
            URI uri = URI.create(directConnectionInfo);
            String directConnectionChannel = uri.getScheme();
            ExternalTransport externalTransport;
            if ((externalTransport = PlatformManager2.getPlatformManager().getExternalChannel(directConnectionChannel)) != null) {
                try {
                    WpLog.debug(TAG, "Parsing direct connection information for channel: " + this.channel);
                    route = externalTransport.parseRoute(directConnectionInfo);
                    WpLog.debug(TAG, "Direct application connection route: " + route.toString());
                } catch (TTransportException e) {
                    throw new RemoteError(RemoteError.DIRECT_APP_CONNECTION_ERROR, "Failed to parse direct connection info");
                }
            } else {
                throw new RemoteError(RemoteError.DIRECT_APP_CONNECTION_ERROR, "Failed to obtain communication channel factory for: " + uri.getScheme());
            }

            // Old connection information is not valid anymore, create a different ConnectionParams
            // with a new direct connection route
            ConnectionOptions connectionOptions = connectionParams.getOptions();
            // The options are rebuilt with direct connection turned off so the new transport
            // connects straight to the parsed route instead of asking for direct info again.
            ConnectionOptions.Builder connectionOptionsBuilder = new ConnectionOptions.Builder();
            connectionOptionsBuilder.dataChannel(connectionOptions.isDataChannelRequested());
            connectionOptionsBuilder.directAppConnection(false);
            connectionOptionsBuilder.communicationChannels(connectionOptions.getCommunicationChannels());
            connectionOptionsBuilder.readTimeout(connectionOptions.getReadTimeout());
            connectionOptionsBuilder.idleTimeout(connectionOptions.getIdleTimeout());
            connectionOptionsBuilder.directConnectionRoute(route);

            ConnectionParams newConnectionParams = getConnectionParams(directConnectionChannel, connectionOptionsBuilder.build());
            connectedTransport = getTransport(newConnectionParams, protocol, connectTimeout, excludedTransports);
            // The field is updated so close() and isClosed() act on the direct transport and not
            // on the closed original.
            this.transport = connectedTransport;

            if(connectedTransport == null) {
                throw new RemoteError(RemoteError.ERROR_NO_ROUTE_TO_DEVICE, "No route for direct application connection");
            }
            connectedTransport.open();
        } else {
            throw new RemoteError(RemoteError.DIRECT_APP_CONNECTION_ERROR, "Failed to get direct connection information from server, check server logs");
        }
        return transport;
    }

    private boolean isChannelSupportedForDirectAppConnection(String channel) {
        if("inet".equals(channel)) {
            return true;
        }
        return false;
    }


    /**
     * Handle Connection Events.
     * <p>
     * On an AUTHENTICATION_LOST event an authenticated connection is closed.
     *
     * @param event connection event
     */
    public synchronized void onEvent(ConnectionEvent event) {
        if (event == ConnectionEvent.AUTHENTICATION_LOST) {
            WpLog.debug(TAG, "onEvent AUTHENTICATION_LOST.");
            if (isAuthenticated) {
                close();
            }
        }
    }

    /**
     * Attempt to establish a connection to the service. This is a convenience method to connect to
     * a service without a known channel.
     * <p>
     * On failure, connectFail() of the ConnectionHandler is invoked with the
     * {@link RemoteError} type.
     *
     * @param handler
     *            The handler to be notified of the connection success or
     *            failure
     */
    public void connectAsync(final ConnectionHandler<T> handler) {
        connectAsync(handler, null);
    }

    /**
     * Attempt to establish a connection to the service over a specific cymeren external channel
     *
     * @param handler
     *            The handler to be notified of the connection success or
     *            failure.
     * @param channel
     *            The channel to use to connect.
     */
    public void connectAsync(final ConnectionHandler<T> handler, final String channel) {

        ThreadUtils.runInWorker("ConnectionV2_Connect", new Runnable() {
            @Override
            public void run() {
                try {
                    doConnect(handler, channel, true, null, 0);
                } catch (TException e) {
                    // Errors are reported to the handler by doConnect
                }
            }
        });

    }

    /**
     * Attempt to establish a synchronous connection to the service
     * <p>
     * This is a convenience method to connect to a service without a known channel.
     * On failure, connectFail() of the ConnectionHandler is invoked with the
     * {@link RemoteError} type.
     *
     * @param handler
     *            The handler to be notified of the connection success or
     *            failure
     * @throws TException
     *             if the handler throws it
     */
    public synchronized void connect(ConnectionHandler<T> handler) throws TException {
        doConnect(handler, null, true, null, 0);
    }

    /**
     * Attempt to establish a synchronous connection to the service over a specific channel.
     *
     * @param channel
     *            The channel to use to connect.
     *
     * @return A client to interact with the service
     *
     * @throws TException
     */
    public synchronized T connect(String channel) throws TException {
        return connect(channel, null, 0);
    }

    /**
     * Attempt to establish a synchronous connection to the service over a
     * specific channel.
     *
     * @param channel
     *            Channel to connect
     * @param protocol
     *            Protocol to connect
     * @param connectTimeout
     *            Timeout (in milliseconds) for connection attempt.
     *
     * @return an object of type corresponding to the interface/client
     *
     * @throws TException
     *             if the connection cannot be established
     */
    public synchronized T connect(String channel, String protocol, int connectTimeout)
            throws TException {
        return doConnect(channel, true, protocol, connectTimeout, null);
    }

    /**
     * Attempt to establish a synchronous connection to the service.
     *
     * @throws TException
     **/
    public synchronized T connect() throws TException {
        return doConnect(null, true, null, 0, null);
    }

    /**
     * Attempt to establish a synchronous connection to the service.
     * <p>
     * This is the method for connecting that
     * accepts the connect options @param connectOptions as the parameter
     *
     * @param connectOptions
     *
     * @throws TException
     **/
    public synchronized T connect(ConnectionOptions connectOptions) throws TException {
        return connect(connectOptions, 0);
    }

    /**
     * Attempt to establish a synchronous connection to the service.
     * <p>
     * This is the method for connecting that
     * accepts the connect options @param connectOptions as the parameter and
     * connect timeout.
     *
     * @param connectOptions
     * @param connectTimeout
     *
     * @throws TException
     **/
    public synchronized T connect(ConnectionOptions connectOptions, int connectTimeout)  throws TException {
        // if connection options ask for filtered channels, only the limited channels are tried
        if (connectOptions != null &&
                "FILTERED_CHANNELS".equals(connectOptions.getCommunicationChannels())
                && (limitToChannels != null) && !limitToChannels.isEmpty()) {
            TException wte = null;
            // Try inet first.
            int inetIndex = limitToChannels.indexOf("inet");
            // inet is moved to the front of the list so it is tried first; index 0 needs no swap
            // and -1 means inet is absent. The swap changes the stored list, so the new order
            // stays for later calls.
            if (inetIndex > 0) {
                Collections.swap(limitToChannels, inetIndex, 0);
            }
            // Channels are tried in order and the first success returns; when all fail, the last
            // channel's exception is thrown.
            for (final String channel : limitToChannels) {
                try {
                    return doConnect(channel, true, null, connectTimeout, connectOptions);
                } catch (TException e1) {
                    wte = e1;
                    WpLog.warning(TAG, String.format("Connection with %s fails", channel));
                    WpLog.debug(TAG, "Error:",  e1);
                }
            }
            if (wte != null) {
                throw wte;
            }
            throw new TException("Cannot make connection");
        } else {
            // if connection options ask for the local network or cloud, only that channel is tried
            if (connectOptions != null && ("LOCAL_NETWORK".equals(connectOptions.getCommunicationChannels()) ||
                    "cloud".equals(connectOptions.getCommunicationChannels()))) {
                try {
                    // LOCAL_NETWORK maps to the inet channel; cloud maps to the cloud channel.
                    String channel = "cloud".equals(connectOptions.getCommunicationChannels())
                            ? "cloud" : "inet";
                    return doConnect(channel, true, null, connectTimeout, connectOptions);
                } catch (TException e1) {
                    throw e1;
                }

            } else {
                // connect without any channel info
                return doConnect(null, true, null, connectTimeout, connectOptions);
            }
        }
    }

    /**
     * Attempt to establish a synchronous connection to the service.
     *
     * @throws TException
     **/
    public synchronized T connect(int connectTimeout) throws TException {
        return doConnect(null, true, null, connectTimeout, null);
    }

    /**
     * Attempt to establish a connection to the service over a specific
     * communication channel and report the result to the handler.
     *
     * @param handler
     *            The callback handler provided by the api user
     * @param channel
     *            Channel to connect
     *
     * @throws TException
     * @deprecated
     */
    @Deprecated
    public synchronized void connect(ConnectionHandler<T> handler, String channel)
        throws TException {
        doConnect(handler, channel, true, null, 0);
    }

    /**
     * Internal method to establish a connection to the service.
     *
     * @param extChannel
     *            The channel (external) on which to establish the connection.
     *            Null means any channel.
     * @param performRetry
     *            Whether to retry when a connection attempt reports that a
     *            retry is possible
     * @param protocol
     *            The protocol which is used to create the connection.
     * @param connectTimeout
     *            The connection timeout
     * @param connectOptions
     *            The connection options
     * @param excludedTransports
     *            The unique id of transport channel doesn't allow to use.
     *
     * @return a client to interact with the service
     *
     * @throws TException
     */
    synchronized T doConnect(String extChannel,
                                    boolean performRetry,
                                    String protocol,
                                    int connectTimeout,
                                    ConnectionOptions connectOptions,
                                    Set<String> excludedTransports) throws TException{

        // Stored before the early return so that reconnect() later reuses the most recent timeout
        // and options, even when an existing open client is returned unchanged.
        reconnectTimeout = connectTimeout;
        this.connectOptions = connectOptions;

        // An existing client is reused unless its transport exists and is no longer open; a client
        // with no transport at all (null transport) also counts as usable here.
        if (client != null && !isClosed()) {
            return client;
        }

        // Set before the loop because a 501 response can replace this.protocol with a
        // server-supported one, and the next attempt must read the updated field, not the
        // parameter.
        this.protocol = protocol;
        WrappedException lae = null;
        boolean connected = false;
        int attemptsPerTransport = 0;
        // iterate until we connect or no more retries allowed
        while (true) {
            WpLog.debug(TAG, "Connection Attempt #:" + attemptsPerTransport + ": Excluded transports :"
                    + excludedTransports);
            try {
                // retry only if applicable and attempts remaining
                if (attemptsPerTransport > 0 && lae != null) {
                    throwIfNoMoreRetryAllowed(performRetry, attemptsPerTransport, lae );
                }
                // Check that the service allows direct application connection
                serviceAllowsDirectConnectionIfRequested(connectOptions);
                // this.protocol, not the parameter, is passed so a protocol switched during a 501
                // retry is the one tried.
                client = doConnectOnce(extChannel, this.protocol, connectTimeout, connectOptions, excludedTransports);
                // doConnectOnce was successful, we have connected!
                connected = true;
                ConnectionManager connectionManager = ConnectionManager.getInstance();
                // Tracking starts only after a successful connect; close() stops it, so every
                // failed attempt leaves the connection untracked.
                connectionManager.startTracking(this);
                break;
            } catch (WrappedException ae) {
                lae = ae;
                if (lae.getUnderlyingException() instanceof RemoteError) {
                    if (logMetric) {
                        RemoteError re = (RemoteError) lae.getUnderlyingException();
                        WpLog.metric(metricEventHolder, String.format("%s%d_%s_%s",
                                "CLIENT_WPTE_ERROR_CODE_", re.getType(), serviceIdForMetrics, channel), WpLog.LogHandler.MetricType.COUNTER, 1);
                    }
                }
                attemptsPerTransport++;
            } catch (RemoteError rError) {
                if (logMetric) {
                    if (isSocketTimeout(rError)) {
                        WpLog.metric(metricEventHolder, String.format("%s%d_%s_%s",
                                "CLIENT_WPTE_ERROR_CODE_", RemoteError.SOCKET_TIMEOUT,
                                serviceIdForMetrics, channel), WpLog.LogHandler.MetricType.COUNTER, 1);
                    } else {
                        WpLog.metric(metricEventHolder, String.format("%s%d_%s_%s",
                                "CLIENT_WPTE_ERROR_CODE_", rError.getType(), serviceIdForMetrics, channel), WpLog.LogHandler.MetricType.COUNTER, 1);
                    }
                }
                WpLog.warning(TAG, "Exception in connection. Exception code :"
                        + rError.getType() + " :" + rError.getClass().toString() + " :" + rError.getMessage());

                // Failover to another transport happens only when no channel was fixed by the
                // caller, the error is unreachable device (2) or remote socket error (1012), and a
                // channel was actually chosen; otherwise the error goes to the caller.
                if (hasPreDefinedExternalChannel(extChannel) || !canRecoverOnDifferentTransport(rError) || channel == null) {
                    throw rError;
                } else {
                    // Exclude this channel and try again on a different one
                    WpLog.info(TAG, "Excluded transport :" + channel);
                    if(logMetric) {
                        WpLog.metric(metricEventHolder, String.format("%s%s_%s",
                                "CONNECTION_FAIL_OVER_", serviceIdForMetrics, channel), WpLog.LogHandler.MetricType.COUNTER, 1);
                    }
                    // The failed channel is excluded so the next getTransport picks a different
                    // one; the attempt counter restarts because the per-transport retry budget
                    // applies to the new channel.
                    excludedTransports.add(channel);
                    attemptsPerTransport = 0;
                    continue;
                }
            } finally {
                // Every failed attempt closes the transport and clears the client, so the next
                // attempt and the early-return check never see a half-open connection.
                if (!connected) {
                    close();
                }
            }
        }
        return client;
    }

    synchronized T doConnectOnce(String extChannel,
                                         String protocol,
                                         int connectTimeout,
                                         ConnectionOptions connectOptions,
                                         Set<String> excludedTransports)
        throws TException, WrappedException {
        WpLog.debug(TAG, "doConnectOnce, device=" + CymeRenUtil.getFormattedDeviceUuidAndRoutes(device) + ", service=" + service
            + ", protocol=" + protocol + ", channel=" + extChannel + "; excluded=" + excludedTransports);
        try {
            if (connectOptions != null) {
                readTimeout = connectOptions.getReadTimeout();
                idleTimeout = connectOptions.getIdleTimeout();
                serverReadTimeout = connectOptions.getServerReadTimeout();
            }
            ConnectionParams connectionParams = getConnectionParams(extChannel, connectOptions);
            transport = getTransport(connectionParams, protocol, connectTimeout, excludedTransports);
            if (transport == null) {
                throw new RemoteError(RemoteError.ERROR_NO_ROUTE_TO_DEVICE);
            }
            // -1 means no server read timeout was given, so the transport default is kept.
            if ((serverReadTimeout != ConnectionOptions.VALUE_SERVER_READ_TIMEOUT_NOT_SPECIFIED) && (transport instanceof HeaderTransport)) {
                ((HeaderTransport)transport).setServerReadTimeout(serverReadTimeout);
            }

            // A non-null client here is a synthetic client from an earlier connection that gets
            // its protocol replaced below instead of a new client being built.
            T result = this.client;
            if (this.client == null) {
                // An object-cache transport yields its client directly and needs no open(), so it
                // returns before the setup timer starts and without a data channel client.
                result = this.client = getClientFromObjectCachedTransport();
                if (result != null) {
                    // If this is TWpObjectCacheTransport,
                    // return transport client as data channel client does not apply
                    return result;
                }
            }

            if (logMetric) {
                WpLog.metric(metricEventHolder, String.format("%s%s_%s", "CONNECTION_SETUP_TIME_", serviceIdForMetrics, channel), WpLog.LogHandler.MetricType.START_TIMER, 0);
            }
            transport.open();
            if (transport instanceof HeaderTransport) {
                HeaderTransport headerTransport = (HeaderTransport) transport;

                // The first transport only fetches the direct connection info; it is then closed
                // and replaced by a transport on the route it returned.
                if (connectOptions != null && connectOptions.isDirectAppConnectionRequested()) {
                    TTransport directConnectionTransport = getDirectApplicationConnectedTransport(
                            headerTransport, connectionParams, protocol, connectTimeout, excludedTransports);
                    headerTransport = (HeaderTransport) directConnectionTransport;
                }

                if (this.client == null) {
                    result = this.client = (T) getFactory().getClient(
                        headerTransport.getClientProtocol());
                } else {
                    ((ThriftClientFactory.SyntheticClient) result).setClientProtocol_(clientClass,
                        headerTransport.getClientProtocol(), headerTransport.getClientProtocol());
                }
                dataChannelClient = createDataChannelClient(headerTransport);
            } else {
                if (this.client == null) {
                    result = this.client = (T) getFactory().getClient(
                        CymeRenUtil.getDefaultProtocol(transport));
                } else {
                    ((ThriftClientFactory.SyntheticClient) result).setClientProtocol_(clientClass,
                        CymeRenUtil.getDefaultProtocol(transport),
                        CymeRenUtil.getDefaultProtocol(transport));
                }
            }
            if (logMetric) {
                WpLog.metric(metricEventHolder, String.format("%s%s_%s", "CONNECTION_SETUP_TIME_", serviceIdForMetrics, channel), WpLog.LogHandler.MetricType.STOP_TIMER, 0);
            }
        } catch (Exception e) {
            WpLog.debug(TAG, "Exception in connection: " + e.getMessage(), e);
            if (logMetric) {
                WpLog.metric(metricEventHolder, String.format("%s%s_%s", "CONNECTION_SETUP_TIME_", serviceIdForMetrics, channel), WpLog.LogHandler.MetricType.REMOVE_TIMER, 0);
            }
            // Order matters: network-level classifications (route, unreachable, local or remote
            // socket) win over the response code, and throwUsingResponseCode only throws for
            // header transports, so the final general RemoteError covers everything else.
            throwIfNetworkError(e);
            throwUsingResponseCode(transport, protocol, e);
            // If any other Exception is thrown, then we must throw a
            // general RemoteError.
            throw new RemoteError(RemoteError.UNKNOWN_ERROR, "Unknown error: "
                                                                     + e.getClass().toString() + ":" + e.getMessage());
        }

        if (client != null) {
            return client;
        } else {
            throw new RemoteError(RemoteError.UNKNOWN_ERROR,
                "Connection client is null");
        }
    }

    /**
     * Force Disconnect and reconnect the Cymeren transport
     *
     */
    public synchronized void reconnect() throws TException {
        if (transport != null) {
            // Reconnect needs both a transport and a client; it reuses the options and timeout
            // kept from the last doConnect.
            if (client != null) {
                // Disconnect the current transport, then reconnect using the
                // stored connection parameters
                transport.close();
                connect(connectOptions, reconnectTimeout);
                ConnectionManager connectionManager = ConnectionManager.getInstance();
                connectionManager.startTracking(this);
            } else {
                throw new RemoteError(RemoteError.UNKNOWN_ERROR,
                    "Connection client is null");
            }
        } else {
            throw new TException("reconnect without a valid transport");
        }

    }

    static final class ConnectionParams {
        private final Device device;
        private final ServiceDescription service;
        private final String channel;
        private final ConnectionOptions options;

        public ConnectionParams(@ParameterMethodMarker Device device,
                                @ParameterMarker ServiceDescription service,
                                @ParameterMethodMarker String channel,
                                @ParameterMethodMarker ConnectionOptions options) {
            this.device = device;
            this.service = service;
            this.channel = channel;
            this.options = options;
        }

        public Device getDevice() {
            return device;
        }

        public ServiceDescription getService() {
            return service;
        }

        public String getChannel() {
            return channel;
        }

        public ConnectionOptions getOptions() {
            return options;
        }
    }

    synchronized ConnectionParams getConnectionParams(String channel, ConnectionOptions connectionOptions) {
        return new ConnectionParams(device, service, channel, connectionOptions);
    }

    TransportManager getTTransportManager() {
        return TransportManager.getTransportManager();
    }

    /**
     * Utility method to throw the RemoteError for the transport exception obtained
     * as a result of connection failure.
     *
     * @param e exception received for connection
     * @throws RemoteError
     */
    void throwIfNetworkError(Exception e) throws RemoteError {
        if (isRouteUnavailable(e)) {
            throw new RemoteError(RemoteError.ERROR_NO_ROUTE_TO_DEVICE, e);
        }

        if (isDeviceUnreachable(e)) {
            throw new RemoteError(RemoteError.ERROR_DEVICE_UNREACHABLE, e);
        }

        if (isSocketExceptionForLocalConnection(e)) {
            if (isCallbackUnreachableForLocalConnection(e)) {
                throw new RemoteError(RemoteError.CALLBACK_NOT_OPEN, e);
            } else {
                throw new RemoteError(RemoteError.LOCAL_SOCKET_EXCEPTION, e);
            }
        }

        if (isSocketExceptionForRemoteConnection(e)) {
            throw new RemoteError(RemoteError.REMOTE_SOCKET_EXCEPTION, e);
        }
    }

    void throwUsingResponseCode(TTransport pTransport, String protocol, Exception e)
        throws WrappedException, TTransportException {
        if (pTransport instanceof HeaderTransport) {
            HeaderTransport twlt = (HeaderTransport) pTransport;
            int errorCode = getResponseCode(twlt);
            // -1 means no response code could be read, so the exception is classified from itself
            // alone; throwWPTException always throws, so the code below only runs with a real
            // code.
            if (errorCode == HeaderTransport.HTTP_RESPONSE_NOT_SET) {
                throwWPTException(e);
            }
            RemoteError remoteError = HeaderTransport.getWPTExceptionByErrorCode(errorCode);
            // A retryable code becomes a WrappedException, which the connect loop counts against
            // the per-transport retry budget; a non-retryable code is thrown as a RemoteError and
            // may trigger failover.
            boolean performRetry = isRetryNeededAndSleepIfBusy(twlt, protocol, errorCode);
            WpLog.debug(TAG, "Error code obtained from response=" + errorCode
                + ", performRetry=" + performRetry);
            if (performRetry) {
                throw new WrappedException("Connection retry is possible", remoteError);
            } else {
                throw remoteError;
            }
        }
    }

    void throwWPTException(Exception e) throws RemoteError {
        // A RemoteError with a type other than 0 is passed on as is;
        // anything else becomes a general error.
        if (e instanceof RemoteError) {
            RemoteError ae = (RemoteError) e;
            // Type 0 is not passed on as is; it is turned into a general -1 error like any other
            // exception.
            if (ae.getType() != 0) {
                throw ae;
            }
        }
        throw new RemoteError(RemoteError.UNKNOWN_ERROR, e);
    }

    boolean isSocketTimeout(Exception e) {
        String message = e.getMessage();
        if(!StringUtils.isEmpty(message) && message.contains(SOCKET_TIMEOUT_EXCEPTION)) {
            return true;
        }
        return false;
    }

    int getResponseCode(HeaderTransport twlt) {
        int errorCode = HeaderTransport.HTTP_RESPONSE_NOT_SET;
        try {
            errorCode = twlt.getResponseCode();
            WpLog.debug(TAG, "Error code obtained from response :" + errorCode);
        } catch (TTransportException tException) {
            WpLog.debug(TAG, "ErrorType: " + tException.getType() + " " + tException);
        }

        if (errorCode == HeaderTransport.HTTP_RESPONSE_NOT_SET) {
            WpLog.error(TAG, "Could not get response code for connection failure to :" + service
                + ": on device :" + CymeRenUtil.getFormattedDeviceUuid(device));
        }
        return errorCode;
    }

    boolean isSocketExceptionForLocalConnection(Exception e) {
        // Any TTransportException on a local connection is a local socket error; callback services
        // that are refused become 1006, all others 1011.
        if ((device == null || CymeRenUtil.isLocalDevice(device)) && (e instanceof TTransportException)) {
            return true;
        }
        return false;
    }

    boolean isSocketExceptionForRemoteConnection(Exception e) {
        if (device == null || CymeRenUtil.isLocalDevice(device) || !(e instanceof TTransportException)) {
            return false;
        }
        int type = ((TTransportException) e).getType();
        // Only TTransportException types 1 and 3 count as a remote socket error; 1012 lets the
        // connect loop fail over to another transport.
        if (type == TTransportException.NOT_OPEN || type == TTransportException.TIMED_OUT) {
            return true;
        }
        return false;
    }

    boolean isCallbackUnreachableForLocalConnection(Exception e) {
        if (!(e instanceof TTransportException)) {
            return false;
        }

        String errorMsg = e.getMessage();
        return (CymeRenUtil.isCallback(service) && (((device == null) || CymeRenUtil.isLocalDevice(device)) && (errorMsg != null) && (
            errorMsg.contains(SOCKET_CONNECTION_REFUSED))));
    }

    synchronized boolean isRetryNeededAndSleepIfBusy(HeaderTransport twlt, String protocol, int errorCode)
        throws TTransportException {
        boolean performRetry = false;

        switch (errorCode) {

            // Retry is marked only for a remote device; for the local device (kept as null) there
            // are no tokens to revoke and no retry.
            case HeaderTransport.HTTP_UNAUTHORIZED:
                // Unauthorized: clear cached auth tokens and retry
                WpLog.info(TAG, "Unable to authenticate with other device, clearing tokens and retrying (once).");

                if (device != null) {
                    // clear any cached auth tokens
                    revokeAuthenticationToken(device);

                    // mark retry
                    performRetry = true;
                }

                break;

            case HeaderTransport.HTTP_NOT_IMPLEMENTED:
                // The protocol is not implemented, switch protocol and retry
                // supported headers like x-amzn-avail-prots: application/x-thrift;protocol=binary
                String supportedHeaders = twlt.getResponse("x-amzn-avail-prots");
                WpLog.info(TAG, "supported headers :" + supportedHeaders);

                // Returns the first listed protocol that is supported locally and differs from the
                // current one, so the same protocol is never retried; an empty or missing header
                // gives no retry.
                String supportedProtocol = getNextSupportedProtocol(supportedHeaders);
                if (!StringUtils.isEmpty(supportedProtocol)) {
                    // mark that we need to retry with supported protocol
                    WpLog.info(TAG, "Specified protocol " + protocol
                            + " is not supported, attempting connection again with new protocol: " + supportedProtocol);
                    this.protocol = supportedProtocol;
                    performRetry = true;
                }
                break;

            // The retry result of the service exchange is kept when execution falls through into
            // default, which only logs.
            case HeaderTransport.HTTP_NO_CALLER_DEVICE:
                // The local device is unknown on the destination device: exchange services and retry
                if (device != null) {
                    WpLog.info(TAG,
                               "Service requires symmetric discovery but the local device is unknown on destination device");
                    performRetry = ServiceExchangeUtil
                        .exchangeServices(device, getChannel());
                }
                // falls through

            default:
                WpLog.debug(TAG, "Error code is not recognized, code=" + errorCode);
                break;
        }

        return performRetry;
    }

    boolean isProtocolSupported(String protocol) {

        return CymeRenUtil.isProtocolSupported(protocol);
    }

    /**
     * Revokes all pairing/auth tokens so that we can try again.
     * This is needed when we discover that the server we are
     * talking to doesn't recognize us.
     *
     * @param destDevice the device whose auth token is to be revoked
     * @throws TTransportException if revoking the auth tokens fails
     */
    void revokeAuthenticationToken(Device destDevice)
        throws TTransportException {

        if (PlatformManager2.getPlatformManager().isFeatureSupported(AuthTokenManager.class)) {
            PlatformManager2.getPlatformManager().getFeature(AuthTokenManager.class).revokeAuthTokensFor(destDevice.getUuid());
        }
    }

    /**
     * Closes the Connection.
     */
    public synchronized void close() {
        if (transport != null) {
            transport.close();
            transport = null;
        }

        client = null;
        dataChannelClient = null;
        ConnectionManager connectionManager = ConnectionManager.getInstance();
        connectionManager.stopTracking(this);
    }

    /**
     * Check if this connection object has idle timeout set.
     *
     * @return true if ConnectOptions doesn't exist or its idle timeout is not NO_IDLE_TIMEOUT, false otherwise.
     */
    public synchronized boolean hasIdleTimeout() {
        // Idle timeout applies by default; only options with idle timeout -1 (NO_IDLE_TIMEOUT)
        // turn auto-close off.
        return (connectOptions == null || connectOptions.getIdleTimeout() != NO_IDLE_TIMEOUT);
    }

    public void updateConnectionOptions(ConnectionOptions options) {
        com.amazon.cymeren.transport.ConnectionParams connectionParams =
                new com.amazon.cymeren.transport.ConnectionParams.ConnectionParamsBuilder()
                        .readTimeout(options.getReadTimeout()).build();
        getTTransportManager().updateTransportConnectionOptions(transport, channel, connectionParams);
    }

    /**
     * Check the connection is being in use or not, close the connection automatically if not in use,
     * and nothing happened in idle timeout period.
     */
    public synchronized void checkAndAutoClose() {
        WpLog.debug(TAG, "checkAndAutoClose checking connection, current time:" + System.currentTimeMillis() +
                "; lastUsedTime:" + lastUsedTime + "; idleTimeout:" + idleTimeout);
        // A connection in use is never auto-closed; lastUsedTime is only set when use ends, so an
        // idle timeout of 0 closes on the first check after release.
        if (hasIdleTimeout() && !isInUse && System.currentTimeMillis() > (lastUsedTime + idleTimeout)) {
            close();
        }
    }

    /**
     * Method to check if the connection transport exists and is no longer open.
     * <p>
     * This method returns false if no transport exists.
     *
     * @return whether the transport cannot be used for further RPC calls.
     */
    public synchronized boolean isClosed() {
        // A connection that never had a transport, or was closed (transport set to null), is
        // reported as not closed.
        return transport != null && !transport.isOpen();
    }

    /**
     * Returns the client object corresponding to the connection.
     *
     * @return client object.
     */
    public synchronized T getClient() {
        return client;
    }

    /**
     * Returns the data channel client, or null if there is no data channel.
     */
    public synchronized T getDataChannelClient() {
        return dataChannelClient;
    }

    /**
     * Returns the TCymeRenTransport.
     *
     * @return twhisperlink transport
     */
    public synchronized HeaderTransport getCymeRenTransport() {
        if (transport instanceof HeaderTransport) {
            return (HeaderTransport) transport;
        } else {
            throw new IllegalArgumentException(
                "Invalid tranport class in getCymeRenTransport");
        }
    }

    /**
     * @return the channel being used to connect
     */
    public synchronized String getChannel() {
        return channel;
    }

    /**
     * Returns a deep copy of a device of the connection
     */
    public synchronized Device getDevice() {
        // Throws NullPointerException for a local device, because that is stored as null.
        return device.deepCopy();
    }

    synchronized void setDevice(Device device) {
        this.device = device;
    }

    synchronized void setTransport(TTransport transport) {
        this.transport = transport;
    }

    synchronized TServiceClientFactory<? extends TServiceClient> getFactory() {
        return factory;
    }

    public EndpointSerializer getEndpointSerializer() {
        return endpointSerializer;
    }

    boolean canRecoverOnDifferentTransport(RemoteError remoteError) {
        return remoteError.getType() == RemoteError.ERROR_DEVICE_UNREACHABLE
                || remoteError.getType() == RemoteError.REMOTE_SOCKET_EXCEPTION;
    }

    /**
     * Mark this connection's usage. During this period, it should be in use. After that, it
     * shouldn't be in use, the last used time is the current time, the auto-close clock start
     * to count there.
     *
     * @param isInUse  true if it is being used now, otherwise false.
     */
    public synchronized void setInUse(boolean isInUse) {
        boolean inUseBefore = this.isInUse;
        this.isInUse = isInUse;
        // Only the change from in use to not in use starts the idle clock; marking it in use again
        // leaves the time alone.
        if (inUseBefore && !isInUse) {
            lastUsedTime = System.currentTimeMillis();
        }
    }

    /**
     * Resets the last used time, so that a system time change does not close the connection.
     */
    public synchronized void handleSystemTimeChange() {
        lastUsedTime = System.currentTimeMillis();
    }

    /**
     * ConnectionHandler is a callback handler that will be used to provide results of
     * requested connection operation.
     *
     * @param <T>
     *            The interface object, fetched from a connection
     */
    public interface ConnectionHandler<T> {

        /**
         * Invoked when a connection succeeds
         *
         * @param interfaceObj
         *            The interface object, fetched from the connection
         * @throws TException the TException in an implementation if it occurs
         */
        void connectSuccess(T interfaceObj) throws TException;

        /**
         * Invoked when a connection fails.
         *
         * @param errCode the {@link RemoteError} error code which
         *                              explains the exception, if it is known.
         * @throws TException the TException in an implementation if it occurs
         */
        void connectFail(int errCode) throws TException;
    }

    public enum ConnectionEvent {
        /*
         * Authentication Lost - the remote device no longer accepts the
         * authentication of the local device.
         */
        AUTHENTICATION_LOST
    }

}
