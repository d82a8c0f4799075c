/*
 * Checked exception for service failures, with constructors matching Exception's four forms: none,
 * a message, a cause, or a message plus a cause.
 */
package app.calbedor;

public class ServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServiceException() {
        super();
    }

    public ServiceException(String detailMessage) {
        super(detailMessage);
    }

    public ServiceException(Throwable throwable) {
        super(throwable);
    }

    public ServiceException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
