/*
 * Builds Thrift client and server transports for services, choosing between in-process internal
 * channels and external channels that reach other devices, all taken from PlatformManager2. On the
 * client side, getTransportWithChannel first settles the source and destination devices, asking
 * the registrar when the target is remote. It then sends bridge services to an internal transport
 * wrapped in BridgeTransport and every other service to getTransportForStandardService, which
 * wraps the raw transport in a header or secure transport. A named channel is used when one
 * applies; otherwise the first valid channel in TreeSet order is used. Server transports are
 * wrapped in CymeRenServerTransport or in a secure variant from AuthTokenManager.
 */
package com.amazon.cymeren.transport;

import static com.amazon.cymeren.util.BitFieldUtil.contains;
import static com.amazon.cymeren.util.CymeRenUtil.connectionRequiresEncryption;
import static com.amazon.cymeren.util.CymeRenUtil.getAmazonDeviceType;
import static com.amazon.cymeren.util.CymeRenUtil.getRegistrarConnection;

import annotations.ParameterMarker;
import annotations.ParameterMethodMarker;
import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.service.ConnectionFlags;
import com.amazon.cymeren.service.ConnectionInfo;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.Visibility;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.ConnectionOptions;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import org.apache.thrift.TException;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Has no instance fields: every call reads the current channel state from the platform manager, so
 * the shared instance keeps no state between calls.
 */
public class TransportManager {
   private static final String TAG = "TTransportManager";
   /**
    * These values are channel ids. Several explorer and transport constants share a string ("bt",
    * "dial", "ssdp"), so an id alone cannot tell which of the two is meant.
    */
   public static final String INTERNAL_TRANSPORT_BINDER = "binder";
   public static final String INTERNAL_TRANSPORT_MEMORY = "memory";
   public static final String INTERNAL_TRANSPORT_HTTP = "http";
   public static final String EXTERNAL_TRANSPORT_SOCKET = "inet";
   public static final String EXTERNAL_TRANSPORT_BT = "bt";
   public static final String EXTERNAL_TRANSPORT_PROXY = "prox";
   public static final String EXTERNAL_TRANSPORT_CLOUD = "cloud";
   public static final String EXTERNAL_TRANSPORT_WFD = "wfd";
   public static final String EXTERNAL_TRANSPORT_UDP = "udp";
   public static final String EXTERNAL_TRANSPORT_DIAL = "dial";
   public static final String EXTERNAL_TRANSPORT_SSDP = "ssdp";
   public static final String EXPLORER_MDNS = "mdns";
   public static final String EXPLORER_BT = "bt";
   public static final String EXPLORER_TCOMM = "tcomm";
   public static final String EXPLORER_TCOMM_LOCAL = "tclocal";
   public static final String EXPLORER_DIAL = "dial";
   public static final String EXPLORER_INCOMING_CONNECTION_INET = "icinet";
   public static final String EXPLORER_INCOMING_CONNECTION_TCOMM = "ictcomm";
   public static final String EXPLORER_SSDP = "ssdp";

   /**
    * Package-private, so code in this package can create further instances; getTransportManager
    * always hands out the one held by InstanceHolder.
    */
   TransportManager() {
   }

   public static TransportManager getTransportManager() {
      return InstanceHolder.getInstance();
   }

   /**
    * Picks the secure server transport when preAuth is set and the plain one otherwise. It throws
    * only when the channel is unknown; a null from the factory is passed back for the caller to
    * reject.
    */
   private TServerTransport getDelegateExternalServerTransport(String communicationChannelId, boolean preAuth) throws TTransportException {
      TServerTransport transport = null;
      ExternalTransport externalChannelFactory;
      if ((externalChannelFactory = getExternalChannel(communicationChannelId)) != null) {
         transport = preAuth ? externalChannelFactory.getSecureServerTransport() : externalChannelFactory.getServerTransport();
         return transport;
      } else {
         throw new TTransportException("Failed to get external communication factory for channel: " + communicationChannelId);
      }
   }

