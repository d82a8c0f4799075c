/*
 * Implements ServiceHost by wrapping a caller's interface and implementation in a hosted service,
 * building a dedicated CymeRenServer for it and starting that server. Each started server is
 * recorded in sidsToServers under its service id. Every startService overload ends in
 * startServiceInternal, which returns an endpoint built from the service's device and description,
 * or null if the server fails to start. Services named by id get their description from the
 * registrar, while ServiceConfig-based services build it from the config, and a config without an
 * identifier yields a callback service. stopService, shutDown and onPlatformNotReady all find
 * servers through the same map, and only the last two clear it.
 */
package com.amazon.cymeren.platform;

import annotations.ParameterMarker;
import app.calbedor.EndpointException;
import app.calbedor.ServiceEndpoint;
import com.amazon.cymeren.impl.ServiceEndpointImpl;
import com.amazon.cymeren.impl.ServiceEndpointSerializer;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.Visibility;
import com.amazon.cymeren.services.CallbackHandler;
import com.amazon.cymeren.services.RegistrableService;
import com.amazon.cymeren.services.Service2;
import com.amazon.cymeren.services.CymeRenServer;
import com.amazon.cymeren.thrift.ReflectiveTProcessor;
import com.amazon.cymeren.transport.HeaderTransport;
import com.amazon.cymeren.transport.InternalTransport;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;
import com.amazon.calbedor.hosting.ClientInfo;
import com.amazon.calbedor.hosting.ServiceConfig;
import com.amazon.calbedor.hosting.ServiceHost;
import com.amazon.calbedor.hosting.ServiceListener;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Hosts services on per-service CymeRen servers and tracks each running server by its service
 * id.
 */
public class HostingManagerImpl implements ServiceHost {
    private static final String TAG = "HostingManagerImpl";
    /**
     * Hex digests compared in buildServer with CymeRenUtil.hash of a service's sid; a match with
     * this or the next constant switches the pool size to EGG_THREAD_COUNT.
     */
    private static final String EGG_CC_SID_PREOTA = "0d5b0f2070f1e8096b93887e5d6518b2a3b604b51f06c7708c2ef25ca81e9a2a";
    private static final String EGG_CC_SID_POSTOTA = "32742ff3ec335b1423c7e88a0c4f05268c97544ab1a1dd39ee7e4e3be82e3b46";
    private static final int EGG_THREAD_COUNT = 101;
    /**
     * Worker pool size used when neither a hashed-sid match nor a THREADPOOL_SIZE option applies.
     */
    private static final int DEFAULT_MAX_THREADS = 10;
    /**
     * Written only by startServiceInternal after a successful start, read by stopService, and
     * emptied by shutDown and onPlatformNotReady; a second start with the same sid replaces the
     * earlier entry.
     */
    private Map<String, CymeRenServer> sidsToServers = new HashMap();

    /**
     * Turns a TException from start into a logged false, so startServiceInternal returns a null
     * endpoint instead of throwing; other exceptions still propagate.
     */
    private boolean startServer(CymeRenServer server) {
        try {
            server.start();
            return true;
        } catch (TException e) {
            WpLog.error(TAG, "Couldn't start WPServer", e);
            return false;
        }
    }

    /**
     * Resolves the worker count in three steps, each overriding the last: 10 by default, 101 for a
     * matching hashed sid, then any THREADPOOL_SIZE option. For example {"THREADPOOL_SIZE": "4"}
     * gives 4 even for a matching sid, "-1" throws IllegalArgumentException, and a non-numeric
     * value throws NumberFormatException from parseInt.
     */
    private CymeRenServer buildServer(Service2 proc, Map<String, String> options) {
        // The server is built from a list of services; here it always holds exactly this one.
        List list = Collections.singletonList(proc);
        int proc_threads = DEFAULT_MAX_THREADS;
        String ServiceSID = proc.getDescription().getSid();
        // A null sid skips the hash check, and null is still logged and passed as the server name.
        if (ServiceSID != null) {
            // Services whose hashed sid matches one of the known ids get a larger pool
            String sid = CymeRenUtil.hash(ServiceSID);
            if (EGG_CC_SID_PREOTA.equals(sid) || EGG_CC_SID_POSTOTA.equals(sid)) {
                proc_threads = EGG_THREAD_COUNT;
            }
        }
        if (options != null && options.containsKey("THREADPOOL_SIZE")) {
            proc_threads = Integer.parseInt(options.get("THREADPOOL_SIZE"));
            // Only negative values are rejected, so a size of 0 is accepted as given.
            if (proc_threads < 0) {
                throw new IllegalArgumentException("Negative thread pool size:" + proc_threads);
            }
        }
        WpLog.info(TAG, "buildServer: sid=" + ServiceSID + " threadPoolSize=" + proc_threads);
        return new CymeRenServer(new CymeRenServer.ServerBuilder(list).maxWorkerThreads(proc_threads).name(ServiceSID));
    }

