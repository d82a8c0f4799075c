package com.amazon.cymeren.util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TJSONProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TSimpleJSONProtocol;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.platform.feature.ExporterServiceFactory;
import com.amazon.cymeren.service.ConnectionFlags;
import com.amazon.cymeren.service.CymeRenConstants;
import com.amazon.cymeren.service.DescriptionFilter;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.DeviceService;
import com.amazon.cymeren.service.Dictionary;
import com.amazon.cymeren.service.EncryptionType;
import com.amazon.cymeren.service.ExtendedInfo;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.Visibility;
import com.amazon.cymeren.service.activity.BasicActivityKey;
import com.amazon.cymeren.services.DataProvider;
import com.amazon.cymeren.services.Service2;
import com.amazon.cymeren.services.CymeRenServer;
import com.amazon.cymeren.services.datatransfer.ReaderFactory;
import com.amazon.cymeren.transport.HeaderInputProtocol;
import com.amazon.cymeren.transport.HeaderTransport;
import com.amazon.cymeren.transport.HttpResponseProtocol;
import com.amazon.cymeren.transport.InternalTransport;
import com.amazon.cymeren.transport.TransportChannel;
import com.amazon.cymeren.transport.TransportManager;

/**
 * Stores Common Constants and provides utility functions.
 */
public class CymeRenUtil {
    private static final String TAG = "CymeRenUtil";

    private static final int DEFAULT_MAX_THREADS = 10;
    private static final int APP_DATA_MAX_LENGTH = 1024;

    /** Delimiter of <Publisher UUID> and <Activity ID> in WPEN ID. */
    private static final String WPEN_ID_DELIMITER = "##amzn_wplay##";

    public static final String CALLBACK_DELIMITER = "_";
    public static final String CALLBACK_PREFIX = "wlink_cb_";

    public static final String IOS_CALLBACK_PREFIX = "cb_";

    /**
     * The constant {@value #TCOMM_DEVICE_SERIAL} represents tcomm device's serial number.
     */
    public static final String TCOMM_DEVICE_SERIAL = "tcommDeviceSerial";

    public static final String CYMEREN_CORE_PACKAGE_NAME = "com.amazon.cymeren.core.android";
    public static final String CYMEREN_CORE_SERVICE_CLASS_NAME = "com.amazon.cymeren.core.android.CymeRenCoreService";

    public static final String INTENT_EXTRA_SENDER = "WP_SENDER";

    public static final String VERIFIED_SID = "sid";

    public static final String USE_AMAZON_APP_KEY = "aa";

    public static final String USE_SERVICE_SIGNING_KEY = "ss";

    public static final String REQIRED_DATA_PREFIX = "req-";

    public static final String CAN_SLEEP_TAG = "wp.property.can_sleep";

    public static final String DIAL_SERVER_ENABLED_TAG = "wp.property.dial.server_enabled";

    public static final String DIAL_SERVER_DETAILS_TAG = "wp.property.dial.server";

    public static final String DIAL_SERVER_DETAILS_ENABLED_TAG = "enabled";

    public static final String INTERNAL_CHANNELS_TAG = "wp.property.channels.internal";

    public static final String EXTERNAL_CHANNELS_TAG = "wp.property.channels.external";

    public static final String CONFIG_TAG = "config";

    public static final String SERVICES_TAG = "wp.property.core.services";

    public static final String EXPLORERS_TAG = "wp.property.core.explorers";

    public static final String EXPLORER_TAG = "explorer";

    public static final String SERVICE_TAG = "service";

    public static final String CHANNEL_TAG = "channel";

    public static final String DEVICE_TAG = "device";

    public static final String DEVICE_NAME_TAG = "name";

    public static final String ACTIVITYVIEW_UUID_TAG = "uuid";

    public static final String ACTIVITYVIEW_ACTKEY_TAG = "activityKey";

    public static final String ACTIVITYVIEW_INTENT_ACTION = "com.amazon.cymeren.intent.action.CONTROL";

    public static final String DEFAULT_PROTOCOL = "bp";
    public static final String DEFAULT_HEADER_INPUT_PROTOCOL = "hqp";
    public static final String DEFAULT_HEADER_OUTPUT_PROTOCOL = "hrp";

    public static final String MOBILE_PREFERENCE_CHANGED_INTENT = "com.amazon.calbedor.intent.mobile";
    public static final String MOBILE_PREFERENCE_CHANGED_INTENT_EXTRA = MOBILE_PREFERENCE_CHANGED_INTENT
            + ".extra";

    private static final String STATE_PROVIDER_IDENTIFIER = "amzn.state";
    private static final String STATE_PROVIDER_SHORT_IDENTIFIER = "StateProvider";
    private static final short STATE_PROVIDER_VERSION = 1;
    private static final short STATE_PROVIDER_MIN_SUPPORTED_VERSION = 1;

    /**
     * This list is public and mutable, so any caller can change which services count as internal
     * only.
     */
    public static final ArrayList<String> WP_INTERNAL_ONLY_SERVICES = new ArrayList<String>(Arrays.asList(new String[] {
            "amzn.reg",
            "amzn.endpoint",
            "amzn.auth.in",
            "amzn.act.reg",
            "amzn.wpen.brok",
            STATE_PROVIDER_IDENTIFIER }));

    public static Connection<RegistrarService.Iface, RegistrarService.Client> getRegistrarConnection()
            throws TException {
        return getRegistrarConnection(true);
    }