   /**
    * Keeps only discoverable channels, in the collection's iteration order. An empty input gives
    * null rather than an empty list, while a non-empty input with no discoverable channel gives an
    * empty list.
    */
   private ArrayList<TransportChannel> doGetChannels(Collection channelList) {
      ArrayList externalChannels = new ArrayList(channelList.size());
      if (channelList.size() > 0) {
         Iterator iterator = channelList.iterator();

         while(iterator.hasNext()) {
            TransportChannel channel = (TransportChannel)iterator.next();
            if (!channel.isDiscoverable()) {
               continue;
            }

            externalChannels.add(channel);
         }

         return externalChannels;
      } else {
         return null;
      }
   }

   /**
    * Both bit tests must pass: the service flags must include REQUIRE_DEVICE and its access level
    * must include LOCAL. A service with only one of the two takes the standard path.
    */
   private boolean isBridgeService(@ParameterMarker ServiceDescription service) {
      return contains(service.getFlags(), ConnectionFlags.REQUIRE_DEVICE) && contains(service.getAccessLevel(), Visibility.LOCAL);
   }

   /**
    * Passes a null channel name, so getInternalChannelFactory tries the default internal channel
    * before the ordered fallback. When no factory is found, this returns a result holding a null
    * transport and a null channel id instead of returning null.
    */
   private TransportManager.TransportResult getTransportForBridgeService(Device bridgeDevice, ServiceDescription service, int connTimeout, Set<String> invalidTransports) throws TTransportException {
      TransportManager.TransportResult result = this.getInternalTransport(service, (String)null, connTimeout, invalidTransports);
      return result != null ? new TransportManager.TransportResult(new BridgeTransport(result.transport, bridgeDevice), result.commID) : new TransportManager.TransportResult((TTransport)null, (String)null);
   }

   @ParameterMethodMarker
   private TransportManager.TransportResult getTransportForStandardService(@ParameterMethodMarker ConnectionInfo connInfo, @ParameterMarker ServiceDescription s, @ParameterMethodMarker String channelName, @ParameterMethodMarker String communicationProtocol, int connectTimeout, int readTimeout, @ParameterMethodMarker ConnectionOptions connOpt, @ParameterMethodMarker Set<String> invalidTransports) throws TTransportException {
      String associatedTransportId = null;
      boolean shouldSecure = false;
      Device dstDevice;
      TransportManager.TransportResult tResult;
      // A null destination counts as local, so a connection with no destination always gets an
      // internal transport.
      if (this.isLocalDevice(dstDevice = connInfo.getDestination())) {
         WpLog.debug("TTransportManager", (String)String.format("Get transport for local device %s", s.getSid()));
         tResult = this.getInternalTransport(s, channelName, connectTimeout, invalidTransports);
      } else {
         WpLog.debug("TTransportManager", (String)String.format("Get transport for remote device %s", s.getSid() + "; channel:" + channelName));
         // Encryption is decided only for remote targets. On the local path shouldSecure stays
         // false, so a local transport never takes the AuthTokenManager branch below.
         shouldSecure = connectionRequiresEncryption(s.getSecurity());
         if ((tResult = this.getExternalTransport(dstDevice, channelName, connectTimeout, readTimeout, shouldSecure, invalidTransports)) != null) {
            // The associated data-channel id is looked up only after an external transport was
            // actually found.
            associatedTransportId = this.extractAssociatedTransportId(connOpt);
         }
      }

      if (tResult == null) {
         // When nothing was found, this returns the requested channel name with a null transport,
         // so callers must check the transport rather than the result.
         return new TransportManager.TransportResult((TTransport)null, channelName);
      } else {
         String connectionMetadata = null;
         // Metadata is built only when the chosen channel is known to the platform and the source
         // device has a route under that same channel id; otherwise it stays null.
         ExternalTransport transportChannel = this.getPlatformManager().getExternalChannel(tResult.commID);
         Device srcDevice = connInfo.getSource();
         if (transportChannel != null && srcDevice != null && srcDevice.getRoutesSize() > 0 && srcDevice.getRoutes().containsKey(tResult.commID)) {
            connectionMetadata = transportChannel.getConnectionMetadata((Route)srcDevice.getRoutes().get(tResult.commID));
         }

         TTransport transport;
         // DelegatingTransport and ServiceClientTransport instances are returned as they are,
         // without a header or secure wrapper.
         if (shouldWrapTransport(transport = tResult.transport)) {
            // The secure wrapper needs both the AuthTokenManager feature and an encrypted remote
            // connection; in every other case the transport is wrapped in HeaderTransport.
            if (PlatformManager2.getPlatformManager().isFeatureSupported(AuthTokenManager.class) && shouldSecure) {
               transport = (TTransport)PlatformManager2.getPlatformManager().getFeature(AuthTokenManager.class).getSecureCymeRenTransport((TTransport)transport, associatedTransportId, s, srcDevice, dstDevice, tResult.commID, communicationProtocol, connInfo.getSourceServicesHash(), connInfo.getConnectionInfoVersion(), connectionMetadata, srcDevice.getAccountHint(), getAmazonDeviceType(srcDevice));
            } else {
               transport = new HeaderTransport((TTransport)transport, associatedTransportId, s, srcDevice, dstDevice, tResult.commID, communicationProtocol, connInfo.getSourceServicesHash(), connInfo.getConnectionInfoVersion(), connectionMetadata, srcDevice.getAccountHint(), getAmazonDeviceType(srcDevice));
            }

            // The cast expects both wrapper kinds to be HeaderTransport; a secure transport of
            // another type would fail here with ClassCastException when a direct app connection is
            // requested.
            if (connOpt != null && connOpt.isDirectAppConnectionRequested()) {
               ((HeaderTransport)transport).setDirectAppConnectionRequest(true);
            }
         }

         return new TransportManager.TransportResult((TTransport)transport, tResult.commID);
      }
   }

