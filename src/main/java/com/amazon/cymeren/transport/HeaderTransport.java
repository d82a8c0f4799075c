/*
 * Wraps a Thrift transport with a one-time text handshake shaped like an HTTP/1.0 exchange. A
 * client opens by sending a request line and a header block describing its device, the target
 * service, the protocol, the channel and any auth token, and a server answers with a status line
 * and its own headers before any payload flows. open() picks the side from isClient:
 * clientOpenRequest builds and writes the request, and serverOpenResponse parses and validates it.
 * The server's reply, or the client's parse of it, happens lazily in checkAndWrite or checkAndRead
 * on the first write or read. After the handshake, writes go through a fixed-size buffer and reads
 * go straight to the delegate, with the flags firstRead, firstWrite and isConnected ordering these
 * steps.
 */
package com.amazon.cymeren.transport;

import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.service.DescriptionFilter;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.transport.AuthenticationProvider.AuthenticationCode;
import com.amazon.cymeren.transport.AuthenticationProvider.AuthenticationResult;
import com.amazon.cymeren.transport.TransportManager.TransportResult;
import errors.RemoteError;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.DeviceUtil;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;
import org.apache.thrift.TException;

import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Both ends of a connection use this class, and isClient picks which half of the handshake runs.
 * Many fields hold values that travel in headers: on the client they come from constructor
 * arguments, and on the server they are overwritten from the parsed request, after which service
 * and localDevice describe the calling peer.
 */
public class HeaderTransport extends DelegatingTransport {
    private static final String TAG = "TCymeRenTransport";

    /**
     * Version given to the default description built when a constructor receives a null service;
     * initHeaders then sends it as the text "-1".
     */
    protected static final short DEFAULT_SERVICE_VERSION = -1;
    /**
     * The request line is this prefix, then HTTP_CMD_VERSION, then CRLF. serverOpenResponse finds
     * the request by searching for this exact text, including the trailing space.
     */
    public static final String HTTP_CMD_PREFIX = "POST /cymeren ";
    /**
     * A reply must begin with this text. doFirstRead reports any other start as 400 and uses its
     * length, 5, to skip past it before looking for the status code.
     */
    public static final String HTTP_TYPE_PREFIX = "HTTP/";
    public static final String HTTP_VERSION = "1.0";
    public static final String HTTP_CMD_VERSION = "HTTP/" + HTTP_VERSION;
    /**
     * Header names written by initHeaders and read back by serverOpenResponse and validateHeaders.
     * The text must match exactly on both ends, because parseHeaders keys its map by the name as
     * received and the map lookups are case-sensitive.
     */
    public static final String HTTP_HEADER_SERVICE_UUID = "x-amzn-svc-uuid";
    public static final String HTTP_HEADER_SERVICE_VERSION = "x-amzn-svc-version";
    public static final String HTTP_HEADER_DEVICE_UUID = "x-amzn-dev-uuid";
    public static final String HTTP_HEADER_DEVICE_NAME = "x-amzn-dev-name";
    public static final String HTTP_HEADER_DEVICE_TYPE = "x-amzn-dev-type";
    public static final String HTTP_HEADER_DEVICE_VERSION = "x-amzn-dev-version";
    public static final String HTTP_HEADER_CLIENT_APP_ID = "x-amzn-cli-app-id";
    public static final String HTTP_HEADER_SERVICE_PROTOCOL = "x-amzn-protocol";
    public static final String HTTP_HEADER_SUPPORTED_PROTOCOLS = "x-amzn-avail-prots";
    public static final String HTTP_HEADER_ASSOCIATED_TRANSPORT_ID = "x-amzn-assoc-trans-id";

    /**
     * This is a reply header, not a request header. The server sets it through setResponseHeader,
     * and the client reads it in checkAndRead to get the associated transport's connection info.
     */
    public static final String HTTP_RESPONSE_ASSOCIATED_TRANSPORT_INFO = "x-amzn-assoc-trans-port";
    public static final String HTTP_HEADER_LOCAL_PUBLIC_KEY = "x-amzn-loc-pub-key";
    public static final String HTTP_HEADER_REMOTE_PUBLIC_KEY = "x-amzn-rem-pub-key";
    /**
     * The client sends this only when serverReadTimeout is not -1. The server applies the value to
     * its socket timeout.
     */
    public static final String HTTP_HEADER_SERVER_READ_TIMEOUT = "x-amzn-ser-read-timeout";
    public static final String HTTP_HEADER_CONNECTION_VERSION = "x-amzn-connection-version";
    public static final String HTTP_HEADER_SERVICES_HASH = "x-amzn-svc-hash";
    public static final String HTTP_HEADER_CONNECTION_METADATA = "x-amzn-connection-metadata";
    public static final String HTTP_HEADER_ACCOUNT_HINT = "x-amzn-account-hint";
    public static final String HTTP_HEADER_AMAZON_DEVICE_TYPE = "x-amzn-amzn-dev-type";
    public static final String HTTP_HEADER_DIRECT_APP_CONNECTION = "x-amzn-app-conn";
    /**
     * Reply header carrying direct-connection info. It is set by
     * setDirectAppConnectionInfoResponse and read by the client in checkAndRead.
     */
    public static final String HTTP_RESPONSE_DIRECT_APP_CONNECTION_INFO = "x-amzn-app-conn-info";
    public static final String HEADER_VALUE_UNKNOWNPROTOCOL = "UNKNOWN-PROTOCOL";
    /**
     * Exclusive bound for the random connection identifier, so identifiers fall between 0 and 8191
     * and two connections can share one.
     */
    private static final int MAX_RANDOM_NUMBER = 8192;

    /**
     * Carries connectionIdentifier. The server replaces its own random value with the client's, so
     * both ends log the same identifier.
     */
    protected static final String HTTP_HEADER_CONNECTION_ID = "x-amzn-connection-id";
    /**
     * One generator shared by every instance, created when the class loads.
     */
    private static Random randomNumberGenerator = new Random();

    /**
     * On the server, a non-empty value replaces channel only when canChangeConnectionValues is
     * set.
     */
    public static final String HTTP_HEADER_CHANNEL_ID = "x-amzn-channel";
    /**
     * States of the parseHeaders scanner: waiting for a key, inside a key, waiting for a value,
     * inside a value, and waiting for the LF that ends a line.
     */
    private static final int KEY_START = 0;
    private static final int KEY_BODY = 1;
    private static final int VAL_START = 2;
    private static final int VAL_BODY = 3;
    private static final int END = 4;
    /**
     * Sentinel held by responseCode until a status is chosen or read. checkAndWrite turns it into
     * 200 on the server.
     */
    public static final int HTTP_RESPONSE_NOT_SET = -1;
    /**
     * Status codes carried in the handshake's status line. 504 to 507 are given their own meanings
     * here, and getWPTExceptionByErrorCode maps each code to a RemoteError.
     */
    public static final int HTTP_OK = 200;
    public static final int HTTP_BAD_REQUEST = 400;
    public static final int HTTP_UNAUTHORIZED = 401;
    public static final int HTTP_NOT_FOUND = 404;
    public static final int HTTP_URI_TOO_LONG = 414;
    public static final int HTTP_INTERNAL_ERROR = 500;
    public static final int HTTP_NOT_IMPLEMENTED = 501;
    public static final int HTTP_SERVER_BUSY = 503;
    public static final int HTTP_WP_CORE_BUSY = 504;
    public static final int HTTP_NO_CALLER_DEVICE = 505;
    public static final int HTTP_DIRECT_CONNECTION_UNSUPPORTED = 506;
    public static final int HTTP_DIRECT_CONNECTION_RESPONSE_ERROR = 507;
    /**
     * Only the initial capacity of the server's request map; the map grows past it when more
     * headers arrive.
     */
    protected static final int NUMBER_OF_HEADER_ITEMS = 10;
    /**
     * Capacity of writeBuffer. A single write longer than this goes straight to the delegate.
     */
    private static final int MAX_BUFFER_SIZE = 1470;
    /**
     * Second transport linked to this connection. A client gets it from the server's reply and
     * opens it in open(), while a server looks it up by id among open transports. close() closes
     * it together with the delegate.
     */
    protected TTransport associatedTransport;
    protected String associatedTransportId;
    protected ServiceDescription service;
    protected Device localDevice;
    protected Device remoteDevice;
    protected String channel;
    protected String clientProtocolString;
    protected TProtocol clientProtocol;
    /**
     * Set only after this side's handshake half in open() succeeds. isOpen() requires it together
     * with an open delegate, so reads throw NOT_OPEN before then.
     */
    protected AtomicBoolean isConnected = new AtomicBoolean();
    /**
     * Request text built by initHeaders on the client; it stays null until clientOpenRequest runs.
     */
    protected StringBuilder headers;
    protected String error;
    /**
     * Fixed at construction. It chooses between sending a request and parsing one in open(), and
     * between reading a reply and sending one in checkAndRead and checkAndWrite.
     */
    protected boolean isClient;
    protected RequestHandler handler;
    protected HandshakeListener handshakeDoneHandler;
    /**
     * These stay true until the first read or write triggers the one-time reply parse (client) or
     * reply send (server) in checkAndRead and checkAndWrite.
     */
    protected boolean firstRead;
    protected boolean firstWrite;
    /**
     * On a server, the status checkAndWrite will send. On a client, the status parsed from the
     * reply.
     */
    protected int responseCode;
    /**
     * On a server, the outgoing reply headers, filled by setResponseHeader. On a client, the
     * headers parsed from the reply; checkAndRead replaces the map with a fresh one on the first
     * read.
     */
    protected Map<String, String> responseHeaders;
    /**
     * Lets incoming request values, or another transport through writeConnectionHeaders, overwrite
     * channel, keys and identity. When set, it also stops the constructor from fetching a token,
     * and validateHeaders keeps the existing auth level once a token is held.
     */
    protected boolean canChangeConnectionValues;
    protected String connectionIdentifier;
    /**
     * Auth level from the last header validation. validateHeaders returns it again when it skips
     * the token check.
     */
    protected int currentAuthLevel;
    protected int connectionInfoVersion;
    protected String servicesHash;
    protected String connectionMetadata;
    protected String accountHint;
    protected String amazonDeviceType;
    protected String localPublicKey;
    protected String remotePublicKey;
    /**
     * Opaque token handled only through AuthTokenManager. initHeaders appends the header lines
     * that manager produces for it.
     */
    protected Object accessToken;
    /**
     * Cache filled by the first call to getDeviceFromHeader.
     */
    protected Device deviceFromHeader;
    protected String clientAppId;
    /**
     * On a client it adds the direct-connection header and makes checkAndRead collect the reply
     * info. On a server it is set from the request and gates writeResponseHeaders.
     */
    protected boolean directAppConnectionRequest;

