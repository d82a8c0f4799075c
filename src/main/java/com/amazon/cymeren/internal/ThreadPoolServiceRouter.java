/*
 * Routes each connection accepted from a server transport to a registered service or callback,
 * then copies bytes between the two in both directions. serve() listens and loops on accept()
 * until stop() sets the shared stopped flag and interrupts the transport, and it hands each
 * accepted client to a ConnectionHandler on a worker thread. The handler reads the target service
 * id from the client's headers, validates the registrar's description against the connection and
 * obtains an internal route, retrying once after deregistering an unreachable target. It then
 * exchanges headers and submits TransportBridge copy tasks to the executor. Failures are reported
 * back as response codes on the client transport, and timers and counters go through one metric
 * holder per serve() call, shared with that call's handlers.
 */
package com.amazon.cymeren.internal;

import errors.RemoteError;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.services.DescriptionWrapper;
import com.amazon.cymeren.transport.HeaderTransport;
import com.amazon.cymeren.transport.CymeRenServerTransport;
import com.amazon.cymeren.util.TaskExecutor;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;
import com.amazon.cymeren.util.WpLog.LogHandler.MetricEventHolder;
import com.amazon.cymeren.util.WpLog.LogHandler.MetricType;

import org.apache.thrift.TException;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Accepts connections on a server transport and forwards each of them to the
 * requested service through transport bridges run on a thread pool.
 *
 * This class handles routing to both services and callbacks.
 */
public class ThreadPoolServiceRouter {

    /**
     * The number of tries run() makes to reach a service: the first attempt, plus one more after a
     * NOT_OPEN failure has deregistered the target.
     */
    static final int MAX_SERVICE_START_ATTEMPTS = 2;
    /**
     * Not final because the constructor rewrites it to carry the channel name.
     */
    private String TAG = "TThreadPoolServiceRouter";

    /**
     * 30 seconds, stored as 30000 ms and passed to startAndWait() while a service is brought up.
     */
    private static long LAUNCHER_WAIT_TIME = TimeUnit.SECONDS
            .toMillis(30);
    /**
     * Shared by every connection of this router; each connection takes two or three bridge tasks
     * from it.
     */
    private TaskExecutor transportBridgePool;
    /**
     * Read by the serve() loop and flipped by stop() and start(), possibly from other threads;
     * compareAndSet in stop() means only the first call interrupts the transport.
     */
    private final AtomicBoolean stopped = new AtomicBoolean();
    /*
     * Hooks to external services
     */
    private final RegistrarService registrar;
    private final String channel;
    /**
     * Must equal a service's external-encryption requirement, or validation rejects the
     * connection.
     */
    private final boolean isSecure;
    /**
     * Set false here and only read at the end of serve() to decide whether to shut the bridge pool
     * down.
     */
    private boolean shutdownExecutor;
    private TServerTransport serverTransport;

    /**
     * Millisecond arguments handed to the pool's shutDown() at the end of serve().
     */
    private static final long TIMEOUT_BEFORE_FORCE = 2000;
    private static final long TOTAL_TIMEOUT = 5000;

    public ThreadPoolServiceRouter(TServerTransport serverTransport, RegistrarService registrar,
                                   boolean isSecure, TaskExecutor executor, String channel) {
        // For example, channel "wifi" gives "TThreadPoolServiceRouter: WIFI: ", and a null channel
        // gives "TThreadPoolServiceRouter: null: ".
        TAG = String.format("%s: %s: ", TAG, channel == null ? "null" : channel.toUpperCase());
        this.isSecure = isSecure;
        this.shutdownExecutor = false;
        this.transportBridgePool = executor;
        this.registrar = registrar;
        this.serverTransport = serverTransport;
        this.channel = channel;
    }

    /**
     * serve() and stop() use this to wake a blocked accept(); the transport is interrupted, not
     * cleared, so it can still be replaced through setServerTransport() once stopped.
     */
    private void stopServerTransport() {
        if (serverTransport != null) {
            WpLog.debug(TAG, "Server socket stopping :" + this.channel
                    + ": is secure? :" + this.isSecure);
            serverTransport.interrupt();
        } else {
            WpLog.debug(TAG, "Server socket null when stopping :"
                    + this.channel + ": is secure? :" + this.isSecure);
        }
    }

