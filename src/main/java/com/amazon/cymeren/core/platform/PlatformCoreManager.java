/*
 * Runs the local side of the platform as a single shared instance. initialize publishes one
 * PlatformCoreManager and calls doInitialization. That builds the external connection pool and a
 * main SystemServiceHost holding the registrar, endpoint discovery, device manager and configured
 * services, plus hosts from plugin factories. It then collects discovery explorers and creates up
 * to two ThreadPoolServiceRouters per external channel, one secure and one plain. start, sleep,
 * wakeUp and stop flip the shared active flag and drive hosts, routers, channels and the registrar
 * in a fixed order. Routers serve on pool tasks that retry and rebuild their server transport
 * between attempts.
 */
package com.amazon.cymeren.core.platform;

import androidx.annotation.GuardedBy;
import com.amazon.cymeren.internal.DeviceManagerService;
import com.amazon.cymeren.internal.DiscoveryExplorer;
import com.amazon.cymeren.internal.EndpointDiscoveryService;
import com.amazon.cymeren.internal.ExplorerFactory;
import com.amazon.cymeren.internal.RegistrarService;
import com.amazon.cymeren.internal.ThreadPoolServiceRouter;
import com.amazon.cymeren.platform.PlatformManager;
import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.platform.PlatformOptions;
import com.amazon.cymeren.service.ConnectionFlags;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.transport.AuthTokenManager;
import com.amazon.cymeren.transport.ExternalTransport;
import com.amazon.cymeren.transport.InternalTransport;
import com.amazon.cymeren.transport.CymeRenServerTransport;
import com.amazon.cymeren.util.BitFieldUtil;
import com.amazon.cymeren.util.NetworkStateSnapshot;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.TaskExecutor;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;
import org.apache.thrift.TException;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransportException;
import privacy.PrivateModeAccess;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Platform manager that also hosts local services and listens on external channels;
 * mPlatformManager and mExternalChannels come from PlatformManager2, and the external channels are
 * read by name when routers are built, slept, woken or rebuilt.
 */
public class PlatformCoreManager extends PlatformManager2 {

    private static final String EXTERNAL_CONN_POOL_EXECUTOR_NAME = "ExternalConnectionPool";

    /**
     * Thread count handed to the main SystemServiceHost; plugin hosts size themselves.
     */
    private static final int MAX_SYSTEM_SERVICE_THREADS = 30;

    /**
     * Default thread count of the external connection pool, which both the routers and every
     * startRouter serve loop run on.
     */
    private static final int MAX_EXTERNAL_CONNECT_THREADS = 100;

    /**
     * Total creation attempts in getDelegateServerTransportWithRetries, counting the first one,
     * not extra attempts after it.
     */
    private static final int MAX_SERVER_TRANSPORT_CREATION_RETRIES = 3;

    /**
     * Serve attempts per startRouter task: attempt 0 uses the router's current transport, attempts
     * 1 to 3 rebuild it first.
     */
    private static final int MAX_THREAD_POOL_ROUTER_SERVE_RETRIES = 4;

    /**
     * Compared with the configured build device in doInitialization; when equal, the external pool
     * gets 300 threads instead of MAX_EXTERNAL_CONNECT_THREADS.
     */
    private static final String EGG = "77646f5a4f3166637627abe998e7a1470fe72d8b430f067dafa86263f1f23f94";

    /**
     * Main service host; it stays null until loadServices runs, and getRegistrar returns null
     * until then.
     */
    private SystemServiceHost server;

    /**
     * Hosts returned by plugin factories; start runs them before the main server, and stop also
     * handles them before the main server.
     */
    private List<SystemServiceHost> pluginServers = new LinkedList<SystemServiceHost>();

    // External connections
    private TaskExecutor externalConnectionPool;

    /**
     * Holds, per external channel, the secure router (when the AuthTokenManager feature exists)
     * and the plain one. loadRouters replaces the list and removeExternalChannel shrinks it; the
     * sleep, wake and restart walks run inside synchronized methods.
     */
    @GuardedBy("this")
    private ArrayList<ThreadPoolServiceRouter> routers;

    /**
     * Explorers keyed by getExplorerIdentifier; factory explorers added later replace any
     * configured explorer with the same id.
     */
    private Map<String, DiscoveryExplorer> explorers;

    // Whether or not this is currently active.
    private volatile boolean active;

