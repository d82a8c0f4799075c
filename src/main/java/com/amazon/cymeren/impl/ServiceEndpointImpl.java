package com.amazon.cymeren.impl;

import android.text.TextUtils;

import app.calbedor.ServiceEndpoint;

import com.amazon.cymeren.service.CymeRenConstants;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.Visibility;
import com.amazon.cymeren.util.BitFieldUtil;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;
import com.amazon.calbedor.hosting.ServiceConfig;
import org.apache.thrift.TException;

import java.io.Closeable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of ServiceEndpoint. Not to be directly instantiated by the
 * clients.
 */
public class ServiceEndpointImpl implements ServiceEndpoint {
    private static final String TAG = "ServiceEndpointImpl";
    private static final int DEFAULT_CONNECTION_TIMEOUT = 15000;
    private static final int TCOMM_CONNECTION_TIMEOUT = 20000;
    public static final String SEPARATOR = ",";

    private final String uuid;
    private final ExtendedInfo extendedInfo;
    private final String serviceId;
    private final String serviceName;
    private final int accessLevel;
    private final int security;
    private final int flags;
    private final short version;
    private Map<Object, EndpointConnection> connectionMap = new HashMap<Object, EndpointConnection>();
    private String mSerializeAsClass;

    private int getConnectionTimeout(String transport) {
        // Only the "cloud" transport gets the longer 20000 ms timeout; every other transport, null
        // included, gets 15000 ms.
        if ("cloud".equals(transport)) {
            return TCOMM_CONNECTION_TIMEOUT;
        }
        // All other transports in use default to DEFAULT_CONNECTION_TIMEOUT
        return DEFAULT_CONNECTION_TIMEOUT;
    }

    /**
     * Builder to create a new instance of ServiceEndpoint.
     */
    public static class Builder {
        private String serviceId = null;
        private String serviceName = null;
        private String uuid = null;
        private final Map<String, String> extendedInfo = new HashMap<String, String>();
        private int accessLevel = 0;
        private int security = 0;
        private int flags = 0;
        private short version = 0;
        private List<String> channelIds = null;

        /**
         * Set the service instance identifier.
         *
         * @param sid
         *            service instance identifier
         * @return the updated builder
         */
        public Builder serviceId(String sid) {
            this.serviceId = sid;
            return this;
        }

        public Builder serviceName(String sname) {
            this.serviceName = sname;
            return this;
        }

        /**
         * Set the device UUID.
         *
         * @param uuid
         *            device UUID
         * @return the updated Builder
         */
        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * Set the service access level.
         *
         * @param accessLevel
         *            service access level
         * @return the updated Builder
         */
        public Builder accessLevel(int accessLevel) {
            this.accessLevel = accessLevel;
            return this;
        }

        /**
         * Set the service security level.
         *
         * @param security
         *            security level
         * @return the updated Builder
         */
        public Builder security(int security) {
            this.security = security;
            return this;
        }

        /**
         * Set flags defined by the WpService responsible for the services
         * exposed by this device.
         *
         * @param flags
         *            CalbeDor defined flags
         * @return the updated Builder
         */
        public Builder flags(int flags) {
            this.flags = flags;
            return this;
        }

        /**
         * Set the WpService version responsible for the services exposed by
         * this endpoint.
         *
         * @param version
         *            WpService version
         * @return the updated Builder
         */
        public Builder version(short version) {
            this.version = version;
            return this;
        }

        /**
         * Set CalbeDor defined extended fields.
         *
         * @param key
         *            field key
         * @param value
         *            field value
         * @return the updated Builder
         */
        public Builder extendedInfo(String key, String value) {
            extendedInfo.put(key, value);
            return this;
        }

        public Builder extendedInfo(String key, List<String> valueList) {
            // An empty or null list is stored as null, not as an empty string.
            extendedInfo.put(key, listAsString(valueList));
            return this;
        }