    /**
     * One-way byte pump from input to output; executeConnection() runs one bridge per direction on
     * the same pair of transports, with the roles swapped.
     */
    private static class TransportBridge implements Runnable {
        private static final String TAG = "TThreadPoolServiceRouter.TransportBridge";
        private final TTransport input;
        private final TTransport output;
        private final String ident;
        private final String metricName;
        private final MetricEventHolder metricEventHolder;

        public TransportBridge(TTransport in, TTransport out, String ident) {
            this.input = in;
            this.output = out;
            this.ident = ident;
            // The name comes from the input side, so the Service->External bridge is named after
            // the service transport, which gives only its class name unless it is a
            // HeaderTransport.
            metricName = generateMetricName(in, "SERVER_METHOD_CALL_PROCESSING_TIME_");
            metricEventHolder = WpLog.createMetricEventHolder();
        }

        @Override
        public void run() {
            WpLog.debug(TAG, "Starting bridge " + ident + ", in=" + input
                    + ", out_=" + output);
            // Returns before the try, so with a missing end nothing is closed and no metric is
            // recorded.
            if (input == null || output == null) {
                return;
            }

            try {

                transferData();
            } finally {
                // Both ends are closed however the copy stops, and they are the same objects the
                // reverse-direction bridge is using.
                output.close();
                input.close();
                // Flushes whatever the timers in this bridge's holder collected.
                WpLog.metric(metricEventHolder, null, MetricType.RECORD, 0);
            }
        }

        private void transferData() {
            // Each read takes at most 4096 bytes.
            final int SIZE = 4096;
            int readCount = 0;
            try {
                byte[] buffer = new byte[SIZE];

                // The copy ends when a read returns 0 or a negative count, or when a read or write
                // throws.
                while ((readCount = input.read(buffer, 0, SIZE)) > 0) {
                    // The timer covers only the write and flush of one chunk, not the time spent
                    // blocked in read().
                    WpLog.metric(metricEventHolder, metricName, MetricType.START_TIMER, 0);
                    output.write(buffer, 0, readCount);
                    output.flush();
                    WpLog.metric(metricEventHolder, metricName, MetricType.STOP_TIMER, 0);
                }
            } catch (TTransportException e) {
                // Discards a timer left running when the write or flush failed mid-chunk.
                WpLog.metric(metricEventHolder, metricName, MetricType.REMOVE_TIMER, 0);
                // End of file and a closed socket are the normal ways a peer hangs up, so they are
                // logged at debug level; any other transport error is logged as an error.
                if (e.getType() == TTransportException.END_OF_FILE) {
                    WpLog.debug(
                            TAG,
                            ident
                                    + " closed connection. EOF Reached. Message : "
                                    + e.getMessage());
                } else if (e.getType() == TTransportException.NOT_OPEN) {
                    WpLog.debug(
                            TAG,
                            ident
                                    + " closed connection. Socket Not Open. Message : "
                                    + e.getMessage());
                } else {
                    WpLog.error(TAG, "Transport error on " + ident, e);
                }
            } catch (Exception e) {
                WpLog.metric(metricEventHolder, metricName, MetricType.REMOVE_TIMER, 0);
                WpLog.error(TAG, "Error occurred during processing of message in "
                        + ident + " message:" + e.getMessage(), e);
            }
        }
    }

    /**
     * Builds metric names. A null client gives null; a transport that is not a HeaderTransport
     * gives only its simple class name, and the prefix is dropped. A HeaderTransport gives prefix
     * + package + "_" + channel, e.g. package "p" and channel "wifi" give
     * "SERVER_CONNECTION_SETUP_TIME_p_wifi".
     */
    private static String generateMetricName(TTransport client, String metricIdentifier) {
        if (client == null) {
            return null;
        } else if (!(client instanceof HeaderTransport)) {
            return client.getClass().getSimpleName();
        }

        HeaderTransport headerTransport = (HeaderTransport) client;
        String channel = headerTransport.getChannel();
        String packageName = CymeRenUtil.extractPackageName(headerTransport.getServiceId());
        return String.format("%s%s_%s", metricIdentifier, packageName, channel);
    }

