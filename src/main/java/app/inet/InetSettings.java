package app.inet;

/**
 * Supplies the read timeout, in milliseconds, for client sockets.
 */
public interface InetSettings {

    // Default read timeout used in client sockets.
    public static final int DEFAULT_CLIENT_SOCKET_READ_TIMEOUT = 3 * 60 * 60 * 1000;

    /**
     * Return the SocketReadTimeout.
     */
    public int getReadTimeOut();
}