    // remember to close the connection
    public static Connection<RegistrarService.Iface, RegistrarService.Client> getRegistrarConnection(
            boolean connect) throws TException {
        // When connect is false, the caller must connect before use; either way, the caller owns
        // the connection and must close it.
        Connection<RegistrarService.Iface, RegistrarService.Client> conn = new Connection<RegistrarService.Iface, RegistrarService.Client>(
                getRegistrarServiceDescription(),
                new RegistrarService.Client.ClientFactory());

        if (connect) {
            conn.connect();
        }
        return conn;
    }

    public static Connection<DeviceService.DeviceServiceIface, DeviceService.DeviceServiceClient> getDeviceManagerServiceConnection(
            Device remoteDevice, String transportId) {
        // The device manager is reached over the transport that found the device.
        ArrayList<String> preferredTransports = new ArrayList<String>();
        preferredTransports.add(transportId);

        Connection<DeviceService.DeviceServiceIface, DeviceService.DeviceServiceClient> localDMConn =
                new Connection<DeviceService.DeviceServiceIface, DeviceService.DeviceServiceClient>(
                        remoteDevice,
                        getDeviceManagerServiceDescription(),
                        new DeviceService.DeviceServiceClient.ClientFactory(),
                        preferredTransports);

        return localDMConn;
    }

    public static void removeRegistrarCallback(DeviceCallback cb) throws TException {
        WpLog.debug(TAG, "removing registrar callback");
        RegistrarService.Iface registrarServiceIface = null;
        Connection<RegistrarService.Iface, RegistrarService.Client> regConn = new Connection<RegistrarService.Iface, RegistrarService.Client>(
                getRegistrarServiceDescription(),
                new RegistrarService.Client.ClientFactory());

        try {
            // This method builds its own connection instead of calling getRegistrarConnection(),
            // so connect() is called exactly once here.
            registrarServiceIface = regConn.connect();
            WpLog.debug(TAG, "connected to registrar");
            registrarServiceIface.removeRegistrarListener(cb);
        } finally {
            regConn.close();
        }
    }

    public static void addRegistrarCallback(DeviceCallback cb)
            throws TException {
        addRegistrarCallback(cb, null);
    }

    /**
     * Adds a callback to the registrar, based on the return from Iface in
     * connect() on the connection to the registrar. Sometimes you want to add
     * registrar callback and then call a registrar function without
     * disconnecting and reconnecting. Supply the ConnectionHandler to perform
     * this.
     *
     * @param cb
     *            - callback to add.
     * @param init
     *            - code to run once the callback is added. May be null.
     * @throws TException
     */
    public static void addRegistrarCallback(DeviceCallback cb,
            Connection.ConnectionHandler<RegistrarService.Iface> init) throws TException {
        Connection<RegistrarService.Iface, RegistrarService.Client> regConn = getRegistrarConnection();

        try {
            // getRegistrarConnection() has already connected, so getClient() returns the live
            // client. The init handler runs on the same connection before it is closed in finally.
            RegistrarService.Iface registrarServiceIface = regConn.getClient();
            registrarServiceIface.addRegistrarListener(cb);

            if (init != null) {
                init.connectSuccess(regConn.getClient());
            }
        } finally {
            regConn.close();
        }
    }

    public static TransportChannel getInternalCommChannelFactory()
            throws TTransportException {
        String defaultChannel = PlatformManager2.getPlatformManager().getDefaultInternalChannel();

        InternalTransport channel = TransportManager.getTransportManager()
                .getInternalChannel(defaultChannel);
        // If the platform's default internal channel is not registered, the first registered
        // internal channel is used instead. Only an absent or empty list throws.
        if (channel == null) {
            InternalTransport[] transports = TransportManager.getTransportManager()
                    .getInternalChannels();
            if (transports == null || transports.length == 0) {
                throw new TTransportException("No transport found");
            }
            channel = transports[0];
        }
        return channel;
    }