    /**
     * Snapshot taken at each sleep and read by channelChangesStateOnSleep during that sleep and
     * the wake that follows, so both make the same per-channel choice.
     */
    private boolean hasConnectableServiceWhileSleeping;

    private static final String TAG = "PlatformCoreManager";

    /**
     * Set by doInitialization; every other use of config assumes initialization already ran.
     */
    private PlatformFactory<?> config;

    /**
     * @param config
     * @return PlatformCoreManager inited
     */
    public static synchronized PlatformCoreManager initialize(
            PlatformFactory<?> config)
            throws IllegalArgumentException {
        // A second call throws InvalidParameterException, which is an IllegalArgumentException, so
        // the declared throws clause covers it.
        if (mPlatformManager != null)
            throw new InvalidParameterException(
                    "Platform already initialized!!");

        PlatformCoreManager p = new PlatformCoreManager();
        // The instance is published before doInitialization runs. If initialization throws, the
        // field still holds this partly built object and any later initialize call is rejected.
        mPlatformManager = p;
        p.doInitialization(config);
        return p;
    }

    /**
     * @return PlatformCoreManager
     */
    public static synchronized PlatformCoreManager getPlatform() {

        // Returns null before initialize; the cast throws ClassCastException if the shared field
        // holds another PlatformManager type.
        return (PlatformCoreManager) getPlatformManager();
    }

    /**
     * @return PlatformCoreManager
     */
    public static synchronized PlatformCoreManager getPlatformManager() {

        return (PlatformCoreManager) mPlatformManager;
    }

    private void loadPluginServices(final RegistrarService registrar) {
        WpLog.info(TAG, "Loading factory system services:");

        final List<PluginServiceFactory> factories =
                config.getPlugInStore()
                        .getFactories(PluginServiceFactory.class);

        if (factories != null) {
            // The try encloses the whole loop, so one factory throwing skips the remaining
            // factories but keeps hosts already added.
            try {
                for (PluginServiceFactory factory : factories) {
                    SystemServiceHost services = factory.createServices(registrar);

                    // A factory returning null contributes nothing and is not an error.
                    if (services != null) {
                        pluginServers.add(services);
                    }
                }
            } catch (Exception e) {
                WpLog.warning(TAG, "Failed to load factory services", e);
            }
        }
    }

    private void loadServices() {
        WpLog.info(TAG, "Loading system services:");
        // Keyed by service id; the registrar is added first because discovery and the device
        // manager are taken from it.
        final Map services =
                new HashMap<>();

        final RegistrarService registrar = new RegistrarService();
        services.put(
                registrar.getDescription().getSid(),
                registrar);
        WpLog.info(TAG, "Registrar loaded.");

        // Endpoint discovery is owned by the registrar and only registered here under its own id.
        final EndpointDiscoveryService discovery = registrar
                .getEndpointDiscovery();
        services.put(
                discovery.getDescription().getSid(),
                discovery);
        WpLog.info(TAG, "ServiceDiscovery loaded.");

        final DeviceManagerService deviceManagerService = new DeviceManagerService(
                registrar.getDiscoveryManager());
        services.put(
                deviceManagerService.getDescription().sid,
                deviceManagerService);
        WpLog.info(TAG, "DeviceManagerService loaded");
        // Added after the built-ins, so a configured service whose sid equals a built-in one
        // replaces it in the main host.
        services.putAll(config.createServices());
        server =
                new SystemServiceHost(services, MAX_SYSTEM_SERVICE_THREADS, registrar);
        // Runs after server is assigned, and every plugin factory receives the same registrar
        // instance as the main host.
        loadPluginServices(registrar);
    }

    /**
     * Must run after explorers is assigned from config.createExplorers, since it adds into that
     * map.
     */
    private void loadFactoryExplorers() {
        final List<ExplorerFactory> factories =
                config.getPlugInStore()
                        .getFactories(ExplorerFactory.class);
        if (factories != null) {
            for (ExplorerFactory factory : factories) {
                final DiscoveryExplorer[] discoveryExplorers = factory.createExplorers();
                // Factories may return null, which is skipped; an empty array adds nothing.
                if (discoveryExplorers != null) {
                    for (DiscoveryExplorer discoveryExplorer : discoveryExplorers) {
                        explorers.put(
                                discoveryExplorer.getExplorerIdentifier(),
                                discoveryExplorer);
                    }
                }
            }
        }
    }