    /**
     * Suffix appended to TAG to name the worker thread, e.g. "_ConnId=" plus the header connection
     * id, or "_ConnId=?" for other transports.
     */
    private static String generateTransportConnectionThreadName(TTransport client) {
        String connectionIdentifier = "_ConnId=";
        if (client instanceof HeaderTransport) {
            connectionIdentifier += ((HeaderTransport)client).getConnectionIdentifier();
        } else {
            connectionIdentifier += "?";
        }
        return connectionIdentifier;
    }

    /**
     * Inner class, so it reads the router's registrar, channel, isSecure and bridge pool; serve()
     * creates one per accepted client and runs it on a worker thread.
     */
    class ConnectionHandler implements Runnable {
        private final TTransport client;
        /**
         * serve() sets this before the handler starts; it is the same holder serve() uses, so the
         * handler stops or removes the setup timer that serve() started.
         */
        private MetricEventHolder metricEventHolder = null;

        public ConnectionHandler(TTransport client) {
            this.client = client;
        }

        /**
         * Blocks for up to LAUNCHER_WAIT_TIME while the registrar starts the service, then asks
         * for a route to it.
         */
        private TTransport handleService(HeaderTransport client,
                String sid, int encryption) throws TTransportException,
                InterruptedException {
            // check if service is running
            registrar.startAndWait(sid, LAUNCHER_WAIT_TIME);

            // service is running, try to get the internal transport that is
            // connected to the service server
            TTransport serviceClient = registrar.getInternalRoute(sid,
                    encryption);
            if (serviceClient != null) {
                return serviceClient;
            }

            // The exception built here has no NOT_OPEN type, so run() rethrows it instead of
            // retrying.
            WpLog.warning(TAG, "Service is null: " + sid);
            client.setResponseCode(HeaderTransport.HTTP_NOT_FOUND);
            throw new TTransportException("No running service found for connection, sid=" +
                    sid);
        }

        /**
         * Unlike handleService(), this does not try to start anything; a callback must already be
         * reachable.
         */
        private TTransport handleCallback(HeaderTransport client,
                                          String sid, int encryption) throws TTransportException {
            // get the internal transport that is connected to the callback
            // server
            TTransport serviceClient = registrar.getInternalRoute(sid,
                    encryption);
            if (serviceClient != null) {
                return serviceClient;
            }
            // A callback without a route is dropped from the registrar before the client gets
            // HTTP_NOT_FOUND.
            registrar.deregisterCallback(sid);
            client.setResponseCode(HeaderTransport.HTTP_NOT_FOUND);
            throw new TTransportException("No running callback found for connection, sid="
                	+ sid);
        }

