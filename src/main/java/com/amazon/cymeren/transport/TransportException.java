/*
 * Checked TException subclass for transport failures, built from either a message or a cause.
 */
package com.amazon.cymeren.transport;

public class TransportException extends org.apache.thrift.TException {
    public TransportException(String message) {
        super(message);
    }
    
    public TransportException(Throwable t) {
        super(t);
    }
}
