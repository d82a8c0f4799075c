package com.amazon.cymeren.transport;

import org.apache.thrift.transport.g_2;
import org.apache.thrift.transport.h_2;

public interface HandshakeListener {
    /**
     * Called once a handshake completes on the transport.
     */
    void handleHandshakeComplete(g_2 transport) throws h_2;
}