    /**
     * Hosted service on the local device whose register call hands its stored description and
     * channel list to the registrar. The first constructor takes a ready description, as built
     * from a ServiceConfig, and the second looks one up on the registrar by sid.
     */
    private class RegistrarHostedService<T> extends HostedService implements RegistrableService {
        private Device localDevice;

        public RegistrarHostedService(@ParameterMarker ServiceDescription registrarService, Class<T> serviceIface, T serviceImpl, ServiceListener listener) {
            super();
            this.localDevice = CymeRenUtil.getLocalDevice(false);
            this.serviceDescription = registrarService;
            // The processor dispatches incoming calls to serviceImpl through the methods of
            // serviceIface, using ServiceEndpointSerializer for encoding.
            this.thriftProcessor = new ReflectiveTProcessor(serviceIface, serviceImpl, new ServiceEndpointSerializer());
            this.impl = serviceImpl;
            this.listener = listener;
        }

        public RegistrarHostedService(String serviceId, Class<T> iface, T instance, ServiceListener listener) {
            super();
            this.localDevice = CymeRenUtil.getLocalDevice(false);
            // Must run after localDevice is set, because the lookup searches only the services the
            // registrar lists for that device.
            this.serviceDescription = getDescriptionFromRegistrar(serviceId, this.localDevice);
            if (this.serviceDescription != null) {
                this.thriftProcessor = new ReflectiveTProcessor(iface, instance, new ServiceEndpointSerializer());
                this.impl = instance;
                this.listener = listener;
                return;
            }
            // Reached when the lookup returns null, which covers both an unknown sid and a
            // registrar call that failed with TException.
            throw new IllegalArgumentException(String.format("Could not find service with service id %s", new Object[]{serviceId}));
        }

        /**
         * Returns the first description whose sid equals serviceId, or null if none matches or the
         * registrar call throws TException. The connection is closed on every exit path. Any other
         * throwable is rethrown after closing, including a NullPointerException if a listed
         * description has a null sid.
         */
        private ServiceDescription getDescriptionFromRegistrar(String serviceId, Device localDevice) {
            Connection connection = null;
            try {
                // The connection is assigned inside the expression so the catch blocks can still
                // close it if the client call fails.
                Iterable serviceDescriptionList = ((RegistrarService.Iface) (connection = CymeRenUtil.getRegistrarConnection()).getClient()).getServicesByDevice(localDevice);
                Iterator iterator = serviceDescriptionList.iterator();
                while (iterator.hasNext()) {
                    ServiceDescription description = (ServiceDescription) iterator.next();
                    if (description.getSid().equals(serviceId)) {
                        if (connection != null) {
                            connection.close();
                        }
                        return description;
                    }
                }
                if (connection != null) {
                    connection.close();
                }
                WpLog.error(HostingManagerImpl.TAG, "Could not find declared service with service id " + serviceId);
                return null;
            } catch (TException e) {
                WpLog.error(HostingManagerImpl.TAG, "Exception when getting registrar connection:", e);
                if (connection != null) {
                    connection.close();
                }
            } catch (Throwable th) {
                if (connection != null) {
                    connection.close();
                }
                throw th;
            }
            // Reached only after the TException branch.
            WpLog.error(HostingManagerImpl.TAG, "Could not find declared service with service id " + serviceId);
            return null;
        }

        @Override
        public void register(RegistrarService.Iface registrarService, List<String> channels) throws TException {
            registrarService.registerService(this.serviceDescription, channels);
        }

        @Override
        public Device getDevice() {
            return this.localDevice;
        }
    }

    /**
     * Hosted service used when a ServiceConfig has no identifier. Its device and final description
     * come from the callback passed to handleCallbackRegistered, so getDevice requires that call
     * to have happened first, because callbackAddress starts null.
     */
    private class CallbackHostedService<T> extends HostedService implements CallbackHandler {
        public DeviceCallback callbackAddress;

        public CallbackHostedService(ServiceDescription callbackService, Class<T> serviceIface, T serviceImpl, ServiceListener listener) {
            super();
            this.serviceDescription = callbackService;
            this.thriftProcessor = new ReflectiveTProcessor(serviceIface, serviceImpl, new ServiceEndpointSerializer());
            this.impl = serviceImpl;
            this.listener = listener;
        }

        @Override
        public void handleCallbackRegistered(DeviceCallback callback) {
            this.callbackAddress = callback;
            // Replaces the description built from the config with a deep copy of the callback's
            // service, so sids read afterwards come from the callback.
            this.serviceDescription = callback.getCallbackService().deepCopy();
        }