    private void loadRouters() {
        WpLog.info(TAG, "loading routers");
        // Sized for a secure and a plain router per channel, for example 3 channels give capacity
        // 6.
        routers = new ArrayList<ThreadPoolServiceRouter>(mExternalChannels.size() * 2);
        ThreadPoolServiceRouter router = null;
        // Checked once, so every channel gets a secure router attempt or none does.
        boolean hasSecurityFeature = isFeatureSupported(AuthTokenManager.class);

        // Per channel the secure router is created and added before the plain one, which fixes the
        // order that start, sleep and wake walk.
        for (ExternalTransport externalChannelFactory : mExternalChannels.values()) {
            if (hasSecurityFeature) {
                // create the secure thrift transport layer for the current external channel
                //  In case the routers couldn't start on the current external channel we stop the factory
                ThreadPoolServiceRouter secureThreadPoolRouter =
                        createThreadPoolRouterByTransport(externalChannelFactory, true);
                router = secureThreadPoolRouter;
                if (secureThreadPoolRouter != null) {
                    routers.add(secureThreadPoolRouter);
                }//if ends
            }//if ends

            // create the un-secure thrift transport layer for the current external channel
            // In case the routers couldn't start on the current external channel we stop the factory
            ThreadPoolServiceRouter nonSecurethreadPoolRouter =
                    createThreadPoolRouterByTransport(externalChannelFactory, false);
            if (nonSecurethreadPoolRouter != null) {
                routers.add(nonSecurethreadPoolRouter);
            }//if ends

            // The channel is stopped only when neither a secure nor a plain router could be
            // created for it; a channel with one working router stays up.
            if (router == null && nonSecurethreadPoolRouter == null && externalChannelFactory != null) {
                externalChannelFactory.stop();
            }//if ends
        }// for ends
    }

    /**
     * Creates a secure / non-secure server transport for the channel and wraps it
     * in a {@link ThreadPoolServiceRouter}. Returns null on failure.
     */
    private ThreadPoolServiceRouter createThreadPoolRouterByTransport(
            final ExternalTransport externalChannelFactory,
            final boolean isSecure) {
        // The channel id becomes the router's channel, later used to look the channel back up in
        // mExternalChannels and to match removeExternalChannel.
        final String channel = externalChannelFactory.getCommunicationChannelId();
        ThreadPoolServiceRouter routerCreated = null;
        try {
            // create the transport layer for the current external channel
            final TServerTransport serverTransport =
                    getDelegateServerTransportWithRetries(externalChannelFactory, isSecure);

            // getRegistrar needs server, so this relies on loadServices running before
            // loadRouters.
            RegistrarService registrar = getRegistrar();
            if (serverTransport == null) {
                WpLog.error(TAG, "Failed to create ServerTransport");
            } else {
                // Wrap the transport with proper processors.
                final CymeRenServerTransport processTransport =
                        createServerTransport(serverTransport, channel, isSecure);

                // Every router shares externalConnectionPool, the same pool that runs its serve
                // loop.
                routerCreated =
                        new ThreadPoolServiceRouter(
                                processTransport,
                                registrar,
                                isSecure,
                                externalConnectionPool,
                                channel);

                WpLog.info(TAG, "Loaded Service router for external transport=" + channel + ", secure=" + isSecure);
            }
        } catch (Exception e) {
            if (routerCreated != null) {
                // In case the routers couldn't start on the current external channel we stop the factory
                routerCreated.stop();
            }
            routerCreated = null;
        }
        // Null here covers both a transport that could not be created after all attempts and an
        // exception while wrapping or constructing the router.
        if (routerCreated == null) {
            WpLog.error(TAG, "Failed to start service router for " + channel + ", secure=" + isSecure);
        }
        return routerCreated;
    }

    private CymeRenServerTransport createServerTransport(
            final TServerTransport serverTransport,
            final String channel, boolean isSecure) throws TTransportException {
        // The secure path uses the AuthTokenManager feature; it is reached only for routers
        // created or rebuilt as secure, which loadRouters does only when that feature is
        // supported.
        if (isSecure) {
            // Secure channels get their transport from the AuthTokenManager feature
            AuthTokenManager authTokenManager = getFeature(AuthTokenManager.class);
            return authTokenManager.getSecureCymeRenServerTransport(serverTransport, null, channel, false, false);
        }
        // Plain channels wrap the delegate transport directly, tagged with the channel id.
        return new CymeRenServerTransport(serverTransport, channel);
    }