        /**
         * Initializes the Builder with the service description fields.
         *
         * @param serviceDescription
         *            description of the service
         * @return the updated Builder
         */
        public Builder fromDescription(ServiceDescription serviceDescription) {
            serviceId(serviceDescription.getSid());
            serviceName(serviceDescription.getFriendlyName());
            accessLevel(serviceDescription.getAccessLevel());
            security(serviceDescription.getSecurity());
            flags(serviceDescription.getFlags());
            version(serviceDescription.getVersion());
            // Stores appData under the same key that the serializer reads and writes, so both
            // sides must keep this key in step.
            extendedInfo.put("appData",
                    serviceDescription.getAppData());
            return this;
        }

        /**
         * Set the device information in the Builder. This method is responsible
         * for adding device related information to the extendedInfo map.
         *
         * @param device
         *            the device information
         * @return the updated Builder
         */
        public Builder fromDevice(Device device) {
            uuid(device.getUuid());
            extendedInfo.put("deviceFriendlyName",
                    device.getFriendlyName());
            extendedInfo.put("deviceAmazonType",
                    CymeRenUtil.getAmazonDeviceType(device));
            String tcommSerial = CymeRenUtil.getTcommDeviceSerial(device);
            // The serial key is added only when the device has one, so it stays absent rather than
            // mapped to null.
            if (tcommSerial != null) {
                extendedInfo.put("tcommDeviceSerial", tcommSerial);
            }

            // Set account info
            String accountInfo = null;
            // Only the hinted levels 1337, 1000 and 100 map to a label; 0 maps to "OTHER", and any
            // other value leaves ACCOUNT_INFO unset.
            int authLevel = CymeRenUtil.getHintedAuthLevel(device);
            if (authLevel != CymeRenConstants.AUTH_LEVEL_BASE) {
                switch (authLevel) {
                case CymeRenConstants.AUTH_LEVEL_ACCOUNT:
                    accountInfo = "ACCOUNT";
                    break;
                case CymeRenConstants.AUTH_LEVEL_HOUSEHOLD:
                    accountInfo = "HOUSEHOLD";
                    break;
                case CymeRenConstants.AUTH_LEVEL_GUEST:
                    accountInfo = "GUEST";
                    break;
                }
            } else {
                accountInfo = "OTHER";
            }

            if (accountInfo != null)
                extendedInfo.put("ACCOUNT_INFO", accountInfo);
            return this;
        }

        /**
         * Builds the immutable ServiceEndpoint with the current Builder fields.
         *
         * @return created ServiceEndpoint instance
         */
        public ServiceEndpoint build() {
            return new ServiceEndpointImpl(this);
        }

    }

    public static String listAsString(List<String> valueList) {
        // Null and empty lists both map to null, so stringAsList on the result gives an empty list
        // again.
        if (valueList == null || valueList.isEmpty()) {
            return null;
        }
        return TextUtils.join(SEPARATOR, valueList);
    }

    public static List<String> stringAsList(String valueList) {
        if (valueList == null) {
            return Collections.emptyList();
        }
        // Values that contain "," themselves are split apart here, so a round trip only holds for
        // values without the separator.
        return Arrays.asList(TextUtils.split(valueList, SEPARATOR));
    }

    /**
     * Constructor for the ServiceEndpoint from the ServiceEndpoint.Builder.
     *
     * @param builder
     *            ServiceEndpoint.Builder
     */
    private ServiceEndpointImpl(Builder builder) {
        serviceId = builder.serviceId;
        serviceName = builder.serviceName;
        uuid = builder.uuid;
        ExtendedInfoImpl newExtendedInfo = new ExtendedInfoImpl();
        // Copies the builder's map, so later changes to the builder do not reach an endpoint
        // already built.
        newExtendedInfo.putAll(builder.extendedInfo);
        extendedInfo = newExtendedInfo;
        accessLevel = builder.accessLevel;
        security = builder.security;
        flags = builder.flags;
        version = builder.version;
        // New endpoints always start as "ServiceEndpoint"; only setSerializeAs can switch them to
        // "DeviceCallback".
        this.mSerializeAsClass = "ServiceEndpoint";
    }