    /**
     * -1 means unset: initHeaders sends the header only for other values.
     */
    private int serverReadTimeout = -1;
    protected String directAppConnectionInfo;
    /**
     * Outgoing bytes collected until the buffer would overflow or flush() is called;
     * writeBufferPosition counts the bytes filled.
     */
    protected byte[] writeBuffer;
    protected int writeBufferPosition;
    /**
     * Guards writeBuffer and writeBufferPosition. It is separate from the instance monitor that
     * checkAndWrite holds.
     */
    private final Object writeBufferLock = new Object();

    /**
     * Client constructor for a connection that may name an associated transport and carries the
     * connection-info values. It has no request handler or handshake listener, and headers cannot
     * change its values.
     */
    public HeaderTransport(TTransport underlying, String associatedTransportId,
            ServiceDescription service, Device localDevice, Device remoteDevice, String channel,
            String clientProtocolString, String servicesHash, int connectionInfoVersion,
            String connectionMetadata, String accountHint, String amazonDeviceType) {
        this(underlying, associatedTransportId, service, localDevice, remoteDevice, true, null,
                null, channel, clientProtocolString, false, servicesHash, connectionInfoVersion,
                connectionMetadata, accountHint, amazonDeviceType);
    }

    /**
     * Server constructor: service, devices and protocol start empty and are filled from the
     * incoming request, and handler decides whether the request is accepted.
     */
    public HeaderTransport(TTransport underlying, RequestHandler handler, String channel,
            boolean canChangeConnectionValues) {
        this(underlying, null, null, null, null, false, handler, null, channel, null,
                canChangeConnectionValues, null, 0, null, null, null);
    }

    /**
     * General constructor without connection-info values: the version is 0 and the hash, metadata,
     * hint and device type are null, so none of them go into the request.
     */
    public HeaderTransport(TTransport underlying, ServiceDescription service, Device localDevice,
            boolean isClient, RequestHandler handler, HandshakeListener doneHandler,
            String channel, String clientProtocolString, boolean canChangeConnectionValues) {
        this(underlying, null, service, localDevice, null, isClient, handler, doneHandler, channel,
                clientProtocolString, canChangeConnectionValues, null, 0, null, null, null);
    }

    public HeaderTransport(TTransport underlying, String associatedTransportId,
            ServiceDescription service, Device localDevice, Device remoteDevice, boolean isClient,
            RequestHandler handler, HandshakeListener doneHandler, String channel,
            String clientProtocolString, boolean canChangeConnectionValues, String servicesHash,
            int connectionInfoVersion, String connectionMetadata, String accountHint,
            String amazonDeviceType) {
        super(underlying);

        this.associatedTransportId = associatedTransportId;
        this.service = service;
        // A null service becomes an empty description, so getServiceId, initHeaders and
        // serverOpenResponse have an object to read and fill.
        if (this.service == null) {
            this.service = new ServiceDescription(null, null, 0, 0, 0, DEFAULT_SERVICE_VERSION);
        }
        this.clientProtocolString = clientProtocolString;
        this.clientProtocol = null;
        this.localDevice = localDevice;
        // An empty Device stands in when none is given; on a server, serverOpenResponse later
        // fills it with the caller's uuid, name, type and version.
        if (this.localDevice == null) {
            this.localDevice = new Device();
        }
        // Only a client sends its app id. On a server, the same field is filled from the caller's
        // request headers.
        if (isClient) {
            this.clientAppId = PlatformManager2.getPlatformManager().getAppId();
        }
        this.remoteDevice = remoteDevice;
        this.delegate = underlying;

        this.isClient = isClient;
        this.handler = handler;
        this.handshakeDoneHandler = doneHandler;
        this.channel = channel;

        // Both one-time handshake steps start pending, and the transport counts as unconnected
        // until open() completes.
        this.firstRead = true;
        this.firstWrite = true;
        this.responseHeaders = null;
        this.headers = null;
        this.isConnected.set(false);
        this.responseCode = HTTP_RESPONSE_NOT_SET;
        this.canChangeConnectionValues = canChangeConnectionValues;
        this.writeBuffer = new byte[MAX_BUFFER_SIZE];
        this.writeBufferPosition = 0;
        // Random identifier between 0 and 8191, sent in the request. A server overwrites it with
        // the value read from the request.
        this.connectionIdentifier = Integer.toString(randomNumberGenerator
                .nextInt(MAX_RANDOM_NUMBER));
        this.servicesHash = servicesHash;
        this.connectionInfoVersion = connectionInfoVersion;
        this.connectionMetadata = connectionMetadata;
        this.accountHint = accountHint;
        this.amazonDeviceType = amazonDeviceType;
        this.currentAuthLevel = 0;
        this.deviceFromHeader = null;

        // The token is fetched here only for transports whose connection values are fixed.
        // Transports that can change take their token from request headers or from
        // writeConnectionHeaders. A failure is logged and leaves the token null, so the request
        // goes out without token headers.
        if (!canChangeConnectionValues && PlatformManager2.getPlatformManager()
                .isFeatureSupported(AuthTokenManager.class)) {

            AuthTokenManager authTokenManager = PlatformManager2.getPlatformManager().getFeature(
                    AuthTokenManager.class);

            try {
                this.accessToken = authTokenManager.getAuthTokenIfNeeded(this.remoteDevice,
                        this.service, underlying);
            } catch (TTransportException e) {
                WpLog.error(TAG, "Error getting authToken", e);
            }

        }

        WpLog.debug(TAG,
                "Created TCymeRenTransport.  Token?" + Boolean.toString(accessToken != null));
    }

