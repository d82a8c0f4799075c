/*
 * Keeps this device's registry of services and callbacks and connects it to discovery. Dynamic,
 * startable (launched on demand) and system services each end up as a ServiceRoute in
 * registeredServices plus an entry in the DiscoveryStore. getInternalRoute turns a registered
 * route into a transport over an internal channel, and startAndWait launches a startable service
 * and blocks until registerService records its route. Discovery events from explorers arrive
 * through serviceFound, serviceLost, searchComplete and similar methods and are fanned out to
 * listeners held in the CallbackConnectionCache. Changes to announced services are recorded in the
 * ServiceUpdateTracker and re-announced on a worker thread, but only after onServerStart has set
 * started.
 */
package com.amazon.cymeren.internal;

import com.amazon.cymeren.core.platform.PlatformCoreManager;
import com.amazon.cymeren.core.platform.SystemService;
import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.platform.feature.AmazonAppVerifier;
import com.amazon.cymeren.service.ConnectionInfo;
import com.amazon.cymeren.service.DescriptionFilter;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.DeviceServices;
import com.amazon.cymeren.service.DiscoveryService;
import com.amazon.cymeren.service.DiscoveryService.DiscoveryClient.DiscoveryClientFactory;
import com.amazon.cymeren.service.EncryptionType;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.ServiceUpdateThrift;
import com.amazon.cymeren.service.Visibility;
import com.amazon.cymeren.services.CymeRenServer;
import com.amazon.cymeren.transport.AuthTokenManager;
import com.amazon.cymeren.transport.DelegatingTransport;
import com.amazon.cymeren.transport.HeaderTransport;
import com.amazon.cymeren.transport.InternalTransport;
import com.amazon.cymeren.transport.ServiceClientTransport;
import com.amazon.cymeren.transport.TransportManager;
import com.amazon.cymeren.util.BitFieldUtil;
import com.amazon.cymeren.util.Connection.ConnectionHandler;
import com.amazon.cymeren.util.Filters;
import com.amazon.cymeren.util.NetworkStateSnapshot;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;
import com.amazon.cymeren.util.WpLog.LogHandler.MetricEventHolder;
import com.amazon.cymeren.util.WpLog.LogHandler.MetricType;
import annotations.ParameterMarker;
import annotations.ParameterMethodMarker;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import com.amazon.whisperplay.thrift.TServiceClient;
import com.amazon.whisperplay.thrift.TServiceClientFactory;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RegistrarService extends SystemService implements
        com.amazon.cymeren.service.RegistrarService.Iface {

    private static final String TAG = "RegistrarService";

    /**
     * Description this service reports as its own system service; assigned once in the static
     * initializer and returned by getSystemServiceDescription.
     */
    private static ServiceDescription CYMEREN_REGISTRAR_SERVICE_DESCRIPTION;
    /**
     * Template for callback services: HIDDEN access and version 1. getCallbackDescription
     * deep-copies it and sets the sid, access level, version and security on the copy, so the
     * template itself is never modified.
     */
    private static ServiceDescription DEVICE_CB_SERVICE_DESCRIPTION;

    /**
     * Sid prefix that isAIVService matches; removal callbacks for such sids are only sent once the
     * device has no route left on the transports in DAC_SUPPORTED_TRANSPORTS.
     */
    private static final String AIV_SERVICE_NAME = "amzn.aiv";

    /**
     * Filled by the static initializer with "inet" and "cloud" and only read afterwards, by
     * shallInvokeServiceRemovedCallback.
     */
    private static final Set<String> DAC_SUPPORTED_TRANSPORTS = new HashSet<String>();

    /**
     * Store of devices and their services. Local services are added and removed here as they are
     * registered, so discovery queries and the local snapshot hash reflect them.
     */
    private DiscoveryStore discoveryStore;

    private DiscoveryManager discoveryManager;

    /* Services to be announced/removed for this device. */
    private ServiceUpdateTracker announcementCache = new ServiceUpdateTracker();

    /* Current callbacks for this device. */
    private CallbackConnectionCache callbackConnectionCache;

    /**
     * Receives searchComplete notifications before listeners do and shares callbackConnectionCache
     * with this class.
     */
    private EndpointDiscoveryService endpointDiscoveryService;

    /**
     * Sid to on-demand application. Its presence makes registerService take the startable branch,
     * and startAndWait uses the application object as the monitor that registerService notifies.
     */
    Map<String, DescribedApplication> startableServices;

    /**
     * DIAL applications keyed by Application.getId(); read by getInstalledDialPackages and
     * getDialStartable.
     */
    private Map<String, Application> startableDialServices;

    /**
     * Sids registered through registerSystemService. validateServiceDescription rejects these
     * sids, and deregisterService ignores them.
     */
    Map<String, ServiceDescription> systemServices;

    /**
     * Services registered at runtime by callers rather than from startable applications.
     * getServicesByDevice appends them to the local device's list, and deregisterService removes
     * them from the store.
     */
    Map<String, ServiceDescription> dynamicServices;

    /**
     * Sid to route for every service that is currently running, including callbacks. startAndWait
     * treats the presence of a key here as proof that a launch has finished.
     */
    Map<String, ServiceRoute> registeredServices;

    /**
     * Sids whose launch is in progress. This is a plain HashSet, so every access synchronizes on
     * the set itself; that lets only the first concurrent startAndWait call start the application.
     */
    private Set<String> launchingServices;

    /**
     * Set by onServerStart and cleared by onServerStop; while it is false,
     * reAnnounceDiscoveryRecords does nothing.
     */
    private boolean started;

    /**
     * Connection-info version: it rises by one each time getConnectionInfoInternal sees a local
     * device that differs from lastKnownLocalDevice.
     */
    private int sequenceNumber;

    /**
     * Local device seen on the previous connection-info request. It is null until the first
     * request, so the first request never increments sequenceNumber.
     */
    private Device lastKnownLocalDevice;

    /**
     * Static counter that makes callback sids unique across instances. It is read and incremented
     * only in getCBId, under the lock of cymeRenListenerFactory.
     */
    @SuppressWarnings("rawtypes")
    private static volatile long sGlobalCallbackId = 0;

    /**
     * Shared listener factory passed to every callback dispatch and to addCallbackConnection; it
     * is also the lock object for the static callback counter.
     */
    private static DiscoveryClientFactory cymeRenListenerFactory = new DiscoveryClientFactory();

    static {
        // Runs once when the class loads, so both static descriptions and the transport set are in
        // place before any instance or callback is created.
        setUpRegistrarServiceDescription();
        setUpDACSupportedTransports();
    }

    /**
     * The order of construction matters: callbackConnectionCache must exist before
     * EndpointDiscoveryService, which receives it, and that service must exist before
     * DiscoveryManager. Because getCallbackInterfaces is called from here, an override in a
     * subclass runs before that subclass's own fields are initialized.
     */
    public RegistrarService() {
        discoveryStore = new DiscoveryStore();
        startableServices = new ConcurrentHashMap<>();
        startableDialServices = new ConcurrentHashMap<>();
        systemServices = new ConcurrentHashMap<>();
        dynamicServices = new ConcurrentHashMap<>();
        registeredServices = new ConcurrentHashMap<>();
        launchingServices = new HashSet<>();
        callbackConnectionCache = new CallbackConnectionCache(getCallbackInterfaces());

        endpointDiscoveryService = new EndpointDiscoveryService(this, callbackConnectionCache);
        discoveryManager = new DiscoveryManager(this, endpointDiscoveryService);
        started = false;
        sequenceNumber = 0;
        lastKnownLocalDevice = null;
    }

    public DiscoveryManager getDiscoveryManager() {
        return this.discoveryManager;
    }

    public EndpointDiscoveryService getEndpointDiscovery() {
        return endpointDiscoveryService;
    }

    /**
     * Listener interfaces the callback cache keeps per-device callback sets for; invokeCallback
     * looks up its set by one of these classes.
     */
    @SuppressWarnings("rawtypes")
    protected Class<?>[] getCallbackInterfaces() {
        return new Class<?>[] { DiscoveryService.class, ServiceUpdateThrift.class };
    }

    public synchronized void initialize() {
    }

    /**
     * started is set before discovery starts, so any announcement that discovery triggers is not
     * dropped by reAnnounceDiscoveryRecords.
     */
    public synchronized void onServerStart() {
        started = true;
        discoveryManager.start();
    }

    /**
     * Drops all routes, pending announcements and listener callbacks. It leaves startableServices,
     * systemServices and dynamicServices in place and does not stop the discovery manager.
     */
    public synchronized void onServerStop() {
        WpLog.info(TAG, "Stopping Register Service");
        started = false;
        registeredServices.clear();
        this.announcementCache.clear();
        this.callbackConnectionCache.clear();
    }

    /**
     * Thrift processor that dispatches incoming RegistrarService calls to this instance's Iface
     * methods.
     */
    public TProcessor createProcessor() {
        return new com.amazon.cymeren.service.RegistrarService.Processor<>(this);
    }

    public Object getProcessorImpl() {
        return this;
    }

    public ServiceDescription getSystemServiceDescription() {
        return CYMEREN_REGISTRAR_SERVICE_DESCRIPTION;
    }

    /**
     * Builds a transport to a locally registered service over an internal channel; it returns null
     * when the sid has no route or when no channel named by the route is available.
     */
    public TTransport getInternalRoute(String serviceIdentifier, int maxVersion) throws TTransportException {
        ServiceRoute route = registeredServices.get(serviceIdentifier);
        if (route == null) {
            WpLog.error(TAG, "Service Id is not registered :" + serviceIdentifier);
            return null;
        }

        InternalTransport internalTransport = null;
        // The platform's default internal channel is tried first, and only when the service
        // registered with it among its channel ids (see searchForDefault).
        if (route.usesDefaultInternalChannel) {
            PlatformManager2 pm = PlatformManager2.getPlatformManager();
            String channel = pm.getDefaultInternalChannel();
            internalTransport = TransportManager.getTransportManager().getInternalChannel(channel);
        }
        // Otherwise, or when the default channel is missing, the route's own channel ids are tried
        // in registration order and the first available one is used.
        if (internalTransport == null) {
            for (String channel : route.transports) {
                internalTransport = TransportManager.getTransportManager().getInternalChannel(channel);
                if (internalTransport != null) {
                    break;
                }
            }
        }

        if (internalTransport == null) {
            WpLog.error(TAG, "No internal channel available for service :" + serviceIdentifier);
            return null;
        }

        WpLog.debug(TAG, "Obtained internal channel :" + internalTransport.getCommunicationChannelId());

        TTransport route2 = null;
        // The security field of the description chooses between the secure and the plain transport
        // of the same channel.
        if (CymeRenUtil.serviceRequiresInternalEncryption(route.description.getSecurity())) {
            route2 = internalTransport.getSecureTransport(serviceIdentifier, 0);
        } else {
            route2 = internalTransport.getTransport(serviceIdentifier, 0);
        }
        // If the transport is going to be used for a ServiceClient, we want
        // to make sure that the headers will be taken care of by the caller in
        // the cymerenXCommunication layer.
        if (route2 != null && (!(route2 instanceof ServiceClientTransport))) {
            WpLog.debug(TAG, "Wrapping internal transport for: " + route.description);
            // We need to determine whether we need to be using SSl based
            // private authentication or not. If not, we need to send info
            // around in the headers
            boolean requiresEncryption = CymeRenUtil.connectionRequiresEncryption(route.description
                    .getSecurity());
            // Header handling only applies when the transport is not a ServiceClientTransport. If
            // the service needs connection encryption and the platform has an AuthTokenManager,
            // the transport is wrapped by that feature; in every other case it gets a
            // HeaderTransport.
            boolean authFeatureSupported = PlatformManager2.getPlatformManager().isFeatureSupported(
                    AuthTokenManager.class);
            if (requiresEncryption && authFeatureSupported) {
                route2 = PlatformManager2
                        .getPlatformManager()
                        .getFeature(AuthTokenManager.class)
                        .getSecureCymeRenTransport(route2, null, null, null, null, null, null, null, 0, null,
                                null, null);
            } else {
                route2 = new HeaderTransport(route2, null, null, true, null, null, null, null, true);
            }
        }
        return route2;
    }

    public ConnectionInfo getConnectionInfo(String uuid) throws TException {
        return getConnectionInfoInternal(uuid, TransportManager.ApiLevel.API_LEVEL1);
    }

    public ConnectionInfo getConnectionInfo2(String uuid) throws TException {
        return getConnectionInfoInternal(uuid, TransportManager.ApiLevel.API_LEVEL2);
    }

    /**
     * Both public API levels share this method and differ only in how the destination device is
     * looked up.
     */
    private ConnectionInfo getConnectionInfoInternal(String uuid, TransportManager.ApiLevel apiLevel)
            throws TException {
        ConnectionInfo info = new ConnectionInfo();

        Device localDevice = CymeRenUtil.getLocalDevice(true);
        // Example: the first call stores the device and leaves the version at 0; a later call
        // whose local device no longer equals the stored one (for instance after an address
        // change) reports version 1.
        if (lastKnownLocalDevice != null && !lastKnownLocalDevice.equals(localDevice)) {
            sequenceNumber++;
        }
        lastKnownLocalDevice = localDevice;
        info.setConnectionInfoVersion(sequenceNumber);

        info.setSource(localDevice);

        Device destination = null;
        // At level 1 getDevice throws a TException for an unknown uuid. At level 2 the lookup
        // returns null, which is turned into a TException here, so the destination is never left
        // null.
        switch (apiLevel) {
        case API_LEVEL1:
            destination = getDevice(uuid);
            break;
        case API_LEVEL2:
            destination = this.getDiscoveryManager().getDiscoveryManager2().getDevice(uuid);
            if (destination == null) {
                throw new TException("No device in DM2 with uuid=" + uuid);
            }
            break;
        }

        info.setDestination(destination);

        // The hash of the local service snapshot lets the receiver tell whether its cached copy of
        // this device's services is stale.
        info.setSourceServicesHash(discoveryStore.getLocalSnapshotHash());

        return info;
    }

    /**
     * Startable applications are checked first, so an on-demand service reports its application id
     * even before it has been launched and registered.
     */
    public String getAppId(String serviceIdentifier) throws TException {
        Application lazyService = startableServices.get(serviceIdentifier);
        if (lazyService != null) {
            return lazyService.getApplicationId();
        }

        com.amazon.cymeren.internal.RegistrarService.ServiceRoute route = registeredServices
                .get(serviceIdentifier);
        if (route != null) {
            return route.applicationIdentifier;
        }
        throw new TException("Unable to get AppId for service: " + serviceIdentifier);
    }

    /**
     * Two paths. A sid that is known as startable must be registered by its owning application and
     * gets the stored description, not the one the caller passed in. Any other sid is registered
     * as a dynamic service, added to the store and queued for announcement.
     */
    public ServiceDescription registerService(ServiceDescription ogDescription,
            List<String> commChannelIds) throws TException {
        validateServiceDescription(ogDescription);
        final ServiceDescription description;

        if (isStartableService(ogDescription)) {
            DescribedApplication lazyService = startableServices.get(ogDescription.getSid());
            // The caller's app id (from getCallerAppId) must equal the application id recorded for
            // the startable service.
            if (!doesCallerOwnStartableService(lazyService)) {
                throw new TException(
                        "Can't register service, caller registering the service is different from the service parsed from calbedor.xml");
            }
            description = lazyService.getDescription();

            registerServiceInternal(commChannelIds, description, lazyService.getApplicationId());

            // Wakes startAndWait callers that wait on this same object. It runs after
            // registerServiceInternal, so the waiters' containsKey check on registeredServices
            // already sees the new route.
            synchronized (lazyService) {
                lazyService.notifyAll();
            }

            return description;
        } else {
            // The caller's description is truncated in place and then stored, so the same object
            // sits in dynamicServices, the route and the store.
            truncateAppData(ogDescription);
            dynamicServices.put(ogDescription.getSid(), ogDescription);

            registerServiceInternal(commChannelIds, ogDescription, getCallerAppId());
            addLocalServiceToStore(ogDescription);
            // Re-announcement is scheduled only when the tracker reports that it recorded a
            // change.
            if (this.announcementCache.addAddedService(ogDescription)) {
                handleServiceAnnouncement(false);
            }

            return ogDescription;
        }
    }

    /**
     * Rejects a null description, any sid already taken by a system service, and callback-style
     * names. Services that need security or a restricted access level are also rejected when the
     * platform lacks AuthTokenManager.
     */
    private void validateServiceDescription(@ParameterMethodMarker ServiceDescription ogDescription)
            throws TException {
        if (ogDescription == null) {
            throw new TException("Cannot register null service description");
        } else if (!isSystemService(ogDescription)) {
            // In the condition below, && binds tighter than ||. The security check therefore runs
            // when encryption is not NO_ENCRYPTION, or when the access level is none of ALL,
            // HIDDEN or LOCAL; for example, an unencrypted LOCAL service skips it.
            if (CymeRenUtil.isCallback(ogDescription)) {
                throw new TException("Cannot register service with callback name. Service name :"
                        + ogDescription.getSid());
            } else if (ogDescription.getSecurity() != EncryptionType.NO_ENCRYPTION.getValue()
                    || ogDescription.getAccessLevel() != Visibility.ALL.getValue()
                    && ogDescription.getAccessLevel() != Visibility.HIDDEN.getValue()
                    && ogDescription.getAccessLevel() != Visibility.LOCAL.getValue()) {
                // need Security & is enabled
                if (!PlatformManager2.getPlatformManager().isFeatureSupported(AuthTokenManager.class)) {
                    throw new TException(
                            "Security not supported, cannot register service requiring Security");
                }
            }
        } else {
            throw new TException("Cannot register taken system service names. Service name :"
                    + ogDescription.getSid());
        }
    }

    /**
     * Replaces appData on the passed object itself, so the caller's description is changed.
     */
    private void truncateAppData(@ParameterMarker ServiceDescription ogDescription) {
        ogDescription.appData = CymeRenUtil.truncateAppData(ogDescription.appData, TAG);
    }

    private boolean isSystemService(@ParameterMarker ServiceDescription description) {
        return systemServices.containsKey(description.getSid());
    }

    private boolean isStartableService(@ParameterMarker ServiceDescription description) {
        return startableServices.containsKey(description.getSid());
    }

    private boolean doesCallerOwnStartableService(@ParameterMarker DescribedApplication lazyService) {
        String peerApp = getCallerAppId();
        return peerApp != null && peerApp.equals(lazyService.getApplicationId());
    }

    /**
     * Inside a server call the app id comes from the current transport, and only a
     * DelegatingTransport yields one; any other transport gives null. Off a server thread, where
     * there is no current transport, the platform's own app id is used.
     */
    @ParameterMethodMarker
    private String getCallerAppId() {
        String peerApp = null;
        TTransport t2 = CymeRenServer.getCurrentTransport();
        if (t2 != null) {
            peerApp = (t2 instanceof DelegatingTransport) ? ((DelegatingTransport) t2).getPeerAppId() : null;
        } else {
            peerApp = PlatformCoreManager.getPlatformManager().getAppId();
        }
        return peerApp;
    }

    /**
     * put replaces any existing route for the same sid, so registering again overwrites the
     * channels and the app id.
     */
    private void registerServiceInternal(@ParameterMarker List<String> commChannelIds,
            @ParameterMarker ServiceDescription description, @ParameterMarker String appId) {
        WpLog.info(TAG,
                String.format("Registering service %s from package %s", description.getSid(), appId));
        registeredServices.put(description.getSid(), new com.amazon.cymeren.internal.RegistrarService.ServiceRoute(
                description, commChannelIds, searchForDefault(commChannelIds), appId));
    }

    /**
     * True when any of the given channel ids equals the platform's default internal channel. A
     * null list throws NullPointerException here.
     */
    private boolean searchForDefault(List<String> commChannelIds) {
        PlatformManager2 pm = PlatformManager2.getPlatformManager();
        String defaultChannel = pm.getDefaultInternalChannel();

        for (String id : commChannelIds) {
            if (id.equals(defaultChannel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posting to a worker thread lets callers return at once, without waiting for the monitor that
     * the synchronized reAnnounceDiscoveryRecords takes.
     */
    private void handleServiceAnnouncement(final boolean strict) {
        /*
         * Re-announce on a CymeRen thread instead of running it
         * synchronously.
         */
        ThreadUtils.postToWPThread("RegistrarService_reAnnounce", new Runnable() {

            public void run() {
                reAnnounceDiscoveryRecords(strict);
            }
        });
    }

    /**
     * Notifies every registered DiscoveryService listener that a service appeared; nothing is sent
     * when the device or the description is null.
     */
    private void invokeServiceAddedCallback(final Device localDevice, final ServiceDescription description,
            final String explorerIdentifier) {
        if (localDevice != null && description != null) {

            WpLog.perf(TAG, "RegistrarCallBack_ServiceAdded", "Perf Logging",
                    WpLog.LogHandler.PerfIndicator.START);
            DiscoveryService.DiscoveryClient.DiscoveryClientFactory dcf = cymeRenListenerFactory;

            com.amazon.cymeren.util.Connection.ConnectionHandler<DiscoveryService.DiscoveryListener> cch = new com.amazon.cymeren.util.Connection.ConnectionHandler<DiscoveryService.DiscoveryListener>() {

                public void connectSuccess(DiscoveryService.DiscoveryListener client) throws TException {
                    client.serviceAdded(localDevice, description, explorerIdentifier);
                }

                public void connectFail(int failReason) throws TException {
                    WpLog.error(TAG, "Failed to connect to service added callback: " + failReason);
                }
            };

            // when some one calls registrarservice.addlistener, we keep it in
            // cache. so use that cache to fire it.
            invokeCallback(DiscoveryService.class, dcf, cch);

        } else {
            WpLog.error(TAG, "Invalid service input for invokeServiceAddedCallback. localDevice: "
                    + ((localDevice == null) ? "nullDevice" : localDevice.uuid) + ", description : "
                    + ((description == null) ? "nullDescription" : description.sid));
        }
    }

    /**
     * Runs under this instance's lock and sends the handler to every cached callback for the
     * interface; the given factory is not used here, because the cache already holds the
     * connections.
     */
    @Override
    protected synchronized <N, T extends TServiceClient> void invokeCallback(
            @ParameterMarker Class<?> iFace, @ParameterMarker TServiceClientFactory<T> factory,
            @ParameterMarker ConnectionHandler<N> cch) {

        Set<DeviceCallback> callbacks = callbackConnectionCache.getDeviceCallbacks(iFace);

        WpLog.debug(TAG, "Invoke callback, number of callbacks=" + callbacks.size());
        for (DeviceCallback cb : callbacks) {
            callbackConnectionCache.invokeCachedCallbackForDevice(cb, cch);
        }
    }

    /**
     * The removal counterpart of invokeServiceAddedCallback. It goes through
     * invokeCallbackWithReferenceCounting so that AIV services are only reported once the device
     * is gone on all of the given transports. The only caller, serviceLost, has already ensured
     * description is non-null.
     */
    private void invokeServiceRemovedCallback(final Device localDevice,
            final ServiceDescription description, final String explorerIdentifier) {

        if (localDevice != null && explorerIdentifier != null) {
            WpLog.perf(TAG, "RegistrarCallBack_ServiceRemoved", "Perf Logging",
                    WpLog.LogHandler.PerfIndicator.START);
            ConnectionHandler<DiscoveryService.DiscoveryListener> cch = new com.amazon.cymeren.util.Connection.ConnectionHandler<DiscoveryService.DiscoveryListener>() {

                public void connectSuccess(DiscoveryService.DiscoveryListener client) throws TException {
                    client.serviceRemoved(localDevice, description, explorerIdentifier);
                }

                public void connectFail(int failReason) throws TException {
                    WpLog.error(TAG, "Failed to connect to service removed callback: " + failReason);
                }
            };

            DiscoveryClientFactory dcf = cymeRenListenerFactory;
            String id = localDevice.getUuid();
            String sid = description.getSid();
            invokeCallbackWithReferenceCounting(DiscoveryService.class, dcf, cch, id, sid);
        } else {
            WpLog.error(TAG, "Invalid service input for invokeServiceRemovedCallback. device: "
                    + ((localDevice == null) ? "nullDevice" : localDevice.uuid) + ", description : "
                    + ((description == null) ? "nullDescription" : description.sid));
        }
    }

    /**
     * Returns the current value and then increments it, so ids start at 0. The lock is the static
     * factory because the counter is static and shared by all instances.
     */
    private long getCBId() {
        synchronized (cymeRenListenerFactory) {
            long cbId = sGlobalCallbackId;
            sGlobalCallbackId++;
            return cbId;
        }
    }

    /**
     * Example: with counter value 7 and callbackSid "foo" the sid becomes "wlink_cb_7_foo"; with
     * an empty callbackSid it becomes "wlink_cb_7".
     */
    private ServiceDescription getCallbackDescription(@ParameterMarker String callbackSid, int accessLevel,
            short maxVersion, int security) {
        ServiceDescription description = DEVICE_CB_SERVICE_DESCRIPTION.deepCopy();
        description.setSid("wlink_cb_" + getCBId() + (StringUtils.isEmpty(callbackSid) ? "" : "_" + callbackSid));
        description.setAccessLevel(accessLevel);
        description.setVersion(maxVersion);
        description.setSecurity(security);

        return description;
    }

    /**
     * Deregisters every registered sid that contains appId as a substring. Removing entries while
     * iterating is allowed because registeredServices is a ConcurrentHashMap, whose iterators do
     * not throw ConcurrentModificationException.
     */
    private void cleanUpCallbacks(String appId) {

        for (String id : registeredServices.keySet()) {
            if (id.contains(appId)) {
                WpLog.debug(TAG, "Cleaning up callback with id :" + id);
                deregisterCallback(id);
            }
        }
    }

    /**
     * Services without the AMAZON visibility bit are always valid; those with it are valid only
     * when the AmazonAppVerifier feature accepts their application id.
     */
    private boolean isValidStartableService(DescribedApplication lazyService) {

        boolean valid = true;

        if (requireAmazonAccessLevel(lazyService.getDescription())) {
            valid = isAmazonApplication(lazyService.getApplicationId());
        }

        return valid;
    }

    private boolean requireAmazonAccessLevel(@ParameterMarker ServiceDescription description) {
        return BitFieldUtil.contains(description.getAccessLevel(), Visibility.AMAZON);
    }

    /**
     * Returns false when the platform has no AmazonAppVerifier feature.
     */
    private boolean isAmazonApplication(@ParameterMarker String appId) {
        boolean verified = false;
        PlatformCoreManager pm = PlatformCoreManager.getPlatformManager();
        AmazonAppVerifier feature = pm.getFeature(AmazonAppVerifier.class);

        if (feature != null) {
            verified = feature.isAmazonApplication(appId);
        }

        return verified;
    }

    /**
     * Records each valid startable service and adds it to the store. It returns only the
     * descriptions that are new or changed, which the caller then hands to the announcement
     * tracker.
     */
    private List<ServiceDescription> addStartableWPServices(List<? extends DescribedApplication> services) {

        List<ServiceDescription> sidsForAnnouncement = new ArrayList<ServiceDescription>();
        for (DescribedApplication lazyService : services) {

            ServiceDescription description = lazyService.getDescription();
            String sid = description.getSid();
            if (!isValidStartableService(lazyService)) {
                WpLog.warning(TAG, String.format("Ignoring invalid service %s from package %s", sid,
                        lazyService.getApplicationId()));
                continue;
            }
            // The comparison is with the running route, not with startableServices. Example:
            // reinstalling an app whose service is running with an equal description is skipped,
            // while a changed or not-yet-running one is re-added and announced again.
            ServiceRoute exisingService = registeredServices.get(sid);
            // in case of reregistration without changes, do not notify it up
            if (exisingService != null && exisingService.description.equals(description)) {
                WpLog.debug(TAG, "Re-installing with no change, ignore, sid=" + sid);
                continue;
            }

            WpLog.info(TAG,
                    String.format("Adding startable service %s from package %s", sid, lazyService.getApplicationId()));
            startableServices.put(sid, lazyService);
            addLocalServiceToStore(description);
            sidsForAnnouncement.add(description);
        }

        return sidsForAnnouncement;
    }

    /**
     * Removes every startable service whose sid is not in the given list, takes it out of the
     * store and deregisters it, then returns the removed sids so they can be announced.
     */
    private List<String> retainStartableWPServices(List<String> startableSids) {

        List<String> removedServices = new ArrayList<String>();
        for (Iterator<Entry<String, DescribedApplication>> it = startableServices.entrySet().iterator(); it.hasNext();) {
            Entry<String, DescribedApplication> entry = it.next();
            String sid = entry.getKey();
            if (!startableSids.contains(sid)) {
                // Removing through the iterator keeps the entry set walk valid while the map
                // shrinks.
                it.remove();
                removeLocalServiceFromStore(sid);

                removedServices.add(sid);
                // A deregistration failure is only logged, so the remaining services are still
                // processed and the sid still counts as removed.
                try {
                    deregisterService(entry.getValue().getDescription());
                } catch (TException e) {
                    WpLog.error(TAG, "Fail to deregister the service upon unintallation", e);
                }
            }
        }

        return removedServices;
    }

    /**
     * Null entries are skipped; an app with the same id as an existing entry replaces it.
     */
    private void addStartableDialServices(List<? extends Application> dialApps) {
        for (Application app : dialApps) {
            if (null != app) {
                startableDialServices.put(app.getId(), app);
            }
        }
    }

    /**
     * Keeps only the DIAL applications whose ids appear in the given list.
     */
    private void retainStartableDialServices(List<String> startableSids) {

        for (Iterator<Entry<String, Application>> it = startableDialServices.entrySet().iterator(); it.hasNext();) {
            Entry<String, Application> entry = it.next();
            String sid = entry.getKey();
            Application app = entry.getValue();

            if (!startableSids.contains(sid)) {
                it.remove();
            }
        }
    }

    /**
     * Stored under the local device without a refresh (false); the callback and connection-info
     * paths ask for a refreshed local device (true).
     */
    private void addLocalServiceToStore(ServiceDescription description) {
        discoveryStore.addOrUpdateService(description, CymeRenUtil.getLocalDevice(false));
    }

    private void removeLocalServiceFromStore(String serviceId) {
        discoveryStore.removeService(CymeRenUtil.getLocalDeviceUUID(), serviceId);
    }

    /**
     * Only access level and version are set on the callback template; sid and security are filled
     * in per callback.
     */
    private static void setUpRegistrarServiceDescription() {
        CYMEREN_REGISTRAR_SERVICE_DESCRIPTION = CymeRenUtil.getRegistrarServiceDescription();
        DEVICE_CB_SERVICE_DESCRIPTION = new ServiceDescription();
        DEVICE_CB_SERVICE_DESCRIPTION.accessLevel = Visibility.HIDDEN.getValue();
        DEVICE_CB_SERVICE_DESCRIPTION.version = 1;
    }

    /**
     * Like invokeCallback, but each callback first passes shallInvokeServiceRemovedCallback for
     * the device uuid and sid, and the ones that fail are skipped.
     */
    private synchronized <N, T extends TServiceClient> void invokeCallbackWithReferenceCounting(
            @ParameterMarker Class<?> iFace, @ParameterMarker TServiceClientFactory<T> factory,
            @ParameterMarker ConnectionHandler<N> cch, String uuid, String sid) {
        Set<DeviceCallback> callbacks = callbackConnectionCache.getDeviceCallbacks(iFace);

        for (DeviceCallback cb : callbacks) {
            if (!this.shallInvokeServiceRemovedCallback(cb, uuid, sid)) {
                WpLog.debug(TAG,
                        "Registrar callback skipped, callback=" + CymeRenUtil.getFormattedDeviceCallback(cb)
                                + " for device :" + uuid);
                continue;
            }

            callbackConnectionCache.invokeCachedCallbackForDevice(cb, cch);
        }
    }

    private static void setUpDACSupportedTransports() {
        DAC_SUPPORTED_TRANSPORTS.add("inet");
        DAC_SUPPORTED_TRANSPORTS.add("cloud");
    }

    /**
     * Always true for non-AIV sids. Example: for sid "amzn.aiv.player" on a device that still has
     * an "inet" route, this returns false and that listener gets no removal callback.
     */
    private boolean shallInvokeServiceRemovedCallback(DeviceCallback cb, String uuid, String sid) {
        boolean shouldInvokeServiceRemovedCallback = true;
        if (isAIVService(sid)) {
            shouldInvokeServiceRemovedCallback = this.isDeviceLostOnAllTransports(uuid,
                    RegistrarService.DAC_SUPPORTED_TRANSPORTS);
        }

        return shouldInvokeServiceRemovedCallback;
    }

    /**
     * A prefix match, so any sid starting with the AIV name qualifies; a null sid throws.
     */
    boolean isAIVService(@ParameterMarker String sid) {
        return sid.startsWith(RegistrarService.AIV_SERVICE_NAME);
    }

    /**
     * True when the device is unknown, has no routes, or has none of its route keys in
     * availableTransports. Example: routes {"bt","inet"} against {"inet","cloud"} returns false. A
     * lookup failure is logged and treated as the device being gone.
     */
    boolean isDeviceLostOnAllTransports(String remoteDeviceUuid, Set<String> availableTransports) {
        Device device = null;
        try {
            device = this.getDiscoveryManager().getDevice(remoteDeviceUuid);
        } catch (TException e) {
            WpLog.warning(TAG,
                    "Exception when attempting to get the latest device and invoke hacked callback :"
                            + e.getMessage());
        }

        if (device == null || device.getRoutesSize() == 0) {
            return true;
        }

        Set<String> supportedTransports = device.getRoutes().keySet();
        for (String transport : supportedTransports) {
            if (availableTransports.contains(transport)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Synchronized with the lifecycle methods, so a re-announcement posted by
     * handleServiceAnnouncement is dropped when the server has stopped in the meantime.
     */
    public synchronized void reAnnounceDiscoveryRecords(boolean strictAnnounce) {
        WpLog.debug(TAG, "announce discovery records: started=" + started + ",force=" + strictAnnounce);
        if (started) {
            this.discoveryManager.reAnnounceDiscoveryRecords(strictAnnounce);
        }
    }

    /**
     * A null filter becomes a sid filter with no sid. Unavailable devices are included only when
     * the filter sets the unavailable flag and that flag is true; the store's last argument is the
     * inverse of that choice.
     */
    public List<Device> getKnownDevices(DescriptionFilter filter) throws TException {
        if (filter == null) {
            filter = new Filters.SidFilter(null);
        }
        final boolean showUnavailable = filter.isSetUnavailable() && filter.isUnavailable();
        return discoveryStore.getDevicesWithExposedService(filter.sid, !showUnavailable);
    }

    /**
     * Everything getInternalRoute needs for one sid. transports is the caller's list itself, so
     * changing that list later changes the route.
     */
    static class ServiceRoute {
        ServiceDescription description;
        List<String> transports;
        boolean usesDefaultInternalChannel;
        String applicationIdentifier;

        public ServiceRoute(ServiceDescription description, List<String> commChannelIds,
                boolean usesDefaultChannel, String appId) {
            super();
            this.description = description;
            this.transports = commChannelIds;
            this.usesDefaultInternalChannel = usesDefaultChannel;
            this.applicationIdentifier = appId;
        }
    }

    public DiscoveryStore getDiscoveryStore() {
        return discoveryStore;
    }

    public ServiceUpdateTracker getCachedServiceUpdates() {
        return announcementCache;
    }

    /**
     * Stops discovery with the flag set to true, where stopDiscovery passes false.
     */
    public void sleep() {
        this.discoveryManager.stop(true);
    }

    public void wakeUp() {
        startDiscovery();
    }

    public void startDiscovery() {
        WpLog.debug(TAG, "start discovery");
        this.discoveryManager.start();
    }

    public void stopDiscovery() {
        WpLog.debug(TAG, "stop discovery");
        this.discoveryManager.stop(false);
    }

    public List<DeviceServices> getAllTrackedServices() {
        return this.discoveryStore.getAllDeviceServices();
    }

    /**
     * For a remote device the stored list is narrowed to the services it exposes; for the local
     * device the dynamic services are appended.
     */
    public List<ServiceDescription> getServicesByDevice(Device device) {
        List<ServiceDescription> services = discoveryStore.getServices(device.getUuid());
        if (!CymeRenUtil.isLocalDevice(device)) {
            services = DiscoveryStore.getExposedServices(services, device);
        } else {
            services.addAll(this.dynamicServices.values());
        }

        return services;
    }

    public void clearDiscoveredCache() throws TException {
        this.discoveryManager.clearExternalDevices();
    }

    /**
     * False both for unregistered sids and for services without the LOCAL bit in their access
     * level.
     */
    public boolean isServiceLocal(String serviceIdentifier) {
        boolean res = false;
        ServiceRoute route = this.registeredServices.get(serviceIdentifier);
        ServiceDescription desc = route != null ? route.description : null;
        if (desc != null) {
            res = BitFieldUtil.contains(desc.accessLevel, Visibility.LOCAL);
        } else {
            WpLog.error(TAG, "Route information null while comparing local access level.");
        }
        return res;
    }

    /**
     * Never returns null: an unknown or disabled local service yields a new description whose sid
     * is "SERVICE_UNKNOWN".
     */
    public ServiceDescription getServiceDescription(String serviceIdentifier) throws TException {
        ServiceDescription description = this.discoveryStore.getEnabledService(
                CymeRenUtil.getLocalDeviceUUID(), serviceIdentifier);
        if (description == null) {
            description = new ServiceDescription();
            description.sid = "SERVICE_UNKNOWN";
        }
        return description;
    }

    /**
     * Tells all DiscoveryService listeners that the explorer finished its discoverable period.
     */
    public void discoverableComplete(final DiscoveryExplorer explorer) {

        ConnectionHandler<DiscoveryService.DiscoveryListener> cch = new ConnectionHandler<DiscoveryService.DiscoveryListener>() {

            public void connectSuccess(DiscoveryService.DiscoveryListener client) throws TException {
                client.discoveryComplete(explorer.getExplorerIdentifier());
            }

            public void connectFail(int failReason) throws TException {
                WpLog.error(TAG, "Failed to connect to discoverable complete callback: "
                        + failReason);
            }
        };

        DiscoveryClientFactory dcf = cymeRenListenerFactory;
        invokeCallback(DiscoveryService.class, dcf, cch);
    }

    /**
     * The endpoint discovery service is told first, then all listeners receive searchComplete with
     * the explorer's id.
     */
    public void searchComplete(final DiscoveryExplorer explorer) {

        this.endpointDiscoveryService.searchComplete(explorer.getExplorerIdentifier());

        ConnectionHandler<DiscoveryService.DiscoveryListener> cch = new ConnectionHandler<DiscoveryService.DiscoveryListener>() {

            public void connectSuccess(DiscoveryService.DiscoveryListener client) throws TException {
                client.searchComplete(explorer.getExplorerIdentifier());
            }

            public void connectFail(int failReason) throws TException {
                WpLog.error(TAG, "Failed to connect to discoverable complete callback: "
                        + failReason);
            }
        };

        DiscoveryClientFactory dcf = cymeRenListenerFactory;
        invokeCallback(DiscoveryService.class, dcf, cch);
    }

    /**
     * Always returns false; device discovery results here only matter through serviceFound.
     */
    public boolean deviceFound(DiscoveryExplorer explorer, Device device) {
        return false;
    }

    /**
     * The serviceAdded callback goes out only when the service's access level allows it for the
     * auth level hinted by the remote device.
     */
    public void serviceFound(DiscoveryExplorer explorer, ServiceDescription description, Device device) {
        if (CymeRenUtil.isServiceWithinAccessLevel(description,
                CymeRenUtil.getHintedAuthLevel(device))) {
            invokeServiceAddedCallback(device, description, explorer.getExplorerIdentifier());
        } else {
            WpLog.debug(TAG, "Service :" + description + ": from device :"
                    + CymeRenUtil.getFormattedDeviceUuid(device)
                    + " to be accessed from this device. Skipping serviceAdded callback");
        }
    }

    /**
     * Forwards a device learned from an incoming connection, together with its service hash, to
     * the discovery manager.
     */
    public void deviceFoundFromConnection(Device device, String hashString) {
        discoveryManager.deviceFoundFromConnection(device, hashString);
    }

    public void deviceLost(DiscoveryExplorer explorer, Device device) {
        // Not used.
    }

    /**
     * With all three arguments present the removal is forwarded; otherwise the missing ones are
     * named in the error log, for example " Explorer Device".
     */
    public void serviceLost(final DiscoveryExplorer explorer,
            final ServiceDescription description, final Device device) {
        if (explorer != null && description != null && device != null) {
            invokeServiceRemovedCallback(device, description, explorer.getExplorerIdentifier());
        } else {
            StringBuffer buffer = new StringBuffer();
            if (explorer == null) {
                buffer.append(" Explorer");
            }
            if (description == null) {
                buffer.append(" Description");
            }
            if (device == null) {
                buffer.append(" Device");
            }
            WpLog.error(TAG, "Illegal arguments to serviceLost:" + buffer.toString());
        }
    }

    /**
     * Cleans up after a consumer restarts: first the registered callback services whose sid
     * contains the id, then all of that app's listener callbacks.
     */
    public void cymerenConsumerInit(final String id) {
        WpLog.debug(TAG, "cymerenConsumerInit: " + id);
        cleanUpCallbacks(id);
        removeListeners(id);
    }

    /**
     * Creates a hidden callback service with a generated sid on the single given channel,
     * registers a route for it and stores it locally. It is not added to dynamicServices, so no
     * announcement is queued. The returned DeviceCallback carries the refreshed local device and
     * the channel id.
     */
    public DeviceCallback registerCallback(String id, String commChannelId, int accessLevel,
            short maxVersion, int security) throws TException {
        List<String> commChannelIds = new ArrayList<String>();
        commChannelIds.add(commChannelId);
        ServiceDescription description = getCallbackDescription(id, accessLevel, maxVersion, security);
        registerServiceInternal(commChannelIds, description, getCallerAppId());

        addLocalServiceToStore(description);

        DeviceCallback cb = new DeviceCallback(CymeRenUtil.getLocalDevice(true), description);
        cb.setCommChannelId(commChannelId);
        return cb;
    }

    /**
     * Removes the route and the store entry. An unknown id leaves both unchanged, apart from the
     * store call itself.
     */
    public void deregisterCallback(String id) {
        registeredServices.remove(id);
        removeLocalServiceFromStore(id);
    }

    public void deregisterCallback(DeviceCallback callback) throws TException {
        deregisterCallback(callback.callbackService.sid);
    }

    /**
     * Removes a running service and tells all listeners, with a null explorer id. System services
     * are ignored, the sid is also taken out of launchingServices, and listeners are notified only
     * when a route actually existed; the startableServices entry stays.
     */
    public void deregisterService(final ServiceDescription description) throws TException {

        final Device localDevice = CymeRenUtil.getLocalDevice(true);
        if (localDevice != null && description != null) {
            String sid = description.sid;
            WpLog.info(TAG, "Trying to deRegister " + sid);
            if (systemServices.containsKey(sid)) {
                WpLog.debug(TAG, "Don't deregister system service=" + sid);
                return;
            }

            synchronized (launchingServices) {
                launchingServices.remove(sid);
            }

            // Only dynamic services are removed from the store here; startable ones stay listed so
            // they can still be launched on demand.
            if (dynamicServices.remove(sid) != null) {
                removeLocalServiceFromStore(sid);
            }

            final ServiceRoute route = registeredServices.remove(sid);

            WpLog.debug(TAG, "remove service from discovery manager, sid=" + sid);
            if (null != route) {
                ConnectionHandler<DiscoveryService.DiscoveryListener> cch = new ConnectionHandler<DiscoveryService.DiscoveryListener>() {

                    public void connectSuccess(DiscoveryService.DiscoveryListener client) throws TException {
                        client.serviceRemoved(localDevice, route.description, null);
                    }

                    public void connectFail(int failReason) throws TException {
                        WpLog.error(TAG, "Failed to connect to callback: " + failReason);
                    }
                };

                DiscoveryClientFactory dcf = cymeRenListenerFactory;
                invokeCallback(DiscoveryService.class, dcf, cch);
            }

        } else {
            WpLog.error(TAG, "Invalid service input for registerServiceInternal. localDevice: "
                    + ((localDevice == null) ? "nullDevice" : localDevice.uuid) + ", description : "
                    + ((description == null) ? "nullDescription" : description.sid));
        }

    }

    /**
     * Looks up the device with the store's boolean flag set to true and throws instead of
     * returning null, which getConnectionInfo relies on for API level 1.
     */
    public Device getDevice(String uuid) throws TException {
        Device device = discoveryStore.getDevice(uuid, true);
        if (device != null) {
            return device;
        } else {
            throw new TException("No device found with the input uuid=" + uuid);
        }
    }

    public List<DeviceServices> getDevicesAndAllExplorerRoutes() throws TException {
        return discoveryStore.getDevicesAndAllExplorerRoutes();
    }

    /**
     * The manager's IllegalStateException is rethrown as a TException so it reaches Thrift
     * callers.
     */
    public void setDiscoverable(boolean enabled, int duration, List<String> explorerIds) throws TException {
        WpLog.debug(TAG, "set discoverable=" + enabled + ", explorers=" + new HashSet<String>(explorerIds));
        try {
            if (enabled) {
                discoveryManager.startDiscoverable(duration, explorerIds);
            } else {
                discoveryManager.stopDiscoverable(explorerIds);
            }
        } catch (IllegalStateException e) {
            throw new TException("Fail to change discoverability of the explorers", e);
        }
    }

    public void onNetworkEvent(NetworkStateSnapshot networkStateSnapshot) {
        discoveryManager.onNetworkEvent(networkStateSnapshot);
    }

    /**
     * Starts an end-to-end perf timer for each explorer, then runs a brief search.
     */
    public void search(ServiceDescription filter, List<String> explorers) throws TException {
        for (String explorer : explorers) {
            WpLog.perf(TAG, "End2EndDiscovery_" + explorer, "Perf Logging",
                    WpLog.LogHandler.PerfIndicator.START);
        }
        searchAll(filter, explorers, true);
    }

    /**
     * When explorers is null, meaning a full search, an IllegalStateException from one explorer is
     * only logged; with an explicit explorer list it fails the call.
     */
    public void searchAll(ServiceDescription filter, List<String> explorers, boolean brief) throws TException {
        try {
            this.discoveryManager.startSearch(filter, explorers, brief);
        } catch (IllegalStateException e) {
            if (explorers == null) {
                WpLog.info(TAG, "Full search on SearchAll that ran into a problem on an individual explorer: "
                        + e.getMessage());
            } else {
                throw new TException("Search for all devices on explorers failed", e);
            }
        }
    }

    public void cancelSearch(List<String> explorers) throws TException {
        try {
            this.discoveryManager.stopSearch(explorers);
        } catch (IllegalStateException e) {
            throw new TException("Fail to cancel search on explorers", e);
        }
    }

    /**
     * Delegates to the discovery manager.
     */
    public List<String> getAvailableExplorers() throws TException {
        return discoveryManager.getAvailableExplorers();
    }

    /**
     * Listeners added here receive every dispatch made with DiscoveryService.class in this class.
     */
    public void addRegistrarListener(DeviceCallback callback) throws TException {
        addListener(DiscoveryService.class, callback);
    }

    /**
     * An IllegalArgumentException from the cache is logged and swallowed, so the caller gets no
     * error for a rejected callback.
     */
    protected void addListener(@ParameterMethodMarker Class<?> iFace,
            @ParameterMethodMarker DeviceCallback callback) {
        try {
            callbackConnectionCache.addCallbackConnection(callback, cymeRenListenerFactory, iFace);
        } catch (IllegalArgumentException e) {
            WpLog.warning(TAG, "Illegal add listener argument: "
                    + CymeRenUtil.getFormattedDeviceCallback(callback) + " Reason:" + e.getMessage());
        }
    }

    public void removeRegistrarListener(DeviceCallback callback) throws TException {
        removeListener(DiscoveryService.class, callback);
    }

    /**
     * The interface argument is not used; the callback is removed from the cache whatever
     * interface it was added for.
     */
    protected void removeListener(@ParameterMethodMarker Class<?> iFace,
            @ParameterMethodMarker DeviceCallback callback) {
        try {
            callbackConnectionCache.removeCallbackConnection(callback);
        } catch (IllegalArgumentException e) {
            WpLog.warning(TAG, "Illegal remove listener argument: "
                    + CymeRenUtil.getFormattedDeviceCallback(callback) + " Reason:" + e.getMessage());
        }
    }

    protected void removeListeners(String origAppId) {
        WpLog.info(TAG, "Removing all callbacks for app=" + origAppId);
        callbackConnectionCache.removeDeviceCallbacksByApp(origAppId);
    }

    /**
     * Any exception from the verifier is logged and swallowed, so this never fails the call.
     */
    public void verifyConnectivity(List<Device> devices) throws TException {
        try {
            discoveryManager.verifyConnectivity(devices);
        } catch (Exception e) {
            WpLog.error(TAG, "Exception in Connectivity Verifier", e);
        }
    }

    public List<ServiceDescription> getLocalRegisteredServices() throws TException {
        return this.discoveryStore.getPublicServicesOnLocalDevice();
    }

    public List<DeviceServices> getAllServices() {
        return this.discoveryStore.getAllExposedDeviceServices();
    }

    /**
     * Returns a fresh map from DIAL app id to application id, so changes to it do not touch
     * startableDialServices.
     */
    @ParameterMarker
    public synchronized Map<String, String> getInstalledDialPackages() {
        Map<String, String> packageToEntryMap = new HashMap<>();
        for (Entry<String, Application> entry : startableDialServices.entrySet()) {
            packageToEntryMap.put(entry.getKey(), entry.getValue().getApplicationId());
        }
        return packageToEntryMap;
    }

    /**
     * Returns null for a null or empty class name as well as for an unknown one.
     */
    @ParameterMarker
    public synchronized Application getDialStartable(@ParameterMethodMarker String className) {
        if(StringUtils.isEmpty(className)) {
            return null;
        }
        return startableDialServices.get(className);
    }
    
    /**
     * Returns at most one description: the enabled service with the filter's sid on the filter's
     * device. The list is empty when that service is not found, and a TException is thrown when
     * the filter has no device.
     */
    public List<ServiceDescription> getFilteredServices(
            DescriptionFilter filter) throws TException {
        Device filterDevice = filter.getDevice();

        if (filterDevice != null) {
            List<ServiceDescription> serviceInfo = new ArrayList<>(1);
            String uuid = filterDevice.getUuid();
            ServiceDescription description = discoveryStore.getEnabledService(
                    uuid, filter.getSid());
            if (description != null) {
                serviceInfo.add(description);
            } else {
                WpLog.debug(TAG,
                        "service can't be found on device=" + uuid + ", sid="
                                + filter.getSid());
            }

            return serviceInfo;
        }
        throw new TException("Device cannot be null");
    }

    /**
     * Delegates to the shared RegistrarStore singleton.
     */
    @Override
    public void registerDataExporter(ServiceDescription serviceDescription,
            List<String> sids) {
        RegistrarStore.getRegistrarStore().associateDataExporter(
                serviceDescription, sids);
    }

    @Override
    public void deregisterDataExporter(ServiceDescription serviceDescription) {
        RegistrarStore.getRegistrarStore().removeDataExporter(
                serviceDescription);
    }

    /**
     * Registered with the platform's own app id. Once its sid is in systemServices,
     * registerService rejects that sid and deregisterService ignores it.
     */
    public void registerSystemService(ServiceDescription serviceDescription,
            List<String> transports) {
        if (this.announcementCache.addAddedService(serviceDescription)) {
            // Not expected to happen for system services.
            WpLog.error(TAG, "The code should never reach here, please file a bug");
            handleServiceAnnouncement(false);
        }
        addLocalServiceToStore(serviceDescription);

        systemServices.put(serviceDescription.getSid(), serviceDescription);
        registerServiceInternal(transports, serviceDescription,
                PlatformCoreManager.getPlatformManager().getAppId());

    }

    /**
     * DIAL applications are recorded first; startable services are then added, and re-announcement
     * is scheduled only when there were additions and the tracker recorded a change.
     */
    public void addStartableServices(
            List<? extends DescribedApplication> startableWPApps,
            List<? extends Application> startableDialApps) {
        addStartableDialServices(startableDialApps);
        List<ServiceDescription> cachedAdditions = addStartableWPServices(startableWPApps);
        WpLog.debug(TAG, "services added for announcement="
                + cachedAdditions.size());
        if (!cachedAdditions.isEmpty()) {
            if (this.announcementCache.addAddedServices(cachedAdditions)) {
                handleServiceAnnouncement(false);
            }
        }
    }

    /**
     * Applies additions and removals in one pass but only records them in the tracker; unlike
     * addStartableServices and retainStartableServices, it never schedules a re-announcement.
     */
    public void updateStartableServices(List<? extends DescribedApplication> startableWPApps,
            List<? extends Application> startableDialApps) {
        addStartableDialServices(startableDialApps);
        List<ServiceDescription> cachedAdditions = addStartableWPServices(startableWPApps);

        this.announcementCache.addAddedServices(cachedAdditions);

        // The lists of ids collected here are what the retain calls below keep; every other
        // startable entry is removed.
        List<String> startableWPAppsSids = new ArrayList<>();
        List<String> startableDialSids = new LinkedList<>();
        for (DescribedApplication lazyService : startableWPApps) {
            startableWPAppsSids.add(lazyService.getId());
        }
        for (Application lazyService : startableDialApps) {
            startableDialSids.add(lazyService.getId());
        }

        retainStartableDialServices(startableDialSids);
        List<String> sidsToRemove = retainStartableWPServices(startableWPAppsSids);
        this.announcementCache.addRemovedServices(sidsToRemove);
    }

    /**
     * Removes startable and DIAL entries whose ids are not listed, and schedules a re-announcement
     * when WP sids were removed and the tracker recorded it.
     */
    public void retainStartableServices(List<String> startableWPServices, List<String> startableDialServices) {
        retainStartableDialServices(startableDialServices);
        List<String> sidsToRemove = retainStartableWPServices(startableWPServices);
        WpLog.debug(TAG, "Adding sid(s) to removal queue=" + sidsToRemove.size());
        if (!sidsToRemove.isEmpty()) {
            if (this.announcementCache.addRemovedServices(sidsToRemove)) {
                handleServiceAnnouncement(false);
            }
        }
    }

    /**
     * Launches a startable service if needed and blocks until registerService records its route,
     * throwing a TTransportException after timeoutMillis. Unknown sids, system services and
     * callbacks return at once without an error.
     */
    public void startAndWait(String serviceIdentifier, long timeoutMillis) throws InterruptedException,
            TTransportException {
        // lazy service which is yet to start.
        DescribedApplication lazyService = startableServices.get(serviceIdentifier);
        boolean isSystem = systemServices.containsKey(serviceIdentifier);

        // Not startable: system services and callbacks are already reachable, and anything else is
        // only logged.
        if (lazyService == null) {
            if (isSystem || CymeRenUtil.isCallback(serviceIdentifier)) {
                // system services and callbacks need no launch, proceed
                return;
            }
            WpLog.error(TAG,
                    "Expected startAndWait to launch a service, service not found for: "
                            + serviceIdentifier);
            return;
        }
        // A startable entry whose sid is also a system or callback sid is refused.
        if (isSystem || CymeRenUtil.isCallback(serviceIdentifier)) {
            WpLog.error(TAG,
                    "Bad SID found attempting to start system service: " + serviceIdentifier);
            return;
        }
        long totalTimeLeft = timeoutMillis;

        // The application object is the monitor that registerService notifies, so the check, the
        // launch and the wait below cannot miss that notification.
        synchronized (lazyService) {
            if (registeredServices.containsKey(serviceIdentifier)) {
                WpLog.debug(TAG, serviceIdentifier + " is already running. Not starting it again.");
                return;
            }

            synchronized (launchingServices) {
                // Only the caller that adds the sid launches the application; concurrent callers
                // just wait for the same registration.
                if (launchingServices.add(serviceIdentifier)) {
                    lazyService.startService();
                } else {
                    WpLog.debug(TAG, serviceIdentifier
                            + " is already being started. Waiting for it to start.");
                }
            }
            MetricEventHolder eh = WpLog.createMetricEventHolder();
            try {
                long currentTime = System.currentTimeMillis();
                WpLog.metric(eh, "SERVICE_LAUNCH_TIME_" + serviceIdentifier, MetricType.START_TIMER, 0.0);

                // totalTimeLeft <= timeoutMillis stops the loop if the clock moves backwards and
                // the remaining time would grow. Example: timeout 5000 ms, a wake after 2000 ms
                // leaves 3000 ms; a wake after another 3000 ms leaves 0 and ends the loop.
                while (totalTimeLeft > 0 && totalTimeLeft <= timeoutMillis
                        && !registeredServices.containsKey(serviceIdentifier)) {
                    WpLog.debug(TAG, "Waiting on service " + serviceIdentifier + " to launch");
                    // wait releases the monitor of lazyService, which lets registerService enter
                    // its synchronized block and call notifyAll.
                    lazyService.wait(totalTimeLeft);
                    final long afterWait = System.currentTimeMillis();

                    final long diffMillis = afterWait - currentTime;
                    totalTimeLeft -= diffMillis;
                    WpLog.debug(TAG, "diff=" + diffMillis + ", remaining timeout=" + totalTimeLeft);
                    currentTime = afterWait;
                }

                // Checked again after the loop because it can also end when the time runs out.
                if (!registeredServices.containsKey(serviceIdentifier)) {
                    WpLog.metric(eh, "SERVICE_LAUNCH_TIME_" + serviceIdentifier,
                            MetricType.REMOVE_TIMER,
                            0.0);
                    WpLog.metric(eh, "SERVICE_LAUNCH_TIMED_OUT_" + serviceIdentifier,
                            MetricType.COUNTER, 1.0);
                    WpLog.error(TAG, serviceIdentifier + " timed out trying to launch.");
                    throw new TTransportException(serviceIdentifier + " timed out trying to launch.");
                }

                WpLog.metric(eh, "SERVICE_LAUNCH_TIME_" + serviceIdentifier,
                        MetricType.STOP_TIMER, 0.0);
                WpLog.debug(TAG, serviceIdentifier + " successfully launched, continuing");
            } finally {
                // Always records the metric event and clears the launching flag, so a later call,
                // after success or after a timeout, can launch the service again.
                WpLog.metric(eh, null, MetricType.RECORD, 0.0);
                synchronized (launchingServices) {
                    launchingServices.remove(serviceIdentifier);
                }
            }
        }

        WpLog.debug(TAG, "Service " + serviceIdentifier
                + " has launched, continuing to process connection");
    }
}
