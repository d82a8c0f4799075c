/*
 * Returns a read timeout held in one static field, so every instance reports the same value.
 */
package app.inet;

public class AmazonInetSettings implements InetSettings {
    private static final String TAG = "AmazonInetSettings";

    private static int readTimeout = DEFAULT_CLIENT_SOCKET_READ_TIMEOUT;

    /**
     * Set the Socket Read Timeout
     */
    public static void setReadTimeout(int rt) {
        // Any value is stored unchecked, including zero or negative, and is seen by all instances
        // at once.
        readTimeout = rt;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getReadTimeOut() {
        return readTimeout;
    }

}