    private ServiceEndpointImpl(ServiceEndpointImpl desc, ServiceConfig config) {
        serviceId = config.getServiceIdentifier();
        version = config.getVersion();
        security = config.getSecurity().getValue();
        serviceName = null;
        // Device identity, extended info, access level and flags come from the source endpoint,
        // while service id, version and security come from the target config; the service name is
        // dropped.
        uuid = desc.getUuid();
        // Assumes the source holds an ExtendedInfoImpl, which both constructors create; a deep
        // copy keeps the two endpoints from sharing extended info.
        extendedInfo = ((ExtendedInfoImpl) desc.getExtendedInfo()).deepCopy();
        accessLevel = desc.getAccessLevel();
        flags = desc.getFlags();
        mSerializeAsClass = desc.getSerializeAs();
    }

    @Override
    public ServiceEndpointImpl copy(ServiceConfig target) {
        return new ServiceEndpointImpl(this, target);
    }

    /**
     * Get the service instance identifier associated with the endpoint.
     *
     * @return service instance identifier
     */
    @Override
    public String getServiceId() {
        return serviceId;
    }

    /**
     * Get the service name associated with the endpoint.
     *
     * @return service name
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * Get the service access level.
     *
     * @return service access level
     *
     */
    public int getAccessLevel() {
        return accessLevel;
    }

    /**
     * Get the service security level.
     *
     * @return service security level
     *
     */
    public int getSecurity() {
        return security;
    }

    /**
     * Get the flags advertised by the service.
     *
     * @return the flags advertised by the service.
     */
    public int getFlags() {
        return flags;
    }

    /**
     * Get the version of WpService responsible for the services exposed by this
     * device.
     *
     * @return version of WpService responsible for the services exposed by this
     *         device
     */
    @Override
    public short getVersion() {
        return version;
    }

    @Override
    public boolean isAdvertised() {
        // An endpoint counts as advertised unless its access level has the LOCAL or HIDDEN
        // visibility bit set.
        return !BitFieldUtil.containsAny(accessLevel, Visibility.LOCAL,
                Visibility.HIDDEN);
    }

    /**
     * Get the unique device identifier of the service's host device.
     *
     * @return the unique device identifier of the service's host device.
     */
    @Override
    public String getUuid() {
        return uuid;
    }

    /**
     * Get the additional CalbeDor defined meta information related to the
     * service.
     *
     * @return additional CalbeDor defined meta information related to the
     *         service.
     */
    @Override
    public ExtendedInfo getExtendedInfo() {
        return extendedInfo;
    }

    /**
     * Creates an instance of a client of the specified type that can be used to
     * contact the service exposed at the location of this endpoint.
     *
     * @param clientClass
     *            client type (i.e. service stub class)
     * @return created client
     * @throws TException
     *             any thrift related errors
     */
    @Override
    public <T> T createClient(Class<T> clientClass) throws TException {
        return createClient(clientClass, null);
    }

