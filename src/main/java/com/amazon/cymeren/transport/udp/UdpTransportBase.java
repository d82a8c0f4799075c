/*
 * Wraps one datagram socket as a Thrift transport that the UDP reader and writer subclasses send
 * and receive through. open creates the socket lazily on an ephemeral local port and asks for
 * low-delay traffic class. close closes and discards it, so isOpen then reports false and a later
 * open makes a fresh socket.
 */
package com.amazon.cymeren.transport.udp;

import com.amazon.cymeren.util.WpLog;

import java.net.DatagramSocket;
import java.net.SocketException;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Base class for UDP transport
 */
public abstract class UdpTransportBase extends TTransport {
    private static final String TAG = "TUdpBase";

    // Possible values of the TOS field
    private static final int IPTOS_LOWCOST = 0x02;
    private static final int IPTOS_RELIABILITY = 0x04;
    private static final int IPTOS_THROUGHPUT = 0x08;
    private static final int IPTOS_LOWDELAY = 0x10;

    protected volatile DatagramSocket socket = null;

    @Override
    public boolean isOpen() {
        if (socket == null || socket.isClosed()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void open() throws TTransportException {
        // A socket already set, such as one passed to the writer's package constructor, is kept
        // and not replaced.
        if (socket == null) {
            try {
                socket = new DatagramSocket();
                // Request low latency for this socket.
                socket.setTrafficClass(IPTOS_LOWDELAY);
            } catch (SocketException e) {
                throw new TTransportException("Could not open a datagram socket");
            }
        }
    }

    @Override
    public void close() {
        if (socket != null) {
            socket.close();
            socket = null;
            WpLog.debug(TAG, "Closing the Datagram socket");
        }
    }

}
