/*
 * Opens a client connection to a service on a remote or local device and builds a typed service
 * client for it, using the factory on the protocol of a transport chosen by TransportManager. The
 * public connect and connectAsync calls go through a doConnect that records metrics and then runs
 * a retry loop. In that loop, doConnectOnce gets and opens a transport and turns any failure into
 * a RemoteError, or into a WrappedException when a retry may help. The loop then retries the same
 * transport, excludes the failed transport and tries another, or rethrows. Transport, client,
 * channel and protocol are shared state held under the instance lock. A non-null client makes
 * later connects return at once until close clears it.
 */
package com.amazon.cymeren.util;

import androidx.annotation.GuardedBy;
import annotations.ParameterMarker;
import annotations.ParameterMethodMarker;
import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.transport.AuthTokenManager;
import com.amazon.cymeren.transport.HeaderTransport;
import com.amazon.cymeren.transport.ServiceClientTransport;
import com.amazon.cymeren.transport.TransportManager;
import com.amazon.cymeren.util.WpLog.LogHandler.MetricEventHolder;
import com.amazon.cymeren.util.WpLog.LogHandler.MetricType;
import errors.RemoteError;
import errors.WrappedException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TServiceClient;
import com.amazon.whisperplay.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Manages the connection between a TWPService client and server.
 * 
 * 
 * @param <N>
 *            TWPService client class
 * @param <T>
 *            TServiceClient class created by the factory
 */
public class Connection<N, T extends TServiceClient> {

    private static final String TAG = "Connection";

    /**
     * Substring looked for in exception messages by isSocketTimeout; it only chooses which error
     * code goes into the metric name, and does not change the retry path.
     */
    private static final String SOCKET_TIMEOUT_EXCEPTION = "SocketTimeoutException";
    /**
     * Substring that, in a TTransportException message for a callback service on the local device,
     * makes isCallbackUnreachableForLocalConnection true, which leads to CALLBACK_NOT_OPEN.
     */
    private static final String SOCKET_CONNECTION_REFUSED = "Connection refused";

    /**
     * Checked in this order by isDeviceUnreachable and the first match wins, so a message holding
     * two of these codes is counted under the earlier one only.
     */
    private static final String[] DEVICE_UNREACHABLE_ERROR_CODES = { "ETIMEDOUT", "EHOSTUNREACH",
            "ECONNREFUSED" };
    /**
     * Limit on retryable failures per transport. attempt is raised before the check, so with 2 the
     * first WrappedException (attempt 1) allows one more try and the second (attempt 2) throws. A
     * failover resets attempt to 0.
     */
    private static final int MAX_ATTEMPTS_PER_TRANSPORT = 2;

    /**
     * Replaced by each doConnectOnce; close closes it and sets it to null.
     */
    @GuardedBy("this")
    protected TTransport transport = null;

    /**
     * Once set, doConnect returns it without reconnecting, whatever channel or protocol is asked
     * for, until close resets it.
     */
    @GuardedBy("this")
    protected N client = null;

    /**
     * Set only when the opened transport is a HeaderTransport, and null when that transport has no
     * associated protocol; close clears it.
     */
    @GuardedBy("this")
    protected N dataChannelClient = null;

    @GuardedBy("this")
    protected TServiceClientFactory<T> factory = null;

    @GuardedBy("this")
    protected ServiceDescription service = null;

    /**
     * Null stands for the local device: initialize turns local devices into null, and the local or
     * remote socket checks read it that way.
     */
    @GuardedBy("this")
    protected Device device = null;

    @Deprecated
    protected DeviceCallback callback;

    /**
     * Communication ID of the transport TransportManager last returned. It is used in metric names
     * and is the entry added to the exclusion set on failover.
     */
    @GuardedBy("this")
    protected String channel = null;

    /**
     * Protocol for the current attempt loop; after a not-implemented response,
     * isRetryNeededAndSleepIfBusy may replace it with a protocol the server advertises, and the
     * next attempt uses that.
     */
    @GuardedBy("this")
    protected String protocol = null;

    /**
     * Copy of the constructor's list, or null when that list was null or empty. Only
     * connect(ConnectionOptions, int) reads it, for FILTERED_CHANNELS.
     */
    private List<String> limitToChannels;

    /**
     * Service key placed in every metric name: the platform app ID for callback services,
     * otherwise the service's sid.
     */
    private String serviceIdForMetrics;

    private MetricEventHolder metricEventHolder;

    /**
     * Turns every metric call in this class on or off. The callback constructor never sets it, so
     * it stays at the Java default of false there.
     */
    private boolean logMetric;

    /**
     * TWP connection listener called after connection completes.
     * 
     * @param <N>
     *            TWP service client class
     */
    public interface ConnectionHandler<N> {

        /**
         * Gets the connected client after a successful connect. It is called outside the catch
         * blocks, so a TException it throws reaches the caller of connect, while in connectAsync
         * it is dropped.
         */
        public void connectSuccess(N client) throws TException;

        /**
         * Gets the RemoteError type of the failure, or RemoteError.UNKNOWN_ERROR for any other
         * TException; it is called in place of throwing.
         */
        public void connectFail(int errorCode) throws TException;
    }