    /**
     * Builds the request text: the request line, one "name:value" line per header with no space
     * after the colon, and an empty line that ends the block. For example, a device named Kitchen
     * yields "x-amzn-dev-name:Kitchen\r\n". appendHeader omits null values and values containing
     * CRLF, so absent fields simply do not appear.
     */
    private void initHeaders() {
        this.headers = new StringBuilder();

        // 'POST /cymeren HTTP/1.0\r\n'
        headers.append(HTTP_CMD_PREFIX);
        headers.append(HTTP_CMD_VERSION);
        headers.append("\r\n");

        // Append header fields
        appendHeader(headers, HTTP_HEADER_DEVICE_UUID, this.localDevice.getUuid());
        appendHeader(headers, HTTP_HEADER_DEVICE_NAME, this.localDevice.getFriendlyName());
        appendHeader(headers, HTTP_HEADER_DEVICE_TYPE,
                String.valueOf(this.localDevice.getDeviceType()));
        appendHeader(headers, HTTP_HEADER_DEVICE_VERSION,
                String.valueOf(this.localDevice.getExtProtocolVersion()));
        appendHeader(headers, HTTP_HEADER_CLIENT_APP_ID, this.clientAppId);
        appendHeader(headers, HTTP_HEADER_SERVICE_UUID, this.service.getSid());
        appendHeader(headers, HTTP_HEADER_SERVICE_VERSION,
                Short.toString(this.service.getVersion()));
        // "bp" counts as the default protocol and is not announced, matching getClientProtocol,
        // which also uses the default for it; the server then keeps its default protocol.
        if (this.clientProtocolString != null && !"bp".equals(this.clientProtocolString)) {
            appendHeader(headers, HTTP_HEADER_SERVICE_PROTOCOL, clientProtocolString);
        }

        // Append the auth token headers.
        if (accessToken != null && PlatformManager2.getPlatformManager().isFeatureSupported(
                AuthTokenManager.class)) {
            final AuthTokenManager authTokenManager = PlatformManager2.getPlatformManager()
                    .getFeature(AuthTokenManager.class);
            final String extraHeaders = authTokenManager.getHeadersForToken(accessToken);
            WpLog.debug(TAG, "Extra Headers added for token");
            headers.append(extraHeaders);
        }

        // The keys are sent only as a pair; if either one is empty, neither is sent.
        if (!StringUtils.isEmpty(this.localPublicKey) && !StringUtils
                .isEmpty(this.remotePublicKey)) {
            appendHeader(headers, HTTP_HEADER_LOCAL_PUBLIC_KEY, this.localPublicKey);
            appendHeader(headers, HTTP_HEADER_REMOTE_PUBLIC_KEY, this.remotePublicKey);
        }

        if (this.channel != null) {
            appendHeader(headers, HTTP_HEADER_CHANNEL_ID, this.channel);
        }

        if (this.associatedTransportId != null) {
            appendHeader(headers, HTTP_HEADER_ASSOCIATED_TRANSPORT_ID, associatedTransportId);
        }

        // These go out whenever non-null, whatever connectionInfoVersion is. The server drops the
        // metadata, hash, hint and device type when the version header fails to parse.
        appendHeader(headers, HTTP_HEADER_CONNECTION_ID, connectionIdentifier);
        appendHeader(headers, HTTP_HEADER_CONNECTION_VERSION,
                String.valueOf(connectionInfoVersion));
        appendHeader(headers, HTTP_HEADER_CONNECTION_METADATA, connectionMetadata);
        appendHeader(headers, HTTP_HEADER_SERVICES_HASH, servicesHash);
        appendHeader(headers,HTTP_HEADER_ACCOUNT_HINT,accountHint);
        appendHeader(headers,HTTP_HEADER_AMAZON_DEVICE_TYPE,amazonDeviceType);

        // Sent only as the text "true"; a request that is not direct is expressed by leaving the
        // header out.
        if (directAppConnectionRequest) {
            appendHeader(headers, HTTP_HEADER_DIRECT_APP_CONNECTION, new Boolean(directAppConnectionRequest)
                    .toString());
        }
        if (serverReadTimeout != -1) {
            appendHeader(headers, HTTP_HEADER_SERVER_READ_TIMEOUT,
                    Integer.toString(serverReadTimeout));
        }
        WpLog.info(TAG, String.format(
                "Initiating connection to Service: %s Connection Id: %s Channel: %s on Device: %s",
                this.service.getSid(),
                this.connectionIdentifier,
                this.channel,
                (this.remoteDevice == null) ? "null" : this.remoteDevice.getUuid()));

        // This empty line ends the header block that the server's parseHeaders reads.
        headers.append("\r\n");
    }

    /**
     * Uses the default protocol when no protocol string is set or the string is "bp"; otherwise
     * converts the named protocol on the given transport.
     */
    private TProtocol getClientProtocol(TTransport trans) {
        if (this.clientProtocolString != null && !"bp".equals(this.clientProtocolString)) {
            return CymeRenUtil.convertStringToProtocol(this.clientProtocolString, trans);
        } else {
            return CymeRenUtil.getDefaultProtocol(trans);
        }
    }

    /**
     * Reads the response headers from the delegate.
     * 
     * @throws TException
     */
    private String readResponseHeaders() throws TException {
        // PRECONDITION: delegate != null
        return CymeRenUtil.getCymeRenHeaderOutputProtocol(delegate).readString();
    }

    /**
     * Rejects any service whose security settings require encryption, throwing a
     * TTransportException that names its sid; otherwise it returns quietly. Both
     * authenticateAsClient and authenticateAsServer end here.
     */
    private void verifyAuthByService(ServiceDescription service) throws TException {
        if (!CymeRenUtil.connectionRequiresEncryption(service.getSecurity())) {
            return;
        }

        throw new TTransportException(
                "Cannot allow service requiring encryption over unsecure port.  Service:"
                        + service.getSid());
    }

    /**
     * Reads data from the delegate and validates. If any errors are detected, an exception will be
     * thrown. Otherwise, the response is parsed.
     * 
     * @param responseHeaders The headers of the response as a map
     * @return The response code given
     * @throws TTransportException If there is an error reading or if the response header is not a
     *             valid HTTP response
     */
    private int doFirstRead(Map<String, String> responseHeaders) throws TTransportException {
        String headers;
        // A malformed header frame is logged with its first byte and becomes a
        // TTransportException. A RemoteError or TTransportException is rethrown as is, so callers
        // see its own type and code.
        try {
            headers = readResponseHeaders();
        } catch (HttpHeaderException e) {
            WpLog.error(TAG, "Failed reading response header in HTTP. First byte: " +
                    e.firstByte);
            throw new TTransportException(e);
        } catch (RemoteError re) {
            throw re;
        } catch (TTransportException t) {
            throw t;
        } catch (TException e) {
            throw new TTransportException(e);
        }

        // A reply that does not start with "HTTP/" is reported as 400 without its headers being
        // parsed.
        if (headers.startsWith(HTTP_TYPE_PREFIX)) {
            // Example: for "HTTP/1.0 200 OK\r\nk:v\r\n\r\n" the search starts at index 5 and finds
            // the space at 8, so the code starts at index 9.
            int indexOfSpaceBetweenHttpCodeAndResponse = headers.indexOf(' ',
                    HTTP_TYPE_PREFIX.length());

            if (indexOfSpaceBetweenHttpCodeAndResponse == -1) { return HTTP_BAD_REQUEST; }

            // Before header, it's "HTTP/1.0 xxxx Response Message". We should find
            // space. . . and then digits
            // after that.
            int startIndex = indexOfSpaceBetweenHttpCodeAndResponse + 1;

            // Search for the end of the number vs response string or return code
            int endIndex = startIndex;
            char curChar = '\0';
            int httpResponseCode = HTTP_BAD_REQUEST;
            // Scans to the first space, CR or LF after the code; in the example it stops at index
            // 12 and parses "200". Non-numeric text returns 400 at once, and a literal -1, the
            // same value as HTTP_RESPONSE_NOT_SET, is turned into 400. With no delimiter before
            // the end, the code stays 400.
            break_outer: while (endIndex < headers.length()) {
                curChar = headers.charAt(endIndex);

                if (curChar == ' ' || curChar == '\r' || curChar == '\n') {
                    // Found the end of the number
                    try {
                        httpResponseCode = Integer.parseInt(headers.substring(startIndex, endIndex));

                        if (httpResponseCode == -1) {
                            WpLog.error(TAG, "Invalid response code in response header.");
                            httpResponseCode = HTTP_BAD_REQUEST;
                        }
                    } catch (NumberFormatException e) {
                        WpLog.error(
                                TAG,
                                "Failed to parse int!! :" + headers.substring(startIndex, endIndex));
                        return HTTP_BAD_REQUEST;
                    }
                    break break_outer;
                }
                endIndex++;
            }

            // Header lines start after the first CRLF that follows the space. In the example that
            // CRLF is at index 15, so parsing begins at 17. If there is no CRLF, the method throws
            // a header-format RemoteError instead of returning a status.
            int headerStartIndex = headers.indexOf("\r\n",
                    indexOfSpaceBetweenHttpCodeAndResponse);

            if (headerStartIndex != -1) {
                parseHeaders(responseHeaders, headerStartIndex + 2, headers);
            } else {
                // Somehow we did not find carriage return new line
                throw new RemoteError(RemoteError.INVALID_HEADER_FORMAT_IN_CONNECTION,
                        "Invalid header format.");
            }

            return httpResponseCode;
        } else {
            return HTTP_BAD_REQUEST;
        }
    }

    /**
     * Writes the buffered bytes to the delegate without flushing it, then starts over with a fresh
     * array; an empty buffer writes nothing. If delegate.write throws, the position is not reset
     * and the bytes stay pending.
     */
    private void writeBufferToDelegate() throws TTransportException {
        // Access to writeBuffer and writeBufferPosition must be synchronized.
        synchronized (writeBufferLock) {
            int length = writeBufferPosition;

            if (length <= 0) { return; }

            delegate.write(writeBuffer, 0, length);

            writeBuffer = new byte[HeaderTransport.MAX_BUFFER_SIZE];
            writeBufferPosition = 0;
        }
    }