   /**
    * A null transport gives false, because instanceof is false for null.
    */
   protected static boolean isTransportAuthenticationSupported(TTransport transport) {
      WpLog.debug("TTransportManager", (String)("isAuthenticationFeatureTransport - transport:" + transport));
      return transport instanceof AuthenticationProvider && ((AuthenticationProvider)transport).isAuthenticationSupported();
   }

   private boolean isLocalDevice(@ParameterMethodMarker Device device) {
      return device == null || CymeRenUtil.isLocalDevice(device);
   }

   @ParameterMethodMarker
   private String extractAssociatedTransportId(@ParameterMethodMarker ConnectionOptions connOpt) {
      String associatedTransportId = null;
      if (connOpt != null && connOpt.isDataChannelRequested()) {
         TransportFeatures.FeatureFilter filter = connOpt.getDataChannelFilter();
         TransportChannel associatedFactory = this.getFilteredExternalChannelFactory(filter);
         WpLog.debug("TTransportManager", (String)("AssociatedFactory obtained :" + associatedFactory));
         if (associatedFactory != null) {
            associatedTransportId = associatedFactory.getCommunicationChannelId();
         }

         WpLog.debug("TTransportManager", (String)("Associated Id obtained :" + associatedTransportId));
      }

      return associatedTransportId;
   }

   private boolean shouldWrapTransport(@ParameterMarker TTransport transport) {
      return !(transport instanceof DelegatingTransport) && !(transport instanceof ServiceClientTransport);
   }

   private String getDefaultInternalChannel() {
      return PlatformManager2.getPlatformManager().getDefaultInternalChannel();
   }

   /**
    * False for a null device, for a device with no routes, or when no route is stored under
    * channelName.
    */
   private boolean isChannelAvailableInDevice(Device device, String channelName) {
      return device != null && device.getRoutesSize() != 0 && device.getRoutes().containsKey(channelName);
   }

   /**
    * A valid internal channel must be non-null, discoverable and not excluded. Unlike external
    * channels, readiness is not checked here.
    */
   private boolean isValidInternalChannel(InternalTransport channel, Set<String> invalidTransports) {
      return channel != null && channel.isDiscoverable() && !isChannelExcluded(channel, invalidTransports);
   }

   /**
    * The checks run in order, so the route lookup is only reached for a non-null, ready,
    * non-excluded channel.
    */
   private boolean isValidExternalChannel(Device device, ExternalTransport channel, Set<String> invalidTransports) {
      return channel != null && channel.isChannelReady() && !isChannelExcluded(channel, invalidTransports) && this.hasValidRoute(device, channel);
   }

   /**
    * Exclusion compares the channel's id with the set; a null set excludes nothing.
    */
   private static boolean isChannelExcluded(TransportChannel channel, Set<String> invalidTransports) {
      return invalidTransports != null && invalidTransports.contains(channel.getCommunicationChannelId());
   }

