package com.amazon.cymeren.transport;

/**
 * Thrift-level error raised by transport code; the same failure as TransportException, under the
 * name the encryption code throws.
 */
public class TransportError extends TransportException {
    public TransportError(String message) {
        super(message);
    }
    
    public TransportError(Throwable t) {
        super(t);
    }
}