    /**
     * Builds a Device describing the peer from values kept from the handshake; on a server these
     * sit in localDevice, which serverOpenResponse fills from the request. A null uuid throws
     * IllegalStateException. Without a services hash the method stops after uuid, account hint,
     * name and version, and because deviceFromHeader is already set, later calls return that
     * partial device.
     */
    private void assembleDeviceFromHeader() {
        if (this.localDevice.getUuid() != null) {
            this.deviceFromHeader = new Device();
            this.deviceFromHeader.setUuid(this.localDevice.getUuid());
            this.deviceFromHeader.setAccountHint(this.accountHint);
            this.deviceFromHeader.setFriendlyName(this.localDevice.getFriendlyName());
            this.deviceFromHeader.setExtProtocolVersion(this.localDevice.getExtProtocolVersion());
            if (StringUtils.isEmpty(servicesHash)) {
                WpLog.debug(TAG, "Connection from an older device. Cannot assemble device from header");
                return ;
            }
            // The route is decoded from the connection metadata by the channel's external
            // transport. The routes map, which may be empty, is set only when such a transport
            // exists for the channel.
            ExternalTransport externalTransport = PlatformManager2.getPlatformManager()
                    .getExternalChannel(channel);

            if (externalTransport != null) {
                Route route = externalTransport.getRouteFromConnectionMetadata(this.connectionMetadata, this.delegate);
                Map<String, Route> routeMap = new HashMap<String, Route>();

                if (route != null) {
                    routeMap.put(this.channel, route);
                }
                this.deviceFromHeader.setRoutes(routeMap);
            }

            // The device type and capability value come from the fields filled in by the
            // handshake.
            this.deviceFromHeader.setDeviceType(getDevicType());
            DeviceUtil.putCapabilitiesValue(deviceFromHeader, "dev.amazon.device.type", amazonDeviceType);
        } else {
            throw new IllegalStateException("Cannot assemble device with a null UUID");
        }
    }

    /**
     * Gate for every read: it throws NOT_OPEN before the handshake completes or after the delegate
     * closes. On a client, the first call consumes and checks the server's reply; firstRead is
     * cleared beforehand, so a failed reply is not parsed again on a later read. On a server it
     * only clears the flag, because serverOpenResponse already consumed the request.
     */
    private void checkAndRead() throws TTransportException {
        if (isOpen()) {
            if (firstRead) {
                firstRead = false;

                if (isClient) {
                    this.responseHeaders = new HashMap<String, String>();
                    responseCode = doFirstRead(responseHeaders);

                    WpLog.debug(TAG, "First read of Client. Resp=" + responseCode +
                            ", remote?" +
                            (delegate instanceof org.apache.thrift.transport.TSocket));

                    // Any status other than 200 ends the attempt with the matching RemoteError,
                    // for example 503 gives REMOTE_SERVICE_BUSY.
                    if (responseCode != HTTP_OK) {
                        // There was an issue forming the connection. throw
                        // something and alert the user.

                        throw getWPTExceptionByErrorCode(responseCode);
                    }

                    // The associated transport is resolved only when this client asked for one and
                    // the reply carried its connection info; open() opens it afterwards.
                    if (associatedTransportId != null) {
                        String associatedTransportInfo = responseHeaders
                                .get(HTTP_RESPONSE_ASSOCIATED_TRANSPORT_INFO);

                        if (!StringUtils.isEmpty(associatedTransportInfo)) {
                            this.associatedTransport = TransportManager.getTransportManager()
                                    .getTransport(associatedTransportId, associatedTransportInfo);
                            WpLog.info(TAG, "Response associated transport info :"
                                        + associatedTransportInfo
                                        + ". Associated transport :"
                                        + associatedTransport);
                        }
                    }

                    // The info is kept only when this client asked for a direct connection and the
                    // reply value is non-empty.
                    if (directAppConnectionRequest) {
                        String info = responseHeaders
                                .get(HTTP_RESPONSE_DIRECT_APP_CONNECTION_INFO);

                        if (!StringUtils.isEmpty(info)) {
                            directAppConnectionInfo = info;
                            WpLog.info(TAG, "Response got for the direct application connection: "
                                        + directAppConnectionInfo);
                        }
                    }
                }
            }
        } else {
            throw new TTransportException(TTransportException.NOT_OPEN);
        }
    }

    /**
     * Maps a CymeRen connection response code to its corresponding error
     * 
     * @param responseCode CymeRen connection response code
     * @return The corresponding error, or a pre-defined connection error depending on the response
     *         code given
     */
    public static RemoteError getWPTExceptionByErrorCode(int responseCode) {
        // Codes with no branch below, including 200 and 414, fall through to UNKNOWN_ERROR with
        // the generic message.
        int errorcode = RemoteError.UNKNOWN_ERROR;
        String errorString = "Unknown error returned from server";

        if (responseCode == HeaderTransport.HTTP_BAD_REQUEST) {
            errorcode = RemoteError.INVALID_CONNECTION_REQUEST;
            errorString = "Sever unable to parse connection request";
        } else if (responseCode == HeaderTransport.HTTP_NOT_IMPLEMENTED) {
            errorcode = RemoteError.INVALID_PROTOCOL_IN_CONNECTION;
            errorString = "Server unable to use specified connection protocols";
        } else if (responseCode == HeaderTransport.HTTP_SERVER_BUSY) {
            errorcode = RemoteError.REMOTE_SERVICE_BUSY;
            errorString = "Server busy. Doesn't accept new connections";
        } else if (responseCode == HeaderTransport.HTTP_WP_CORE_BUSY) {
            errorcode = RemoteError.REMOTE_WP_CORE_BUSY;
            errorString = "WP Core busy. Doesn't accept new connections";
        } else if (responseCode == HeaderTransport.HTTP_NOT_FOUND) {
            errorcode = RemoteError.REMOTE_SERVICE_NOT_FOUND;
            errorString = "Remote service can't be found or started.";
        } else if (responseCode == HeaderTransport.HTTP_INTERNAL_ERROR) {
            errorcode = RemoteError.REMOTE_SERVICE_INTERNAL_ERROR;
            errorString = "Remote service internal error";
        } else if (responseCode == HeaderTransport.HTTP_UNAUTHORIZED) {
            errorcode = RemoteError.REMOTE_DEVICE_AUTHENTICATION_ERROR;
            errorString = "Remote device authentication error";
        } else if (responseCode == HeaderTransport.HTTP_NO_CALLER_DEVICE) {
            errorcode = RemoteError.CALLER_DEVICE_NOT_FOUND;
            errorString = "Caller device can't be found on remote device";
        } else if (responseCode == HeaderTransport.HTTP_DIRECT_CONNECTION_UNSUPPORTED
                || responseCode == HeaderTransport.HTTP_DIRECT_CONNECTION_RESPONSE_ERROR) {
            errorcode = RemoteError.DIRECT_APP_CONNECTION_ERROR;
            errorString = "Failed to get direct application connection";
        }

        return new RemoteError(errorcode, errorString);
    }

    /**
     * Returns true if the transport supports authentication, false otherwise.
     * 
     * @param transport the transport to check
     */
    protected static boolean isTransportAuthenticationSupported(TTransport transport) {
        WpLog.debug(TAG, "isAuthenticationFeatureTransport - transport:" + transport);
        if (transport instanceof AuthenticationProvider) { return ((AuthenticationProvider) transport)
                .isAuthenticationSupported(); }
        return false;
    }

    // Values containing CRLF are rejected, as they would break the header format.
    protected void appendHeader(StringBuilder headers, String name, String value) {
        // A null value adds nothing, so optional headers can be passed without checks. A value
        // containing CRLF is logged and dropped.
        if (value == null)
            return;
        int crlf;
        if ((crlf = value.indexOf("\r\n")) != -1) {
            // invalid header
            WpLog.error(TAG, "Attempted inserting invalid header (contains CRLF)- " + name
                    + ':' + value);
            return;
        }

        headers.append(name);
        headers.append(":");
        headers.append(value);
        headers.append("\r\n");
    }

    /**
     * Hook for subclasses to append extra headers.
     * 
     * @param headers a StringBuilder already filled with basic headers.
     */
    protected void appendAdditionalHeaders(StringBuilder headers) {
    }

    public String getLocalPublicKey() {
        return localPublicKey;
    }

    public String getRemotePublicKey() {
        return remotePublicKey;
    }

    public String getServiceId() {
        return service.getSid();
    }