        /**
         * Runs its checks in a fixed order, and the first failing check sets its response code and
         * throws: unknown sid, unknown caller device, local-only access, encryption mismatch, then
         * a refused direct connection.
         */
        private ServiceDescription validateServiceOrCallbackDescription(
                String sid, HeaderTransport client) throws TException {
            ServiceDescription sd = registrar.getServiceDescription(sid);
            if (sd == null) {
                client.setResponseCode(HeaderTransport.HTTP_NOT_FOUND);
                throw new TTransportException("No runnable service found for sid=" +
                		sid);
            }
            DescriptionWrapper wrappedSD = new DescriptionWrapper(sd);
            String uuid = client.getUUID();

            // With symmetric discovery the caller's uuid must already resolve to a known device.
            boolean symmetricDisc = wrappedSD.requireSymmetricDiscovery();
            WpLog.debug(TAG, "Service: " + wrappedSD.getServiceId()
                    + " requires symmetric discovery=" + symmetricDisc);

            if (symmetricDisc) {
                // if not found abort
                if (CymeRenUtil.getDevice(uuid) == null) {
                    client.setResponseCode(HeaderTransport.HTTP_NO_CALLER_DEVICE);
                    throw new TTransportException("Incoming connection is from unknown device="
                                + uuid);
                }
            }

            // Local-only services are refused on this path, since every connection here arrives
            // through the server transport.
            if (wrappedSD.isLocalAccessLevel()) {
                client.setResponseCode(HeaderTransport.HTTP_NOT_FOUND);
                throw new TTransportException("Local service " + sid +
                        " can't be executed from remote device!");
            }

            boolean requireEncryption = wrappedSD.requireExternalEncryption();
            // An exact match is required, so a service that does not require encryption is also
            // refused on a secure router, with HTTP_NOT_FOUND.
            if (requireEncryption != isSecure) {
                client.setResponseCode(HeaderTransport.HTTP_NOT_FOUND);
                throw new TTransportException("This service requires a secure connection.");
            }

            // Check if service or client has requested direct application
            // connection
            if (client.isDirectAppConnectionRequested() && 
                !CymeRenUtil.serviceAllowsDirectConnection(sd.flags)) {
                // Refused only when the client asked for a direct connection and the service's
                // flags do not allow one.
                client.setResponseCode(HeaderTransport.HTTP_DIRECT_CONNECTION_UNSUPPORTED);
                throw new TTransportException("Service does not allow direct application connection");
            }

            return sd;
        }

        private void executeConnection(HeaderTransport client,
                TTransport serviceClient, TTransport associatedServiceClient)
                throws TException {
            // setup the connection by exchanging data
            if (serviceClient instanceof HeaderTransport) {
                ((HeaderTransport) serviceClient)
                        .writeConnectionHeaders(client);
            }

            // Connection headers are written before opening, and response headers are copied back
            // afterwards, so the client's reply reflects the service side's headers.
            serviceClient.open();

            if (serviceClient instanceof HeaderTransport) {
                client.writeResponseHeaders((HeaderTransport) serviceClient);
            }

            // data exchanged, initiate data transport using bridges
            // (threads running data streams)
            try {
                // One bridge per direction; both are keyed by the same connection identifier in
                // their task names.
                transportBridgePool.execute("Ext-Svc:" + client.getConnectionIdentifier(),
                        new TransportBridge(client, serviceClient,
                        "External->Service Connection Id: " + client.getConnectionIdentifier()));
                transportBridgePool.execute("Svc-Ext:" + client.getConnectionIdentifier(),
                        new TransportBridge(serviceClient, client,
                        "Service->External Connection Id: " + client.getConnectionIdentifier()));

                // The associated bridge is one-way, from the client's associated transport to the
                // second service route, and runs only when both exist.
                if (associatedServiceClient != null && client.hasAssociatedTransport()) {
                    associatedServiceClient.open();
                    transportBridgePool.execute("Assoc-Svc:" + client.getConnectionIdentifier(),
                            new TransportBridge(client.getAssociatedTransport(),
                                    associatedServiceClient, "External(Associated)->Service"));
                }
            } catch (RejectedExecutionException e) {
                WpLog.error(TAG, "Transport bridge thread pool full. Connection Id: " +
                        client.getConnectionIdentifier() + " Cannot execute connection :" +
                        e.getMessage());
                // In run() this is caught as a RemoteError; its type is not REMOTE_SERVICE_BUSY,
                // so the client gets HTTP_INTERNAL_ERROR.
                throw new RemoteError(RemoteError.REMOTE_WP_CORE_BUSY);
            }
        }

        public void setMetricEventHolder(MetricEventHolder metricEventHolder) {
            this.metricEventHolder = metricEventHolder;
        }

