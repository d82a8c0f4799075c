/*
 * Unchecked base exception for the SDK, built from a message alone or from a message with its
 * cause.
 */
package exceptions;

public class SdkBaseException extends RuntimeException {
    public SdkBaseException(String exception) {
        super(exception);
    }

    public SdkBaseException(String message, Throwable cause) {
        super(message, cause);
    }

    private static final long serialVersionUID = -360986353760294587L;
}
