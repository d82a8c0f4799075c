/*
 * Hosts a list of Service2 processors (services and callbacks) behind Thrift server transports on
 * internal channels, and on direct-connection request on external channels. The constructor works
 * out which internal channels each processor accepts and sizes a worker pool from that count.
 * start() or serve() initializes the processors, registers each with the registrar while creating
 * one ServerTransportListener per processor and channel, and runs those listeners on the
 * TaskExecutor. Each listener accepts clients and hands each one to a WorkerProcess that loops the
 * processor over that connection. A remote setting can limit a service to one connection per
 * remote device, and stop() deregisters, interrupts listeners and workers, shuts the pool down,
 * then notifies processors.
 */
package com.amazon.cymeren.services;

import com.amazon.cymeren.platform.PlatformListeners;
import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.platform.RemoteSettings;
import com.amazon.cymeren.service.DescriptionFilter;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.transport.HeaderTransport;
import com.amazon.cymeren.transport.InternalTransport;
import com.amazon.cymeren.transport.NullServerTransport;
import com.amazon.cymeren.transport.ServiceClientTransport;
import com.amazon.cymeren.transport.TransportManager;
import com.amazon.cymeren.transport.CymeRenServerTransport;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.TaskExecutor;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.server.ServerContext;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TServerEventHandler;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Besides serving, this class acts as an Executor for outside tasks through execute(Runnable), and
 * as an account-change listener that tears down cached direct-connection transports.
 */
