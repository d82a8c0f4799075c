/*
 * Callback that receives a transport once its handshake has completed and may fail with a
 * TTransportException.
 */
package com.amazon.cymeren.transport;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public interface HandshakeListener {
    void handleHandshakeComplete(TTransport transport) throws TTransportException;
}