   /**
    * The device must not be null, since its route map is read directly; the only caller has
    * already checked this.
    */
   private boolean hasValidRoute(Device device, ExternalTransport channel) {
      return channel != null && device.getRoutes().get(channel.getCommunicationChannelId()) != null;
   }

   /**
    * Collects every non-null external channel whose features satisfy the filter into a TreeSet and
    * returns the first by natural order. Channels that compare as equal collapse into one entry.
    */
   private ExternalTransport getFilteredExternalChannelFactory(TransportFeatures.FeatureFilter filter) {
      if (filter == null) {
         WpLog.info("TTransportManager", "Filter is null");
         return null;
      } else {
         Set<ExternalTransport> sortedChannelFactories = new TreeSet();
         Iterator iterator = PlatformManager2.getPlatformManager().getAllExternalChannels().iterator();

         while(iterator.hasNext()) {
            ExternalTransport channel = (ExternalTransport)iterator.next();
            WpLog.info("TTransportManager", "Looking at channel :" + (channel != null ? channel.getCommunicationChannelId() : "No id"));
            if (channel != null && channel.getTransportFeatures() != null && channel.getTransportFeatures().satisfiesFilter(filter)) {
               sortedChannelFactories.add(channel);
            }
         }

         WpLog.debug("TTransportManager", (String)("Associated channels size=" + sortedChannelFactories.size()));
         // An empty set means no channel matched the filter, so null is returned.
         if (sortedChannelFactories.size() > 0) {
            ExternalTransport selectedChannel = (ExternalTransport)sortedChannelFactories.iterator().next();
            return selectedChannel;
         } else {
            return null;
         }
      }
   }

   /**
    * Returns null when the platform reports no internal channels, and an empty array when there
    * are some but none are discoverable.
    */
   public InternalTransport[] getInternalChannels() {
      ArrayList<TransportChannel> l;
      if ((l = this.doGetChannels(PlatformManager2.getPlatformManager().getAllInternalChannels())) == null) {
         return null;
      } else {
         InternalTransport[] channels = new InternalTransport[l.size()];
         l.toArray(channels);
         return channels;
      }
   }

   /**
    * Same null-versus-empty rule as getInternalChannels, applied to the platform's external
    * channels.
    */
   public ExternalTransport[] getExternalChannels() {
      ArrayList<TransportChannel> l;
      if ((l = this.doGetChannels(PlatformManager2.getPlatformManager().getAllExternalChannels())) == null) {
         return null;
      } else {
         ExternalTransport[] channels = new ExternalTransport[l.size()];
         l.toArray(channels);
         return channels;
      }
   }

   public InternalTransport getInternalChannel(String channelName) {
      // The lookup is made with no service description, so only the channel name selects the
      // channel.
      return PlatformManager2.getPlatformManager().getInternalChannel((ServiceDescription)null, channelName);
   }

   public ExternalTransport getExternalChannel(String channelName) {
      return PlatformManager2.getPlatformManager().getExternalChannel(channelName);
   }

   public TransportManager.TransportResult getTransportWithChannel(@ParameterMethodMarker Device device, @ParameterMarker ServiceDescription service, @ParameterMethodMarker String communicationChannelName, @ParameterMethodMarker String communicationProtocol, int connectionTimeout, @ParameterMethodMarker ConnectionOptions connOpt, @ParameterMethodMarker Set<String> invalidTransports) throws TTransportException {
      // Defaults to API_LEVEL1, so the registrar's getConnectionInfo is used.
      return this.getTransportWithChannel(device, service, communicationChannelName, communicationProtocol, connectionTimeout, connOpt, invalidTransports, ApiLevel.API_LEVEL1);
   }

