/*
 * Checked exception that carries a message and, optionally, the exception it wraps, read back
 * through getUnderlyingException.
 */
package errors;

import annotations.MetaAnnotations;

@MetaAnnotations.MethodTypeAltMarker
public class WrappedException extends Exception {

    /**
     * Null when built with the message-only constructor; it is kept apart from getCause, which
     * these constructors leave unset.
     */
    private final Exception underlyingException;

    public WrappedException(String s, Exception ex) {
        super(s);
        underlyingException = ex;
    }

    public WrappedException(String s) {
        super(s);
        underlyingException = null;
    }

    public Exception getUnderlyingException() {
        return underlyingException;
    }

    private static final long serialVersionUID = -8157193447924764523L;
}
