/*
 * SdkBaseException subtype that callers can catch separately; it takes a message and, optionally,
 * a cause.
 */
package exceptions;

public class SdkTimeoutException extends SdkBaseException {
    public SdkTimeoutException(String exception) {
        super(exception);
    }

    public SdkTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }

    private static final long serialVersionUID = 18652370184765725L;
}