   /**
    * Only a non-null, non-local device triggers a registrar query. A null or local device goes
    * straight to a local-only ConnectionInfo, which makes the standard path choose an internal
    * transport.
    */
   public TransportManager.TransportResult getTransportWithChannel(@ParameterMethodMarker Device device, @ParameterMarker ServiceDescription service, @ParameterMethodMarker String communicationChannelName, @ParameterMethodMarker String communicationProtocol, int connectionTimeout, @ParameterMethodMarker ConnectionOptions connOpt, @ParameterMethodMarker Set<String> invalidTransports, ApiLevel api) throws TTransportException {
      Connection connRegistrar = null;
      ConnectionInfo connInfo = null;
      if (device != null && !CymeRenUtil.isLocalDevice(device)) {
         try {
            connRegistrar = getRegistrarConnection();
            RegistrarService.Iface client = (RegistrarService.Iface)connRegistrar.getClient();
            // With just two enum values, exactly one registrar call runs for a non-null api.
            if (api == ApiLevel.API_LEVEL1) {
               connInfo = client.getConnectionInfo(device.getUuid());
            } else if (api == ApiLevel.API_LEVEL2) {
               connInfo = client.getConnectionInfo2(device.getUuid());
            }
         } catch (TException e) {
            WpLog.error("TTransportManager", "Exception when trying to get ConnectionInfo from Registrar. Using the default device passed in. Exception :" + e.getMessage());
            connInfo = new ConnectionInfo();
            connInfo.setSource(CymeRenUtil.getLocalDevice(true));
            connInfo.setDestination(device);
         } finally {
            if (connRegistrar != null) {
               connRegistrar.close();
            }

         }

         // Prefer the registrar's view of the device when it has a usable route for the requested channel.
         Device destination;
         // Example: if the registrar's destination has routes only for "inet" and "bt" is
         // requested, the caller's device is kept. With an empty channel name, any registrar
         // destination that has at least one route replaces the caller's device.
         if ((destination = connInfo.getDestination()) == null || destination.getRoutesSize() == 0 || !StringUtils.isEmpty(communicationChannelName) && !destination.getRoutes().containsKey(communicationChannelName)) {
            connInfo.setDestination(device);
         } else {
            device = destination;
         }

         // A direct route from the options overwrites whatever route the destination holds under
         // the requested channel name. This changes that device's route map in place.
         if (connOpt != null && connOpt.getDirectConnectionRoute() != null) {
            Device destinationDevice = connInfo.getDestination();
            Route directConnectionRoute = connOpt.getDirectConnectionRoute();
            destinationDevice.getRoutes().put(communicationChannelName, directConnectionRoute);
         }
      } else {
         // For local targets the source and destination are the same local device, so
         // isLocalDevice sends the standard path to the internal channels.
         connInfo = new ConnectionInfo();
         connInfo.setSource(CymeRenUtil.getLocalDevice(true));
         connInfo.setDestination(connInfo.getSource());
      }

      if (this.isBridgeService(service)) {
         WpLog.debug("TTransportManager", (String)String.format("Get transport for bridge service %s", service.getSid()));
         return this.getTransportForBridgeService(device, service, connectionTimeout, invalidTransports);
      } else {
         // Without options, the connect timeout is also used as the read timeout.
         int readTimeout = connOpt == null ? connectionTimeout : connOpt.getReadTimeout();
         return this.getTransportForStandardService(connInfo, service, communicationChannelName, communicationProtocol, connectionTimeout, readTimeout, connOpt, invalidTransports);
      }
   }

   /**
    * The preAuth path needs AuthTokenManager and throws when it is missing; the plain path always
    * wraps the delegate in CymeRenServerTransport.
    */
   public final TServerTransport getExternalServerTransport(String communicationChannelName, boolean preAuth) throws TTransportException {
      TServerTransport transport = null;
      if ((transport = this.getDelegateExternalServerTransport(communicationChannelName, preAuth)) == null) {
         throw new TTransportException("Failed to get delegate external server transport for channel: " + communicationChannelName);
      } else {
         if (preAuth) {
            if (PlatformManager2.getPlatformManager().isFeatureSupported(AuthTokenManager.class)) {
               transport = (TServerTransport)PlatformManager2.getPlatformManager().getFeature(AuthTokenManager.class).getSecureCymeRenServerTransport((TServerTransport)transport, (RequestHandler)null, communicationChannelName, false, false);
            } else {
               throw new TTransportException("Failed to get the external server transport");
            }
         } else {
            transport = new CymeRenServerTransport((TServerTransport)transport, communicationChannelName);
         }

         return (TServerTransport)transport;
      }
   }