    public String getUUID() {
        return localDevice.getUuid();
    }

    public String getAccountHint() {
        return accountHint;
    }

    public String getFriendlyName() {
        return localDevice.getFriendlyName();
    }

    public int getDevicType() {
        return localDevice.getDeviceType();
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Built lazily on this transport rather than the delegate, so protocol I/O goes through the
     * handshake checks and the write buffer. writeConnectionHeaders resets it to null so it is
     * rebuilt for a copied protocol string.
     */
    public TProtocol getClientProtocol() {
        if (this.clientProtocol == null) {
            this.clientProtocol = getClientProtocol(this);
        }
        return this.clientProtocol;
    }

    public String getConnectionIdentifier() {
        return connectionIdentifier;
    }

    public String getClientAppId() {
        return clientAppId;
    }

    /**
     * Checks the parsed request before any of it is used. A missing sid or device uuid throws a
     * RemoteError, and so does a service version that does not parse as a short (for example
     * "40000"). It returns the caller's auth level: 0 when no AuthTokenManager feature exists, the
     * stored currentAuthLevel when values may change and a token is already held, otherwise the
     * level found by checking the header token or the held one.
     */
    protected int validateHeaders(HashMap<String, String> headers) throws TException {
        String sid = headers.get(HTTP_HEADER_SERVICE_UUID);

        if (sid == null) { throw new RemoteError(RemoteError.INVALID_SERVICE_ID_IN_CONNECTION,
                "Invalid ServiceID in header"); }

        String uuid = headers.get(HTTP_HEADER_DEVICE_UUID);

        if (uuid == null) { throw new RemoteError(RemoteError.INVALID_DEVICE_UUID_IN_CONNECTION,
                "Invalid Device UUID in header"); }

        if (headers.containsKey(HTTP_HEADER_SERVICE_VERSION)) {
            try {
                Short.valueOf(headers.get(HTTP_HEADER_SERVICE_VERSION));
            } catch (NumberFormatException e) {
                throw new RemoteError(RemoteError.INVALID_VERSION_IN_CONNECTION,
                        "Invalid version in header");
            }
        }

        // Adopted early so the token check below uses the channel the caller named.
        String tempChannel = headers.get(HTTP_HEADER_CHANNEL_ID);
        if (!StringUtils.isEmpty(tempChannel) && canChangeConnectionValues) {
            channel = tempChannel;
        }

        WpLog.debug(TAG, "validateHeaders channel:" + channel + ";delegate:" + delegate);

        // A token already held is kept when connection values may change.
        if (PlatformManager2.getPlatformManager().isFeatureSupported(AuthTokenManager.class)) {
            // When values may change and a token is already held, such as one copied by
            // writeConnectionHeaders, the header check is skipped.
            if (this.accessToken == null || !canChangeConnectionValues) {
                final AuthTokenManager authTokenManager = PlatformManager2.getPlatformManager()
                        .getFeature(AuthTokenManager.class);

                final Object tokenFromHeaders = authTokenManager.getAuthTokenFromHeaders(headers);

                // Prefer the token from the headers, else the one already held
                final Object tokenToUse = (tokenFromHeaders == null) ? this.accessToken
                        : tokenFromHeaders;
                final AuthenticationResult authenticationResult = authTokenManager
                        .getAuthResultFromHeaders(this.delegate, tokenToUse, channel, headers);
                // A rejected check throws before the token is stored or a level returned, and it
                // may already have written the failure reply.
                checkAuthenticationResultAndThrow(authenticationResult);

                if (tokenFromHeaders != null) {
                    // Newer token.
                    this.accessToken = tokenFromHeaders;
                }

                return authenticationResult.currentHighLevel;
            }

            return currentAuthLevel;
        }

        return 0;
    }

    /**
     * Turns a failed authentication into a thrown TransportException. For the five listed codes it
     * first records the status (401, or 505 for UNKNOWN_DEVICE) and sends the reply through
     * checkAndWrite; the caller's later attempt to send 401 then does nothing, because the reply
     * has already gone out. Other failures and a null result throw without writing and leave the
     * reply to the caller.
     */
    void checkAuthenticationResultAndThrow(AuthenticationResult authenticationResult)
            throws TTransportException, TransportException {
        if (authenticationResult != null) {
            if (!AuthenticationCode.SUCCESS.equals(authenticationResult.result)) {
                int responseCode = HTTP_UNAUTHORIZED;
                boolean shouldWriteResponse = false;
                if (AuthenticationCode.INVALID_AUTHORIZATION_RECORD
                        .equals(authenticationResult.result)) {
                    WpLog.warning(
                            TAG,
                            "Request used invalid token. Responding back with UNAUTHORIZED failure.");

                    shouldWriteResponse = true;
                } else if (AuthenticationCode.NO_AUTHORIZATION_RECORD
                        .equals(authenticationResult.result)) {
                    WpLog.warning(
                            TAG,
                            "Request expected local device to have a record, it did not. Responding back with UNAUTHORIZED failure.");

                    shouldWriteResponse = true;
                } else if (AuthenticationCode.NOT_AUTHORIZED.equals(authenticationResult.result)) {
                    WpLog.warning(
                            TAG,
                            "Requesting device access level too low. Responding back with UNAUTHORIZED failure.");

                    shouldWriteResponse = true;
                } else if (AuthenticationCode.INVALID_NONCE.equals(authenticationResult.result)) {
                    WpLog.warning(
                            TAG,
                            "Requesting device has invalid nonce. Responding back with UNAUTHORIZED failure.");

                    shouldWriteResponse = true;
                } else if (AuthenticationCode.UNKNOWN_DEVICE.equals(authenticationResult.result)) {
                    WpLog.warning(
                            TAG,
                            "Requesting device is not known. Responding back with HTTP_NO_CALLER_DEVICE failure.");

                    responseCode = HTTP_NO_CALLER_DEVICE;

                    shouldWriteResponse = true;
                }
                
                // The counter name ends with the result's ordinal, for example
                // TOKEN_VALIDATION_RESULT_3 for the enum's fourth constant, or with "null".
                WpLog.metric(null,
                        "TOKEN_VALIDATION_RESULT_"
                                + (authenticationResult.result == null ? "null"
                                        : authenticationResult.result.ordinal()),
                        WpLog.LogHandler.MetricType.COUNTER, 1.0);

                if (shouldWriteResponse) {
                    this.responseCode = responseCode;
                    checkAndWrite();
                }

                throw new TransportException("Token invalid, error: "
                        + (authenticationResult.result == null ? "null"
                                : authenticationResult.result.ordinal()));

            }
            return; // Success
        }
        else {
            WpLog.metric(null, "TOKEN_VALIDATION_RESULT_NULL", WpLog.LogHandler.MetricType.COUNTER, 1.0);
            WpLog.warning(
                    TAG,
                    "checkToken returned null result. Responding back with UNAUTHORIZED failure.");

            throw new TransportException("checkToken returns null result");
        }
    }

    /**
     * Parses "key:value\r\n" header lines of the given string into the headers map.
     * 
     * @param headers Map to fill in with headers in the data
     * @param headersStart location of where to start looking for headers
     * @param data String containing all the headers AND the data
     */
    protected void parseHeaders(Map<String, String> headers, int headersStart, String data) {
        // Keys run from the first non-space to the colon, and values from the first non-space
        // after the colon up to CR. Example: "name: Kitchen \r\n" stores key "name" with value
        // "Kitchen ", dropping the leading space and keeping the trailing one. "name:\r\n" stores
        // "". A later duplicate key overwrites the earlier one, and a final entry with no CR is
        // never stored.
        String key = null;
        int entryStart = -1;
        int state = KEY_START;

        char lastChar = '\0';
        char curChar = '\0';
        int i = headersStart;

        while (i < data.length()) {
            curChar = data.charAt(i);

            switch (state) {
            case KEY_START:
                if (curChar != ' ') {
                    state = KEY_BODY;
                    entryStart = i;
                }
                break;

            case KEY_BODY:
                if (curChar == ':') {
                    // found a key
                    state = VAL_START;

                    key = data.substring(entryStart, i);
                    entryStart = -1;
                }
                break;

            // A CR right after the colon means an empty value; spaces before the value are
            // skipped.
            case VAL_START:
                if (curChar == '\r') {
                    headers.put(key, "");
                    state = END;
                } else if (curChar != ' ') {
                    state = VAL_BODY;
                    entryStart = i;
                }
                break;

            case VAL_BODY:
                if (curChar == '\r') {
                    headers.put(key, data.substring(entryStart, i));

                    key = null;
                    entryStart = -1;
                    state = END;
                }
                break;

            // Only a CR followed by LF returns to key scanning. After the closing empty line a key
            // may start at its CR, but nothing is stored unless a colon follows.
            case END:
                if (curChar == '\n' && lastChar == '\r') {
                    state = KEY_START;
                    entryStart = -1;
                }
                break;

            default:
                break;
            }
            lastChar = curChar;
            i++;
        }
    }

    /**
     * Server-side read of the whole request text as one string from the delegate.
     */
    protected String readConnectionHeaders() throws TException {
        // PRECONDITION: delegate != null
        return CymeRenUtil.getCymeRenHeaderInputProtocol(delegate).readString();
    }

    /**
     * Server half of the handshake: reads and parses the request, validates it, asks the handler
     * whether to accept it, checks the service against the registrar, then copies the caller's
     * identity and options into this transport's fields. Most rejection paths set responseCode and
     * call checkAndWrite before throwing, so the client receives a status line: 400 for malformed
     * requests, 401 for validation or authentication failures, 501 for an unknown protocol. The
     * 200 reply is not sent here; it goes out on the first write.
     */
    protected void serverOpenResponse() throws TException {
        String httpBodyHeadersStr = null;
        int headersStartIndex = 0;

        int httpBodyStartIndex = -1;

        String sid = null;
        String name = null;
        String uuid = null;
        String type = null;

        String channelName = null;

        String localPublicKey = null;
        String remotePublicKey = null;

        String clientProtocolStr = null;
        String associatedTransportId = null;
        String serviceVersion = null;

        HashMap<String, String> headers = new HashMap<String, String>(NUMBER_OF_HEADER_ITEMS);
        String isDirectConnectionRequested = null;
        try {
            httpBodyHeadersStr = readConnectionHeaders();
            // The request is consumed here, so checkAndRead has nothing left to do on the server.
            firstRead = false;
        } catch (HttpHeaderException e) {
            // A malformed frame still gets a 400 reply before the exception is raised.
            this.responseCode = HTTP_BAD_REQUEST;
            checkAndWrite();
            throw new TTransportException(e);
        } catch (TTransportException t) {
            // Exception type 4 means the stream ended during the header read, and it is reported
            // as RemoteError 699.
            if (t.getType() == TTransportException.END_OF_FILE) { throw new RemoteError(
                    RemoteError.REMOTE_SIDE_CLOSED_PREMATURELY, "Remote side has terminated connection prematurely"); }

            throw new TTransportException(t);
        } catch (TException e) {
            throw new TTransportException(e);
        }

        // The request line is located by searching for "POST /cymeren ". If it is absent, no
        // headers are parsed and sid/name/uuid/type stay null, so the request ends in the 400 path
        // below.
        headersStartIndex = httpBodyHeadersStr.indexOf(HTTP_CMD_PREFIX);

        // The header block is searched for only after the request line's prefix has been found.
        if (headersStartIndex != -1) {
            // Skip past the command prefix.
            httpBodyStartIndex = headersStartIndex + HTTP_CMD_PREFIX.length();
        }

        if (headersStartIndex != -1 && httpBodyStartIndex != -1) {
            headersStartIndex = httpBodyHeadersStr.indexOf("\r\n", httpBodyStartIndex);

            if (headersStartIndex != -1) {
                parseHeaders(headers, headersStartIndex + 2, httpBodyHeadersStr);
                // Adopts the client's identifier so both ends log the same value; when the header
                // is missing this becomes null.
                connectionIdentifier = headers.get(HTTP_HEADER_CONNECTION_ID);

                WpLog.info(TAG, String.format(
                        "Incoming connection from Device: %s to Service: %s  Connection Id: %s Channel: %s",
                        headers.get(HTTP_HEADER_DEVICE_UUID),
                        headers.get(HTTP_HEADER_SERVICE_UUID),
                        connectionIdentifier,
                        headers.get(HTTP_HEADER_CHANNEL_ID)));

                try {
                    // Any validation failure, including a rejected token, is answered with 401
                    // unless checkAuthenticationResultAndThrow already sent its own status.
                    this.currentAuthLevel = validateHeaders(headers);
                } catch (Exception t) {
                    WpLog.warning(TAG, "Exception validating headers:", t);

                    this.responseCode = HTTP_UNAUTHORIZED;
                    checkAndWrite();
                    throw t;
                }

                sid = headers.get(HTTP_HEADER_SERVICE_UUID);
                name = headers.get(HTTP_HEADER_DEVICE_NAME);
                uuid = headers.get(HTTP_HEADER_DEVICE_UUID);
                type = headers.get(HTTP_HEADER_DEVICE_TYPE);
                // The device-version header, not the service-version one, goes into serviceVersion
                // and later becomes the device's extended protocol version.
                serviceVersion = headers.get(HTTP_HEADER_DEVICE_VERSION);
                clientAppId = headers.get(HTTP_HEADER_CLIENT_APP_ID);

                channelName = headers.get(HTTP_HEADER_CHANNEL_ID);

                localPublicKey = headers.get(HTTP_HEADER_LOCAL_PUBLIC_KEY);
                remotePublicKey = headers.get(HTTP_HEADER_REMOTE_PUBLIC_KEY);

                clientProtocolStr = headers.get(HTTP_HEADER_SERVICE_PROTOCOL);
                associatedTransportId = headers.get(HTTP_HEADER_ASSOCIATED_TRANSPORT_ID);
                this.servicesHash = headers.get(HTTP_HEADER_SERVICES_HASH);
                this.connectionMetadata = headers.get(HTTP_HEADER_CONNECTION_METADATA);
                this.accountHint = headers.get(HTTP_HEADER_ACCOUNT_HINT);
                this.amazonDeviceType = headers.get(HTTP_HEADER_AMAZON_DEVICE_TYPE);
                isDirectConnectionRequested = headers.get(HTTP_HEADER_DIRECT_APP_CONNECTION);
                String strConnVersion = headers.get(HTTP_HEADER_CONNECTION_VERSION);
                String serverReadTimeoutStr = headers.get(HTTP_HEADER_SERVER_READ_TIMEOUT);
                // An unparsable connection version discards the four version-dependent values, so
                // getDeviceFromHeader later finds no services hash and builds only a partial
                // device. A missing version header leaves connectionInfoVersion as it was.
                if (strConnVersion != null) {
                    try {
                        this.connectionInfoVersion = Integer.valueOf(strConnVersion);
                    } catch (NumberFormatException e) {
                        WpLog.error(
                                TAG,
                                "Could not parse Connection Info Version. Info from this connection will not be used :"
                                        + e.getMessage());
                        this.servicesHash = null;
                        this.connectionMetadata = null;
                        this.accountHint = null;
                        this.amazonDeviceType = null;
                    }
                }

                // A valid timeout other than -1 is applied only on a server whose delegate is a
                // TSocket; text that does not parse is logged and ignored.
                if (serverReadTimeoutStr != null) {
                    try {
                        int readTimeout = Integer.valueOf(serverReadTimeoutStr);

                        if (!isClient && readTimeout != -1
                                && delegate instanceof org.apache.thrift.transport.TSocket) {
                            WpLog.info(TAG, "Setting the read timeout on server: " + readTimeout);
                            ((org.apache.thrift.transport.TSocket) delegate).setSocketTimeout(readTimeout);
                        }
                    } catch (NumberFormatException e) {
                        WpLog.warning(TAG, "Ignoring invalid serverReadTimeoutStr="
                                + serverReadTimeoutStr);
                    }
                }
            } else {
                // Bad header format: no CRLF after the request line
                throw new RemoteError(RemoteError.INVALID_HEADER_FORMAT_IN_CONNECTION,
                        "Invalid header format.");
            }
        }

        int code = HTTP_OK;

        // All four identity headers must be present. A request without the request line read none
        // of them, so it is rejected here with 400. The handler, when set, may return any status,
        // and anything other than 200 ends in a 400 reply further down.
        if (sid != null && name != null && uuid != null && type != null) {
            WpLog.info(TAG, new StringBuilder().append("Connection accepted for: sid: ").append(sid).append(" UUID: ").append(uuid).append(" APPID: ").append(clientAppId).append(" Device Type: ").append(type).append(" Connection Id: ").append(connectionIdentifier).append(" Channel: ").append(channelName).toString());
            if (this.handler != null) {
                code = this.handler.handleRequest(sid, uuid, name, type);
            }
        } else {
            // Otherwise bad request was made. . . return 400
            this.responseCode = HTTP_BAD_REQUEST;
            checkAndWrite(); // this MUST be called to get the
                             // info back to the client. . . .
            throw new RemoteError(RemoteError.INVALID_CONNECTION_REQUEST,
                    String.format("Bad request for Connection Id: %s", connectionIdentifier));
        }
        if (code == HTTP_OK) {
            try {
                // Only if the request is still OK then call authenticate as server.
                authenticateAsServer(sid, uuid);
            } catch (Exception authEx) {
                this.responseCode = HTTP_UNAUTHORIZED;
                checkAndWrite();
                throw authEx;
            }
        }
        if (code == HTTP_OK) {
            this.responseCode = HTTP_OK;

            // From here on, service and localDevice describe the caller. The type header must be
            // numeric text, or parseInt throws NumberFormatException.
            this.service.setSid(sid);
            this.localDevice.setUuid(uuid);
            this.localDevice.setFriendlyName(name);
            this.localDevice.setDeviceType(Integer.parseInt(type));
            if (serviceVersion != null) {
                this.localDevice.setExtProtocolVersion(Integer.parseInt(serviceVersion));
            }
            this.associatedTransportId = associatedTransportId;
            // The requested transport is looked up among open ones. Its connection info, when
            // non-empty, goes back to the client in the associated-transport reply header.
            if (associatedTransportId != null) {
                TransportResult result =
                    TransportManager.getTransportManager()
                        .getOpenTransport(associatedTransportId);
                this.associatedTransport = result.transport;
                WpLog.info(TAG, "Associated transport requested :"
                        + associatedTransportId
                        + ". Associated transport :"
                        + associatedTransport
                        + ": string :"
                        + result.connInfo);

                if (!StringUtils.isEmpty(result.connInfo)) {
                    setResponseHeader(
                            HTTP_RESPONSE_ASSOCIATED_TRANSPORT_INFO,
                            result.connInfo);
                }
            }

            // Set the client protocol for this transport so that we always
            // read+write using it
            if (clientProtocolStr != null) {
                this.clientProtocolString = clientProtocolStr;
                this.clientProtocol = CymeRenUtil.convertStringToProtocol(clientProtocolStr,
                        this);
                if (this.clientProtocol == null) {
                    this.responseCode = HTTP_NOT_IMPLEMENTED;
                    checkAndWrite();
                    throw new RemoteError(RemoteError.INVALID_PROTOCOL_IN_CONNECTION,
                            "Unsupported Protocol: " + this.clientProtocolString);
                }
            }

            // The channel and keys are taken from the request only when values may change; the
            // keys are taken only as a pair.
            if (canChangeConnectionValues) {
                if (!StringUtils.isEmpty(channelName)) {
                    this.channel = channelName;
                }
                if (!StringUtils.isEmpty(localPublicKey) && !StringUtils.isEmpty(remotePublicKey)) {
                    this.localPublicKey = localPublicKey;
                    this.remotePublicKey = remotePublicKey;
                }
            }

            // Get request for direct connection
            if (isDirectConnectionRequested != null) {
                this.setDirectAppConnectionRequest(Boolean.parseBoolean(isDirectConnectionRequested));
            }
        } else {
            this.responseCode = HTTP_BAD_REQUEST;
            checkAndWrite(); // this MUST be called to get the
                             // info back to the client. . . .
            throw new TTransportException(String.format("Request failed: %d for Connection Id: %s", code, connectionIdentifier));
        }
    }
    
    /**
     * Client-side check before the request goes out; here only the service's encryption
     * requirement is tested.
     */
    protected void authenticateAsClient(ServiceDescription serviceDescription, Device device) throws TException {
        verifyAuthByService(serviceDescription);
    }
    
    /**
     * Confirms the requested sid is among the services the registrar lists for the local device,
     * then applies the encryption check to that local description. The registrar connection is
     * closed even when the lookup or the check throws.
     */
    protected void authenticateAsServer(String sid, String deviceUuid) throws TException {
        Connection registrarConn = null;
        RegistrarService.Iface registrar = null;
        try {
            registrarConn = CymeRenUtil.getRegistrarConnection();
            registrar = (RegistrarService.Iface) registrarConn.connect();
            List<ServiceDescription> localServices = registrar
                    .getServicesByDevice(CymeRenUtil.getLocalDevice(false));
            ServiceDescription localService = null;
            boolean isServiceLegit = false;
            Iterator<ServiceDescription> svcIter = localServices.iterator();
            while (svcIter.hasNext()) {
                localService = svcIter.next();
                if (sid.equals(localService.getSid())) {
                    isServiceLegit = true;
                    break;
                }
            }
            if (isServiceLegit) {
                verifyAuthByService(localService);
            } else {
                throw new TTransportException("Verification failed. Service not found:" + sid);
            }
        } finally {
            if (registrarConn != null) {
                registrarConn.close();
            }
        }
    }

    public TTransport getAssociatedTransport() {
        return this.associatedTransport;
    }

    public boolean hasAssociatedTransport() {
        return (associatedTransport != null);
    }

    /**
     * Builds a new protocol object on every call, using the same protocol string as this
     * transport.
     */
    public TProtocol getAssociatedTransportProtocol() {
        return (associatedTransport == null) ? null : getClientProtocol(associatedTransport);
    }

    /**
     * The request text is built and the client check runs before anything is written, so a
     * rejected service sends nothing. The whole header block is written as one string and flushed
     * directly on the delegate, bypassing the write buffer and checkAndWrite.
     */
    protected void clientOpenRequest() throws UnsupportedEncodingException, TException {
        initHeaders();
        authenticateAsClient(this.service, this.remoteDevice);
        CymeRenUtil.getCymeRenHeaderInputProtocol(delegate).writeString(headers.toString());
        delegate.flush();

        WpLog.debug(TAG, "headers written");
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * On a server, values must be set before the first write, because checkAndWrite sends the
     * reply only once and later changes are not transmitted.
     */
    public void setResponseHeader(String key, String value) {
        if (responseHeaders == null)
            responseHeaders = new HashMap<String, String>(1);

        responseHeaders.put(key, value);
    }

    /**
     * On a client this holds the reply's headers only after the first read has parsed them.
     */
    public String getResponse(String header) {
        return (responseHeaders == null) ? null : responseHeaders.get(header);
    }

    @Override
    public void write(byte[] buf, int off, int len) throws TTransportException {
        // A write before open() is only logged; the bytes are still handled below.
        if (!isOpen()) {
            WpLog.info(TAG, "Transport not open, and writing");
        }

        // On a server, the first write sends the status reply. If that fails because the client
        // has gone, checkAndWrite returns false and these bytes are dropped.
        if (checkAndWrite()) {
            synchronized (writeBufferLock) {
                // Example: with 1400 bytes pending, a 100-byte write would pass 1470, so the 1400
                // are sent first and the 100 start the fresh buffer. A write over 1470 bytes first
                // sends what is pending, keeping the order, then goes straight to the delegate.
                if (len <= MAX_BUFFER_SIZE) {
                    if (writeBufferPosition + len > MAX_BUFFER_SIZE) {
                        writeBufferToDelegate();
                    }

                    System.arraycopy(buf, off, writeBuffer, writeBufferPosition, len);
                    writeBufferPosition += len;
                } else {
                    writeBufferToDelegate();

                    delegate.write(buf, off, len);
                }
            }
        }
    }

    @Override
    public void flush() throws TTransportException {
        // Failures while writing the reply or the buffered bytes still throw; only the delegate's
        // own flush errors are swallowed.
        if (checkAndWrite()) {
            writeBufferToDelegate();

            if (delegate.isOpen()) {
                try {
                    delegate.flush();
                } catch (Exception ignore) {
                    // Flush failures are ignored.
                }
            }
        }
    }

    /**
     * Pending bytes are flushed before the sockets close. The associated transport and the
     * delegate are closed even when the flush fails. A transport that is not open closes only the
     * delegate and returns early, skipping the flush.
     */
    @Override
    public void close() {
        if (!isOpen()) {
            delegate.close();
            return;
        }

        try {
            flush();
        } catch (TTransportException e) {
            WpLog.error(TAG, "Exception when flushing", e);
        } finally {
            // The associated transport is closed only on this path; the early return above leaves
            // it alone.
            if (this.associatedTransport != null) {
                associatedTransport.close();
            }
            delegate.close();
        }

        WpLog.info(TAG, String.format(
                "Closing connection for Service: %s on Device %s isClient: %s Connection Id: %s Channel: %s",
                this.service.getSid(),
                (this.remoteDevice == null) ? "null" : this.remoteDevice.getUuid(),
                isClient,
                connectionIdentifier,
                channel));
    }

    /**
     * Opens the delegate if needed, then runs this side's handshake half once; a repeat call after
     * success returns early. isConnected is set before checkAndRead because that method throws
     * NOT_OPEN until isOpen() is true. The client reads the reply at once, so a rejected
     * connection fails inside open, and only then opens the associated transport the reply may
     * have supplied. The listener runs last.
     */
    public void open(boolean startMessage) throws TTransportException {
        if (!delegate.isOpen()) {
            delegate.open();
        }
        if (isConnected.get()) { return; }

        if (isClient) {
            try {
                clientOpenRequest();
            } catch (UnsupportedEncodingException e) {
                throw new TTransportException(e);
            } catch (RemoteError t) {
                throw t;
            } catch (TException e) {
                WpLog.warning(TAG, "Open Failure", e);
                throw new TTransportException(e);
            }
        } else {
            try {
                serverOpenResponse();
            } catch (RemoteError r) {
                throw r;
            } catch (TException e) {
                WpLog.error(TAG, "Server open error", e);
                throw new TTransportException(e);
            }
        }

        isConnected.set(true);

        if (isClient) {
            checkAndRead();
            if (this.associatedTransport != null) {
                this.associatedTransport.open();
            }
        }

        if (handshakeDoneHandler != null) {
            handshakeDoneHandler.handleHandshakeComplete(delegate);
        }
    }

    /**
     * Built on first use from the handshake values; see assembleDeviceFromHeader for the partial
     * case.
     */
    public Device getDeviceFromHeader() {
        if (this.deviceFromHeader == null) {
            assembleDeviceFromHeader();
        }
        return this.deviceFromHeader;
    }

    public String getServicesHash() {
        return servicesHash;
    }

    @Override
    public void open() throws TTransportException {
        open(false);
    }

    @Override
    public boolean isOpen() {
        return (isConnected.get() && delegate.isOpen());
    }

    /**
     * Synchronized so that concurrent first writes send the reply only once. A client only clears
     * the flag, because open() wrote its request. A server builds "HTTP/1.0 <code> OK" or "Fail"
     * (for example "HTTP/1.0 401 Fail\r\n"), adds each reply header and an empty line, then writes
     * and flushes it straight to the delegate. It returns false only when that write fails with
     * UNKNOWN or NOT_OPEN, and then restores firstWrite so a later call tries again.
     */
    public synchronized boolean checkAndWrite() throws TTransportException {
        if (firstWrite) {
            firstWrite = false;

            if (!isClient) {
                // No status chosen by the time of the first write means the request was accepted.
                if (responseCode == HTTP_RESPONSE_NOT_SET) {
                    responseCode = HTTP_OK;
                }

                // On the server side, we will respond back with the response
                StringBuilder responseHeaderString = new StringBuilder(256);

                responseHeaderString.append(HTTP_TYPE_PREFIX)
                        .append(HTTP_VERSION)
                        .append(' ')
                        .append(responseCode)
                        .append(' ')
                        .append((responseCode == HTTP_OK) ? "OK" : "Fail")
                        .append('\r')
                        .append('\n');

                if (responseHeaders != null && responseHeaders.size() != 0) {
                    for (Map.Entry<String, String> headerBindings : responseHeaders.entrySet()) {
                        responseHeaderString.append(headerBindings.getKey())
                                .append(':')
                                .append(headerBindings.getValue())
                                .append('\r')
                                .append('\n');
                    }
                }

                responseHeaderString.append('\r').append('\n');

                try {
                    CymeRenUtil.getCymeRenHeaderOutputProtocol(delegate)
                            .writeString(responseHeaderString.toString());
                    delegate.flush();
                } catch (TTransportException t) {
                    if (t.getType() == TTransportException.UNKNOWN || t.getType() == TTransportException.NOT_OPEN) {
                        WpLog.debug(
                                TAG,
                                "Unable to write accept message back to client. This is a normal condition if client sent a one-way communication and dropped the connection.");
                        firstWrite = true;
                        return false;
                    }
                    throw t;
                } catch (TException e) {
                    throw new TTransportException(e);
                }
            }
        }

        return true;
    }

    /**
     * On a client's first call this reads the reply, and it throws the mapped RemoteError instead
     * of returning a status other than 200.
     */
    public int getResponseCode() throws TTransportException {
        checkAndRead();
        return responseCode;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws TTransportException {
        // The first read on a client consumes the reply headers, so only payload bytes reach the
        // caller.
        checkAndRead();
        return delegate.read(buf, off, len);
    }

    @Override
    public int readAll(byte[] buf, int off, int len) throws TTransportException {
        checkAndRead();
        return delegate.readAll(buf, off, len);
    }

    /**
     * Copies identity, protocol, keys, token and direct-connection settings from another
     * transport, and only when canChangeConnectionValues is set; otherwise it just logs.
     * clientProtocol is cleared so getClientProtocol rebuilds it on this transport for the copied
     * string.
     */
    public void writeConnectionHeaders(HeaderTransport externalHeaderTransport) {
        if (canChangeConnectionValues) {
            this.service.setSid(externalHeaderTransport.service.getSid());
            this.localDevice.setUuid(externalHeaderTransport.localDevice.getUuid());
            this.localDevice.setFriendlyName(externalHeaderTransport.localDevice.getFriendlyName());
            this.localDevice.setDeviceType(externalHeaderTransport.localDevice.getDeviceType());
            this.localDevice.setExtProtocolVersion(externalHeaderTransport.localDevice
                    .getExtProtocolVersion());
            this.clientAppId = externalHeaderTransport.clientAppId;
            this.channel = externalHeaderTransport.channel;
            this.currentAuthLevel = externalHeaderTransport.currentAuthLevel;

            this.clientProtocolString = externalHeaderTransport.clientProtocolString;
            this.clientProtocol = null;

            this.connectionIdentifier = externalHeaderTransport.connectionIdentifier;
            this.connectionInfoVersion = externalHeaderTransport.connectionInfoVersion;
            this.connectionMetadata = externalHeaderTransport.connectionMetadata;
            this.servicesHash = externalHeaderTransport.servicesHash;
            this.accountHint=externalHeaderTransport.accountHint;
            this.amazonDeviceType=externalHeaderTransport.amazonDeviceType;
            this.localPublicKey = externalHeaderTransport.localPublicKey;
            this.remotePublicKey = externalHeaderTransport.remotePublicKey;
            this.accessToken = externalHeaderTransport.accessToken;
            this.directAppConnectionInfo = externalHeaderTransport.directAppConnectionInfo;
            this.directAppConnectionRequest = externalHeaderTransport.directAppConnectionRequest;

            // When the delegate supports authentication and no token was copied, an internal token
            // is made for the copied service. If the service description cannot be found, the
            // method returns with no token.
            if (isTransportAuthenticationSupported(delegate) && accessToken == null) {
                ServiceDescription sd = null;
                try {
                    sd = CymeRenUtil
                            .quickDescriptionLookup(new DescriptionFilter(this.service.getSid(),
                                    CymeRenUtil.getLocalDevice(false)));
                } catch (Exception e) {
                    WpLog.warning(TAG, "quickDescriptionLookup failed.", e);
                }
                if (sd == null) {
                    WpLog.error(TAG,
                            "Skipping authToken. Failed to create Description during writeConnectionHeaders for service "
                                    + this.service.getSid());
                    return;
                }

                try {
                    if (PlatformManager2.getPlatformManager().isFeatureSupported(
                            AuthTokenManager.class)) {
                        this.accessToken = PlatformManager2.getPlatformManager().getFeature(
                                AuthTokenManager.class).getInternalAuthToken(this.service);
                    }
                    WpLog.debug(TAG, "Set up internal route auth token:" + (accessToken != null));
                } catch (TTransportException e) {
                    WpLog.warning(TAG, "cannot generate auth token for internal route", e);
                }
            }
        } else {
            WpLog.error(TAG, "Attempting to change header values incorrectly.");
        }
    }
    
    /**
     * Passes the other transport's direct-connection info back as this server's reply header when
     * a direct connection was requested; it reaches the client only if this runs before the first
     * write.
     */
    public void writeResponseHeaders(HeaderTransport externalHeaderTransport) {
        if (directAppConnectionRequest) {
            this.setDirectAppConnectionInfoResponse(externalHeaderTransport
                    .getDirectAppConnectionInfo());
        }
    }

    @Override
    public String getPeerAppId() {
        return super.getPeerAppId();
    }
    
    /**
     * On a client this must be set before open(), because initHeaders reads it when building the
     * request.
     */
    public void setServerReadTimeout(int serverReadTimeout) {
        this.serverReadTimeout = serverReadTimeout;
    }

    /**
     * On a client, set this before open() so initHeaders adds the header and checkAndRead collects
     * the reply info.
     */
    public void setDirectAppConnectionRequest(boolean directAppConnectionRequest) {
        this.directAppConnectionRequest = directAppConnectionRequest;
    }
    
    public boolean isDirectAppConnectionRequested() {
        return directAppConnectionRequest;
    }

    public void setDirectAppConnectionInfoResponse(String appResponseInfo) {
        this.setResponseHeader(HTTP_RESPONSE_DIRECT_APP_CONNECTION_INFO, appResponseInfo);
    }

    public String getDirectAppConnectionInfo() {
        return directAppConnectionInfo;
    }
}