    /**
     * Stops only routers whose channel changes state on sleep; a channel id no longer in the
     * registry yields null, which counts as changing state, so its router is stopped too.
     */
    private void sleepRouters() {
        for (ThreadPoolServiceRouter router : routers) {
            if (channelChangesStateOnSleep(getExternalChannel(router.getChannel()))) {
                WpLog.debug(TAG, "sleepRouters - stopping: " + router.getChannel() + ": isSecure :"
                        + router.isSecure());
                router.stop();
            }
        }
    }

    /**
     * Stops every router regardless of channel; used by stop.
     */
    private void stopRouters() {
        for (ThreadPoolServiceRouter router : routers) {
            router.stop();
        }
    }

    /**
     * Mirrors sleepRouters with the same test, so a router skipped at sleep keeps serving and is
     * not started twice. Starting is asynchronous through startRouter.
     */
    private void wakeRouters() {
        for (ThreadPoolServiceRouter router : routers) {
            final String transportIdentifier = router.getChannel();
            ExternalTransport externalTransport = getExternalChannel(transportIdentifier);
            // Only start router of a channel if it is going to change state from sleep to wake up.
            if (channelChangesStateOnSleep(externalTransport)) {
                WpLog.debug(TAG, "wakeRouters - starting: " + router.getChannel() + ": isSecure :"
                        + router.isSecure());
                startRouter(router);
            }
        }
    }

    /**
     * Each router gets its own serve task on the external connection pool; nothing here waits for
     * serving to begin.
     */
    private void startRouters() {
        for (final ThreadPoolServiceRouter router : routers) {
            startRouter(router);
        }
    }

    /**
     * Start routers with retry policy, router will retry to serve when it can start but
     * fail to can't serve. This will retry when:
     * 1. Exception happens when it is serving, like channel closed, port not available;
     * 2. routers were running successfully and suddenly stop, we want to recover its running.
     */
    private void startRouter(final ThreadPoolServiceRouter router) {
        // The serve loop runs as a pool task, not on the caller's thread, so synchronized callers
        // such as start and wakeUp return while routers keep serving.
        externalConnectionPool.execute("startRouter", new Runnable() {
            @Override
            public void run() {
                // Trace: attempt 0 serves as is. If serve ends or throws TTransportException and
                // the router is not stopped, it is stopped, and attempts 1 to 3 rebuild the
                // transport first. After attempt 3 the task ends with the router stopped.
                int retryServe = 0;
                while (retryServe < MAX_THREAD_POOL_ROUTER_SERVE_RETRIES) {
                    // Rechecked on every attempt, so sleep or stop clearing active ends the loop
                    // at the next check instead of rebuilding transports.
                    if (isActive()) {
                        boolean success = true;
                        // No need to recreate the router when we try for the first time.
                        if (retryServe != 0) {
                            // A failed rebuild still uses up one of the attempts.
                            success = reinitializeRouter(router);
                            WpLog.info(TAG, "Result of re-initializing router :" + success
                                    + ", on channel :" + router.getChannel() + ", isSecure :"
                                    + router.isSecure());
                        }

                        if (success) {
                            try {
                                router.start();
                                WpLog.info(TAG, "Started router on channel :" + router.getChannel()
                                        + ", isSecure :" + router.isSecure()
                                        + ". Attempting to serve");
                                // Only TTransportException is caught here; any other exception
                                // from start or serve ends this task with no further attempts.
                                router.serve();
                            } catch (TTransportException e) {
                                WpLog.warning(TAG, "Thread pool serve failed, retry=" + retryServe
                                        + ", channel=" + router.getChannel() + ", isSecure="
                                        + router.isSecure(), e);
                            }

                            // If router is stopped actually, no need to retry.
                            if (router.isStopped()) {
                                WpLog.info(TAG,
                                        "Thread pool is stopped normally, don't need to retry anymore");
                                // A router that reports itself stopped is treated as stopped on
                                // purpose, for example by sleep, stop or channel removal, so no
                                // retry is made.
                                break;
                            } else {
                                // Stopped before the next attempt so reinitializeRouter swaps the
                                // transport on an idle router.
                                router.stop();
                            }
                        } else {
                            WpLog.info(TAG, "Fail to recreate thread pool router, try again");
                        }
                        retryServe++;
                    } else {
                        WpLog.info(TAG,
                                "Platform is not started, no need to serve thread pool router anymore");
                        break;
                    }
                }
            }
        });
    }