   /**
    * Services that need internal encryption get the channel's secure server transport, and only
    * the plain path can receive the bridge wrapper. A negative read timeout is clamped to 0, so -5
    * becomes 0.
    */
   public TServerTransport getInternalServerTransport(ServiceDescription sd, InternalTransport transport, int readTimeout) throws TTransportException {
      TServerTransport serverTransport;
      if (CymeRenUtil.serviceRequiresInternalEncryption(sd.security)) {
         serverTransport = transport.getSecureServerTransport(sd.sid, readTimeout < 0 ? 0 : readTimeout);
      } else {
         serverTransport = transport.getServerTransport(sd.sid, readTimeout < 0 ? 0 : readTimeout);
         if (this.isBridgeService(sd)) {
            serverTransport = new BridgeServerTransport((TServerTransport)serverTransport);
         }
      }

      // ServerTransportWrapper and NullServerTransport results are returned without further
      // wrapping. Any other result is wrapped by the connection-level security rule, which throws
      // when encryption is needed but AuthTokenManager is missing.
      if (!(serverTransport instanceof ServerTransportWrapper) && !(serverTransport instanceof NullServerTransport)) {
         if (CymeRenUtil.connectionRequiresEncryption(sd.getSecurity())) {
            if (PlatformManager2.getPlatformManager().isFeatureSupported(AuthTokenManager.class)) {
               serverTransport = (TServerTransport)PlatformManager2.getPlatformManager().getFeature(AuthTokenManager.class).getSecureCymeRenServerTransport((TServerTransport)serverTransport, (RequestHandler)null, transport.getCommunicationChannelId(), true, true);
            } else {
               throw new TTransportException("Secure Transport not supported");
            }
         } else {
            serverTransport = new CymeRenServerTransport((TServerTransport)serverTransport, transport.getCommunicationChannelId(), true, true);
         }
      }

      return (TServerTransport)serverTransport;
   }

   /**
    * Builds a transport with zero connect and read timeouts, opens it here, and then asks the
    * factory for its local connection info. The returned result carries that info, and the caller
    * takes over the open transport.
    */
   public TransportManager.TransportResult getOpenTransport(String communicationChannelName) throws TTransportException {
      ExternalTransport externalChannelFactory;
      if ((externalChannelFactory = PlatformManager2.getPlatformManager().getExternalChannel(communicationChannelName)) == null) {
         throw new TTransportException("Could not find factory for channel :" + communicationChannelName);
      } else {
         TTransport transport;
         if ((transport = externalChannelFactory.getTransport((new ConnectionParams.ConnectionParamsBuilder()).connectTimeout(0).readTimeout(0).build())) == null) {
            throw new TTransportException("Could not create transport for channel :" + communicationChannelName);
         } else {
            transport.open();
            String connInfo;
            if ((connInfo = externalChannelFactory.getLocalTransportConnInfo(transport)) == null) {
               throw new TTransportException("Could not create connection info for channel :" + communicationChannelName);
            } else {
               return new TransportManager.TransportResult(transport, communicationChannelName, connInfo);
            }
         }
      }
   }

   /**
    * The connection string is turned into a Route by the channel. The transport is built with zero
    * timeouts and is not opened here.
    */
   public TTransport getTransport(String communicationChannelName, String connectionInfo) throws TTransportException {
      ExternalTransport externalChannelFactory;
      if ((externalChannelFactory = PlatformManager2.getPlatformManager().getExternalChannel(communicationChannelName)) == null) {
         throw new TTransportException("Could not find factory for channel :" + communicationChannelName);
      } else {
         Route route = externalChannelFactory.parseRoute(connectionInfo);
         WpLog.debug("TTransportManager", (String)("Route obtained from channel :" + communicationChannelName + " is :" + route));
         TTransport transport;
         if ((transport = externalChannelFactory.getTransport((new ConnectionParams.ConnectionParamsBuilder()).connInfo(route).connectTimeout(0).readTimeout(0).build())) == null) {
            throw new TTransportException("Could not create transport for channel :" + communicationChannelName);
         } else {
            return (TTransport)transport;
         }
      }
   }

