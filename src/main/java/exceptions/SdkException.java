/*
 * General unchecked SDK exception that adds nothing to SdkBaseException beyond its own type.
 */
package exceptions;

public class SdkException extends SdkBaseException {
    public SdkException(String exception) {
        super(exception);
    }

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }

    private static final long serialVersionUID = 18652370184765725L;
}