    /**
     * Creates an instance of a client of the specified type that can be used to
     * contact the service exposed at the location of this endpoint with options
     * that specify the setting related to the underlying connection protocol.
     *
     * @param clientClass
     *            client type (i.e. service stub class)
     * @param connectionOptions
     *            client options.
     * @return created client
     * @throws TException
     *             any thrift related errors
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T createClient(Class<T> clientClass,
            Map<String, String> connectionOptions) throws TException {
        // Each call opens a new connection; the client is the key for later option updates and
        // release.
        EndpointConnection<T> conn = new EndpointConnection<T>(this,
                clientClass);
        T client = conn.connect(connectionOptions);
        // The entry stays until releaseClientResources is called for this client.
        connectionMap.put(client, conn);
        return client;
    }

    /**
     * Updates the client options for an existing connection
     *
     * Note that updating client options for a connection could have undefined
     * behavior for existing connections, use with caution.
     *
     * @param client
     *            client previously created by this endpoint
     * @param connectionOptions
     *            client connection options.
     */
    @Override
    public <T> void updateClientOptions(T client,
            Map<String, String> connectionOptions) {
        // Clients not made by this endpoint, or already released, are logged and ignored.
        if (!connectionMap.containsKey(client)) {
            WpLog.error(TAG,
                    "updateClientOption(): connectionMap doesn't contain client:"
                            + client);
            return;
        }

        EndpointConnection conn = connectionMap.get(client);
        conn.updateConnectionOptions(connectionOptions);
    }

    /**
     * Releases the resources associated with the client.
     *
     * @param client
     *            generated Thrift client
     */
    @Override
    public <T> void releaseClientResources(T client) {
        try {
            // The map entry is removed before close, so a failing close still drops the connection
            // from the map.
            connectionMap.remove(client);
            if (client instanceof Closeable) {
                ((Closeable) client).close();
            }
        } catch (Exception e) {
            WpLog.error(TAG, "Exception closing a client: ", e);
        }
    }

    @Override
    public void setSerializeAs(String serializeAs) {
        // Any value other than "DeviceCallback", null included, falls back to "ServiceEndpoint".
        if ("DeviceCallback".equals(serializeAs)) {
            mSerializeAsClass = serializeAs;
        } else {
            mSerializeAsClass = "ServiceEndpoint";
        }
    }

    @Override
    public String getSerializeAs() {
        return mSerializeAsClass;
    }

    private static boolean sameStringContent(String s1, String s2) {
        if (s1 == null && s2 == null) {
            return true;
        }

        if (s1 == null || s2 == null) {
            return false;
        }

        return s1.equals(s2);
    }

    private static boolean sameList(List<String> l1, List<String> l2) {
        if (l1 == null && l2 == null) {
            return true;
        }

        // A null list and an empty list count as equal in either order.
        if (l1 == null && l2.isEmpty()) {
            return true;
        }

        if (l2 == null && l1.isEmpty()) {
            return true;
        }

        return l1.equals(l2);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ServiceEndpointImpl)) {
            return false;
        }

        ServiceEndpointImpl other = (ServiceEndpointImpl) obj;

        // Extended info and the serialize-as setting do not take part in equality, so endpoints
        // that differ only there are equal.
        return this.getAccessLevel() == other.getAccessLevel()
                && this.getFlags() == other.getFlags()
                && this.getSecurity() == other.getSecurity()
                && sameStringContent(this.getServiceId(), other.getServiceId())
                && sameStringContent(this.getServiceName(),
                        other.getServiceName())
                && sameStringContent(this.getUuid(), other.getUuid())
                && this.getVersion() == other.getVersion();

    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal endpoints share a hash code; int
        // overflow just wraps.
        int result = 37;
        result = 19 * result + this.accessLevel;
        result = 19 * result + this.flags;
        result = 19 * result + this.security;
        result = 19 * result + (this.serviceId == null ? 0 : serviceId.hashCode());
        result = 19 * result + (this.serviceName == null ? 0 : serviceName.hashCode());
        result = 19 * result + (this.uuid == null ? 0 : uuid.hashCode());
        result = 19 * result + this.version;
        return result;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer("ServiceEndpointImpl(");
        buf.append("serviceId:").append(serviceId).append(", ");
        buf.append("serviceName:").append(serviceName).append(", ");
        buf.append("accessLevel:").append(accessLevel).append(", ");
        buf.append("flags:").append(flags).append(", ");
        buf.append("security:").append(security).append(", ");
        buf.append("version:").append(version).append(", ");
        buf.append("uuid:").append(uuid);
        buf.append(")");
        return buf.toString();
    }

}