        /**
         * Sets up one routed connection. Any exception ends in closing the service route and the
         * client, and the finally always records the metrics.
         */
        @Override
        public void run() {
            TTransport serviceClient = null;
            TTransport associatedServiceClient = null;

            // setup the connection with the service
            // retry if the service could not be reached
            int maxCount = MAX_SERVICE_START_ATTEMPTS;
            boolean connected = false;
            boolean isCallback = false;
            ServiceDescription sd = null;
            // Same name serve() used to start its timer, so the STOP and REMOVE calls below act on
            // that timer.
            String metricName = generateMetricName(client, "SERVER_CONNECTION_SETUP_TIME_");

            try {
                HeaderTransport connector = null;
                // Every header-based step needs a HeaderTransport; any other transport is rejected
                // at once and closed by the outer catch.
                if (client instanceof HeaderTransport) {
                    connector = (HeaderTransport) client;
                } else {
                    throw new TTransportException("Wrong TTransport returned from server."
                    		+ "  Does not implement TCymeRenTransport.");
                }
                // The TTransport and Device is known at this moment
                // Inform the Registry about it
                String servicesHash = connector.getServicesHash();
                // The registrar learns about the calling device and its services hash before
                // validation, so this happens even if the connection is later refused.
                registrar.deviceFoundFromConnection(connector.getDeviceFromHeader(), servicesHash);

                String key = connector.getServiceId();
                WpLog.info(TAG, String.format(
                        "Forwarding connection to Service: %s from Device: %s Connection Id: %s Channel: %s Threads: %d", 
                        key, connector.getUUID(), connector.getConnectionIdentifier(), connector.getChannel(), transportBridgePool.getNumThreadsInUse()));

                // Validation runs once, before the retry loop, so a refused connection is never
                // retried.
                sd = validateServiceOrCallbackDescription(key, connector);

                // With MAX_SERVICE_START_ATTEMPTS = 2, a service whose route fails with NOT_OPEN
                // twice is deregistered, the loop ends with maxCount 0, and the check below
                // throws. A callback stops after one pass because isCallback becomes true.
                while (maxCount > 0 && !isCallback) {
                    maxCount--;
                    try {
                        // connect
                        int requestedEncryption = sd.getFlags();
                        // requestedEncryption is simply the description's flags, passed on as the
                        // route's encryption argument.
                        if (CymeRenUtil.isCallback(sd)) {
                            serviceClient = handleCallback(connector, key, requestedEncryption);
                            isCallback = true;
                        } else {
                            serviceClient = handleService(connector, key, requestedEncryption);
                            if (connector.hasAssociatedTransport()) {
                                // A second route to the same sid is fetched only when the client
                                // carries an associated transport.
                                associatedServiceClient = registrar.getInternalRoute(key, requestedEncryption);
                            }
                        }
                        executeConnection(connector, serviceClient, associatedServiceClient);
                        connector.checkAndWrite();
                        // Only a fully executed connection stops the setup timer; every failure
                        // path removes it instead.
                        WpLog.metric(metricEventHolder, metricName, MetricType.STOP_TIMER, 0);
                        connected = true;
                        break;
                    } catch (RemoteError e) {
                        WpLog.metric(metricEventHolder, String.format("%s%s_%s", "ROUTER_WPTE_ERROR_CODE_", e.getType(), channel), MetricType.COUNTER, 1);
                        WpLog.metric(metricEventHolder, metricName, MetricType.REMOVE_TIMER, 0);
                        // Only REMOTE_SERVICE_BUSY maps to HTTP_SERVER_BUSY; every other remote
                        // error type becomes HTTP_INTERNAL_ERROR.
                        if (e.getType() != RemoteError.REMOTE_SERVICE_BUSY) {
                            connector.setResponseCode(HeaderTransport.HTTP_INTERNAL_ERROR);
                        } else {
                            connector.setResponseCode(HeaderTransport.HTTP_SERVER_BUSY);
                        }
                        throw e;
                    } catch (TTransportException e) {
                        WpLog.metric(metricEventHolder, metricName, MetricType.REMOVE_TIMER, 0);
                        // NOT_OPEN is the only retried case: the target is deregistered and the
                        // loop tries again while attempts remain.
                        if (e.getType() == TTransportException.NOT_OPEN) {
                            WpLog.info(TAG, "Unable to connect to service, " +
                                    "deregistering: " + sd);
                            if (CymeRenUtil.isCallback(sd)) {
                                WpLog.metric(metricEventHolder, String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_", "CALLBACK_NOT_PRESENT", channel), MetricType.COUNTER, 1);
                                registrar.deregisterCallback(sd.getSid());
                            } else {
                                WpLog.metric(metricEventHolder, String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_", "SERVICE_NOT_PRESENT", channel), MetricType.COUNTER, 1);
                                registrar.deregisterService(sd);
                            }
                        } else {
                            WpLog.metric(metricEventHolder, String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_", e.getType(), channel), MetricType.COUNTER, 1);
                            connector.setResponseCode(HeaderTransport.HTTP_INTERNAL_ERROR);
                            throw e;
                        }
                    }
                }
                // A connection that never succeeded gets HTTP_INTERNAL_ERROR here, whether the
                // attempts ran out or a callback failed its single pass.
                if (!connected && (maxCount == 0 || isCallback)) {
                    connector.setResponseCode(HeaderTransport.HTTP_INTERNAL_ERROR);
                    throw new TTransportException("Can't connect to the service after retry, sid=" +
                            key);
                }
            } catch (Exception e) {
                // Covers rejections, registrar failures and thread-pool exhaustion; both ends are
                // closed so the client sees the response code and the connection ends.
                WpLog.info(TAG, "Connection received but execution failed", e);
                if (serviceClient != null) {
                    serviceClient.close();
                }
                if (client != null) {
                    client.close();
                }
            } finally {
                // Runs even on failure, so the shared holder is flushed after each handler.
                WpLog.metric(metricEventHolder, null, MetricType.RECORD, 0);
            }
        }
    }

    /**
     * Update the server transport used with this router.
     *
     * @param serverTransport Transport to use. Must be shutdown before resetting.
     * @throws IllegalStateException attempting to reset an active transport.
     */
    public void setServerTransport(TServerTransport serverTransport) {
        // Replacing is allowed only when no transport is set or the router is stopped.
        if (this.serverTransport != null && !this.stopped.get()) {
            throw new IllegalStateException("Cannot reset an active server transport for channel :"
                    + this.channel + ". is secure? :" + this.isSecure);
        }
        this.serverTransport = serverTransport;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isSecure() {
        return isSecure;
    }

    public boolean isStopped() {
        return stopped.get();
    }

    /**
     * Loops until it has been stopped forwarding all connections
     *
     * @throws TTransportException */
    public void serve() throws TTransportException {
        // The transport is interrupted before the exception, so a router that cannot serve also
        // leaves no pending accept.
        if (this.stopped.get() || this.serverTransport == null) {
            this.stopServerTransport();
            throw new IllegalStateException("Fail to serve the thread pool, stopped="
                    + this.stopped.get() + ", serverTransport=" + this.serverTransport);
        }

        // start start listening
        try {
            WpLog.info(TAG, "Starting to listen on :" + channel
                    + ": isSecure :" + isSecure);
            // A listen failure interrupts the transport and wraps the cause, so the caller never
            // reaches the accept loop.
            serverTransport.listen();
        } catch (TTransportException ttx) {
            this.stopServerTransport();
            throw new TTransportException("Error occurred during listening", ttx);
        }

        // Shared with each ConnectionHandler started by this call and recorded when the call ends.
        MetricEventHolder metricEventHolder = WpLog.createMetricEventHolder();

        try {
            while (!stopped.get()) {

                // accept a new client
                TTransport client = null;
                try {
                    client = serverTransport.accept();
                    WpLog.info(TAG, "Accepted connection on :" + channel
                            + ": isSecure :" + isSecure + ": client :" + client);
                    // stop() may run while accept() is blocked; a client accepted after that is
                    // closed and serve() returns, which skips the pool shutdown at the end.
                    if (stopped.get()) {
                        // Client was accepted after the router was stopped.
                        if (client != null && client.isOpen()) {
                            client.close();
                        }
                        return;
                    }
                } catch (RemoteError e) {
                    WpLog.metric(metricEventHolder,String.format("%s%s_%s", "ROUTER_WPTE_ERROR_CODE_", e.getType(), channel),
                            MetricType.COUNTER, 1);
                    WpLog.info(TAG, "Incoming connection exception. Code: " + e.getType() + " in " +
                                    this.channel + ": is secure? " + this.isSecure);
                    // A remote side that closed early is expected and logged at debug; other
                    // remote errors are warned about. Either way the loop keeps accepting.
                    if (e.getType() == RemoteError.REMOTE_SIDE_CLOSED_PREMATURELY) {
                        WpLog.debug(TAG,
                                "Remote side closed prematurely. Ignoring exception.");
                    } else {
                        WpLog.warning(TAG, "Incoming connection failed: ", e);
                    }
                    continue;
                } catch (TTransportException e) {

                    WpLog.metric(metricEventHolder,String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_", e.getType(), channel),
                            MetricType.COUNTER, 1);
                    WpLog.info(TAG, "Incoming connection failed during accept :" + e.getType(), e);

                    // Only transport errors with type code 6 end serve(); every other type is
                    // counted and the loop continues.
                    if (e.getType() == 6) {
                        WpLog.info(TAG, "Server Socket exception. Exiting accept()");
                        throw e;
                    }
                    continue;
                }

                String metricName = null;

                // execute the client
                try {
                    // The setup timer starts here, on this thread, and the handler's thread stops
                    // or removes it.
                    metricName = generateMetricName(client, "SERVER_CONNECTION_SETUP_TIME_");
                    WpLog.metric(metricEventHolder, metricName, MetricType.START_TIMER, 0);
                    WpLog.metric(metricEventHolder, generateMetricName(client, "ROUTER_ACCEPT_"), MetricType.COUNTER,
                            1);
                    ConnectionHandler runnable = new ConnectionHandler(client);
                    runnable.setMetricEventHolder(metricEventHolder);
                    String threadName = TAG + generateTransportConnectionThreadName(client);
                    // The handler runs on a worker thread, so this loop goes straight back to
                    // accept().
                    ThreadUtils.runInWorker(threadName, runnable);
                } catch (RejectedExecutionException e) {
                    // The timer started above is removed and recorded here because no handler will
                    // run to do it.
                    WpLog.metric(metricEventHolder, metricName, MetricType.REMOVE_TIMER, 0);
                    WpLog.metric(metricEventHolder, null, MetricType.RECORD, 0);
                    WpLog.error(TAG,
                            "Execution Rejected, this should not be possible if" +
                                    " shutdowns are called correctly", e);
                    // The busy code is set before closing so the client can learn why it was
                    // dropped.
                    if (client instanceof HeaderTransport) {
                        ((HeaderTransport)client).setResponseCode(HeaderTransport.HTTP_WP_CORE_BUSY);
                    }

                    if (client != null && client.isOpen()) {
                        client.close();
                    }
                }
            }
        } catch (Exception e) {
            WpLog.warning(TAG, "Exception while Serving...", e);
            throw e;
        } finally {
            try {
                WpLog.metric(metricEventHolder, null, MetricType.RECORD, 0);
            } catch (Exception e) {
                WpLog.error(TAG, "Metrics bug", e);
            }
        }

        // shutdownExecutor is only assigned false in the constructor, so this block runs only if
        // that assignment changes.
        if (shutdownExecutor) {
            transportBridgePool.shutDown(TIMEOUT_BEFORE_FORCE, TOTAL_TIMEOUT);
        }
    }

    public void stop() {
        // Only the call that flips the flag from false to true interrupts the transport; later
        // calls only log.
        if (this.stopped.compareAndSet(false, true)) {
            WpLog.debug(TAG, "stop(), secure=" + this.isSecure);
            this.stopServerTransport();
        } else {
            WpLog.debug(TAG, "stop(), server socket already closed, secure=" +
                    this.isSecure);
        }
    }

    public void start() {
        // Only clears the flag; the interrupted transport is not reset, so serve() must be called
        // again and will listen on whatever transport is set then.
        this.stopped.compareAndSet(true, false);
    }

    /**
     * Shows whether the server transport is a CymeRen server transport.
     *
     * @return true if the server transport is a CymeRen server transport.
     */
    public boolean hasTCymeRenTransport() {
        // False when no transport is set, since instanceof on null is false.
        return this.serverTransport instanceof CymeRenServerTransport;
    }


}
