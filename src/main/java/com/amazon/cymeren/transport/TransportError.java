package com.amazon.cymeren.transport;

/**
 * Thrift-level error raised by transport code.
 */
public class TransportError extends org.apache.thrift.TException {
    public TransportError(String message) {
        super(message);
    }
    
    public TransportError(Throwable t) {
        super(t);
    }
}