    /**
     * WP connection listener.
     * 
     * @param <N>
     *            WP service client class
     */
    public interface ConnectionListener<N> {

        /**
         * Called after connection completes.
         * 
         * @param client
         *            WP service client class
         * @throws TException
         */
        public boolean connectSuccess(N client) throws TException;

        public void connectFail(int errorCode) throws TException;
    }

    /**
     * 
     * @param device
     *            Device which provides the service specified for this
     *            connection
     * @param service
     *            ServiceDescription specifying the specific service to connect
     *            to
     * @param factory
     *            TServiceClientFactory class necessary to construct the service
     *            client from the protocol
     */
    public Connection(@ParameterMarker Device device,
            @ParameterMarker ServiceDescription service,
            @ParameterMarker TServiceClientFactory<T> factory) {
        // The delegated constructor has already set logMetric to true, so this line changes
        // nothing.
        this(device, service, factory, (List<String>) null);
        logMetric = true;
    }

    public Connection(@ParameterMarker Device device,
            @ParameterMarker ServiceDescription service,
            @ParameterMarker TServiceClientFactory<T> factory, boolean logMetric) {
        this(device, service, factory, (List<String>) null);
        // Must come after the this(...) call, because it overrides the true that the delegated
        // constructor sets.
        this.logMetric = logMetric;
    }

    /**
     * Constructor for connections that are initiated by callback. Sets the
     * TWPDevice and ServiceDescription using the specified TWPDeviceCallback
     * associated with the connection.
     * 
     * @param callback
     *            Specifies the callback for this connection.
     * @param factory
     *            TServiceClientFactory class necessary to construct the service
     *            client from the protocol
     */
    public Connection(@ParameterMarker DeviceCallback callback,
            @ParameterMarker TServiceClientFactory<T> factory) {
        // Checks the callback first, then its service, then the factory. The device comes from the
        // callback without a check; initialize treats a null device as the local device.
        if (callback != null) {
            if (callback.getCallbackService() != null) {
                if (factory != null) {
                    initialize(callback.getDevice(), callback.getCallbackService(), factory, null);
                } else {
                    throw new IllegalArgumentException("Input TServiceClientFactory<T> is null");
                }
            } else {
                throw new IllegalArgumentException("Input DeviceCallback has null description");
            }
        } else {
            throw new IllegalArgumentException("Input DeviceCallback is null");
        }
    }

    /**
     * 
     * @param device
     *            Device which provides the service specified for this
     *            connection
     * @param service
     *            ServiceDescription specifying the specific service to connect
     *            to
     * @param factory
     *            TServiceClientFactory class necessary to construct the service
     *            client from the protocol
     * @param limitToChannels
     *            Limits the set of transport channels that this connection can
     *            attempt to use.
     */
    public Connection(@ParameterMarker Device device,
            @ParameterMarker ServiceDescription service,
            @ParameterMarker TServiceClientFactory<T> factory,
            List<String> limitToChannels) {
        // Checks device, then service, then factory, so the first null one decides the exception
        // message.
        if (device != null) {
            if (service != null) {
                if (factory != null) {
                    initialize(device, service, factory, limitToChannels);
                    logMetric = true;
                } else {
                    throw new IllegalArgumentException("Input TServiceClientFactory<T> is null");
                }
            } else {
                throw new IllegalArgumentException("Input Description is null");
            }
        } else {
            throw new IllegalArgumentException("Input Device is null");
        }
    }

    public Connection(@ParameterMarker Device device,
            @ParameterMarker ServiceDescription service,
            @ParameterMarker TServiceClientFactory<T> factory,
            List<String> limitToChannels, boolean logMetric) {
        this(device, service, factory, limitToChannels);
        // Runs after the delegated constructor has set logMetric to true, so the caller's value
        // wins.
        this.logMetric = logMetric;
    }

    /**
     * Create a connection to the local device.
     * 
     * @param service
     *            The ServiceDescription of the service running on the local
     *            device.
     */
    public Connection(@ParameterMarker ServiceDescription service,
            @ParameterMarker TServiceClientFactory<T> factory) {
        // Passes a null device, which makes this a local connection for the socket-error checks.
        if (service != null) {
            if (factory != null) {
                initialize(null, service, factory, null);
                logMetric = true;
            } else {
                throw new IllegalArgumentException("Input TServiceClientFactory<T> is null");
            }
        } else {
            throw new IllegalArgumentException("Input Description is null");
        }
    }

    private void initialize(@ParameterMethodMarker Device device,
            @ParameterMarker ServiceDescription service,
            @ParameterMarker TServiceClientFactory<T> factory,
            List<String> limitToChannels) {
        // Clears any earlier connection state before the new target is stored.
        client = null;
        transport = null;

        this.factory = factory;
        // Folds a local device into null, so later code only has to test for null.
        this.device = device == null || CymeRenUtil.isLocalDevice(device) ? null : device;
        this.service = service;

        // Copies the list so later changes to the caller's list have no effect here; an empty list
        // is handled the same as null.
        this.limitToChannels = limitToChannels != null && !limitToChannels.isEmpty() ? new ArrayList<String>(
                limitToChannels) : null;

        // Callback services are counted under the app ID because they have no usable remote sid of
        // their own here.
        this.serviceIdForMetrics = CymeRenUtil.isCallback(service) ? PlatformManager2
                .getPlatformManager().getAppId() : service.getSid();
        metricEventHolder = WpLog.createMetricEventHolder();
    }

