/*
 * SdkBaseException subtype with the same message and message-with-cause constructors.
 */
package exceptions;

public class SdkStateException extends SdkBaseException {
    public SdkStateException(String exception) {
        super(exception);
    }

    public SdkStateException(String message, Throwable cause) {
        super(message, cause);
    }
}