    /**
     * Returns false only when a connectable-while-sleeping service existed at the last sleep and
     * the channel stays available on sleep. With no such service, every channel returns true; a
     * null channel is always true.
     */
    private boolean channelChangesStateOnSleep(final ExternalTransport externalChannelFactory) {
        if (externalChannelFactory == null) {
            return true;
        }
        boolean ans =
                ((!hasConnectableServiceWhileSleeping) || (!externalChannelFactory
                        .isAvailableOnSleep()));
        return ans;
    }

    /**
     * Scans local registered services for the CONNECTABLE_WHILE_SLEEPING bit. On TException it
     * returns false, which makes every channel change state on sleep.
     */
    private boolean hasConnectableServiceWhileSleeping() {
        try {
            final List<ServiceDescription> serviceDescriptions = getRegistrar().getLocalRegisteredServices();
            for (ServiceDescription serviceDescription : serviceDescriptions) {
                if (BitFieldUtil.contains(serviceDescription.getFlags(), ConnectionFlags.CONNECTABLE_WHILE_SLEEPING)) {
                    return true;
                }
            }
        } catch (TException e) {
            WpLog.warning(TAG, "Cannot get local services. Returning no connectable (while sleeping) service.", e);
        }
        return false;
    }

    /**
     * Channels that stay available because a connectable service exists are left running, and so
     * are their routers.
     */
    private void sleepExternalChannels() {
        for (ExternalTransport externalChannelFactory : mExternalChannels.values()) {
            // Only stop external channel if it is going to change state from wake up to sleep.
            if (channelChangesStateOnSleep(externalChannelFactory)) {
                WpLog.debug(TAG, "sleepExternalChannels - stopping: " + externalChannelFactory.getCommunicationChannelId());
                externalChannelFactory.stop();
            }
        }
    }

    /**
     * Uses the same test as sleepExternalChannels, so exactly the channels stopped at sleep are
     * started again.
     */
    private void wakeExternalChannels() {
        for (ExternalTransport externalChannelFactory : mExternalChannels.values()) {
            // Only start external channel if it is going to change state from sleep to wake up.
            if (channelChangesStateOnSleep(externalChannelFactory)) {
                WpLog.debug(TAG, "wakeExternalChannels - starting: " + externalChannelFactory.getCommunicationChannelId());
                externalChannelFactory.start();
            }
        }
    }

    /**
     * Runs during wakeUp before channels and routers start: for each router whose channel changed
     * state, it stops the router and swaps in a fresh server transport, without starting it.
     * Routers with a null channel are skipped.
     */
    private void reinitializeRouters() {
        for (ThreadPoolServiceRouter threadPoolRouter : routers) {
            final String channel = threadPoolRouter.getChannel();
            final boolean isSecure = threadPoolRouter.isSecure();
            if (channel == null) {
                continue;
            }
            ExternalTransport externalChannelFactory = mExternalChannels.get(channel);
            if (channelChangesStateOnSleep(externalChannelFactory)) {
                WpLog.debug(TAG, "reinitializeRouters Reinitializing router for channel :" + channel
                        + ": Secure? :" + isSecure);

                //stop the router before re-initializing it
                threadPoolRouter.stop();

                // The transport is rebuilt because the channel was stopped at sleep, so the
                // router's previous transport is not reused.
                TServerTransport serverTransport =
                        getDelegateServerTransportWithRetries(externalChannelFactory, isSecure);

                try {
                    if (serverTransport != null) {
                        // Wrap the transport with proper processors.
                        CymeRenServerTransport processTransport = createServerTransport(serverTransport, channel, isSecure);
                        // Resetting the only data member that needs to be reset in the router
                        threadPoolRouter.setServerTransport(processTransport);
                    } else {
                        // When no transport could be made, the router keeps its previous transport
                        // and wakeRouters still starts it, leaving the serve loop's retries to
                        // rebuild it.
                        WpLog.error(TAG, "Can't get delegate server transport after all retries. The code should never reach here.");
                    }
                } catch (TException e) {
                    WpLog.error(TAG, "Could not re-create server transport:" + e.getMessage());
                }
            } else {
                WpLog.debug(TAG, "reinitializeRouters - Skipping: " + channel + ":" + externalChannelFactory);
            }
        }
    }