public class CymeRenServer extends TServer
    implements Executor, PlatformListeners.AccountChangeListener {
  /**
   * Tag for log lines; several log calls below pass the same text as a literal instead.
   */
  private static final String TAG = "WPServer";
  /**
   * Total shutdown wait in milliseconds (20 s), used by stop() and whenever a negative total
   * timeout is passed to the private stop.
   */
  private static final long DEFAULT_SHUTDOWN_TIMEOUT = 20000L;
  /**
   * Total wait for dispose() in milliseconds; dispose forces after 1500 ms of it.
   */
  private static final long DEFAULT_DISPOSE_TIMEOUT = 3000L;
  /**
   * Static, so shared by every server in the process: maps a worker thread to the client transport
   * it is serving. WorkerProcess puts the entry when it starts and removes it in its finally
   * block, so getClientInfo returns null once the connection ends.
   */
  private static Map<Thread, TTransport> clientConnectionInfo =
      Collections.synchronizedMap(new HashMap<Thread, TTransport>());
  /**
   * Per-thread client transport, read by handler code through getCurrentTransport() while a
   * WorkerProcess runs on that thread; cleared in the worker's finally block.
   */
  private static ThreadLocal<TTransport> mThreadTransport = new ThreadLocal();
  /**
   * Processors from the builder, used directly rather than copied; their order decides
   * registration order and so the order of listeners.
   */
  private final List<Service2> mProcessors;
  /**
   * Channels each processor may use, filled once by populateSupportedChannels in the constructor
   * and read by register(); a processor that failed there has no entry.
   */
  private final Map<Service2, List<String>> processorSupportedChannels;
  private final TaskExecutor taskExecutor;
  /**
   * Pool size, fixed at construction from the channel count and the builder's maximum.
   */
  private final int numThreads;
  /**
   * Listeners created by register(); reset to an empty list by init() and set to null by stop(),
   * and several methods treat null as "server stopped". Most accesses hold the server monitor.
   */
  private List<ServerTransportListener> mServerTransportListeners;
  /**
   * Service ids served in-process through ServiceClientTransport rather than through a listener;
   * cleanObjectCache removes them on stop.
   */
  private List<String> mObjectCacheListeners;
  /**
   * Open HeaderTransport connections of this server, added by each WorkerProcess when it starts
   * and removed by field equality when it ends; it is logged whenever the pool rejects work.
   */
  private List<CymeRenServer.ConnectionInfo> connectionInfoList =
      Collections.synchronizedList(new ArrayList());
  /**
   * Service ids under the one-connection-per-remote-device policy; the whole set is replaced when
   * the remote setting changes, never edited in place.
   */
  private Set<String> connectionPolicyOnePerRemoteDeviceServices = new HashSet<String>();
  /**
   * Volatile so the accept loops and worker loops on pool threads see stop() without taking the
   * server monitor.
   */
  private volatile boolean mStopped;
  /**
   * Cache of direct-connection transports keyed by service id, then channel id; each entry holds
   * at most one encrypted and one plain transport with its listener.
   */
  private Map<String, Map<String, CymeRenServer.ExternalTransportInfo>>
      externalServerTransportInfoMap;
  /**
   * Subscribed in start() and unsubscribed in stop() under the same scope and key; each new value
   * is re-parsed and pushed to every listener.
   */
  private RemoteSettings.ValueListener connectionPolicySettingListener =
      new RemoteSettings.ValueListener() {
        public void onValueRetrieved(RemoteSettings.Scope namespace, String key, String value) {
          CymeRenServer.this.setupConnectionPolicyOnePerRemoteDeviceServices(value);
        }
      };

  /**
   * Channel discovery runs first because the thread count depends on it: the minimum is total
   * supported channels plus one, and the larger of that and the builder's maximum is used. For
   * example 3 processors with 2 channels each give a minimum of 7, so a builder maximum of 20
   * yields 20 threads, while a maximum of 4 yields 7. The pool itself is only started in init();
   * the constructor also registers this server for account changes.
   */
  public CymeRenServer(ServerBuilder args) {
    super(args);
    this.mProcessors = args.mmHandlers;
    this.processorSupportedChannels = new HashMap();
    this.taskExecutor = new TaskExecutor("WPServer_" + args.mmName);
    int minRequiredThreads = this.populateSupportedChannels() + 1;
    int maxRequiredThreads = args.mmMaxWorkerThreads;
    this.numThreads = maxRequiredThreads > minRequiredThreads ? maxRequiredThreads : minRequiredThreads;
    if (this.numThreads <= 0) {
      throw new IllegalArgumentException(
          "Cannot initialize thread pool. Threads calculated :"
              + this.numThreads
              + ". Min threads required :"
              + minRequiredThreads
              + ". Max threads required :"
              + maxRequiredThreads);
    } else {
      this.externalServerTransportInfoMap =
          new HashMap<String, Map<String, CymeRenServer.ExternalTransportInfo>>();
      PlatformManager2.getPlatformManager().registerListener(this);
    }
  }

  /**
   * Prepares a run: a fresh empty listener list, the pool started with numThreads, and each
   * processor initialized. start() and serve() call it before register(), which fills the list.
   */
  private void init() {
    this.mServerTransportListeners = new ArrayList<ServerTransportListener>();
    this.taskExecutor.initialize(this.numThreads, null, true);
    if (this.mProcessors != null) {
      for (Service2 p : mProcessors) {
        p.initialize();
      }
    }
  }

  /**
   * Returns the client transport the calling thread is serving, or null when the thread is not
   * inside a WorkerProcess run.
   */
  public static TTransport getCurrentTransport() {
    return (TTransport) mThreadTransport.get();
  }

  /** @return true if AllowDecision.allow() OR if DEFAULT channel (even it's UNKNOWN) */
  private boolean useDefaultTransport(
      InternalTransport transport, Service2.AllowDecision allowTransportDecision) {
    // An explicit ALLOW or DENY from the processor decides alone. Any other answer falls back to
    // the platform's default internal channel: if TransportManager does not know that channel,
    // every channel is accepted; otherwise only the channel whose id equals it. For example, with
    // default "c1" registered, a processor with no opinion is offered "c1" and refused "c2".
    boolean useDefaultTransport;
    if (allowTransportDecision == Service2.AllowDecision.DENY) {
      useDefaultTransport = false;
    } else if (allowTransportDecision == Service2.AllowDecision.ALLOW) {
      useDefaultTransport = true;
    } else {
      String defaultChannelId =
          PlatformManager2.getPlatformManager().getDefaultInternalChannel();
      if (TransportManager.getTransportManager().getInternalChannel(defaultChannelId) == null) {
        useDefaultTransport = true;
      } else {
        useDefaultTransport = transport.getCommunicationChannelId().equals(defaultChannelId);
      }
    }

    return useDefaultTransport;
  }

  /**
   * The list is created on first use; a sid added twice stays twice and is simply removed twice on
   * stop.
   */
  private void addCacheTransport(String sid) {
    if (this.mObjectCacheListeners == null) {
      this.mObjectCacheListeners = new ArrayList<String>();
    }

    this.mObjectCacheListeners.add(sid);
  }

  /**
   * Undoes every setProcImpl made by createTransportListener, so in-process clients no longer
   * reach these processors after stop; the list is emptied for a later start.
   */
  private void cleanObjectCache() {
    if (this.mObjectCacheListeners != null) {
      for (String sid : mObjectCacheListeners) {
        ServiceClientTransport.removeProcImpl(sid);
      }

      this.mObjectCacheListeners.clear();
    }
  }

  /**
   * Returns a list of supported channels (by default) per {@link Service2}.
   *
   * @return a list of supported channels (by default) per {@link Service2}.
   */
  private ArrayList<String> buildSupportedCommChannelList(
      Service2 processor, TransportManager manager, InternalTransport[] internalChannels) {
    // Channels are asked about in the order TransportManager returns them; that order becomes the
    // order of listeners, and the first entry is the transport id used when registering a
    // callback.
    ArrayList<String> supportedChannels = new ArrayList<String>();

    for (InternalTransport channel : internalChannels) {
      Service2.AllowDecision allowTransportDecision = processor.allowTransport(channel);
      if (useDefaultTransport(channel, allowTransportDecision)) {
        WpLog.debug(
            TAG, "Adding " + channel.getCommunicationChannelId() + " for " + processor.toString());
        String channelString = channel.getCommunicationChannelId();
        supportedChannels.add(channelString);
      }
    }

    return supportedChannels;
  }

  /**
   * Null results (in-process services or failed transports) are dropped, so the list can hold
   * fewer listeners than channels.
   */
  private void createTransportListeners(
      Service2 processor, List<String> supportedChannels, ServiceDescription desc) {
    for (String channel : supportedChannels) {
      ServerTransportListener l = this.createTransportListener(processor, channel, desc);
      if (l != null) {
        this.mServerTransportListeners.add(l);
      }
    }
  }

  private ServerTransportListener createTransportListener(
      Service2 processor, String channel, ServiceDescription desc) {
    // A NullServerTransport means the service is reached in-process: its sid is remembered for
    // cleanup, its processor impl is published under that sid, and no listener is made. A
    // TTransportException is logged and yields null, so one bad channel does not stop the other
    // channels of the same processor.
    try {
      TransportManager manager = TransportManager.getTransportManager();
      TServerTransport st =
          manager.getInternalServerTransport(
              desc,
              manager.getInternalChannel(channel),
              processor.getConnectionTimeout());
      if (st instanceof NullServerTransport) {
        WpLog.debug(TAG, "cache transport, sid=" + desc.sid);
        this.addCacheTransport(desc.sid);
        ServiceClientTransport.setProcImpl(desc.sid, processor.getProcessorImpl());
        return null;
      }

      WpLog.debug(TAG, "server transport, sid=" + desc.sid);
      ServerTransportListener listener =
          new ServerTransportListener(st, desc.sid, channel);
      return listener;
    } catch (TTransportException e) {
      WpLog.error(
          TAG,
          "Failed to load a transport: "
              + channel
              + " for service: "
              + (processor.getDescription() == null
                  ? processor.toString()
                  : processor.getDescription().sid));
      return null;
    }
  }

  /**
   * Acts only while serving and not yet stopped, so repeated calls do nothing until start() runs
   * again. Timeouts are normalized first: a negative total becomes 20000 ms, and a force time that
   * is negative or above the total becomes half the total, so stop(30000, 20000, ...) forces after
   * 10000 ms. With deregister false, registrar entries are left in place.
   */
  private synchronized void stop(
      long toBeforeForce, long totalTO, boolean wait, boolean deregister) {
    if (this.isServing() && !this.mStopped) {
      PlatformManager2.getPlatformManager()
          .getRemoteSettingsMonitor()
          .deregisterListener(
              RemoteSettings.Scope.AppLocal,
              "calbedor.conn_policy_one_per_remote_device",
              this.connectionPolicySettingListener);
      if (deregister) {
        try {
          WpLog.debug(TAG, "stopping WPServer " + this);
          // Deregistration failures are only logged so the local shutdown still completes.
          this.deregister();
        } catch (TException e) {
          WpLog.warning(TAG, "Failed to deregister services. " + this, e);
        }
      }

      this.cleanObjectCache();
      // Set before the listeners are interrupted, so each accept loop that wakes sees the flag and
      // leaves rather than counting the wake-up as a failure.
      this.mStopped = true;
      if (this.mServerTransportListeners != null) {
        for (ServerTransportListener l : this.mServerTransportListeners) {
          try {
            // Each interrupt can block for up to 6666 ms while its listener reaches its finally
            // block, all while this monitor is held.
            l.interrupt();
          } catch (Exception e) {
            WpLog.warning(TAG, "Problem interrupting server transport. " + this, e);
          }
        }

        // Null is the stopped marker that retrieveExternalServerTransport and notifyExit test.
        this.mServerTransportListeners = null;
      }

      this.externalServerTransportInfoMap.clear();
      if (totalTO < 0L) {
        totalTO = DEFAULT_SHUTDOWN_TIMEOUT;
      }

      if (toBeforeForce < 0L || toBeforeForce > totalTO) {
        toBeforeForce = totalTO / 2L;
      }

      // With wait, the caller blocks until the pool has shut down; otherwise a separate worker
      // thread does the waiting and this call returns at once.
      if (wait) {
        this.waitForTermination(toBeforeForce, totalTO);
      } else {
        final long forcedShutdownTimeMs = toBeforeForce;
        final long shutdownTimeMs = totalTO;
        ThreadUtils.runInWorker(
            "WPServer_Stop",
            new Runnable() {
              public void run() {
                CymeRenServer.this.waitForTermination(forcedShutdownTimeMs, shutdownTimeMs);
              }
            });
      }
    }
  }

  /**
   * Looks up the client transport a given worker thread is serving, from the static map shared by
   * all servers; null when that thread serves none.
   */
  public static TTransport getClientInfo(Thread thread) {
    return (TTransport) clientConnectionInfo.get(thread);
  }

  /**
   * Called by a listener as its accept loop ends. It restarts only when the server is not stopped,
   * the restartServicesOnExit hook returns true and the listener list exists: the exited listener
   * is dropped, and for each processor whose sid matches, a new listener on the same channel is
   * added and run on the pool.
   */
  private synchronized void notifyExit(ServerTransportListener serverTransportListener) {
    WpLog.debug(
        TAG,
        "ServerTransport Exited :"
            + serverTransportListener.service
            + ". Server stopped? :"
            + this.mStopped
            + ". Restart On Exit? :"
            + this.restartServicesOnExit());
    if (!this.mStopped && this.restartServicesOnExit() && this.mServerTransportListeners != null) {
      this.mServerTransportListeners.remove(serverTransportListener);
      Iterator processorIterator = this.mProcessors.iterator();

      while (processorIterator.hasNext()) {
        Service2 p = (Service2) processorIterator.next();
        ServiceDescription desc = p.getDescription();
        if (desc != null
            && !StringUtils.isEmpty(desc.sid)
            && desc.sid.equals(serverTransportListener.service)) {
          ServerTransportListener newListener =
              this.createTransportListener(p, serverTransportListener.channel, desc);
          this.mServerTransportListeners.add(newListener);
          WpLog.debug(
              TAG,
              "Attempting a restart of the service since restartOnFailure is set :"
                  + serverTransportListener.service);
          this.taskExecutor.execute(newListener);
        }
      }
    }
  }

  private void setupConnectionPolicyOnePerRemoteDeviceServices(String value) {
    // The raw setting value is turned into a set of service ids by the remote settings monitor.
    Set<String> newServices =
        PlatformManager2.getPlatformManager()
            .getRemoteSettingsMonitor()
            .parseConnectionPolicyOnePerRemoteDevice(value);
    WpLog.info(
        TAG,
        "CONNECTION_POLICY_ONE_PER_REMOTE_DEVICE curr services="
            + this.connectionPolicyOnePerRemoteDeviceServices
            + " new services="
            + newServices);
    // Set equality means a repeated value naming the same ids causes no listener updates.
    if (!newServices.equals(this.connectionPolicyOnePerRemoteDeviceServices)) {
      this.connectionPolicyOnePerRemoteDeviceServices = newServices;
      synchronized (this) {
        // Taken under the server monitor because stop() nulls the list under the same lock.
        List<ServerTransportListener> listeners = this.mServerTransportListeners;
        if (listeners != null) {
          Iterator listenerIterator = listeners.iterator();

          while (listenerIterator.hasNext()) {
            ServerTransportListener l = (ServerTransportListener) listenerIterator.next();
            // Each listener checks whether its own service is in the new set; a listener whose
            // answer changes resets its per-device map, so connections already open are not
            // tracked against the new policy.
            l.onRemoteSettingsUpdated();
          }
        }
      }
    }
  }

  /**
   * Shuts the pool down with the two timeouts, then clears the serving flag and wakes any thread
   * waiting on the server monitor, then calls onServerStop on each processor. One processor's
   * exception is logged and does not skip the others.
   */
  private void waitForTermination(long toBeforeForce, long totalTO) {
    this.taskExecutor.shutDown(toBeforeForce, totalTO);
    synchronized (this) {
      this.setServing(false);
      this.notifyAll();
    }

    WpLog.debug(TAG, "WPServer stopped, notifying listeners. " + this);
    Iterator processorIterator = this.mProcessors.iterator();

    while (processorIterator.hasNext()) {
      Service2 processor = (Service2) processorIterator.next();

      try {
        processor.onServerStop();
      } catch (Exception e) {
        WpLog.warning(
            TAG,
            "Processor exception when handling server stop notification. " + this,
            e);
      }
    }
  }

  private void printConnectionInfoList(String header) {
    // Iterating a synchronized list needs its own lock held by hand, otherwise concurrent adds
    // from workers could break the loop.
    synchronized (this.connectionInfoList) {
      StringBuilder message = new StringBuilder("ConnectionInfos: " + header);
      for (CymeRenServer.ConnectionInfo connInfo : connectionInfoList) {
        message.append("\n").append(connInfo.toString());
      }
      WpLog.info(TAG, message.toString());
    }
  }

  /**
   * Only a HeaderTransport client that asked for a direct app connection is handled; others pass
   * through untouched. The local description of the service decides encryption, the external
   * transport for service, channel and mode is fetched or created, and the channel's connection
   * info for it is set as the response. Any failure becomes DirectConnectionException, which the
   * accept loop maps to HTTP_DIRECT_CONNECTION_RESPONSE_ERROR.
   */
  private void setConnectionInfoIfDirectConnectionRequested(TTransport client, String serviceId)
      throws CymeRenServer.DirectConnectionException {
    if (client instanceof HeaderTransport) {
      HeaderTransport headerTransport = (HeaderTransport) client;
      if (headerTransport.isDirectAppConnectionRequested()) {
        String channelId = headerTransport.getChannel();
        boolean isEncrypted = false;
        ServiceDescription desc =
            CymeRenUtil.quickDescriptionLookup(
                new DescriptionFilter(serviceId, CymeRenUtil.getLocalDevice(false)));
        // When no local description is found, the connection is treated as unencrypted.
        if (desc != null) {
          isEncrypted = CymeRenUtil.connectionRequiresEncryption(desc.security);
        }

        String response;
        try {
          TServerTransport externalTransport =
              this.retrieveExternalServerTransport(serviceId, channelId, isEncrypted);
          response =
              TransportManager.getTransportManager()
                  .getExternalChannel(channelId)
                  .getServerTransportConnInfo(
                      ((CymeRenServerTransport) externalTransport).getUnderlying(), isEncrypted);
        } catch (Exception e) {
          throw new CymeRenServer.DirectConnectionException(
              "Failed to get direct connection information", e);
        }

        WpLog.info(TAG, "Direct connection info: " + response);
        headerTransport.setDirectAppConnectionInfoResponse(response);
      }
    }
  }

  /**
   * Synchronized so concurrent requests for the same service, channel and mode share one
   * transport, and so the stopped check and the list update cannot interleave with stop(). A cache
   * hit is returned as is; a miss creates the transport, caches it with a new listener, adds that
   * listener to the list and runs it on the pool.
   */
  private synchronized TServerTransport retrieveExternalServerTransport(
      String serviceId, String channelId, boolean isEncrypted) throws TTransportException {
    if (this.mServerTransportListeners == null) {
      throw new TTransportException("Server is stopped");
    }
    TServerTransport externalServerTransport =
        this.getCachedExternalServerTransport(serviceId, channelId, isEncrypted);
    if (externalServerTransport != null) {
      return externalServerTransport;
    } else {
      WpLog.debug(TAG, "Creating external server transport for direct application connection");
      externalServerTransport =
          TransportManager.getTransportManager().getExternalServerTransport(channelId, isEncrypted);
      ServerTransportListener externalServerTransportListener =
          new ServerTransportListener(externalServerTransport, serviceId, channelId);
      this.cacheExternalServerTransport(
          externalServerTransport,
          externalServerTransportListener,
          serviceId,
          channelId,
          isEncrypted);
      this.mServerTransportListeners.add(externalServerTransportListener);
      // The listener just appended is the last element of the list.
      this.taskExecutor.execute(
          (TaskExecutor.ExecutorTask)
              this.mServerTransportListeners.get(this.mServerTransportListeners.size() - 1));
      return externalServerTransport;
    }
  }

  /**
   * Two-level lookup, service then channel, returning null at any missing level; the encryption
   * flag picks the secure or the unsecure slot.
   */
  private TServerTransport getCachedExternalServerTransport(
      String serviceId, String channelId, boolean isEncrypted) {
    Map<String, CymeRenServer.ExternalTransportInfo> channelToExternalTransportInfoMap =
        (Map) this.externalServerTransportInfoMap.get(serviceId);
    if (channelToExternalTransportInfoMap == null) {
      return null;
    } else {
      CymeRenServer.ExternalTransportInfo transportInfo =
          (CymeRenServer.ExternalTransportInfo) channelToExternalTransportInfoMap.get(channelId);
      if (transportInfo == null) {
        return null;
      } else if (isEncrypted) {
        CymeRenServer.ExternalTransportContainer transportContainer =
            transportInfo.getSecureTransportContainer();
        return transportContainer == null ? null : transportContainer.getExternalServerTransport();
      } else {
        CymeRenServer.ExternalTransportContainer transportContainer =
            transportInfo.getUnsecureTransportContainer();
        return transportContainer == null ? null : transportContainer.getExternalServerTransport();
      }
    }
  }

  /**
   * Creates missing map levels and stores the pair in the slot for the given mode, overwriting any
   * pair already there; it is only called after a cache miss under the server monitor.
   */
  private void cacheExternalServerTransport(
      TServerTransport delegateServerTransport,
      ServerTransportListener serverTransportRunnable,
      String serviceId,
      String channelId,
      boolean isEncrypted) {
    Map<String, CymeRenServer.ExternalTransportInfo> channelToExternalTransportInfoMap =
        (Map) this.externalServerTransportInfoMap.get(serviceId);
    if (channelToExternalTransportInfoMap == null) {
      channelToExternalTransportInfoMap =
          new HashMap<String, CymeRenServer.ExternalTransportInfo>();
      this.externalServerTransportInfoMap.put(serviceId, channelToExternalTransportInfoMap);
    }

    CymeRenServer.ExternalTransportInfo externalTransportInfo =
        (CymeRenServer.ExternalTransportInfo) channelToExternalTransportInfoMap.get(channelId);
    if (externalTransportInfo == null) {
      WpLog.debug("WPServer", "Map for channel :" + channelId + " not already present");
      externalTransportInfo = new CymeRenServer.ExternalTransportInfo();
      channelToExternalTransportInfoMap.put(channelId, externalTransportInfo);
    }

    if (isEncrypted) {
      externalTransportInfo.setSecureTransportContainer(
          new CymeRenServer.ExternalTransportContainer(
              delegateServerTransport, serverTransportRunnable));
    } else {
      externalTransportInfo.setUnsecureTransportContainer(
          new CymeRenServer.ExternalTransportContainer(
              delegateServerTransport, serverTransportRunnable));
    }
  }

  /**
   * Runs only when not already serving. A RuntimeException or TException from the setup steps
   * stops the server, which deregisters the processors, and is rethrown to the caller.
   */
  public synchronized void start() throws TException {
    if (!this.isServing()) {
      this.mStopped = false;
      this.setServing(true);
      this.init();

      try {
        // Each transport listens before the services are registered, so the first connection to a
        // service just registered (the registrar's, to a service it launched) finds it listening.
        for (ServerTransportListener l : this.mServerTransportListeners) {
          l.serverTrans.listen();
        }
        // register() creates the listeners for every processor as it registers them with the
        // registrar.
        this.register();
      } catch (RuntimeException e) {
        this.stop();
        throw e;
      } catch (TException e) {
        this.stop();
        throw e;
      }

      // Reads the current policy with a built-in JSON default and subscribes
      // connectionPolicySettingListener for later changes; stop() unsubscribes the same scope and
      // key.
      this.setupConnectionPolicyOnePerRemoteDeviceServices(
          PlatformManager2.getPlatformManager()
              .getRemoteSettingsMonitor()
              .getValue(
                  RemoteSettings.Scope.AppLocal,
                  "calbedor.conn_policy_one_per_remote_device",
                  "{\"serviceIds\": [\"amzn.aiv.messaging\"]}",
                  this.connectionPolicySettingListener));

      // Each listener calls listen on its own transport as its doRun starts, then enters its
      // accept loop.
      for (int i = 0; i < this.mServerTransportListeners.size(); ++i) {
        try {
          this.taskExecutor.execute((TaskExecutor.ExecutorTask) this.mServerTransportListeners.get(i));
        } catch (RejectedExecutionException e) {
          String s =
              ((CymeRenServer.ServerTransportListener) this.mServerTransportListeners.get(i))
                  .service;
          // The failure metric is named after the service id, or after the app id when the sid is
          // a callback.
          WpLog.metric(
              (WpLog.LogHandler.MetricEventHolder) null,
              "SERVER_START_FAILURE_"
                  + (CymeRenUtil.isCallback(s) ? PlatformManager2.getPlatform().getAppId() : s),
              WpLog.LogHandler.MetricType.COUNTER,
              1.0D);
          WpLog.error(
              TAG, "Failed to execute server listener. Thread pool full. Error Message :" + e.getMessage());
          this.printConnectionInfoList("start(): RejectedExecutionException");
          // A full pool leaves the server serving with only some listeners running; the
          // RuntimeException is the caller's signal.
          throw new RuntimeException("Failed to start listener as the thread pool is full.");
        }
      }

      // onServerStart is called only after every listener was submitted.
      Iterator processorIterator = this.mProcessors.iterator();

      while (processorIterator.hasNext()) {
        Service2 p = (Service2) processorIterator.next();
        p.onServerStart();
      }
    }
  }

  /**
   * Overridable hooks for reaching the registrar; register() and deregister() go only through
   * them, so a subclass can swap the connection.
   */
  protected Connection<RegistrarService.Iface, RegistrarService.Client> openRegistarConn()
      throws TException {
    return CymeRenUtil.getRegistrarConnection();
  }

  protected void closeRegistarConn(
      Connection<RegistrarService.Iface, RegistrarService.Client> conn) {
    conn.close();
  }

  protected RegistrarService.Iface getRegistrar(
      Connection<RegistrarService.Iface, RegistrarService.Client> conn) {
    return (RegistrarService.Iface) conn.getClient();
  }

  /**
   * Registers the callback under the app id, plus "_" and the prefix when the prefix is not empty:
   * app id "app" with prefix "cb" gives "app_cb", and an empty prefix gives "app". The registrar's
   * answer is handed back to the handler, which register() then reads through
   * getRegisteredCallback.
   */
  protected void doCallbackRegistration(
      CallbackHandler cbHandler, RegistrarService.Iface registrar, String transportId)
      throws TException {
    ServiceDescription callbackDesc = cbHandler.getDescription();
    String callbackPrefix = cbHandler.getCallbackPrefix();
    cbHandler.handleCallbackRegistered(
        registrar.registerCallback(
            PlatformManager2.getPlatformManager().getAppId()
                + (StringUtils.isEmpty(callbackPrefix) ? "" : "_" + callbackPrefix),
            transportId,
            callbackDesc.accessLevel,
            callbackDesc.version,
            callbackDesc.security));
  }

  /**
   * Hook that lets the service register itself with the channels it supports.
   */
  protected void doServiceRegistration(
      RegistrableService p,
      RegistrarService.Iface registrar,
      List<String> supportedCommunicationChannels)
      throws TException {
    p.register(registrar, supportedCommunicationChannels);
  }

  /**
   * Runs from the constructor. Null processors and processors that throw are logged and get no map
   * entry. Returns the total number of channels over all processors, for example 2 + 1 + 0 = 3 for
   * three processors.
   */
  protected final int populateSupportedChannels() {
    InternalTransport[] internalChannels =
        TransportManager.getTransportManager().getInternalChannels();
    TransportManager manager = TransportManager.getTransportManager();
    int totalSupportedChannels = 0;

    for (int i = 0; i < this.mProcessors.size(); ++i) {
      Service2 p = (Service2) this.mProcessors.get(i);
      if (p == null) {
        WpLog.warning("WPServer", "service/callback is null");
      } else {
        try {
          List<String> supportedCommunicationChannels =
              this.buildSupportedCommChannelList(p, manager, internalChannels);
          WpLog.debug(
              TAG,
              "Looking at processor :" + p + ": supported channels :" + supportedCommunicationChannels);
          totalSupportedChannels +=
              supportedCommunicationChannels != null ? supportedCommunicationChannels.size() : 0;
          this.processorSupportedChannels.put(p, supportedCommunicationChannels);
        } catch (Exception e) {
          WpLog.error("WPServer", "Failed to Register Processor", e);
        }
      }
    }

    WpLog.debug(TAG, "Total supported channels :" + totalSupportedChannels);
    return totalSupportedChannels;
  }

  /**
   * One registrar connection serves all processors. Services get their listeners before
   * registering; callbacks register first, because the callback description their listeners use
   * only exists in the registrar's answer. Any failure deregisters every processor registered
   * earlier in this call and throws a TException wrapping the cause.
   */
  protected final void register() throws TException {
    Connection<RegistrarService.Iface, RegistrarService.Client> conn = this.openRegistarConn();
    RegistrarService.Iface registrar = this.getRegistrar(conn);
    List<Service2> processors = new ArrayList<Service2>();

    for (int i = 0; i < this.mProcessors.size(); ++i) {
      Service2 p = (Service2) this.mProcessors.get(i);
      if (p == null) {
        WpLog.warning("WPServer", "service/callback is null");
      } else {
        try {
          List<String> supportedCommunicationChannels =
              (List) this.processorSupportedChannels.get(p);
          if (p instanceof RegistrableService) {
            WpLog.debug(
                TAG,
                "Registering service="
                    + ((RegistrableService) p)
                        .getDescription()
                        .getSid()
                    + " "
                    + this
                    + " "
                    + registrar);
            this.createTransportListeners(p, supportedCommunicationChannels, p.getDescription());
            RegistrableService rs = (RegistrableService) p;
            this.doServiceRegistration(rs, registrar, supportedCommunicationChannels);
          } else {
            CallbackHandler ch = (CallbackHandler) p;
            // The first supported channel is the callback's transport id; a processor with no
            // channel list or an empty one throws here, which triggers the rollback below.
            this.doCallbackRegistration(ch, registrar, (String) supportedCommunicationChannels.get(0));
            WpLog.debug(
                TAG,
                "Registered callback="
                    + ch.getRegisteredCallback()
                        .getCallbackService()
                        .getSid()
                    + " "
                    + this
                    + " "
                    + registrar);
            DeviceCallback registeredCallback = ch.getRegisteredCallback();
            this.createTransportListeners(p, supportedCommunicationChannels, registeredCallback.callbackService);
          }

          // Only fully registered processors are tracked, so the rollback never deregisters the
          // one that failed.
          processors.add(p);
        } catch (Exception e) {
          WpLog.error("WPServer", "Failed to register " + (p instanceof RegistrableService ? "service" : "callback"), e);
          Iterator processorIterator = processors.iterator();

          while (processorIterator.hasNext()) {
            Service2 pp = (Service2) processorIterator.next();
            if (pp instanceof RegistrableService) {
              this.doServiceDeregistration((RegistrableService) pp, registrar);
            } else {
              this.doCallbackDeregistration((CallbackHandler) pp, registrar);
            }
          }

          throw new TException("Failed to register processor", e);
        }
      }
    }

    this.closeRegistarConn(conn);
  }

  /**
   * Skips handlers that never received a registered callback, so deregistering a half-registered
   * handler makes no registrar call.
   */
  protected void doCallbackDeregistration(CallbackHandler cbHandler, RegistrarService.Iface registrar)
      throws TException {
    DeviceCallback registeredCallback = cbHandler.getRegisteredCallback();
    if (registeredCallback != null && registeredCallback.getCallbackService() != null) {
      WpLog.debug(
          TAG,
          "Deregistering callback="
              + registeredCallback.getCallbackService().getSid()
              + " "
              + this
              + " "
              + registrar);
      registrar.deregisterCallback(registeredCallback);
    }
  }

  /**
   * Skips services without a description.
   */
  protected void doServiceDeregistration(RegistrableService p, RegistrarService.Iface registrar)
      throws TException {
    ServiceDescription desc = p.getDescription();
    if (desc != null) {
      WpLog.debug(TAG, "Deregistering service=" + desc.getSid() + " " + this + " " + registrar);
      registrar.deregisterService(desc);
    }
  }

  /**
   * Any processor that is not a RegistrableService is treated as a CallbackHandler. An exception
   * from the registrar ends the loop and propagates to the caller, which in stop() only logs it.
   */
  protected final void deregister() throws TException {
    WpLog.debug(TAG, "Deregistering " + this);
    Connection<RegistrarService.Iface, RegistrarService.Client> conn = this.openRegistarConn();
    RegistrarService.Iface registrar = this.getRegistrar(conn);

    for (int i = 0; i < this.mProcessors.size(); ++i) {
      Service2 p = (Service2) this.mProcessors.get(i);
      if (p instanceof RegistrableService) {
        this.doServiceDeregistration((RegistrableService) p, registrar);
      } else {
        this.doCallbackDeregistration((CallbackHandler) p, registrar);
      }
    }

    this.closeRegistarConn(conn);
  }

  /**
   * Runs an outside task on this server's pool; a full pool is logged and the rejection rethrown
   * to the caller.
   */
  public void execute(Runnable command) {
    try {
      this.taskExecutor.execute("execute", command);
    } catch (RejectedExecutionException e) {
      WpLog.error(TAG, "Thread pool full.", e);
      throw e;
    }
  }

  /**
   * Blocking entry point from TServer: it initializes, registers (a failure becomes a
   * RuntimeException), submits all but the last listener to the pool, and runs the last one on the
   * calling thread, so serve() returns only when that listener's accept loop ends. With no
   * listeners it returns at once. The policy set is not read here, so listeners use whatever set
   * is current when their doRun starts.
   */
  public void serve() {
    if (!this.isServing()) {
      this.init();
      this.mStopped = false;
      this.setServing(true);

      try {
        this.register();
      } catch (TException e) {
        throw new RuntimeException("Failed to register services.", e);
      }

      ServerTransportListener mainThreadListener = null;
      synchronized (this) {
        int i;
        // The bound stops one short, leaving the last listener for the calling thread.
        for (i = 0; i < this.mServerTransportListeners.size() - 1; ++i) {
          try {
            this.taskExecutor.execute(this.mServerTransportListeners.get(i));
          } catch (RejectedExecutionException e) {
            String s = ((CymeRenServer.ServerTransportListener) this.mServerTransportListeners.get(i)).service;
            WpLog.metric(
                (WpLog.LogHandler.MetricEventHolder) null,
                "SERVER_START_FAILURE_"
                    + (CymeRenUtil.isCallback(s) ? PlatformManager2.getPlatform().getAppId() : s),
                WpLog.LogHandler.MetricType.COUNTER,
                1.0D);
            WpLog.error(TAG, "Failed to execute server listener. Thread pool full. Error Message :" + e.getMessage());
            this.printConnectionInfoList("serve(): RejectedExecutionException");
            throw new RuntimeException("Failed to start listener as the thread pool is full.");
          }
        }

        if (this.mServerTransportListeners.size() > 0) {
          i = this.mServerTransportListeners.size() - 1;
          mainThreadListener = (ServerTransportListener) this.mServerTransportListeners.get(i);
        }
      }

      if (mainThreadListener != null) {
        WpLog.debug(TAG, "Running servertransport on main thread.");
        mainThreadListener.run();
      }
    }
  }

  /**
   * Blocks the caller and forces at half the time: stop(8000) waits up to 4000 ms before forcing
   * and 8000 ms in all.
   */
  public synchronized void stop(long millis) {
    this.stop(millis / 2L, millis, true);
  }

  /**
   * Returns at once and shuts down in the background: forces after 10000 ms, gives up after 20000
   * ms, and deregisters.
   */
  public synchronized void stop() {
    this.stop(10000L, DEFAULT_SHUTDOWN_TIMEOUT, false);
  }

  public synchronized void stop(long toBeforeForce, long totalTO, boolean wait) {
    this.stop(toBeforeForce, totalTO, wait, true);
  }

  /**
   * Like stop() but keeps the registrar entries, uses the shorter 1500/3000 ms timeouts and does
   * not wait.
   */
  public synchronized void dispose() {
    WpLog.debug(TAG, "dispose WPServer");
    this.stop(1500L, DEFAULT_DISPOSE_TIMEOUT, false, false);
  }

  /**
   * Matches the exact runtime class, so a subclass of klass does not match; the first match in
   * processor order wins.
   */
  public Service2 findProcessor(Class<?> klass) {
    Iterator processorIterator = this.mProcessors.iterator();

    while (processorIterator.hasNext()) {
      Service2 p = (Service2) processorIterator.next();
      if (p.getClass() == klass) {
        return p;
      }
    }

    return null;
  }

  /**
   * Callback handlers match by the sid of their registered callback service, which exists only
   * after registration; other processors match by their description's sid. The accept loop calls
   * this for every client, and the first match in processor order wins.
   */
  public Service2 findProcessor(String serviceId) {
    Iterator processorIterator = this.mProcessors.iterator();

    while (processorIterator.hasNext()) {
      Service2 p = (Service2) processorIterator.next();
      String processorServiceId = null;
      if (p instanceof CallbackHandler) {
        DeviceCallback desc = ((CallbackHandler) p).getRegisteredCallback();
        if (desc != null) {
          processorServiceId = desc.callbackService.sid;
        }
      } else {
        processorServiceId = p.getDescription().sid;
      }

      if (processorServiceId != null && processorServiceId.equals(serviceId)) {
        return p;
      }
    }

    return null;
  }

  /**
   * Hook read by notifyExit; returning true makes an exited listener restart while the server is
   * not stopped.
   */
  protected boolean restartServicesOnExit() {
    return false;
  }

  /**
   * Interrupts the secure and plain listeners of every cached direct-connection transport and
   * empties the cache, so the next direct request builds fresh transports. It is synchronized with
   * retrieveExternalServerTransport, so no request can be handed a transport while this teardown
   * runs.
   */
  public synchronized void accountChanged() {
    Iterator serviceIterator = this.externalServerTransportInfoMap.entrySet().iterator();

    while (serviceIterator.hasNext()) {
      Map.Entry<String, Map<String, CymeRenServer.ExternalTransportInfo>> serviceToExternalTransportMapEntry =
          (Map.Entry) serviceIterator.next();
      WpLog.debug(
          "WPServer",
          "Getting external transports for service :" + (String) serviceToExternalTransportMapEntry.getKey());
      Iterator channelIterator =
          ((Map) serviceToExternalTransportMapEntry.getValue()).entrySet().iterator();

      while (channelIterator.hasNext()) {
        Map.Entry<String, CymeRenServer.ExternalTransportInfo> channelToExternalTransportMapEntry =
            (Map.Entry) channelIterator.next();
        WpLog.debug(
            "WPServer",
            "Getting external transports for channel :" + (String) channelToExternalTransportMapEntry.getKey());
        CymeRenServer.ExternalTransportInfo externalTransportInfo =
            (CymeRenServer.ExternalTransportInfo) channelToExternalTransportMapEntry.getValue();
        if (externalTransportInfo.getSecureTransportContainer() != null) {
          WpLog.debug(
              "WPServer",
              "Stopping secure channel server :"
                  + externalTransportInfo
                      .getSecureTransportContainer()
                      .getServerTransportRunnable()
                      .service);
          externalTransportInfo
              .getSecureTransportContainer()
              .getServerTransportRunnable()
              .interrupt();
        }

        if (externalTransportInfo.getUnsecureTransportContainer() != null) {
          WpLog.debug(
              "WPServer",
              "Stopping unsecure channel server :"
                  + externalTransportInfo
                      .getUnsecureTransportContainer()
                      .getServerTransportRunnable()
                      .service);
          externalTransportInfo
              .getUnsecureTransportContainer()
              .getServerTransportRunnable()
              .interrupt();
        }
      }
    }

    this.externalServerTransportInfoMap.clear();
  }

  /**
   * Marks a failed direct-connection setup so the accept loop can answer with its own response
   * code.
   */
  private static class DirectConnectionException extends Exception {
    DirectConnectionException(String message, Throwable throwable) {
      super(message, throwable);
    }
  }

  /**
   * Pairs an external server transport with the listener serving it; the constructor refuses a
   * null for either.
   */
  private static class ExternalTransportContainer {
    private final TServerTransport externalServerTransport;
    private final ServerTransportListener serverTransportRunnable;

    public ExternalTransportContainer(
        TServerTransport externalServerTransport,
        ServerTransportListener serverTransportRunnable) {
      if (externalServerTransport != null && serverTransportRunnable != null) {
        this.externalServerTransport = externalServerTransport;
        this.serverTransportRunnable = serverTransportRunnable;
      } else {
        throw new IllegalArgumentException("Params cannot be null");
      }
    }

    public TServerTransport getExternalServerTransport() {
      return this.externalServerTransport;
    }

    public ServerTransportListener getServerTransportRunnable() {
      return this.serverTransportRunnable;
    }
  }

  /**
   * One slot per encryption mode for a single service and channel; either slot may be null.
   */
  private static class ExternalTransportInfo {
    private ExternalTransportContainer unsecureTransport;
    private ExternalTransportContainer secureTransport;

    private ExternalTransportInfo() {
    }

    public ExternalTransportContainer getSecureTransportContainer() {
      return this.secureTransport;
    }

    public ExternalTransportContainer getUnsecureTransportContainer() {
      return this.unsecureTransport;
    }

    public void setSecureTransportContainer(ExternalTransportContainer secureTransport) {
      this.secureTransport = secureTransport;
    }

    public void setUnsecureTransportContainer(ExternalTransportContainer unsecureTransport) {
      this.unsecureTransport = unsecureTransport;
    }
  }

  /**
   * Identifies an open header connection for logging. Equality compares all four fields
   * null-safely, so the entry built in removeConnectionInfo matches the one built in
   * addConnectionInfo.
   */
  private static
  class ConnectionInfo {
    String uuid;
    String serviceId;
    String connectionId;
    String channel;

    public ConnectionInfo(String uuid, String serviceId, String connectionId, String channel) {
      this.uuid = uuid;
      this.serviceId = serviceId;
      this.connectionId = connectionId;
      this.channel = channel;
    }

    /**
     * Null-safe helper: two nulls are equal, one null is not.
     */
    public static boolean equals(Object a, Object b) {
      if (a == b) {
        return true;
      } else if (a == null || b == null) {
        return false;
      } else {
        return a.equals(b);
      }
    }

    public boolean equals(Object other) {
      if (!(other instanceof CymeRenServer.ConnectionInfo)) {
        return false;
      } else {
        CymeRenServer.ConnectionInfo otherConnInfo =
            (CymeRenServer.ConnectionInfo) other;
        return equals(this.uuid, otherConnInfo.uuid)
            && equals(this.serviceId, otherConnInfo.serviceId)
            && equals(this.connectionId, otherConnInfo.connectionId)
            && equals(this.channel, otherConnInfo.channel);
      }
    }

    public String toString() {
      return String.format("ConnectionInfo: | UUID: %s | Service Id: %s | Connection Id: %s | Channel %s |", this.uuid, this.serviceId, this.connectionId, this.channel);
    }
  }

  /**
   * Pool task that owns one server transport for a service on a channel. It accepts clients until
   * the server stops or failures exceed the limit, runs a WorkerProcess per client and tracks each
   * for interrupt(). When the policy covers its service, workers keeps at most one live connection
   * per remote device uuid.
   */
  private class ServerTransportListener extends TaskExecutor.ExecutorTask {
    /**
     * Accept failures are counted over the listener's whole life and never reset after a success;
     * the eleventh ends the loop.
     */
    private static final int MAX_RETRIES = 10;
    /**
     * Wait between rejected submits in executeWithRetries: five attempts with 500 ms waits, about
     * 2.5 s at most, cut short whenever a worker of this listener finishes.
     */
    private static final int TASKEXECUTE_SLEEP_INTERVAL_MILLIS = 500;
    private static final int TASKEXECUTE_MAX_ATTEMPTS = 5;
    private TServerTransport serverTrans;
    private final String service;
    private final String channel;
    /**
     * Handshake monitor between doRun's exit and interrupt(): serverTrans is nulled under it and
     * waiters are woken.
     */
    private final Object interruptWait = new Object();
    /**
     * Remote device uuid to its current worker; non-null only while the policy is on, and guarded
     * by workersLock.
     */
    private Map<String, WorkerProcess> workers = null;
    private final Object workersLock = new Object();
    /**
     * Copy-on-write so interrupt() can iterate while workers remove themselves from their own
     * threads.
     */
    private List<WorkerProcess> trackedWorkers = new CopyOnWriteArrayList();
    private final Object retryLock = new Object();
    /**
     * Connections from this device's own uuid are never subject to the policy.
     */
    private final String localUuid = CymeRenUtil.getLocalDeviceUUID();
    private boolean isOnePerRemoteDevice = false;

    public ServerTransportListener(
        TServerTransport serverTransport, String service, String channel) {
      // Task name such as svr_s1_c for service s1 on channel c.
      super("svr_" + service + "_" + channel, null);
      this.serverTrans = serverTransport;
      this.service = service;
      this.channel = channel;
    }

    /**
     * Only a real change acts: switching on starts with an empty map, so connections already open
     * are not counted; switching off drops the map so nothing is tracked.
     */
    private void setConnectionPolicyOnePerRemoteDevice(boolean enabled) {
      if (enabled != this.isOnePerRemoteDevice) {
        WpLog.info("WPServer",
            "STR.setConnectionPolicyOnePerRemoteDevice() enabled=" + enabled +
                " service Id: " + this.service);
        this.isOnePerRemoteDevice = enabled;
        synchronized (this.workersLock) {
          this.workers = (this.isOnePerRemoteDevice) ? new HashMap<String, WorkerProcess>() : null;
        }
      }
    }

    /**
     * Returns the client's HeaderTransport when the policy is on and the client comes from another
     * device; null means the connection is exempt.
     */
    private HeaderTransport isSubjectToConnectionPolicy(
            WorkerProcess worker) {
      if (this.isOnePerRemoteDevice) {
        TTransport tTransport = worker.getClient();
        if (tTransport instanceof HeaderTransport) {
          HeaderTransport headerTransport = (HeaderTransport) tTransport;
          if (!this.localUuid.equals(headerTransport.getUUID())) {
            return headerTransport;
          }
        }
      }
      return null;
    }

    /**
     * Makes this worker the current one for its uuid and closes the client of the one it replaces,
     * returning true only then. For example, device U has worker A open; a second connection from
     * U makes B current, closes A's client, and the caller submits B with retries because A may
     * still hold a pool thread.
     */
    private boolean enforceConnectionPolicyOnOpen(WorkerProcess worker) {
      HeaderTransport headerTransport = isSubjectToConnectionPolicy(worker);
      if (headerTransport != null) {
        WorkerProcess previous = null;
        String uuid = headerTransport.getUUID();
        synchronized (this.workersLock) {
          if (this.workers != null) {
            previous = this.workers.put(uuid, worker);
          }
        }
        if (previous != null) {
          HeaderTransport previousHeaderTransport = (HeaderTransport) previous.getClient();
          WpLog.metric(
                  null,
                  "ONE_PER_REMOTE_DEVICE_" + service,
                  WpLog.LogHandler.MetricType.COUNTER,
                  1.0);
          WpLog.debug(
                  "WPServer",
                  String.format("CONNECTION_POLICY_ONE_PER_REMOTE_DEVICE Interrupting client: UUID: %s Service Id: %s, Connection Id: %s Channel: %s ",
                                previousHeaderTransport.getUUID(),
                                this.service,
                                previousHeaderTransport.getConnectionIdentifier(),
                                previousHeaderTransport.getChannel()));
          // Closed outside workersLock; the interrupted worker's own cleanup later takes that
          // lock.
          previous.interrupt();
          return true;
        }
      }
      return false;
    }

    /**
     * Removes the map entry only if it still points to this worker, so a replaced worker ending
     * late cannot erase its successor's entry.
     */
    private void enforceConnectionPolicyOnClose(WorkerProcess worker) {
      HeaderTransport headerTransport = isSubjectToConnectionPolicy(worker);
      if (headerTransport != null) {
        synchronized (this.workersLock) {
          if (this.workers != null) {
            WorkerProcess current = this.workers.get(headerTransport.getUUID());
            if (current == worker) {
              this.workers.remove(headerTransport.getUUID());
            }
          }
        }
      }
    }
    
    /**
     * Tries up to five submits; each rejection waits up to 500 ms on retryLock, and
     * notifyConnectionPolicyRetryLoop wakes it early when a worker ends. An interrupt during the
     * wait just moves on to the next attempt.
     */
    private void executeWithRetries(WorkerProcess worker) {
      for (int i = 0; i < TASKEXECUTE_MAX_ATTEMPTS; ++i) {
        try {
          CymeRenServer.this.taskExecutor.execute(worker);
          break;
        } catch (RejectedExecutionException e) {
          synchronized (this.retryLock) {
            try {
              this.retryLock.wait(TASKEXECUTE_SLEEP_INTERVAL_MILLIS);
            } catch (InterruptedException e2) {
              /* nothing to do here */
            }
          }
        }
      }
    }


    /**
     * Only signals while the policy is on, since only then can executeWithRetries be waiting.
     */
    private void notifyConnectionPolicyRetryLoop() {
      if (this.isOnePerRemoteDevice) {
        synchronized (this.retryLock) {
          this.retryLock.notifyAll();
        }
      }
    }

    public void onRemoteSettingsUpdated() {
      setConnectionPolicyOnePerRemoteDevice(
              CymeRenServer.this.connectionPolicyOnePerRemoteDeviceServices
              .contains(this.service));
    }

    /**
     * Reads the policy for its service, then listens; a listen failure is logged and ends the task
     * straight away. Each accepted client gets a fresh processor from findProcessor, has any
     * direct-connection request answered, is checked against the policy and is run as a worker. A
     * rejected submit answers HTTP_SERVER_BUSY and any other error answers an error code, and in
     * both cases the client is closed.
     */
    protected void doRun() {
      WpLog.debug("WPServer", "Running transport listener for: " + this.service);
      onRemoteSettingsUpdated();
      try {
        this.serverTrans.listen();
      } catch (TTransportException e) {
        WpLog.error("WPServer", "Error occurred during listening.", e);
        WpLog.debug("WPServer", "Exiting transport listener: " + this.service);
        return;
      }

      try {
        if (CymeRenServer.this.eventHandler_ != null) {
          CymeRenServer.this.eventHandler_.preServe();
        }

        int failures = 0;

        while (!CymeRenServer.this.mStopped) {
          TTransport client = null;
          // Marks a client that failed before a worker took it; on success the worker owns the
          // client and closes it itself.
          boolean releaseTransport = false;

          try {
            client = this.serverTrans.accept();
            TProcessor processor =
                CymeRenServer.this.findProcessor(this.service).createProcessor();
            CymeRenServer.this
                .setConnectionInfoIfDirectConnectionRequested(client, this.service);
            if (client != null && processor != null) {
              WorkerProcess worker = new WorkerProcess(this.service, client, processor);
              boolean enforceConnectionPolicyOnOpen = enforceConnectionPolicyOnOpen(worker);
              if (enforceConnectionPolicyOnOpen) {
                executeWithRetries(worker);
              } else {
                CymeRenServer.this.taskExecutor.execute(worker);
              }
              // Tracked so interrupt() can close it; the worker removes itself when it ends.
              this.trackedWorkers.add(worker);
            }
          } catch (RejectedExecutionException e) {
            WpLog.error(
                "WPServer",
                "Failed to execute connection, too many connections active. "
                    + "sid="
                    + this.service
                    + " Error Message :"
                    + e.getMessage());
            // The busy code is set on the client before the finally block closes it.
            if (client instanceof HeaderTransport) {
              ((HeaderTransport) client).setResponseCode(HeaderTransport.HTTP_SERVER_BUSY);
            }

            releaseTransport = true;
            CymeRenServer.this.printConnectionInfoList("doRun(): RejectedExecutionException");
          } catch (Exception e) {
            if (client instanceof HeaderTransport) {
              if (e instanceof CymeRenServer.DirectConnectionException) {
                ((HeaderTransport) client).setResponseCode(HeaderTransport.HTTP_DIRECT_CONNECTION_RESPONSE_ERROR);
              } else {
                ((HeaderTransport) client).setResponseCode(HeaderTransport.HTTP_INTERNAL_ERROR);
              }
            }

            releaseTransport = true;
            if (!CymeRenServer.this.mStopped) {
              WpLog.warning(
                  "WPServer",
                  "Transport error occurred during acceptance of message. #Failure :"
                      + (++failures),
                  e);
            }

            // For example failures 1 to 10 keep accepting, the eleventh logs and breaks out.
            if (failures > MAX_RETRIES) {
              WpLog.warning(
                  "WPServer",
                  "Failure :"
                      + failures
                      + " exceeded max retries at :"
                      + MAX_RETRIES
                      + ". Stopping server.");
              break;
            }
          } finally {
            if (client != null && releaseTransport) {
              client.close();
            }
          }
        }
      } finally {
        this.serverTrans.close();

        // Nulling under the monitor tells a waiting interrupt() the loop is gone and lets later
        // interrupt() calls skip the transport.
        synchronized (this.interruptWait) {
          this.serverTrans = null;
          this.interruptWait.notifyAll();
        }
      }

      WpLog.debug("WPServer", "Exiting transport listener: " + this.service);
      CymeRenServer.this.notifyExit(this);
    }

    /**
     * Interrupts the transport, then waits up to 6666 ms for doRun to reach its finally block; a
     * listener that already exited skips the wait. Afterwards the client of every tracked worker
     * is closed.
     */
    public void interrupt() {
      synchronized (this.interruptWait) {
        if (this.serverTrans != null) {
          this.serverTrans.interrupt();

          try {
            this.interruptWait.wait(6666L);
          } catch (InterruptedException e) {
            WpLog.error("WPServer", "Exception when waiting for server transport to interrupt", e);
          }
        }

        Iterator workerIterator = this.trackedWorkers.iterator();

        while (workerIterator.hasNext()) {
          WorkerProcess worker = (WorkerProcess) workerIterator.next();
          WpLog.debug("WPServer", worker + " is interrupted");
          worker.interrupt();
        }
      }
    }

    /**
     * Serves one accepted client on a pool thread until the processor reports no more messages,
     * the server stops or the transport fails.
     */
    private class WorkerProcess extends TaskExecutor.ExecutorTask {
      private final TTransport client_;
      private final TProcessor processor_;
      private final Object clientLock = new Object();

      private WorkerProcess(String service, TTransport client, TProcessor processor) {
        super(service, null);
        this.client_ = client;
        this.processor_ = processor;
      }

      /**
       * Builds the log text for start or close of a header connection; other transports get a bare
       * label.
       */
      private String getClientInfo(boolean opening) {
        if (this.client_ instanceof HeaderTransport) {
          HeaderTransport ht = (HeaderTransport) this.client_;
          return String.format(
              "WorkerProcess: %s UUID: %s Service Id: %s, Connection Id: %s Channel: %s ",
              new Object[] {opening ? "Starting" : "Closing", ht.getUUID(), ht.getServiceId(), ht.getConnectionIdentifier(), ht.getChannel()});
        } else {
          return "WorkerProcess:";
        }
      }

      /**
       * Only header connections are recorded, so the logged count covers just those.
       */
      private void addConnectionInfo() {
        if (this.client_ instanceof HeaderTransport) {
          HeaderTransport ht = (HeaderTransport) this.client_;
          CymeRenServer.this.connectionInfoList
              .add(new CymeRenServer.ConnectionInfo(
                  ht.getUUID(),
                  ht.getServiceId(),
                  ht.getConnectionIdentifier(),
                  ht.getChannel()));
          WpLog.debug(
              "WPServer",
              this.getClientInfo(true)
                  + " count="
                  + CymeRenServer.this.connectionInfoList.size());
        }
      }

      private void removeConnectionInfo() {
        if (this.client_ instanceof HeaderTransport) {
          HeaderTransport ht = (HeaderTransport) this.client_;
          CymeRenServer.this.connectionInfoList
              .remove(new CymeRenServer.ConnectionInfo(
                  ht.getUUID(),
                  ht.getServiceId(),
                  ht.getConnectionIdentifier(),
                  ht.getChannel()));
          WpLog.debug(
              "WPServer",
              this.getClientInfo(false)
                  + " count="
                  + CymeRenServer.this.connectionInfoList.size());
        }
      }

      /**
       * Records the connection, flushes any pending response headers, binds the thread-local and
       * static transport maps, builds transports and protocols from the server factories, and
       * loops the processor. Cleanup releases the policy entry, tracking, connection record and
       * thread bindings before closing transports.
       */
      protected void doRun() {
        this.addConnectionInfo();
        // Held during the flush so interrupt() cannot close the client halfway through a header
        // write.
        synchronized (this.clientLock) {
          if (this.client_ instanceof HeaderTransport) {
            try {
              if (this.client_.isOpen()) {
                ((HeaderTransport) this.client_).checkAndWrite();
              }
            } catch (TTransportException e) {
              WpLog.error("WPServer", "Fail to flush the headers back", e);
            }
          }
        }

        TTransport inputTransport = null;
        TTransport outputTransport = null;
        TProtocol inputProtocol = null;
        TProtocol outputProtocol = null;
        TServerEventHandler eventHandler = null;
        ServerContext context = null;
        CymeRenServer.mThreadTransport.set(this.client_);
        CymeRenServer.clientConnectionInfo.put(Thread.currentThread(), this.client_);

        try {
          inputTransport = CymeRenServer.this.inputTransportFactory_.getTransport(this.client_);
          outputTransport = CymeRenServer.this.outputTransportFactory_.getTransport(this.client_);
          inputProtocol = CymeRenServer.this.inputProtocolFactory_.getProtocol(inputTransport);
          outputProtocol = CymeRenServer.this.outputProtocolFactory_.getProtocol(outputTransport);
          // process() gets clientProtocol for both input and output: the HeaderTransport's own
          // protocol when present, otherwise the input protocol; the factory output protocol goes
          // only to the event handler.
          TProtocol clientProtocol = inputProtocol;
          if (this.client_ instanceof HeaderTransport) {
            clientProtocol = ((HeaderTransport) this.client_).getClientProtocol();
          }

          eventHandler = CymeRenServer.this.getEventHandler();
          if (eventHandler != null) {
            context = eventHandler.createContext(inputProtocol, outputProtocol);
          }

          // The event handler sees each message before it is processed, and the stop flag is
          // checked after that, so a stopped server processes no further message on this
          // connection.
          do {
            if (eventHandler != null) {
              eventHandler.processContext(context, inputTransport, outputTransport);
            }

            if (CymeRenServer.this.mStopped) {
              break;
            }
          } while (this.processor_.process(clientProtocol, (TProtocol) clientProtocol));
        } catch (TTransportException e) {
          // Ordinary disconnects are not logged; any other transport error is logged as a dead
          // client.
          if (e.getType() != 5 && e.getType() != TTransportException.END_OF_FILE) {
            WpLog.warning("WPServer", "Client " + this.client_ + " has died, closing silently.", e);
          }
        } catch (TException e) {
          WpLog.error("WPServer", "Thrift error occurred during processing of message.", e);
        } catch (Exception e) {
          WpLog.error("WPServer", "Error occurred during processing of message.", e);
        } finally {
          ServerTransportListener.this.enforceConnectionPolicyOnClose(this);
          ServerTransportListener.this.trackedWorkers.remove(this);
          this.removeConnectionInfo();
          CymeRenServer.clientConnectionInfo.remove(Thread.currentThread());
          CymeRenServer.mThreadTransport.remove();
          if (eventHandler != null) {
            eventHandler.deleteContext(context, inputProtocol, outputProtocol);
          }

          if (inputTransport != null) {
            inputTransport.close();
          }

          // Factories may hand back the same wrapper for input and output, so it is closed only
          // once.
          if (outputTransport != inputTransport && outputTransport != null) {
            outputTransport.close();
          }

        }

        // Signalled after all cleanup so a listener waiting to submit a replacement finds this
        // pool thread free.
        ServerTransportListener.this.notifyConnectionPolicyRetryLoop();
      }

      /**
       * Closes the client under clientLock, so it waits for a header flush in progress; close
       * failures are only logged.
       */
      public void interrupt() {
        synchronized(this.clientLock) {
          try {
            this.client_.close();
          } catch (Exception e) {
            WpLog.warning("WPServer", "Failed to interrupt connection.", e);
          }

        }
      }

      public TTransport getClient() {
        return this.client_;
      }
    }
  }

  /**
   * Builder for the server: handlers are required, the name labels the pool "WPServer_" plus name,
   * and the default 20 workers is raised to channels plus one when lower.
   */
  public static class ServerBuilder extends TServer.AbstractServerArgs<ServerBuilder> {
    public List<Service2> mmHandlers;
    public String mmName = "Unnamed";
    public int mmMaxWorkerThreads = 20;

    public ServerBuilder(List<Service2> handlers) {
      // No server transport is given to TServer, since each listener gets its own from the
      // TransportManager.
      super(null);
      this.mmHandlers = handlers;
    }

    public ServerBuilder maxWorkerThreads(int value) {
      this.mmMaxWorkerThreads = value;
      return this;
    }

    /**
     * A null name is ignored and the current name is kept.
     */
    public ServerBuilder name(String name) {
      if (name != null) {
        this.mmName = name;
      }

      return this;
    }
  }
}