        @Override
        public DeviceCallback getRegisteredCallback() {
            return this.callbackAddress;
        }

        @Override
        public String getCallbackPrefix() {
            return null;
        }

        @Override
        public Device getDevice() {
            return this.callbackAddress.getDevice();
        }
    }

    /**
     * Base for both hosted service kinds. Subclass constructors fill the four public fields,
     * createProcessor hands back the same processor instance on every call, and server start and
     * stop events are forwarded to the listener when there is one.
     */
    private abstract class HostedService implements Service2 {
        public ServiceListener listener;
        public Object impl;
        public TProcessor thriftProcessor;
        public ServiceDescription serviceDescription;

        @Override
        public TProcessor createProcessor() {
            return this.thriftProcessor;
        }

        @Override
        public Object getProcessorImpl() {
            return this.impl;
        }

        @Override
        public ServiceDescription getDescription() {
            // Builds a new ServiceDescription object from the stored one on each call.
            return new ServiceDescription(this.serviceDescription);
        }

        @Override
        public void onServerStart() {
            // The listener is null for the startService overloads that take none, so both
            // lifecycle hooks check for it.
            if (this.listener != null) {
                this.listener.serviceStarted();
            }
        }

        @Override
        public void onServerStop() {
            if (this.listener != null) {
                this.listener.serviceStopped();
            }
        }

        @Override
        public Service2.AllowDecision allowTransport(InternalTransport transport) {
            // Every transport gets the DEFAULT decision.
            return Service2.AllowDecision.DEFAULT;
        }

        @Override
        public int getConnectionTimeout() {
            return 0;
        }

        /**
         * This method is final and empty, and getDataPath and isDataProvider below are final too,
         * so neither subclass can change them.
         */
        @Override
        public final void initialize() {
        }

        @Override
        public final String getDataPath(String metricsId) {
            return null;
        }

        @Override
        public final boolean isDataProvider() {
            return false;
        }

        /**
         * Used by startServiceInternal to fill the returned endpoint's device.
         */
        public abstract Device getDevice();
    }

    /**
     * The readiness check runs before the registrar lookup, and the lookup throws
     * IllegalArgumentException for an unknown sid before any server is built.
     */
    private <T> ServiceEndpoint initStartService(String serviceIdentifier, Class<T> serviceIface, T serviceImpl, ServiceListener listener, Map<String, String> options) throws EndpointException, IllegalArgumentException {
        CalbeDorImpl.getInstance().checkWPReady();
        return startServiceInternal(new RegistrarHostedService(serviceIdentifier, serviceIface, serviceImpl, listener), options);
    }

    /**
     * On success the server is recorded under the description's sid and an endpoint is built from
     * device and description. On failure nothing is recorded and null is returned. The sid is read
     * only after the server has started.
     */
    private ServiceEndpoint startServiceInternal(HostedService service, Map<String, String> options) {
        String sid;
        CymeRenServer srv = buildServer(service, options);
        if (startServer(srv)) {
            sid = service.getDescription().getSid();
            // Any server already mapped to this sid stays as it is but is no longer reachable
            // through the map.
            this.sidsToServers.put(sid, srv);
            WpLog.info(TAG, "starting service id: " + sid);
            ServiceEndpointImpl.Builder builder = new ServiceEndpointImpl.Builder();
            builder.fromDevice(service.getDevice());
            builder.fromDescription(service.getDescription());
            return builder.build();
        }
        WpLog.info(TAG, "unable to start service id: " + service.getDescription().getSid());
        return null;
    }

    /**
     * The four sid-based overloads all delegate to initStartService with null for whichever
     * listener or options they omit; null options keep the default or hashed-sid pool size.
     */
    @Override
    public <T> ServiceEndpoint startService(String serviceIdentifier, Class<T> serviceIface, T serviceImpl) throws EndpointException {
        return initStartService(serviceIdentifier, serviceIface, serviceImpl, null, null);
    }

    @Override
    public <T> ServiceEndpoint startService(String serviceIdentifier, Class<T> serviceIface, T serviceImpl, ServiceListener listener) throws EndpointException {
        return initStartService(serviceIdentifier, serviceIface, serviceImpl, listener, null);
    }

    @Override
    public <T> ServiceEndpoint startService(String serviceIdentifier, Class<T> serviceIface, T serviceImpl, Map<String, String> options) throws EndpointException, IllegalArgumentException {
        return initStartService(serviceIdentifier, serviceIface, serviceImpl, null, options);
    }