    /**
     * Used between serve attempts and by reStartSecureRouters. It returns true only when the
     * router has a TCymeRen transport, its channel is still registered and a new delegate
     * transport was obtained. Unlike reinitializeRouters, it also starts the channel and
     * reannounces discovery records.
     */
    private boolean reinitializeRouter(final ThreadPoolServiceRouter threadPoolRouter) {
        try {
            if (threadPoolRouter.hasTCymeRenTransport()) {
                final String channel = threadPoolRouter.getChannel();
                ExternalTransport externalChannelFactory = mExternalChannels.get(channel);
                if (externalChannelFactory != null) {
                    final boolean isSecure = threadPoolRouter.isSecure();
                    TServerTransport serverTransport =
                            getDelegateServerTransportWithRetries(externalChannelFactory, isSecure);
                    if (serverTransport != null) {
                        // Wrap the transport with proper processors.
                        CymeRenServerTransport processTransport = createServerTransport(serverTransport, channel, isSecure);
                        // Resetting the only data member that needs to be reset in the router
                        threadPoolRouter.setServerTransport(processTransport);

                        // The channel is started before the router serves on the new transport, in
                        // case the failure came from the channel closing.
                        externalChannelFactory.start();
                        // Reannounce device to be discovered by remotes.
                        getRegistrar().reAnnounceDiscoveryRecords(false);
                        return true;
                    } else {
                        WpLog.error(TAG, "Fail to get a delegate server transport after retries. ");
                        return false;
                    }
                } else {
                    WpLog.error(TAG, "Invalid external communication channel factory");
                    return false;
                }
            } else {
                WpLog.error(TAG, "The server transport is not a valid TCymeRenServerTransport");
                return false;
            }
        } catch (TException e) {
            WpLog.error(TAG, "Could not re-create server transport:" + e.getMessage());
            return false;
        }
    }

    /**
     * Stops at the first non-null transport. A thrown exception and a null return each use one
     * attempt, so for example exception, null, success takes all 3; three failures return null.
     */
    private TServerTransport getDelegateServerTransportWithRetries(
            final ExternalTransport externalChannelFactory,
            boolean isSecure) {
        TServerTransport serverTransport = null;
        int tries = 0;
        while (serverTransport == null
                && tries < MAX_SERVER_TRANSPORT_CREATION_RETRIES) {
            try {
                if (isSecure) {
                    serverTransport = externalChannelFactory.getSecureServerTransport();
                    WpLog.info(TAG, "Created secure transport:" + serverTransport);
                    if (serverTransport instanceof TServerSocket) {
                        WpLog.debug(TAG, "  A ServerSocket with non-null content?" + (((TServerSocket) serverTransport).getServerSocket() != null));
                    }
                } else {
                    serverTransport = externalChannelFactory.getServerTransport();
                }
            } catch (Exception e) {
                WpLog.warning(TAG,
                        "Exception when creating server transport for channel :"
                                + externalChannelFactory.getCommunicationChannelId()
                                + ": is secure? :" + isSecure + ", retries=" + tries, e);
            }
            tries++;
        }
        return serverTransport;
    }

    /**
     * Synchronized in addition to the volatile field, so the serve loop's check waits while start,
     * sleep, wakeUp or stop hold the lock.
     */
    private synchronized boolean isActive() {
        return active;
    }

    @Override
    public synchronized <T extends PlatformManager<?>> void doInitialization(PlatformOptions<T> config) {
        // Throws ClassCastException unless the options are a PlatformFactory.
        this.config = (PlatformFactory<?>) config;
        // The pool must exist before loadRouters, which hands it to every router.
        this.externalConnectionPool = new TaskExecutor(EXTERNAL_CONN_POOL_EXECUTOR_NAME);
        if (EGG.equals(this.config.getBuildDevice())) {
            WpLog.info(TAG, "Creating externalConnectionPool with " + 300 + " threads.");
            this.externalConnectionPool.initialize(300, null, true);
        } else {
            this.externalConnectionPool.initialize(MAX_EXTERNAL_CONNECT_THREADS, null, true);
        }

        // loadServices follows the base initialization and loadRouters comes last, because routers
        // need the registrar from the main host and the external channels the base class keeps.
        super.doInitialization(config);
        loadServices();
        explorers = this.config.createExplorers();
        loadFactoryExplorers();
        loadRouters();
    }

    @Override
    public synchronized void start() throws Exception {
        // Repeated start calls are ignored while active, so hosts and routers are started only
        // once.
        if (active) {
            WpLog.info(TAG, "Start request ignored; already started.");
            return;
        }
        // Set before routers are started so their serve tasks see isActive as true on their first
        // check.
        active = true;
        super.start();

        WpLog.info(TAG, "Starting system servers...");

        if (this.pluginServers != null) {
            for (SystemServiceHost server : pluginServers) {
                server.start();
            }
        }

        server.start();

        WpLog.debug(TAG, "Start listening on external connections");

        // Routers start last, after every host is running, so incoming connections can reach the
        // local services.
        startRouters();
        WpLog.info(TAG, "Started.");
    }

