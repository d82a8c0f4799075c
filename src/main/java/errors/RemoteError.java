package errors;

import org.apache.thrift.transport.TTransportException;

/**
 * Transport-level failure whose type carries one of the codes below, read back through getType().
 */
public class RemoteError extends TTransportException {
    public static final int UNKNOWN_ERROR = -1;
    public static final int ERROR_NO_ROUTE_TO_DEVICE = 1;
    public static final int ERROR_DEVICE_UNREACHABLE = 2;

    /**
     * Codes from 601 to 650 describe a connection request the remote side rejected as malformed.
     */
    public final static int INVALID_VERSION_IN_CONNECTION = 601;
    public final static int INVALID_SERVICE_ID_IN_CONNECTION = 602;
    public final static int INVALID_DEVICE_UUID_IN_CONNECTION = 603;
    public final static int INVALID_HEADER_FORMAT_IN_CONNECTION = 604;
    public final static int INVALID_PROTOCOL_IN_CONNECTION = 605;
    public final static int INVALID_CONNECTION_REQUEST = 650;

    /**
     * The remote side closed before the exchange finished.
     */
    public final static int REMOTE_SIDE_CLOSED_PREMATURELY = 699;

    /**
     * Codes from 1000 up report service, device or socket failures after the request was accepted.
     */
    public final static int CORE_SERVICE_FAILURE = 1000;
    public final static int REMOTE_WP_CORE_BUSY = 1001;
    public final static int REMOTE_SERVICE_BUSY = 1002;
    public final static int REMOTE_SERVICE_NOT_FOUND = 1003;
    public final static int REMOTE_SERVICE_INTERNAL_ERROR = 1004;
    public final static int REMOTE_DEVICE_AUTHENTICATION_ERROR = 1005;
    // Can't open a callback connection from the provider service
    public final static int CALLBACK_NOT_OPEN = 1006;
    public final static int SOCKET_TIMEOUT = 1007;
    // The caller side fails to get the device from its registry
    public final static int CALLER_DEVICE_NOT_FOUND = 1008;
    /**
     * No connection can be opened to this device via the specified
     * communication channel
     */
    public static final int TRANSPORT_CONNECT_ERROR = 1009;

    /**
     * Did not get the open ack in the time specified by the timeout
     */
    public static final int OPEN_ACK_TIMEOUT = 1010;

    /**
     * There was an exception locally
     */
    public static final int LOCAL_SOCKET_EXCEPTION = 1011;

    /**
     * The remote side encountered an exception
     */
    public static final int REMOTE_SOCKET_EXCEPTION = 1012;

    /**
     * The direct app connection failed.
     */
    public static final int DIRECT_APP_CONNECTION_ERROR = 1013;

    public RemoteError(int type) {
        super(type);
    }

    public RemoteError(int type, String message) {
        super(type, message);
    }

    public RemoteError(int type, Throwable cause) {
        super(type, cause);
    }

    /**
     * Returns the type of this exception.
     *
     * @deprecated use {@link #getType()}
     */
    @Deprecated
    public int getReason() {
        // Same value as getType(); kept only so older callers still compile.
        return getType();
    }

}