    /**
     * Turns the result of the client-returning doConnect into handler callbacks. Apart from the
     * IllegalArgumentException for a null handler, only exceptions thrown by the handler itself
     * escape.
     */
    private synchronized void doConnect(ConnectionHandler<N> handler, String extChannel,
            boolean shouldRetry, String protocol, int timeout) throws TException {
        // A null handler is rejected before any attempt is made. A connect failure is reported
        // through connectFail with the RemoteError type, and any other TException as
        // RemoteError.UNKNOWN_ERROR, instead of being thrown.
        if (handler != null) {
            try {
                doConnect(extChannel, shouldRetry, protocol, timeout, null);
            } catch (RemoteError e) {
                handler.connectFail(e.getType());
                return;
            } catch (TException e) {
                handler.connectFail(RemoteError.UNKNOWN_ERROR);
                return;
            }
            // Reads the field set by the inner doConnect, which is the same client that call
            // returned.
            handler.connectSuccess(client);
        } else {
            throw new IllegalArgumentException("Handler can't be null.");
        }
    }

    /**
     * Wraps the retry loop with metrics. It counts one attempt per call. On success it counts one
     * success tagged with the final channel. On failure it counts one failure for each excluded
     * transport plus one for the last channel, then rethrows.
     */
    private synchronized N doConnect(String extChannel, boolean shouldRetry, String protocol,
            int timeout, ConnectionOptions options) throws TException {
        // A new set for each call, so transports excluded during an earlier connect are tried
        // again.
        Set<String> excludeTransports = new HashSet();
        try {
            if (logMetric) {
                WpLog.metric(metricEventHolder, "CONNECTION_ATTEMPTS_" + serviceIdForMetrics,
                        MetricType.COUNTER, 1);
            }
            // This local variable shadows the client field; both hold the same client after
            // success.
            N client = doConnect(extChannel, shouldRetry, protocol, timeout, options,
                    excludeTransports);

            if (logMetric) {
                WpLog.metric(metricEventHolder,
                        String.format("%s%s_%s", "CONNECTION_SUCCESS_", serviceIdForMetrics, channel),
                        MetricType.COUNTER, 1);
            }

            return client;
        } catch (TException e) {
            if (logMetric) {
                if (!excludeTransports.isEmpty()) {
                    for (String excludeTransport : excludeTransports) {
                        WpLog.metric(metricEventHolder, String.format("%s%s_%s", "CONNECTION_FAILURE_",
                                serviceIdForMetrics, excludeTransport),
                                MetricType.COUNTER, 1);
                    }
                }
                WpLog.metric(metricEventHolder,
                        String.format("%s%s_%s", "CONNECTION_FAILURE_", serviceIdForMetrics, channel),
                        MetricType.COUNTER, 1);
            }

            throw e;
        } finally {
            if (logMetric) {
                // The RECORD event is sent on both the success path and the failure path.
                WpLog.metric(metricEventHolder, null, MetricType.RECORD, 0);
            }
        }
    }

    /**
     * Returns null when the header transport exposes no associated protocol, which leaves
     * getDataChannelClient returning null.
     */
    private N createDataChannelClient(HeaderTransport headerTransport) {
        TProtocol clientProtocol = headerTransport.getAssociatedTransportProtocol();
        return clientProtocol != null ? (N) getFactory().getClient(clientProtocol) : null;
    }

    /**
     * For a ServiceClientTransport, the client is the processor looked up by the transport's
     * service, with no network open. For any other transport it returns the client field
     * unchanged. When reached from doConnect that field is null, which sends doConnectOnce down
     * the open-and-build path.
     */
    private N getClientFromObjectCachedTransport() {
        if (transport instanceof ServiceClientTransport) {
            WpLog.debug(TAG, "Returning a cache transport for " + service.getSid());
            client = (N) ServiceClientTransport.getProcessor(((ServiceClientTransport) transport)
                    .getService());
            if (client == null) {
                WpLog.warning(TAG, "Unable to get client for TWpObjectCacheTransport: "
                        + ((ServiceClientTransport) transport).getService());
                if (logMetric) {
                    WpLog.metric(
                            metricEventHolder,
                            String.format("%s%s_%s", WpLog.CLIENT_TWPOCTRANSPORT_ERROR,
                                    serviceIdForMetrics, channel),
                            MetricType.COUNTER, 1);
                }
            }
        }

        return client;
    }

    /**
     * As a side effect, sets channel to the communication ID of the result. Metrics and failover
     * therefore name the transport actually chosen, not the requested channel.
     */
    private TTransport getTransport(ConnectionParams connectionParams, String protocol,
            int timeout, Set<String> excludeTransports) throws TTransportException {
        TransportManager transportManager = getTTransportManager();
        TransportManager.TransportResult transportResult = transportManager
                .getTransportWithChannel(connectionParams.getDevice(),
                        connectionParams.getService(), connectionParams.getChannel(),
                        protocol, timeout, connectionParams.getOptions(), excludeTransports);
        channel = transportResult.commID;
        return transportResult.transport;
    }