    /**
     * Stops, rebuilds and restarts each secure router; plain routers are untouched. The rebuild
     * result is ignored, and a failed rebuild is left to the serve loop's retries.
     */
    public synchronized void reStartSecureRouters() {
        for (ThreadPoolServiceRouter router : routers) {
            if (router.isSecure()) {
                router.stop();
                reinitializeRouter(router);
                startRouter(router);
            }
        }
    }

    @Override
    protected void cymerenConsumerInit() {
        // No consumer-side initialization needed.
    }

    @Override
    public void onNetworkEvent(NetworkStateSnapshot newState) {
        super.onNetworkEvent(newState);
        // The base class handles the event first, then the registrar, which is null only before
        // loadServices.
        RegistrarService registrar = getRegistrar();
        if (registrar != null) {
            registrar.onNetworkEvent(newState);
        } else {
            WpLog.warning(TAG, "Explorer onNetworkEvent change ignored since registrar is null");
        }
    }


    @Override
    public synchronized void sleep() {
        if (!active) {
            WpLog.info(TAG, "Platform not active. Ignoring request to sleep");
            return;
        }
        // When the platform cannot sleep, active stays true and nothing is stopped; wakeUp makes
        // the same check.
        if (!canPlatformSleep()) {
            WpLog.info(TAG, "Platform can't go to sleep nor wake up, skip");
            return;
        }
        // Cleared first so running serve loops stop retrying after their current attempt.
        active = false;

        super.sleep();

        // Taken before discovery and channels stop, while the registrar can still list local
        // services.
        hasConnectableServiceWhileSleeping = hasConnectableServiceWhileSleeping();

        WpLog.debug(TAG, "Stopping discovery");
        RegistrarService registrar = getRegistrar();
        if (registrar != null) {
            registrar.sleep();
        }
        // Channels are stopped before their routers, using the snapshot just taken for both.
        sleepExternalChannels();
        sleepRouters();

        WpLog.metric(null, null, WpLog.LogHandler.MetricType.RECORD, 0.0);
    }

    @Override
    public synchronized void wakeUp() {
        if (active) {
            WpLog.info(TAG, "Platform active. Ignoring request to wake up");
            return;
        }
        if (!canPlatformSleep()) {
            WpLog.info(TAG, "Platform can't go to sleep nor wake up, skip");
            return;
        }
        // Set before routers restart so their serve tasks pass the isActive check.
        active = true;

        WpLog.perf(TAG, "PlatformManager_Wakeup", "Perf Logging",
                WpLog.LogHandler.PerfIndicator.START);
        super.wakeUp();

        // Order on wake: rebuild transports, start channels, resume discovery, then serve. Routers
        // therefore serve only on fresh transports over started channels.
        reinitializeRouters();
        wakeExternalChannels();

        WpLog.debug(TAG, "Starting discovery");
        RegistrarService registrar = getRegistrar();
        if (registrar != null) {
            registrar.wakeUp();
        }

        wakeRouters();
        WpLog.perf(TAG, "PlatformManager_Wakeup", "Perf Logging",
                WpLog.LogHandler.PerfIndicator.END);
    }

    @Override
    public synchronized void removeExternalChannel(String channel) {
        // Empty names are rejected before any state changes.
        if (StringUtils.isEmpty(channel)) {
            WpLog.warning(TAG, "Cannot remove empty Channel");
            return;
        }
        // The base class removes the channel first; the routers and explorers tied to it are then
        // stopped and dropped.
        super.removeExternalChannel(channel);

        // kill routers
        Iterator<ThreadPoolServiceRouter> itr = routers.iterator();
        // Removal through the iterator avoids ConcurrentModificationException on the router list;
        // both the secure and the plain router of the channel are removed.
        while (itr.hasNext()) {
            ThreadPoolServiceRouter router = itr.next();
            if (channel.equals(router.getChannel())) {
                WpLog.debug(TAG, "removeExternalChannel: Stopping router with secure :"
                        + router.isSecure() + " since the channel :" + channel + " is stopped");
                router.stop();
                itr.remove();
            } // if ends
        } // while ends

        Iterator<Map.Entry<String, DiscoveryExplorer>> explorerItr = explorers.entrySet()
                .iterator();

        // Stop the explorers of this channel and remove them from the local cache
        while (explorerItr.hasNext()) {
            Map.Entry<String, DiscoveryExplorer> mapEntry = explorerItr.next();
            // Explorers are matched by transport identifier, not by their map key.
            if (channel.equals(mapEntry.getValue().getTransportIdentifier())) {
                WpLog.debug(TAG, "Stopping explorer with id :" + mapEntry.getKey()
                        + " since the channel :" + channel + " is stopped");
                mapEntry.getValue().stop(false);
                explorerItr.remove();
            } // if ends
        } // while ends
    }