   /**
    * Returns null, rather than throwing, when the device has no routes, when no channel factory is
    * found, or when the device has no route under the chosen channel's id. Negative timeouts are
    * clamped to 0.
    */
   protected TransportManager.TransportResult getExternalTransport(Device device, String communicationChannelName, int connectionTimeout, int readTimeout, boolean preAuth, Set<String> invalidTransports) throws TTransportException {
      if (device != null && device.getRoutesSize() != 0) {
         ExternalTransport externalChannelFactory;
         // A named channel is used whenever the device has a route for it. Readiness and the
         // invalid set are checked only when choosing among the ordered channels.
         if ((externalChannelFactory = this.getExternalChannelFactory(device, communicationChannelName, invalidTransports)) == null) {
            WpLog.error("TTransportManager", "Unable to get external transport, channel factory is null, channel=" + communicationChannelName);
            return null;
         } else {
            String channel = externalChannelFactory.getCommunicationChannelId();
            Route info;
            // The route is looked up by the factory's own id, which may differ from
            // communicationChannelName when that name was empty.
            if ((info = (Route)device.getRoutes().get(channel)) == null) {
               WpLog.error("TTransportManager", "Unable to get external transport, route info null, channel=" + communicationChannelName);
               return null;
            } else {
               TTransport transport;
               if (preAuth) {
                  transport = externalChannelFactory.getSecureTransport((new ConnectionParams.ConnectionParamsBuilder()).connInfo(info).connectTimeout(connectionTimeout < 0 ? 0 : connectionTimeout).readTimeout(readTimeout < 0 ? 0 : readTimeout).build());
               } else {
                  transport = externalChannelFactory.getTransport((new ConnectionParams.ConnectionParamsBuilder()).connInfo(info).connectTimeout(connectionTimeout < 0 ? 0 : connectionTimeout).readTimeout(readTimeout < 0 ? 0 : readTimeout).build());
               }

               return new TransportManager.TransportResult(transport, externalChannelFactory.getCommunicationChannelId());
            }
         }
      } else {
         WpLog.error("TTransportManager", "Unable to get external transport, device or routes is null, channel=" + communicationChannelName);
         return null;
      }
   }

   /**
    * Internal transports get only a connect timeout, clamped to 0 when negative. Services that
    * need internal encryption get the factory's secure transport.
    */
   protected TransportManager.TransportResult getInternalTransport(ServiceDescription service, String communicationChannelName, int connectTimeout, Set<String> invalidTransports) throws TTransportException {
      InternalTransport internalChannelFactory;
      if ((internalChannelFactory = this.getInternalChannelFactory(service, communicationChannelName, invalidTransports)) == null) {
         WpLog.error("TTransportManager", "Unable to get internal transport, channel factory is null");
         return null;
      } else {
         TTransport transport;
         if (CymeRenUtil.serviceRequiresInternalEncryption(service.getSecurity())) {
            transport = internalChannelFactory.getSecureTransport(service.getSid(), connectTimeout < 0 ? 0 : connectTimeout);
         } else {
            transport = internalChannelFactory.getTransport(service.getSid(), connectTimeout < 0 ? 0 : connectTimeout);
         }

         return new TransportManager.TransportResult((TTransport)transport, internalChannelFactory.getCommunicationChannelId());
      }
   }

   /**
    * For a DelegatingTransport, the inner delegate is updated instead of the wrapper. The channel
    * id must resolve to an external channel, since the result is used without a null check.
    */
   public void updateTransportConnectionOptions(TTransport transport, String communicationChannelId, ConnectionParams params) {
      if (transport instanceof DelegatingTransport) {
         TTransport delegate = ((DelegatingTransport)transport).getDelegate();
         this.getExternalChannel(communicationChannelId).updateTransport(delegate, params);
      } else {
         this.getExternalChannel(communicationChannelId).updateTransport(transport, params);
      }

   }

   /**
    * The named or default channel is tried first and is not checked against invalidTransports. The
    * filtered, ordered fallback is used only when that lookup gives null.
    */
   InternalTransport getInternalChannelFactory(ServiceDescription s, String commId, Set<String> invalidTransports) {
      InternalTransport internalChannel;
      if ((internalChannel = this.getInternalChannelFactoryWithChannel(s, commId)) != null) {
         return internalChannel;
      } else {
         Iterator iterator = this.getOrderedInternalChannelFactories(invalidTransports).iterator();
         return iterator.hasNext() ? (InternalTransport)iterator.next() : null;
      }
   }

   InternalTransport getInternalChannelFactoryWithChannel(ServiceDescription s, String commId) {
      PlatformManager2 pm = this.getPlatformManager();
      // An empty or null channel id falls back to the platform's default internal channel.
      String channel = StringUtils.isEmpty(commId) ? this.getDefaultInternalChannel() : commId;
      return pm.getInternalChannel(s, channel);
   }

