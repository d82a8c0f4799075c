/*
 * Checked exception whose only constructor takes no message or cause.
 */
package app.calbedor;

public class EndpointException extends Exception {
    private static final long serialVersionUID = 1L;
}