    public static boolean containsService(List<ServiceDescription> allServices, String sid) {
        if (allServices == null) {
            return false;
        }
        for (ServiceDescription sd : allServices) {
            // This is a substring match rather than equality, so asking for "amzn.reg" also
            // matches any sid that contains it. A null sid in a description would throw here.
            if (sd.sid.contains(sid)) {
                WpLog.debug(TAG, "service id=" + sd.sid);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the Device object corresponds to local device.
     * @param d
     * @return true if local device
     */
    public static boolean isLocalDevice(Device d) {
        PlatformManager2 platform = PlatformManager2.getPlatform();
        // Without a platform, no device is treated as local.
        return platform != null? platform.isLocalDevice(d): false;
    }

    /**
     * Returns true if the uuid corresponds to local device.
     * @param uuid
     * @return true if local device
     */
    public static boolean isLocalDevice(String uuid) {
        if (StringUtils.isEmpty(uuid)) {
            return false;
        }
        // A null local uuid (no platform manager) never equals a non-empty uuid, so the result is
        // false.
        return uuid.equals(getLocalDeviceUUID());
    }

    /**
     * Get the local device object
     * @return Local device
     */
    public static Device getLocalDevice(boolean forceLookup) {
        Device localDevice = null;
        PlatformManager2 dm = PlatformManager2.getPlatformManager();
        if (dm != null) {
            localDevice = dm.getLocalDevice(forceLookup);
        }
        return localDevice;
    }

    public static String getLocalDeviceUUID() {
        String uuid = null;
        PlatformManager2 dm = PlatformManager2.getPlatformManager();
        if (dm != null) {
            uuid = dm.getLocalDeviceUUID();
        }
        return uuid;
    }

    public static Device getDevice(final String uuid) {
        if (StringUtils.isEmpty(uuid)) {
            return null;
        }

        // Registrar failures are logged and turned into a null result, so callers get null both
        // for an unknown uuid and for a connection error.
        Device device = null;
        Connection<RegistrarService.Iface, RegistrarService.Client> conn = null;
        try {
            conn = getRegistrarConnection();
            device = getDevice(uuid, conn.getClient());
        } catch (TException e) {
            WpLog.warning(TAG, "Cannot obtain device object from Registrar, uuid=" + uuid);
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
        return device;
    }

    static Device getDevice(String uuid,
            RegistrarService.Iface registrarServiceIface) throws TException {
        return registrarServiceIface.getDevice(uuid);
    }

    public static void cymerenConsumerInit(final String newConsumer) {
        if (StringUtils.isEmpty(newConsumer)) {
            // nothing to do
            return;
        }

        Connection<RegistrarService.Iface, RegistrarService.Client> regConn = null;
        try {
            regConn = getRegistrarConnection();
            regConn.getClient().cymerenConsumerInit(newConsumer);
        } catch (TException k) {
            WpLog.error(TAG, "Exception when initializing cymeren consumer :" + newConsumer, k);
        } finally {
            if (regConn != null) {
                regConn.close();
            }
        }
    }

    public static ServiceDescription getRegistrarServiceDescription() {
        ServiceDescription description = new ServiceDescription();
        description.sid = "amzn.reg";
        description.accessLevel = CymeRenConstants.REGISTRAR_ACCESS_LEVEL;
        description.version = 1;
        return description;
    }

    public static String getDeviceManagerServiceId() {
        return "amzn.dmgr";
    }

    public static ServiceDescription getDeviceManagerServiceDescription() {
        ServiceDescription description = new ServiceDescription();
        description.sid = "amzn.dmgr";
        description.accessLevel = Visibility.ALL.getValue();
        description.setVersion(CymeRenConstants.DEVICE_MANAGER_VERSION);
        description.setMinSupportedVersion(CymeRenConstants.DEVICE_MANAGER_MIN_SUPPORTED_VERSION);
        return description;
    }

    public static ServiceDescription getStateProviderServiceDescription() {
        ServiceDescription description = new ServiceDescription();
        description.sid = STATE_PROVIDER_IDENTIFIER;
        description.friendlyName = STATE_PROVIDER_SHORT_IDENTIFIER;
        description.accessLevel = Visibility.LOCAL.getValue();
        description.setVersion(STATE_PROVIDER_VERSION);
        description.setMinSupportedVersion(STATE_PROVIDER_MIN_SUPPORTED_VERSION);
        return description;
    }

    public static String newUTF8String(byte[] data) {
        try {
            return new String(data, "UTF8");
        } catch (UnsupportedEncodingException e) {
            // won't happen, UTF8 is always supported.
            throw new RuntimeException(e);
        }
    }

    public static byte[] getBytes(String data) {
        try {
            return data.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            // won't happen, UTF8 is always supported.
            throw new RuntimeException(e);
        }
    }

    /**
     * Only a HeaderTransport carries requester identity; any other transport, or null, yields
     * null. The returned Device holds just the friendly name and uuid.
     */
    public static Device getRequestingDevice(TTransport transport) {
        if (transport == null || !(transport instanceof HeaderTransport)) {
            return null;
        }
        Device device = new Device();
        HeaderTransport ht = (HeaderTransport) transport;
        device.friendlyName = ht.getFriendlyName();
        device.uuid = ht.getUUID();
        return device;
    }

    public static boolean serviceRequiresConnInfo(int connectionFlags) {
        return BitFieldUtil.contains(connectionFlags, ConnectionFlags.REQUIRE_DEVICE_CONN_INFO);
    }

    /**
     * Creates CymerenServer with default number of worker threads
     * (DEFAULT_MAX_THREADS).
     * 
     * @param serverName Name of the server.
     * @param processors - Processors that serve Cymeren services.
     * @return CymerenServer object.
     */
    public static CymeRenServer createDefaultServer(String serverName, Service2[] processors) {
        return createDefaultServer(serverName, processors, DEFAULT_MAX_THREADS);
    }

    /**
     * Creates CymerenServer with default number of worker threads
     * (DEFAULT_MAX_THREADS).
     * 
     * @param processors - Processors that serve Cymeren services.
     * @return CymerenServer object.
     */
    public static CymeRenServer createDefaultServer(Service2[] processors) {
        return createDefaultServer(null, processors, DEFAULT_MAX_THREADS);
    }

    /**
     * @param maxThreads
     *            - Number of worker threads to use.
     */
    public static CymeRenServer createDefaultServer(String serverName, Service2[] processors, int maxThreads) {
        return createDefaultServer(serverName, processors, maxThreads, null);
    }

    /**
     * @param maxThreads
     *            - Number of worker threads to use.
     */
    public static CymeRenServer createDefaultServer(Service2[] processors, int maxThreads) {
        return createDefaultServer(null, processors, maxThreads, null);
    }

    /**
     * @param maxThreads
     *            - Number of worker threads to use.
     */
    public static CymeRenServer createDefaultServer(String serverName, Service2[] processors, int maxThreads, ReaderFactory reader) {
        return new CymeRenServer(buildDefaultServerArgs(serverName, processors, maxThreads, reader));
    }

    public static CymeRenServer.ServerBuilder buildDefaultServerArgs(String serverName,
            Service2[] processors, int maxThreads, ReaderFactory reader) {
        List<Service2> services = new ArrayList<Service2>();
        // Null entries in processors are skipped, but the array itself must be non-null. The
        // exporter factory still receives the original array, nulls included.
        for (Service2 processer : processors) {
            DataProvider processor = processer;
            if (processor != null) {
                services.add(processer);
                WpLog.info(TAG, "Adding processor to WPServer :" + processor + ": is data provider :" + processor.isDataProvider());
            }
        }
        // The exporter service is added after the caller's processors, and only when the platform
        // supports the feature and the factory returns a non-null service.
        if (PlatformManager2.getPlatformManager().isFeatureSupported(ExporterServiceFactory.class)) {
            Service2 exporterService = PlatformManager2.getPlatformManager().getFeature(ExporterServiceFactory.class).buildExporterService(processors, reader);
            if (exporterService != null) {
                services.add(exporterService);
            }
        }
        return new CymeRenServer.ServerBuilder(services).maxWorkerThreads(maxThreads).name(serverName);
    }

    public static CymeRenServer.ServerBuilder buildDefaultServerArgs(String serverName,
            Service2[] processors) {
        return buildDefaultServerArgs( serverName,
            processors, DEFAULT_MAX_THREADS, null);
    }

    /**
     *
     * @param activityId The id of the activity registered by this publisher.
     * @return Id of the WPENotification. The format of the ID is
     * publisher id + WPEN_ID_DELIMITER + Activity Id or just publisher id. By default it is just the publisher id
     */
    public static String getWPENId(String publisherId, String activityId) {
        if (publisherId == null) {
            return null;
        }

        if (activityId == null) {
            return publisherId;
        }

        // The inverse of getActivityKeyFromWPENId; a publisher id that itself contains the
        // delimiter would not split back into the same parts.
        return publisherId + WPEN_ID_DELIMITER + activityId;
    }

    public static String getWPENId(String publisherId) {
        return getWPENId(publisherId, null);
    }

    public static BasicActivityKey getActivityKeyFromWPENId(String wpenId) {
        if (wpenId == null || wpenId.length() == 0) {
            return null;
        }

        String tmpPublisherId = wpenId;
        String activityId = null;

        // The first delimiter splits the id, so any later delimiter stays part of the activity id.
        // An id without a delimiter is treated as a bare publisher id with a null activity.
        int index = wpenId.indexOf(WPEN_ID_DELIMITER);
        if (index != -1) {
            tmpPublisherId = wpenId.substring(0, index);
            activityId = wpenId.substring(index + WPEN_ID_DELIMITER.length());
            // A trailing delimiter with nothing after it gives a null activity id, the same result
            // as a bare publisher id.
            if (activityId == null || activityId.length() == 0) {
                activityId = null;
            }

        }

        WpLog.info(TAG, "Publisher Id :" + tmpPublisherId + ": Activity Id :" + activityId);
        BasicActivityKey key = new BasicActivityKey(tmpPublisherId);
        key.activityId = activityId;
        return key;
    }

    /**
     * Finds the lowest authentication level securing a service.
     * 
     * For example, if a service requires Account and Guest security, this method would return the
     * account authentication level.
     * 
     * @param s
     *            The service whose authentication level you want to obtain.
     * @return The lowest authentication level which secures this service (100 for a Guest service,
     *         or 1337 for an Account service).
     */
    public static Integer getLowestAuthenticationLevel(ServiceDescription s) {
        // Bits are checked from the weakest level upward, so a service flagged both GUEST and
        // ACCOUNT yields 100, the lowest level that grants access. With none of the three bits
        // set, 0 is returned.
        int access = s.getAccessLevel();
        if (BitFieldUtil.contains(access, Visibility.GUEST)) {
            return CymeRenConstants.AUTH_LEVEL_GUEST;
        } else if (BitFieldUtil.contains(access, Visibility.FAMILY)) {
            return CymeRenConstants.AUTH_LEVEL_HOUSEHOLD;
        } else if (BitFieldUtil.contains(access, Visibility.ACCOUNT)) {
            return CymeRenConstants.AUTH_LEVEL_ACCOUNT;
        } else {
            return CymeRenConstants.AUTH_LEVEL_BASE;
        }
    }

    public static boolean isServicePublic(int access) {
        // A service is public unless its access level has the LOCAL or HIDDEN bit set; an access
        // level of 0 counts as public.
        return !BitFieldUtil.containsAny(access, new Visibility[] {
                Visibility.LOCAL, Visibility.HIDDEN });
    }

    public static boolean isServicePublic(ServiceDescription s) {
        if (s != null) {
            return isServicePublic(s.getAccessLevel());
        }
        return false;
    }

    public static boolean isDeviceManagerService(ServiceDescription sd) {
        if (sd != null) {
            return isDeviceManagerService(sd.sid);
        }
        return false;
    }

    /**
     * The sid is compared by equality with "amzn.dmgr", and a null sid gives false.
     */
    public static boolean isDeviceManagerService(String sid) {
        if (getDeviceManagerServiceDescription().getSid().equals(
                sid))
        {
            return true;
        }
        return false;
    }

    /**
     * A level of authentication (0 to 1337) by comparing with the local device's security token
     * hints.
     * 
     * @param remote
     *            The device to authenticate.
     * @return Returns an authentication level from 0 to 1337, where 1337 means the devices share an
     *         account (highest hint), 1000 means they share a family (higher hint), 0 means no
     *         security hints are provided (lowest hint).
     */
    public static int getHintedAuthLevel(Device remote) {
        return getHintedAuthLevel(remote, getLocalDevice(true));
    }

    /**
     * A level of authentication (0 to 1337) by comparing with a local device's code hints.
     * 
     * @param remote
     *            The device to authenticate.
     * @return Returns an authentication level from 0 to 1337, where 1337 means the devices share an
     *         account (highest hint), 1000 means they share a family (higher hint), 0 means no
     *         security hints are provided (lowest hint).
     */
    public static int getHintedAuthLevel(Device remote, Device localDevice) {
        // The local device always counts as account level 1337, even before any hints are
        // compared.
        if (isLocalDevice(remote)) {
            return CymeRenConstants.AUTH_LEVEL_ACCOUNT;
        }
        int rv = 0;
        // localDevice must be non-null; the one-argument overload passes getLocalDevice(true),
        // which returns null when no platform manager exists.
        String myAcctHint = localDevice.getAccountHint();
        String myFamHint = localDevice.getFamilyHint();

        // An account match wins over a family match. A null local hint never matches, even if the
        // remote hint is also null, so missing hints give 0.
        if (myAcctHint != null && myAcctHint.equals(remote.getAccountHint())) {
            rv = CymeRenConstants.AUTH_LEVEL_ACCOUNT;
        } else if (myFamHint != null && myFamHint.equals(remote.getFamilyHint())) {
            rv = CymeRenConstants.AUTH_LEVEL_HOUSEHOLD;
        }

        return rv;
    }

    /**
     * Determine whether a service is available to a device that has authenticated at level
     * {@code deviceAuthLevel}.
     * 
     * @param s
     *            The service to match against.
     * @param deviceAuthLevel
     *            The authentication level of the device.
     * @return True if the service is available to the device, or false - if the service requires a
     *         higher authentication level.
     */
    public static boolean isServiceWithinAccessLevel(ServiceDescription s, int deviceAuthLevel) {
        int authLevel = getLowestAuthenticationLevel(s);
        // A device with auth level 0 may still reach a service whose lowest level is 100 (guest),
        // so guest services are open to unauthenticated devices. Above 0, a device needs a level
        // at least equal to the service's, e.g. 1000 reaches 100 and 1000 but not 1337.
        if (deviceAuthLevel == CymeRenConstants.AUTH_LEVEL_BASE && (authLevel == CymeRenConstants.AUTH_LEVEL_BASE || authLevel == CymeRenConstants.AUTH_LEVEL_GUEST)) {
            // No authentication. allow only local or guest service.
            return true;
        } else if (authLevel <= deviceAuthLevel) {
            return true;
        }
        return false;
    }

    public static boolean connectionRequiresEncryption(int connectionEncryption) {
        return BitFieldUtil.contains(connectionEncryption,
                EncryptionType.EXTERNAL_ENCRYPTION);
    }

    public static boolean serviceRequiresInternalEncryption(int connectionEncryption) {
        return BitFieldUtil.contains(connectionEncryption,
                EncryptionType.INTERNAL_ENCRYPTION);
    }

    public static boolean serviceRequiresAuthentication(int access) {
        return BitFieldUtil.containsAny(access, new Visibility[] {
                Visibility.FAMILY, Visibility.ACCOUNT, Visibility.GUEST });
    }

    public static boolean serviceAllowsDirectConnection(int connectionFlags) {
        return BitFieldUtil.contains(connectionFlags, ConnectionFlags.HIGH_BANDWIDTH);
    }

    /**
     * Check if this service requires signing by the platform vendor.
     * @param description
     * @return true if the service's access level contains the vendor signing flag
     */
    public static boolean serviceRequiresAmazonSigning(ServiceDescription description) {
        int accessLevel = description.getAccessLevel();
        return BitFieldUtil.contains(accessLevel, Visibility.AMAZON);
    }

    public static boolean serviceRequiresAuthenticatedEncryption(ServiceDescription description) {
        return BitFieldUtil.contains(description.getSecurity(),
                EncryptionType.AUTHENTICATED_EXTERNAL_ENCRYPTION);
    }

    public static boolean serviceRequiresEncryption(ServiceDescription description) {
        return BitFieldUtil.contains(description.getSecurity(),
                EncryptionType.SERVICE_ENCRYPTION);
    }

    private static String cleanseVerficationFieldValue(String value) {
        String replacement_char = "?";
        // Commas separate fields in the verification data, so any comma in the sid is replaced
        // with "?" to keep a sid from adding a field of its own.
        String result = value.replace(',', replacement_char.charAt(0));
        return result;
    }

    /**
     * Generates the verification data for a service that requires signing.
     * @param description service for which verification data should be generated.
     * @return generated verification data, or null if the service requires no signing.
     */
    public static String buildVerificationData(ServiceDescription description) {
        StringBuilder ret = new StringBuilder();
        // Output has the form "sid:<sid>,aa:y", e.g. "sid:a?b,aa:y" for a sid of "a,b". It is null
        // when the AMAZON visibility bit is absent.
        if (serviceRequiresAmazonSigning(description)) {
            ret.append(VERIFIED_SID).append(':');
            ret.append(cleanseVerficationFieldValue(description.getSid()));
            ret.append(',');
            ret.append(USE_AMAZON_APP_KEY).append(':');
            ret.append('y');
            return ret.toString();
        }
        return null;
    }

    /**
     * Looks up the service description matching the filter through the registrar.
     * @param filter filter to use for the lookup, must contain the device.
     * @return service description matching the filter or null if none found or more than one found.
     */
    public static ServiceDescription quickDescriptionLookup(DescriptionFilter filter) {
        // Checked before connecting, so a filter with no device fails fast and never opens a
        // registrar connection.
        if (filter.getDevice() == null) {
            throw new IllegalArgumentException("Filter must specify device for description lookup");
        }
        List<ServiceDescription> result = null;
        Connection<RegistrarService.Iface, RegistrarService.Client> conn = null;
        try {
            conn = getRegistrarConnection();
            result = conn.getClient().getFilteredServices(filter);
        } catch (TException k) {
            WpLog.error(TAG, "Failed to get Registrar Connection in description lookup", k);
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
        // Both zero matches and several matches return null, as does a failed registrar call, so
        // callers cannot tell these cases apart.
        if (result == null || result.size() != 1) {
            return null;
        }
        return result.get(0);
    }

    /**
     * this method will check if the service is a callback or not.
     *
     * @param service service to check for callback
     * @return true if the service is callback otherwise return false
     */
    public static boolean isCallback(ServiceDescription service) {
        if (service != null) {
            return isCallback(service.getSid());
        }
        return false;
    }

    /**
     * this method will check if the service is a callback or not by checking the sid prefix.
     * @param sid sid of the service to check
     * @return true if the sid have prefix callback prefix
     */
    public static boolean isCallback(String sid) {
        if (!StringUtils.isEmpty(sid)) {
            // Any sid beginning with "cb_" counts as a callback, not only ones from iOS clients.
            return sid.startsWith(CALLBACK_PREFIX) || sid.startsWith(IOS_CALLBACK_PREFIX);
        }
        return false;
    }

    /**
     * This method will check weather the service description is a actual service or not.
     * @param service service description.
     * @return if the service sid is actually a callback sid then return false otherwise
     *         the return value is true if the parameter is not null else false.
     */
    public static boolean isService(ServiceDescription service) {
        if (service != null) {
            String sid = service.getSid();
            // Empty sids are rejected as services, in addition to callback sids.
            return !StringUtils.isEmpty(sid) && !isCallback(sid);
        }
        return false;
    }

    /**
     * Converts a TProtocol object to the string identifier of the protocol.
     * 
     * @param prot
     *            The protocol to identify.
     * @return One of
     *         <ul>
     *         <li>bp</li>
     *         <li>cp</li>
     *         <li>jp</li>
     *         <li>sjp</li>
     *         </ul>
     *         or null for an unknown protocol.
     */
    public static String convertProtocolToString(TProtocol prot) {
        if (prot instanceof TBinaryProtocol) {
            return "bp";
        } else if (prot instanceof TCompactProtocol) {
            return "cp";
        } else if (prot instanceof TJSONProtocol) {
            return "jp";
        } else if (prot instanceof TSimpleJSONProtocol) {
            // "sjp" is still reported for an existing TSimpleJSONProtocol, but
            // convertStringToProtocol will not build one from it.
            WpLog.error(TAG,
                    "Error, this version of Thrift does not support reading TSimpleJSONProtocol correctly");
            return "sjp";
        } else {
            return null;
        }
    }

    public static TProtocol convertStringToProtocol(String prot,
            TTransport trans) {
        if (StringUtils.isEmpty(prot) || !isProtocolSupported(prot)) {
            return null;
        }
        // isProtocolSupported has already rejected "sjp" and unknown names, so only these three
        // codes reach this point.
        if ("bp".equals(prot)) {
            return new TBinaryProtocol(trans);

        } else if ("cp".equals(prot)) {
            return new TCompactProtocol(trans);

        } else if ("jp".equals(prot)) {
            return new TJSONProtocol(trans);
        }

        return null;

    }

    public static boolean isProtocolSupported(String prot) {
        if ("bp".equals(prot)) {
            return true;

        } else if ("cp".equals(prot)) {
            return true;

        } else if ("jp".equals(prot)) {
            return true;

        } else if ("sjp".equals(prot)) {
            WpLog.error(TAG,
                    "Error, this version of Thrift does not support reading TSimpleJSONProtocol correctly");
            return false;
        }

        return false;

    }

    public static TProtocol getDefaultProtocol(TTransport trans) {
        return new TBinaryProtocol(trans);
    }

    /**
     * Warning : To be used by Core transport implementations only. Returns a
     * protocol wrapping the transport provided. Throws if transport is itself a
     * header transport. (A header transport only encapsulates other transports,
     * never wrapping another header transport).
     */
    public static TProtocol getCymeRenHeaderInputProtocol(
            TTransport trans) throws TException {
        // Header protocols must wrap the base transport; wrapping a HeaderTransport would nest one
        // header layer inside another.
        if (trans instanceof HeaderTransport) {
            throw new TException(
                    "Must use base layer transport for reading and writing connection headers");
        }
        TProtocol proto = new HeaderInputProtocol(trans);
        return proto;
    }

    /**
     * Warning : To be used by Core transport implementations only. Returns a
     * protocol wrapping the transport provided. Throws if transport is itself a
     * header transport. (A header transport only encapsulates other transports,
     * never wrapping another header transport).
     */
    public static TProtocol getCymeRenHeaderOutputProtocol(
            TTransport trans) throws TException {
        if (trans instanceof HeaderTransport) {
            throw new TException(
                    "Must use base layer transport for reading and writing response headers");
        }
        TProtocol proto = new HttpResponseProtocol(trans);
        return proto;
    }

    /**
     * Returns a string listing the supported protocols.
     * 
     * @return Comma-separated list of the supported protocol type codes.
     */
    public static String supportedProtocolsCSV() {
        // Must stay in step with isProtocolSupported and convertStringToProtocol, which accept
        // exactly these three codes.
        return "bp" + "," + "cp" + ","
                + "jp";
    }

    /**
     * Returns a string that prints the device's UUID.
     * @param device the device
     * @return String containing the UUID for logging purpose.
     */
    @Deprecated
    public static String printDeviceUuid(Device device) {
        return getFormattedDeviceUuid(device);
    }

    /**
     * Generates a formatted string that prints the device's UUID.
     * This is safe to use in logging statements.
     * @param device the device to format
     * @return String containing the UUID for logging purpose.
     */
    public static String getFormattedDeviceUuid(Device device) {
        if (device == null) {
            return "[device=null]";
        }
        boolean isLocal = isLocalDevice(device);
        String logDeviceUUID = "[device: local=" + isLocal + ", uuid=" + device.getUuid() + "]";
        return logDeviceUUID;
    }

    /**
     * Returns a string that prints the device's UUID and Discovery routes.
     * @param device @return String
     */
    @Deprecated
    public static String printDeviceUuidAndRoutes(Device device) {
        return getFormattedDeviceUuidAndRoutes(device);
    }

    /**
     * Generates a safe formatted string that prints the device's details and routes
     * This is safe to use in logging statements.
     * 
     * @param device the device to format
     * @return {@link String} containing the UUID and routes for logging purpose.
     */
    public static String getFormattedDeviceUuidAndRoutes(Device device) {
        if (device == null) {
            return "[device=null]";
        }

        // The formatted UUID ends with "]"; dropping that last character lets the routes be
        // appended inside the same bracket, as in "[device: local=false, uuid=X, routes={...}]".
        StringBuffer deviceUuidAndRoutes = new StringBuffer(getFormattedDeviceUuid(device));
        deviceUuidAndRoutes.deleteCharAt(deviceUuidAndRoutes.length() - 1);

        deviceUuidAndRoutes.append(", routes=");
        // Routes are taken from a deep copy because getLogSafeRoutes unsets the inet URI in place,
        // which would otherwise strip the address from the caller's device.
        deviceUuidAndRoutes.append(getLogSafeRoutes(device.deepCopy().getRoutes()));
        deviceUuidAndRoutes.append("]");

        return deviceUuidAndRoutes.toString();
    }

    private static String getLogSafeRoutes(Map<String, Route> routes) {
        if (routes == null) {
            return "";
        }
        // Only the "inet" route has its URI removed; every other route is printed in full.
        if (routes.containsKey("inet")) {
            Route inetRoute = routes.get("inet");
            inetRoute.unsetUri();
        }
        return routes.toString();
    }

    /**
     * Returns a string that prints the DeviceCallback's Device, Callback and Channel.
     * @param deviceCB
     * @return String
     */
    @Deprecated
    public static String printDeviceCallback(DeviceCallback deviceCB) {
        return getFormattedDeviceCallback(deviceCB);
    }

    /**
     * Generates a formatted string that prints the DeviceCallback's Device, Callback and Channel.
     * This is safe for use in logging statements. 
     * @param deviceCB - the device callback object to format
     * @return String
     */
    public static String getFormattedDeviceCallback(DeviceCallback deviceCB) {
        if (deviceCB == null) {
            return "[devicecb=null]";
        }
        StringBuffer buf = new StringBuffer("[devicecb: device=");
        buf.append(getFormattedDeviceUuid(deviceCB.getDevice()));
        buf.append(", cb=");
        buf.append(deviceCB.getCallbackService());
        buf.append(", channel=");
        buf.append(deviceCB.getCommChannelId());
        buf.append(", connInfo=");
        buf.append(deviceCB.getConnInfo());
        buf.append("]");
        return buf.toString();
    }

    public static void verifyConnectivity(List<Device> staleDevices) {
        Connection<RegistrarService.Iface, RegistrarService.Client> conn = null;

        try {
            // getRegistrarConnection() already connects, and connect() is then called a second
            // time on the same connection.
            conn = getRegistrarConnection();
            RegistrarService.Iface client = conn.connect();
            client.verifyConnectivity(staleDevices);
        } catch (TException k) {
            WpLog.error(TAG, "Could not connect to Registrar", k);
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
    }

    public static void refreshDeviceInCallback(DeviceCallback deviceCallback) {
        // Fails with a NullPointerException if the callback has no device. If the registrar lacks
        // the device or cannot be reached, the stale device is kept.
        Device device = getDevice(deviceCallback.getDevice().getUuid());
        if (device == null) {
            WpLog.debug(TAG, "Cannot refresh device " + getFormattedDeviceUuid(deviceCallback.getDevice())
                    + " as it is not present in Registrar.");
        } else {
            deviceCallback.setDevice(device);
        }
    }

    public static boolean checkConnectivity(Device device, String channelId, int connectivityTimeout) {
        ServiceDescription sd = getDeviceManagerServiceDescription();
        // The false flag is passed straight to the Connection constructor; the connection is
        // closed in finally on every path, including after a successful connect.
        Connection<DeviceService.DeviceServiceIface, DeviceService.DeviceServiceClient> conn = new Connection<DeviceService.DeviceServiceIface, DeviceService.DeviceServiceClient>(
                device, sd,
                new DeviceService.DeviceServiceClient.ClientFactory(), false);

        try {
            // A null client and a thrown TException both report the device as unreachable.
            DeviceService.DeviceServiceIface client = conn.connect(channelId, null, connectivityTimeout);
            if (client != null) {
                return true;
            } else {
                return false;
            }
        } catch (TException k) {
            WpLog.warning(TAG, "cannot connect to DeviceManager of device: " + getFormattedDeviceUuid(device));
            return false;
        } finally {
            conn.close();
        }
    }

    /**
     *
     * @param serviceOrCallbackDescription
     * @return package name of the device for a callback or just the sid if not callback
     * or null if callback for ios.
     */
    public static String extractPackageName(String serviceOrCallbackDescription) {
        // A null or empty argument is not a callback, so it is returned unchanged.
        boolean callback = isCallback(serviceOrCallbackDescription);
        if (!callback) {
            return serviceOrCallbackDescription;
        } else {
            // format of callback wlink_cb_sid_packagename. need to take last index of callback
            // delimiter to support sid with callback delimiter inside sid.
            // iOS prefix cb_ has no packagename.
            if (!StringUtils.isEmpty(serviceOrCallbackDescription)
                    && serviceOrCallbackDescription.startsWith(IOS_CALLBACK_PREFIX)) {
                // In the case of iOS we don't actually get a package name, so we will return null
                return null;
            } else {
                // The last delimiter is used so that a sid containing "_" still splits correctly:
                // "wlink_cb_my_sid_pkg" yields "pkg". The index is always above 0 here because the
                // prefix itself contains "_", so in practice the text after the last "_" is
                // returned, which is empty when the sid ends with "_".
                int index = serviceOrCallbackDescription.lastIndexOf(CALLBACK_DELIMITER);
                if (index > 0) {
                    int offset = index + CALLBACK_DELIMITER.length();
                    return serviceOrCallbackDescription.substring(offset);
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Returns the device type stored in the device's capabilities.
     *
     * @param device
     *            Device uuid and information.
     * @return Returns the device type. Returns null if the device does not have a device type tag.
     */
    public static String getAmazonDeviceType(Device device) {
        // First look for the ExtendedInfo object:
        ExtendedInfo exInfo = device.getExInfo();
        if (exInfo == null) {
            return null;
        }
        Dictionary dict = exInfo.getCapabilities();
        if (dict == null) {
            return null;
        }
        Map<String, String> entries = dict.getEntries();
        if (entries == null) {
            return null;
        }
        String amazonDeviceType = entries.get("dev.amazon.device.type");
        // An empty device type value is treated the same as a missing one.
        if (StringUtils.isEmpty(amazonDeviceType)) {
            // Didn't get the device type.
            return null;
        }
        return amazonDeviceType;
    }

    /**
     * Returns the Tcomm device serial.
     *
     * @param device
     *            Device uuid and information.
     * @return Returns the Tcomm device serial. Returns null for no Tcomm device serial or if the
     *         given device is null.
     */
    public static String getTcommDeviceSerial(Device device) {
        // isSet checks guard the nested fields here, whereas getAmazonDeviceType null-checks them
        // and throws on a null device.
        if (device == null || !device.isSetExInfo()) {
            return null;
        }
        ExtendedInfo exInfo = device.getExInfo();

        if (!exInfo.isSetCapabilities()) {
            return null;
        }
        Map<String, String> entries = exInfo.getCapabilities().getEntries();

        if (entries == null) {
            return null;
        }
        return entries.get(TCOMM_DEVICE_SERIAL);
    }

    /**
     * Truncate AppData if it exceeds a predefined length (currently 1024 characters)
     * A warning is logged when the app data is truncated.
     *
     * @param appData
     *            Application specific data sent by publisher.
     * @param logTag
     *            Debug tag to identify calling module only for logging
     * @return Truncated app data if it exceeded the predefined length
     */
    public static String truncateAppData(String appData, String logTag) {
        // Truncation counts UTF-16 chars, so cutting at 1024 can split a surrogate pair. Null and
        // short values are returned unchanged.
        if (!StringUtils.isEmpty(appData) && appData.length() > APP_DATA_MAX_LENGTH) {
            WpLog.warning(logTag, String.format("AppData too long, truncating to supported length %d",
                    APP_DATA_MAX_LENGTH));
            return appData.substring(0, APP_DATA_MAX_LENGTH);
        }
        return appData;
    }

    /**
     * Returns the SHA-256 of the UTF-8 bytes as 64 lowercase hex digits, or "" if hashing fails
     * for any reason, including a null input.
     */
    public static String hash(String stringToHash) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] bytesOfMessage = stringToHash.getBytes("UTF-8");
            byte[] digest = messageDigest.digest(bytesOfMessage);
            // Signum 1 reads the digest as unsigned, so a leading byte of 0x80 or more does not
            // yield a negative number with a minus sign.
            BigInteger bigInt = new BigInteger(1, digest);
            String sha256 = bigInt.toString(16);
            // BigInteger drops leading zeros, so a digest starting with 0x00 0x0f would print only
            // 61 digits; left-padding restores the fixed width of 64 hex digits (32 bytes times
            // 2).
            while (sha256.length() < 64) {
                sha256 = "0" + sha256;
            }
            return sha256;
        } catch (Exception e) {
            WpLog.error(TAG, "hash", e);
        }
        return "";
    }
}