   /**
    * The TreeSet orders valid channels by their natural ordering, and channels that compare as
    * equal keep only the first one seen.
    */
   Set<InternalTransport> getOrderedInternalChannelFactories(Set<String> invalidTransports) {
      PlatformManager2 pm = this.getPlatformManager();
      Collection<InternalTransport> allFactories = pm.getAllInternalChannels();
      Set<InternalTransport> result = new TreeSet();
      Iterator iterator = allFactories.iterator();

      while(iterator.hasNext()) {
         InternalTransport channel = (InternalTransport)iterator.next();
         if (this.isValidInternalChannel(channel, invalidTransports)) {
            result.add(channel);
         }
      }

      return result;
   }

   ExternalTransport getExternalChannelFactory(Device device, String commId, Set<String> invalidTransports) {
      if (device == null) {
         return null;
      } else {
         // A non-empty name either resolves through the device's routes or gives null; it never
         // falls through to the ordered fallback.
         if (!StringUtils.isEmpty(commId)) {
            return this.getExternalChannelFactoryWithChannel(device, commId);
         } else {
            Iterator iterator = this.getOrderedExternalChannelFactories(device, invalidTransports).iterator();
            return iterator.hasNext() ? (ExternalTransport)iterator.next() : null;
         }
      }
   }

   ExternalTransport getExternalChannelFactoryWithChannel(Device device, String commId) {
      if (!StringUtils.isEmpty(commId) && this.isChannelAvailableInDevice(device, commId)) {
         WpLog.debug("TTransportManager", (String)("Getting external transport for channel:" + commId));
         PlatformManager2 platformManager = this.getPlatformManager();
         return platformManager.getExternalChannel(commId);
      } else {
         return null;
      }
   }

   /**
    * Walks the device's route keys and keeps each channel the platform knows that is ready, not
    * excluded and routed, ordered by TreeSet. A null or route-less device gives an empty set,
    * never null.
    */
   Set<ExternalTransport> getOrderedExternalChannelFactories(Device device, Set<String> invalidTransports) {
      Set<ExternalTransport> result = new TreeSet();
      if (device != null && device.getRoutesSize() != 0) {
         Iterator iterator = device.getRoutes().keySet().iterator();

         while(iterator.hasNext()) {
            String channel = (String)iterator.next();
            PlatformManager2 pm = this.getPlatformManager();
            ExternalTransport extChannel = pm.getExternalChannel(channel);
            WpLog.debug("TTransportManager", (String)("Getting external transport for channel:" + channel + ": Channel connected? :" + (extChannel == null ? false : extChannel.isChannelReady()) + ": ext channel :" + extChannel));
            if (this.isValidExternalChannel(device, extChannel, invalidTransports)) {
               result.add(extChannel);
            }
         }

         return result;
      } else {
         return result;
      }
   }

   PlatformManager2 getPlatformManager() {
      return PlatformManager2.getPlatformManager();
   }

   /**
    * Chooses which registrar call getTransportWithChannel makes: LEVEL1 uses getConnectionInfo and
    * LEVEL2 uses getConnectionInfo2.
    */
   public static enum ApiLevel {
      API_LEVEL1,
      API_LEVEL2;

      private ApiLevel() {
      }
   }

   /**
    * The transport may be null when no channel could be used. connInfo is filled only by
    * getOpenTransport; the two-argument constructor leaves it null.
    */
   public static class TransportResult {
      public final TTransport transport;
      public final String commID;
      public final String connInfo;

      public TransportResult(@ParameterMarker TTransport t, @ParameterMethodMarker String c) {
         this(t, c, (String)null);
      }

      public TransportResult(@ParameterMarker TTransport t, @ParameterMethodMarker String c, @ParameterMethodMarker String connInfo) {
         this.transport = t;
         this.commID = c;
         this.connInfo = connInfo;
      }

      public String getChannel() {
         return this.commID;
      }
   }

   // Holds the single shared instance.
   private static class InstanceHolder {
      /**
       * Created when the holder class is first initialized, which happens on the first getInstance
       * call; JVM class initialization makes this happen once even with concurrent callers.
       */
      private static final TransportManager INSTANCE = new TransportManager();

      public static TransportManager getInstance() {
         return InstanceHolder.INSTANCE;
      }
   }
}