    /**
     * Returns null for an unknown id.
     */
    public DiscoveryExplorer getExplorer(String id) {
        return explorers.get(id);
    }


    @Override
    public InternalTransport getInternalChannel( ServiceDescription serviceDescription, final String transportId) {
        // Services hosted by this platform go through the "cache" internal channel whatever
        // transportId is passed; others keep the requested transport.
        final String identifier;
        if (serviceDescription != null && isServiceInternal(serviceDescription.sid)) {
            identifier = "cache";
        } else {
            identifier = transportId;
        }
        return super.getInternalChannel(serviceDescription, identifier);
    }

    /**
     * Check if service is maintained by PlatformCoreManager locally
     *
     * @param sid serviceID of the service to check
     * @return {@code true} if the service is maintained locally, {@code false}
     * otherwise
     */
    public boolean isServiceInternal(String sid) {
        // The main host is checked before plugin hosts; this needs server to be set, so it must
        // not run before initialization.
        if (server.exists(sid)) {
            return true;
        } else {
            for (SystemServiceHost plugin : pluginServers) {
                if (plugin.exists(sid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The returned collection is a view of the explorer map, so later additions and removals show
     * through it.
     */
    public Collection<DiscoveryExplorer> getExplorers() {
        return explorers.values();
    }

    public void removeExplorer(String explorerIdentifier) {
        DiscoveryExplorer explorer = explorers.remove(explorerIdentifier);
        explorer.stop(false);
    }

    /**
     * The registrar is looked up by its well-known sid in the main host; null until loadServices
     * has run.
     */
    public synchronized RegistrarService getRegistrar() {
        if (server != null) {
            return (RegistrarService) server.getService(CymeRenUtil
                    .getRegistrarServiceDescription().sid);
        }
        return null;
    }

    /**
     * The privacy manager is updated on the CymeRen thread, not on the caller's thread.
     * Nothing happens if config or the privacy manager is missing.
     */
    public void updateGlobalActivityAccessLevel(final boolean isInPrivateMode) {
        WpLog.info(TAG, "updateGlobalActivityAccessLevel() level=" + isInPrivateMode);
        if (config != null) {
            final PrivateModeAccess privacyMgr = config.getActivityPrivacyManager();
            if (privacyMgr != null) {
                // The privacy manager is updated on a posted task, so it may change after this
                // method returns.
                ThreadUtils.postToWPThread(TAG + "-ActivityAccess", new Runnable() {
                    @Override
                    public void run() {
                        privacyMgr.setIsInPrivateMode(isInPrivateMode);
                    }
                });
            } else {
                WpLog.info(
                        TAG,
                        "Caller tried to update activity access level but ActivityPrivacyManager is not supported in this implementation.");
            }
        } else {
            WpLog.info(
                    TAG,
                    "updateGlobalActivityAccessLevel -- can't update because Initializer hasn't been set!");
        }
    }

    @Override
    public synchronized void stop() {
        // Cleared first so serve loops stop retrying once their routers are stopped.
        active = false;

        WpLog.debug(TAG, "Stopping routers.");
        // Routers stop before discovery and the base class, and the service hosts stop last, so no
        // new external calls reach hosts that are shutting down.
        stopRouters();
        WpLog.debug(TAG, "Stopping discovery.");
        RegistrarService registrar = getRegistrar();
        if (registrar != null) {
            registrar.stopDiscovery();
        }
        super.stop();

        WpLog.debug(TAG, "Stopping system servers.");
        if (this.pluginServers != null) {
            for (SystemServiceHost server : pluginServers) {
                server.stop();
            }
        }

        server.stop();

        WpLog.debug(TAG, "Stopped.");
    }

    @Override
    public String getDefaultInternalChannel() {
        // Reads config directly, so calling this before initialize throws NullPointerException.
        return config.getDefaultInternalChannel();
    }
}