    @Override
    public <T> ServiceEndpoint startService(String serviceIdentifier, Class<T> serviceIface, T serviceImpl, ServiceListener listener, Map<String, String> options) throws EndpointException, IllegalArgumentException {
        return initStartService(serviceIdentifier, serviceIface, serviceImpl, listener, options);
    }

    @Override
    public <T> ServiceEndpoint startService(ServiceConfig config, Class<T> serviceIface, T serviceImpl) throws EndpointException {
        return startService(config, serviceIface, serviceImpl, null);
    }

    /**
     * Builds the description from the config alone, without consulting the registrar, then chooses
     * the hosted service kind from whether the config has an identifier.
     */
    @Override
    public <T> ServiceEndpoint startService(ServiceConfig config, Class<T> serviceIface, T serviceImpl, ServiceListener listener) throws EndpointException {
        CalbeDorImpl.getInstance().checkWPReady();
        String serviceIdentifier = config.getServiceIdentifier();
        ServiceDescription description = new ServiceDescription();
        description.setSid(serviceIdentifier);
        // Advertised configs get Visibility.ALL and all others get HIDDEN.
        if (config.isAdvertised()) {
            description.setAccessLevel(Visibility.ALL.getValue());
        } else {
            description.setAccessLevel(Visibility.HIDDEN.getValue());
        }
        String applicationData = config.getApplicationData();
        // Application data and version are set only when present, so otherwise the description
        // keeps its own defaults.
        if (applicationData != null) {
            description.setAppData(applicationData);
        }
        Short version = config.getVersion();
        if (version != null) {
            description.setVersion(version);
        }
        // Unlike the fields above, security is not null-checked, so the config must supply it.
        description.setSecurity(config.getSecurity().getValue());
        HostedService hostedService = serviceIdentifier == null ? new CallbackHostedService(description, serviceIface, serviceImpl, listener) : new RegistrarHostedService(description, serviceIface, serviceImpl, listener);
        // Options are always null on this path, so THREADPOOL_SIZE cannot be set for config-based
        // services.
        return startServiceInternal(hostedService, null);
    }

    @Override
    public void stopService(ServiceEndpoint endpoint) {
        // A null endpoint only logs a warning.
        if (endpoint != null) {
            stopService(endpoint.getServiceId());
        } else {
            WpLog.warning(TAG, "tried to stop a null callbackEndpoint");
        }
    }

    @Override
    public void stopService(String serviceIdentifier) {
        CymeRenServer srv = (CymeRenServer) this.sidsToServers.get(serviceIdentifier);
        if (srv != null) {
            srv.stop();
        } else {
            WpLog.warning(TAG, "tried to stop service id " + serviceIdentifier + " but couldn't find a matching service!");
        }
    }

    /**
     * Stops only the servers still serving, then empties the map. stopService only reads the map,
     * so calling it inside this loop does not alter the entries being iterated.
     */
    public void shutDown() {
        for (Map.Entry<String, CymeRenServer> entry : this.sidsToServers.entrySet()) {
            if (entry.getValue().isServing()) {
                stopService(entry.getKey());
            }
        }
        this.sidsToServers.clear();
    }

    @Override
    public ClientInfo getClientInfo() {
        // Looks up the transport the server has associated with the calling thread and casts it to
        // HeaderTransport. If the lookup yields null, this logs an error and returns null.
        HeaderTransport headerTransport = (HeaderTransport) CymeRenServer.getClientInfo(Thread.currentThread());
        if (headerTransport != null) {
            ClientInfoImpl clientInfo = new ClientInfoImpl();
            clientInfo.setUuid(headerTransport.getUUID());
            clientInfo.setAccountHint(headerTransport.getAccountHint());
            clientInfo.setAppId(headerTransport.getClientAppId());
            // "inet" is reported as "LOCAL_NETWORK", "cloud" stays "cloud", and any other channel
            // name passes through unchanged.
            String originalChannelName = headerTransport.getChannel();
            if (originalChannelName.equals("inet")) {
                originalChannelName = "LOCAL_NETWORK";
            } else if (originalChannelName.equals("cloud")) {
                originalChannelName = "cloud";
            }
            clientInfo.setChannel(originalChannelName);
            return clientInfo;
        }
        WpLog.error(TAG, "getClientInfo(): Client is null");
        return null;
    }

    /**
     * Disposes, rather than stops, each server still serving, bypassing stopService. After the map
     * is cleared, stopService calls for those sids only log a warning.
     */
    void onPlatformNotReady() {
        WpLog.debug(TAG, "onPlatformNotReady");
        for (CymeRenServer srv : this.sidsToServers.values()) {
            if (srv.isServing()) {
                srv.dispose();
            }
        }
        this.sidsToServers.clear();
    }
}