    /**
     * Returns the registry's copy of the device only if it has at least one route and, when a
     * channel is given, a route for that channel; otherwise returns null.
     */
    private Device getCurrentDevice(Device device, String extChannel) {
        if (device != null) {
            Device cachedDevice = getDeviceFromRegistrar(device.getUuid());
            if (cachedDevice != null && cachedDevice.getRoutesSize() != 0
                    && (StringUtils.isEmpty(extChannel) || cachedDevice.getRoutes()
                    .containsKey(extChannel))) {
                return cachedDevice;
            }
        }
        return null;
    }

    /**
     * True only for a RemoteError of type ERROR_NO_ROUTE_TO_DEVICE, such as the one doConnectOnce
     * throws when no transport is found.
     */
    private boolean isRouteUnavailable(Exception e) throws RemoteError {
        if (e instanceof RemoteError && ((RemoteError) e).getType() == RemoteError.ERROR_NO_ROUTE_TO_DEVICE) {
            WpLog.warning(TAG, "No route to service :" + service + ": on device :"
                    + CymeRenUtil.getFormattedDeviceUuid(device));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches the message against the error codes. On the first match it logs, counts one metric
     * with that code, and stops, so at most one code is counted per exception.
     */
    private boolean isDeviceUnreachable(Exception e) throws RemoteError {
        boolean isDeviceUnreachable = false;
        String message = e.getMessage();
        if (message != null) {
            for (String errorCode : DEVICE_UNREACHABLE_ERROR_CODES) {
                if (message.contains(errorCode)) {
                    WpLog.warning(TAG, "Could not reach service." + service + "On device :"
                            + CymeRenUtil.getFormattedDeviceUuid(device)
                            + ". Error code :" + errorCode);
                    WpLog.debug(TAG, "Message :" + message);
                    isDeviceUnreachable = true;
                    if (logMetric) {
                        WpLog.metric(metricEventHolder, String.format("%s%s_%s_%s",
                                "CLIENT_WPTE_ERROR_CODE_", errorCode, serviceIdForMetrics,
                                channel),
                                MetricType.COUNTER, 1);
                    }
                    break;
                }
            }
        }
        return isDeviceUnreachable;
    }

    /**
     * Walks the server's comma-separated list in the server's order and trims each entry. It
     * returns the first entry that is supported and differs from the current protocol. For
     * example, with "a, b", current protocol "a" and both supported, it returns "b". It returns
     * null for an empty list or when nothing qualifies.
     */
    private String getNextSupportedProtocol(String supportedHeaders) {
        String nextSupportedProtocol = null;
        if (!StringUtils.isEmpty(supportedHeaders)) {
            // Prefer server advertised protocols order.
            String[] headers = supportedHeaders.split(",");
            for (String header : headers) {
                header = header.trim();
                if (isProtocolSupported(header)) {
                    if (!header.equals(protocol)) {
                        nextSupportedProtocol = header;
                        break;
                    }
                }
            }
        }
        return nextSupportedProtocol;
    }

    private boolean hasPreDefinedExternalChannel(String extChannel) {
        return !StringUtils.isEmpty(extChannel);
    }

    /**
     * Returns normally, so the loop tries again, while retrying is on and attempt is below the
     * limit. Otherwise it throws UNKNOWN_ERROR with the wrapped cause, so the specific RemoteError
     * type becomes the cause rather than the type.
     */
    private void throwIfNoMoreRetryAllowed(boolean shouldRetry, int attempt,
            WrappedException exception) throws RemoteError {
        WpLog.debug(TAG, "Attempts per channel :" + attempt + ": channel :" + channel
                + ": should Retry :" + shouldRetry);
        if (!shouldRetry || !(attempt < MAX_ATTEMPTS_PER_TRANSPORT)) {
            throw new RemoteError(RemoteError.UNKNOWN_ERROR, exception.getUnderlyingException());
        }
    }

    /**
     * deviceCallback must be non-null. It stores the device as given, without folding a local
     * device into null, and leaves any open transport and cached client as they are.
     */
    synchronized void setCallback(DeviceCallback deviceCallback) {
        this.device = deviceCallback.getDevice();
        this.service = deviceCallback.getCallbackService();
    }

    /**
     * Asynchronously open the connection for the service specified.
     */
    public void connectAsync(final ConnectionHandler<N> handler) {
        connectAsync(handler, null);
    }

    public void connectAsync(final ConnectionHandler<N> handler, final String extChannel) {
        // Failures reach the handler only. A TException thrown by the handler is swallowed on the
        // worker, and a null handler's IllegalArgumentException is thrown on the worker thread,
        // not to this caller.
        ThreadUtils.runInWorker("Connection_Cnct", new Runnable() {
            @Override
            public void run() {
                try {
                    // Retrying is enabled and the protocol and timeout use their defaults.
                    doConnect(handler, extChannel, true, null, 0);
                } catch (TException e) {
                    // Ignored in the worker thread.
                }
            }
        });
    }

    /**
     * Synchronously open the connection for the service specified.
     * 
     * @throws TException
     */
    public synchronized void connect(ConnectionHandler<N> handler) throws TException {
        // Retrying is on, and the protocol and timeout use their defaults, the same as in
        // connectAsync.
        doConnect(handler, null, true, null, 0);
    }

    /**
     * Synchronously open the connection for the service specified.
     * 
     * @throws TException
     */
    public synchronized N connect(String extChannel) throws TException {
        return connect(extChannel, null, 0);
    }

    /**
     * Synchronously open the connection for the service specified.
     * 
     * @throws TException
     */
    public synchronized N connect(String extChannel, String protocol, int timeout)
            throws TException {
        // Passing an explicit extChannel turns off failover to other transports, so only retries
        // on the same transport happen.
        return doConnect(extChannel, true, protocol, timeout, null);
    }

    /**
     * 
     * @return Client N
     * @throws TException
     */
    public synchronized N connect() throws TException {
        return doConnect(null, true, null, 0, null);
    }

    public synchronized N connect(ConnectionOptions options) throws TException {
        return connect(options, 0);
    }

    public synchronized N connect(ConnectionOptions options, int timeout) throws TException {
        // Null options fall back to the plain timeout connect, without filtering.
        if (options == null) {
            return connect(timeout);
        }
        // Tries each allowed channel in list order as a fixed channel and returns the first
        // success. Because the channel is fixed, each channel gets only its retries on the same
        // transport, with no failover. If all fail, the last failure is thrown.
        if ("FILTERED_CHANNELS".equals(options.getCommunicationChannels()) &&
                limitToChannels != null && !limitToChannels.isEmpty()) {
            TException exception = null;
            for (String channel : limitToChannels) {
                try {
                    return doConnect(channel, true, null, timeout, options);
                } catch (TException e) {
                    WpLog.warning(TAG, String.format("Connection with %s fails", channel));
                    WpLog.debug(TAG, "Error:", e);
                    exception = e;
                }
            }
            if (exception != null) {
                throw exception;
            } else {
                throw new TException("Cannot make connection");
            }
        }
        return doConnect(null, true, null, timeout, options);
    }

    public synchronized N connect(int timeout) throws TException {
        return doConnect(null, true, null, timeout, null);
    }

    @Deprecated
    public synchronized void connect(ConnectionHandler<N> handler, String extChannel)
            throws TException {
        doConnect(handler, extChannel, true, null, 0);
    }

    synchronized N doConnect(String extChannel, boolean shouldRetry, String protocol, int timeout,
            ConnectionOptions options, Set<String> excludeTransports) throws TException {
        // A cached client from an earlier success is returned at once; close must be called to
        // force a new connection.
        if (client != null) {
            return client;
        }
        // Seeds the field that a 501 response may replace; each attempt reads this.protocol, not
        // the parameter.
        this.protocol = protocol;

        int attempt = 0;
        while (true) {
            WpLog.debug(TAG, "Connection Attempt #:" + attempt + ": Excluded transports :"
                    + excludeTransports);
            // The connection is only closed when this attempt did not succeed.
            boolean connected = false;
            try {
                client = doConnectOnce(extChannel, this.protocol, timeout, options,
                        excludeTransports);
                // Set just before returning, so the finally block does not close the connection
                // that just succeeded.
                connected = true;
                return client;
            } catch (WrappedException e) {
                if (e.getUnderlyingException() instanceof RemoteError && logMetric) {
                    RemoteError wpte = (RemoteError) e.getUnderlyingException();
                    WpLog.metric(metricEventHolder, String.format("%s%d_%s_%s",
                            "CLIENT_WPTE_ERROR_CODE_", wpte.getType(),
                            serviceIdForMetrics, channel),
                            MetricType.COUNTER, 1);
                }
                attempt++;
                throwIfNoMoreRetryAllowed(shouldRetry, attempt, e);
            } catch (RemoteError e) {
                if (logMetric) {
                    // A socket timeout is counted under RemoteError.SOCKET_TIMEOUT instead of the
                    // error's own type; only the metric name changes.
                    if (isSocketTimeout(e)) {
                        WpLog.metric(
                                metricEventHolder,
                                String.format("%s%d_%s_%s", "CLIENT_WPTE_ERROR_CODE_",
                                        RemoteError.SOCKET_TIMEOUT, serviceIdForMetrics,
                                        channel),
                                MetricType.COUNTER, 1);
                    } else {
                        WpLog.metric(metricEventHolder, String.format("%s%d_%s_%s",
                                "CLIENT_WPTE_ERROR_CODE_", e.getType(),
                                serviceIdForMetrics, channel),
                                MetricType.COUNTER, 1);
                    }
                }
                WpLog.warning(TAG, "Exception in connection. Exception code :" + e.getType()
                        + " :" + e.getClass().toString() + " :" + e.getMessage());
                // Fails over only when no channel was fixed by the caller, the error is
                // device-unreachable or a remote socket error, and a channel is known to exclude.
                // Anything else, such as ERROR_NO_ROUTE_TO_DEVICE once every transport is
                // excluded, is rethrown and ends the loop.
                if (!hasPreDefinedExternalChannel(extChannel) && canRecoverOnDifferentTransport(e)
                        && channel != null) {
                    WpLog.info(TAG, "Excluded transport :" + channel);
                    if (logMetric) {
                        WpLog.metric(
                                metricEventHolder,
                                String.format("%s%s_%s", "CONNECTION_FAIL_OVER_",
                                        serviceIdForMetrics, channel),
                                MetricType.COUNTER, 1);
                    }
                    excludeTransports.add(channel);
                    // Resets the count so the next transport gets the full retry budget.
                    attempt = 0;
                } else {
                    throw e;
                }
            } finally {
                // Closes a half-open transport and clears any partly built client after each
                // failed attempt, including the last one before the exception leaves.
                if (!connected) {
                    close();
                }
            }
        }
    }

    synchronized N doConnectOnce(String extChannel, String protocol, int timeout,
            ConnectionOptions options, Set<String> excludeTransports) throws TException,
            WrappedException {
        WpLog.debug(TAG,
                "doConnectOnce, device=" + CymeRenUtil.getFormattedDeviceUuidAndRoutes(device) +
                ", service=" + service +
                ", protocol=" + protocol +
                ", channel=" + extChannel +
                "; excluded=" + excludeTransports);
        try {
            // Callback services get their options dropped in getConnectionParams.
            ConnectionParams connectionParams = getConnectionParams(extChannel, options);
            // Stays at the not-specified marker when there are no options, and the transport's
            // read timeout is then left unchanged.
            int serverReadTimeout = ConnectionOptions.VALUE_SERVER_READ_TIMEOUT_NOT_SPECIFIED;
            if (options != null) {
                serverReadTimeout = options.getServerReadTimeout();
            }
            // Also updates channel; see getTransport.
            transport = getTransport(connectionParams, protocol, timeout, excludeTransports);
            if (transport == null) {
                throw new RemoteError(RemoteError.ERROR_NO_ROUTE_TO_DEVICE);
            }
            // Only a HeaderTransport takes a server read timeout; for other transport types the
            // option is ignored.
            if (serverReadTimeout != ConnectionOptions.VALUE_SERVER_READ_TIMEOUT_NOT_SPECIFIED && transport instanceof HeaderTransport) {
                ((HeaderTransport) transport).setServerReadTimeout(serverReadTimeout);
            }

            // An in-process processor makes opening the transport and timing the setup
            // unnecessary.
            client = getClientFromObjectCachedTransport();
            if (client == null) {
                if (logMetric) {
                    WpLog.metric(
                            metricEventHolder,
                            String.format("%s%s_%s", "CONNECTION_SETUP_TIME_", serviceIdForMetrics, channel),
                            MetricType.START_TIMER, 0);
                }
                // Opens the transport before asking it for a client protocol. A HeaderTransport
                // supplies its own protocol and can also yield the data channel client.
                transport.open();
                if (transport instanceof HeaderTransport) {
                    HeaderTransport headerTransport = (HeaderTransport) transport;
                    client = (N) getFactory().getClient(headerTransport.getClientProtocol());

                    dataChannelClient = createDataChannelClient(headerTransport);
                } else {
                    client = (N) getFactory()
                            .getClient(CymeRenUtil.getDefaultProtocol(transport));
                }
                if (logMetric) {
                    WpLog.metric(
                            metricEventHolder,
                            String.format("%s%s_%s", "CONNECTION_SETUP_TIME_", serviceIdForMetrics, channel),
                            MetricType.STOP_TIMER, 0);
                }
            }
        } catch (Exception e) {
            WpLog.debug(TAG, "Exception in connection:" + e.getMessage(), e);
            if (logMetric) {
                WpLog.metric(
                        metricEventHolder,
                        String.format("%s%s_%s", "CONNECTION_SETUP_TIME_", serviceIdForMetrics, channel),
                        MetricType.REMOVE_TIMER, 0);
            }
            throwIfNetworkError(e);
            // For a HeaderTransport this call always throws, so the UNKNOWN_ERROR below is reached
            // only for other transport types that no network check matched.
            throwUsingResponseCode(transport, protocol, e);
            throw new RemoteError(RemoteError.UNKNOWN_ERROR, "Unknown error: "
                    + e.getClass().toString() + ":" + e.getMessage());
        }
        // Reached when an in-process transport had no processor, so the cache lookup returned
        // null.
        if (client == null) {
            throw new RemoteError(RemoteError.UNKNOWN_ERROR, "Connection client is null");
        }
        return client;
    }

    synchronized ConnectionParams getConnectionParams(String extChannel, ConnectionOptions options) {
        Device currentDevice = device;
        ServiceDescription currentService = service;
        // Callback services connect without options, so filtering and timeouts from options do not
        // reach TransportManager for them.
        if (CymeRenUtil.isCallback(currentService)) {
            options = null;
        }
        return new ConnectionParams(currentDevice, currentService, extChannel, options);
    }

    TransportManager getTTransportManager() {
        // getTransport reaches the shared manager only through this method.
        return TransportManager.getTransportManager();
    }

    /**
     * Checks in order: no route, device unreachable, local socket, remote socket, and throws on
     * the first match. For example, a TTransportException saying "Connection refused" for a
     * callback service on the local device becomes CALLBACK_NOT_OPEN. If nothing matches it
     * returns, and doConnectOnce goes on to the response-code mapping.
     */
    void throwIfNetworkError(Exception e) throws RemoteError {
        if (isRouteUnavailable(e)) {
            throw new RemoteError(RemoteError.ERROR_NO_ROUTE_TO_DEVICE, e);
        } else if (isDeviceUnreachable(e)) {
            WpLog.debug(TAG, "Return ERROR_DEVICE_UNREACHABLE");
            throw new RemoteError(RemoteError.ERROR_DEVICE_UNREACHABLE, e);
        } else if (isSocketExceptionForLocalConnection(e)) {
            if (isCallbackUnreachableForLocalConnection(e)) {
                throw new RemoteError(RemoteError.CALLBACK_NOT_OPEN,
                        e);
            } else {
                throw new RemoteError(RemoteError.LOCAL_SOCKET_EXCEPTION, e);
            }
        } else if (isSocketExceptionForRemoteConnection(e)) {
            throw new RemoteError(RemoteError.REMOTE_SOCKET_EXCEPTION, e);
        }
    }

    /**
     * For a HeaderTransport with no response code, it rethrows the exception as a RemoteError.
     * Otherwise it maps the code to a RemoteError and wraps it in WrappedException when a retry is
     * worthwhile, which the doConnect loop treats as retryable. Any other transport returns
     * without throwing.
     */
    void throwUsingResponseCode(TTransport transport, String protocol, Exception e)
            throws WrappedException, TTransportException {
        if (transport instanceof HeaderTransport) {
            HeaderTransport headerTransport = (HeaderTransport) transport;

            int errorCode = getResponseCode(headerTransport);
            if (errorCode == HeaderTransport.HTTP_RESPONSE_NOT_SET) {
                throwWPTException(e);
            }
            RemoteError wpteFromErrorCode = HeaderTransport.getWPTExceptionByErrorCode(errorCode);
            boolean performRetry = isRetryNeededAndSleepIfBusy(headerTransport, protocol, errorCode);
            WpLog.debug(TAG, "Error code obtained from response=" + errorCode + ", performRetry=" + performRetry);
            if (performRetry) {
                throw new WrappedException("Connection retry is possible", wpteFromErrorCode);
            } else {
                throw wpteFromErrorCode;
            }
        }
    }

    void throwWPTException(Exception e) throws RemoteError {
        RemoteError wpte;
        // Keeps a RemoteError only if its type is nonzero; anything else is wrapped as
        // UNKNOWN_ERROR.
        if (e instanceof RemoteError && ((RemoteError) e).getType() != 0) {
            wpte = (RemoteError) e;
        } else {
            wpte = new RemoteError(RemoteError.UNKNOWN_ERROR, e);
        }
        throw wpte;
    }

    boolean isSocketTimeout(Exception e) {
        boolean isSocketTimeoutException = false;
        String message = e.getMessage();
        // A null or empty message never counts as a timeout.
        if (!StringUtils.isEmpty(message)) {
            if (message.contains(SOCKET_TIMEOUT_EXCEPTION)) {
                isSocketTimeoutException = true;
            }
        }
        return isSocketTimeoutException;
    }

    Device getDeviceFromRegistrar(String deviceId) {
        return CymeRenUtil.getDevice(deviceId);
    }

    /**
     * Returns HTTP_RESPONSE_NOT_SET when reading the code throws, and logs an error whenever no
     * code is available.
     */
    int getResponseCode(HeaderTransport headerTransport) {
        int errorCode = HeaderTransport.HTTP_RESPONSE_NOT_SET;

        try {
            errorCode = headerTransport.getResponseCode();
            WpLog.debug(TAG, "Error code obtained from response :" + errorCode);
        } catch (TTransportException e1) {
            WpLog.warning(TAG, "ErrorType: " + e1.getType() + " " + e1);
        }
        if (errorCode == HeaderTransport.HTTP_RESPONSE_NOT_SET) {
            WpLog.error(TAG, "Could not get response code for connection failure to :" + service
                    + ": on device :" + CymeRenUtil.getFormattedDeviceUuid(device));
        }
        return errorCode;
    }

    boolean isSocketExceptionForLocalConnection(Exception e) {
        // In a local device connection, the device variable is null.
        return ((device == null || CymeRenUtil.isLocalDevice(device)) &&
            e instanceof TTransportException);
    }

    boolean isSocketExceptionForRemoteConnection(Exception e) {
        // In a remote device connection, the device variable must be present.
        if ((device != null && !CymeRenUtil.isLocalDevice(device)) && (e instanceof TTransportException)) {
            TTransportException exception = (TTransportException) e;
            return (exception.getType() == TTransportException.NOT_OPEN) ||
                   (exception.getType() == TTransportException.TIMED_OUT);
        }
        return false;
    }

    /**
     * All three must hold: a callback service, a local target, and a "Connection refused" message.
     */
    boolean isCallbackUnreachableForLocalConnection(Exception e) {
        // A favourable case of this scenario is:
        // The request is made on a callback service, and the callback is
        // unreachable.
        if (e instanceof TTransportException) {
            String reason = e.getMessage();
            return (CymeRenUtil.isCallback(service) &&
                    (device == null || CymeRenUtil.isLocalDevice(device)) &&
                    reason != null &&
                    reason.contains(SOCKET_CONNECTION_REFUSED));
        }
        return false;
    }

    /**
     * Decides by response code whether one more attempt may help. HTTP_NOT_IMPLEMENTED switches to
     * the next protocol the server advertises. HTTP_NO_CALLER_DEVICE retries only if exchanging
     * service data with the remote device over the current channel succeeds. HTTP_UNAUTHORIZED
     * revokes the device's tokens. Any other code, or a local target, gives false.
     */
    synchronized boolean isRetryNeededAndSleepIfBusy(HeaderTransport headerTransport,
            String protocol, int errorCode) throws TTransportException {
        boolean isRetryNeeded = false;
        String newProtocol = null;
        switch (errorCode) {
        case HeaderTransport.HTTP_NOT_IMPLEMENTED:
            // Reads the response header that lists the server's available protocols.
            String supportedHeaders = headerTransport
                    .getResponse("x-amzn-avail-prots");
            WpLog.info(TAG, "supported headers :" + supportedHeaders);
            newProtocol = getNextSupportedProtocol(supportedHeaders);
            if (!StringUtils.isEmpty(newProtocol)) {
                WpLog.info(TAG, "Specified protocol " + protocol
                        + " is not supported, attempting connection again with new protocol: "
                        + newProtocol);
                // Writes the field because the doConnect loop passes this.protocol, not the
                // original parameter, to the next attempt.
                this.protocol = newProtocol;
                isRetryNeeded = true;
            }
            break;
        case HeaderTransport.HTTP_NO_CALLER_DEVICE:
            if (device != null) {
                WpLog.info(TAG,
                        "Service requires symmetric discovery but the local device is unknown on destination device");
                boolean isExchanged = ServiceExchangeUtil.exchangeServices(device, getChannel());
                if (isExchanged) {
                    isRetryNeeded = true;
                }
            }
            WpLog.debug(TAG, "Error code is not recognized, code=" + errorCode);
            break;
        case HeaderTransport.HTTP_UNAUTHORIZED:
            WpLog.info(TAG,
                    "Unable to authenticate with other device, clearing tokens and retrying (once).");
            // Only remote targets have tokens to revoke. How often this repeats is bounded by
            // MAX_ATTEMPTS_PER_TRANSPORT.
            if (device != null) {
                revokeAuthenticationToken(device);
                isRetryNeeded = true;
            }
            break;
        default:
            WpLog.debug(TAG, "Error code is not recognized, code=" + errorCode);
        }
        return isRetryNeeded;
    }

    boolean isProtocolSupported(String protocol) {
        return CymeRenUtil.isProtocolSupported(protocol);
    }

    void revokeAuthenticationToken(Device device) throws TTransportException {
        // Does nothing when the platform offers no AuthTokenManager, but
        // isRetryNeededAndSleepIfBusy still reports that a retry is needed.
        if (PlatformManager2.getPlatformManager().isFeatureSupported(AuthTokenManager.class)) {
            AuthTokenManager authTokenManager = PlatformManager2.getPlatformManager().getFeature(
                    AuthTokenManager.class);

            authTokenManager.revokeAuthTokensFor(device.getUuid());
        }
    }

    /**
     * A second call finds transport null and only clears the clients again. doConnect also calls
     * this after every failed attempt.
     */
    public synchronized void close() {
        WpLog.debug(TAG, "calling Connection.close for device() "
                + CymeRenUtil.getFormattedDeviceUuidAndRoutes(device));
        if (transport != null) {
            transport.close();
            transport = null;
        }
        client = null;
        dataChannelClient = null;
    }

    public synchronized N getClient() {
        return client;
    }

    public synchronized N getDataChannelClient() {
        return dataChannelClient;
    }

    public synchronized HeaderTransport getCymeRenTransport() {
        // A null transport also fails the instanceof test, so this throws before connect as well
        // as for other transport types.
        if (transport instanceof HeaderTransport) {
            return (HeaderTransport) transport;
        }
        throw new IllegalArgumentException("Invalid tranport class in getCymeRenTransport");
    }

    public synchronized String getChannel() {
        return channel;
    }

    /**
     * Requires a remote connection: for the local device the field is null and deepCopy fails with
     * NullPointerException.
     */
    public synchronized Device getDevice() {
        // Returns a deep copy so callers cannot change the device of this
        // connection.
        return device.deepCopy();
    }

    /**
     * Stores the device as given, without folding a local device into null as initialize does.
     */
    synchronized void setDevice(Device device) {
        this.device = device;
    }

    /**
     * Replaces the field without closing the transport held before.
     */
    synchronized void setTransport(TTransport transport) {
        this.transport = transport;
    }

    synchronized TServiceClientFactory<T> getFactory() {
        return factory;
    }

    /**
     * Only these two error types let the doConnect loop exclude the current transport and try
     * another.
     */
    boolean canRecoverOnDifferentTransport(RemoteError remoteError) {
        return remoteError.getType() == RemoteError.ERROR_DEVICE_UNREACHABLE
                || remoteError.getType() == RemoteError.REMOTE_SOCKET_EXCEPTION;
    }

    /**
     * Immutable set of target values that getConnectionParams builds for each attempt and
     * getTransport passes to TransportManager.
     */
    static final class ConnectionParams {
        private final Device device;

        private final ServiceDescription service;

        private final String channel;

        private final ConnectionOptions options;

        public ConnectionParams(@ParameterMethodMarker Device device,
                @ParameterMarker ServiceDescription service,
                @ParameterMethodMarker String channel, @ParameterMethodMarker ConnectionOptions options) {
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
}
